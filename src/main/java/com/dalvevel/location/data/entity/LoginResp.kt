/*
 * Response envelope whose payload is a LoginRespData.
 */
package com.dalvevel.location.data.entity

class LoginResp : Resp() {
    var data: LoginRespData? = null
}
