/*
 * Carries a single UserInfo as the data of a Resp, which stays null until it is set.
 */
package com.dalvevel.location.data.entity

class UserInfoResp : Resp() {
    var data: UserInfo? = null
}
