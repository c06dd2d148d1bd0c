/*
 * One customer-service contact entry, with QQ, email and phone for an appId.
 */
package com.dalvevel.location.data.entity

class CustomerServiceContact {

    var appId:String? = null

    var qq:String? = null

    var email:String? = null

    var phone:String? = null
}
