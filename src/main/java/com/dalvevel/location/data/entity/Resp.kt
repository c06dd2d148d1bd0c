/*
 * Base envelope for every response type above. Code 200 means success, 302 means the token has
 * expired, and 304 means it is invalid.
 */
package com.dalvevel.location.data.entity

open class Resp {
    var code: Int = 0

    var msg: String = ""

    val isSuccessful: Boolean get() = code == 200
    fun isTokenExpired():Boolean = code == 302
    fun isTokenInvalid():Boolean = code == 304
}
