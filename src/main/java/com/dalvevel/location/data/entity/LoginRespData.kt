/*
 * Login result combining user info, token info and a nullable register flag.
 */
package com.dalvevel.location.data.entity

class LoginRespData {
    var userInfo: UserInfo? = null

    var tokenInfo: TokenInfo? = null

    var register:Boolean? = null
}
