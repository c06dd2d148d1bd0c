/*
 * Response envelope whose payload is a single nullable string.
 */
package com.dalvevel.location.data.entity

class StringResp : Resp(){
    var data: String? = null
}
