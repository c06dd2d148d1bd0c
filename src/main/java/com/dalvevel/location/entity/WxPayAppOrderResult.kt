package com.dalvevel.location.entity

import com.alibaba.fastjson.annotation.JSONField

/**
 * The WeChat app-pay order the server sends as paymentBody. Its "package" key is a Java keyword,
 * hence packageValue.
 */
class WxPayAppOrderResult {
    var appid: String = ""
    var partnerid: String? = null
    var prepayid: String? = null
    @JSONField(name = "package")
    var packageValue: String? = null
    var noncestr: String? = null
    var timestamp: String? = null
    var sign: String? = null
}
