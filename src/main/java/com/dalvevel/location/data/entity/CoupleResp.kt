/*
 * Response envelope that carries one Couple record as its payload.
 */
package com.dalvevel.location.data.entity

class CoupleResp : Resp() {
    var data:Couple? = null
}
