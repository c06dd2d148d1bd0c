/*
 * Response envelope whose payload is a plain list of LatlngPoint.
 */
package com.dalvevel.location.data.entity

class TractPointResp : Resp() {
    var data: List<LatlngPoint>? = null
}
