/*
 * Response envelope that carries one TokenInfo as its payload.
 */
package com.dalvevel.location.data.entity

class TokenInfoResp : Resp(){
    var data: TokenInfo? = null
}
