/*
 * Token string with its expiration, defaulting to an empty string and 0.
 */
package com.dalvevel.location.data.entity

class TokenInfo {
    var token = ""
    var expiration = 0L
}
