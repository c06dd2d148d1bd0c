/*
 * Response envelope that carries one AppShareInfo as its payload.
 */
package com.dalvevel.location.data.entity

class AppShareInfoResp : Resp() {
    var data: AppShareInfo? = null
}
