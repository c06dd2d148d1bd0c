/*
 * Holds a user's account fields as mutable properties, mostly nullable, with status and the two
 * time fields defaulting to 0.
 */
package com.dalvevel.location.data.entity

class UserInfo {
    var appId: String? = null
    var id: String? = null
    var username: String? = null
    var nickname: String? = null
    var roleId: String? = null
    var roleName: String? = null
    var status: Int = 0
    var invitationCode: String? = null
    //vip到期时间
    var vipExpires: Long? = null
    var createTime: Long = 0
    var loginTime: Long = 0

}
