/*
 * App-wide settings delivered inside AppConfigResp. Every field is nullable, so any key missing
 * from the payload stays null.
 */
package com.dalvevel.location.data.entity

class AppConfig {
    var appId: String? = null

    var id: Int? = null

    var isCharge: Boolean? = null

    var supportAlipay: Boolean? = null

    var supportWechatMiniPay: Boolean? = null

    var supportWechatPay: Boolean? = null

    var supportCdkey: Boolean? = null

    var useVerifyCode: Boolean? = null

    var showAd: Boolean? = null

    var version: Int? = null

    var channel: String? = null

    var ignoreChargeAddresses: List<String>? = null

    var smsTempCode: String? = null

    var showTrial: Boolean? = null

    var chargeTimePeriod:String? = null

    /**
     * Kotlin names the generated setter of a property called isCharge "setCharge". This explicit
     * method also exposes a setter literally named setIsCharge.
     */
    fun setIsCharge(isCharge: Boolean?) {
        this.isCharge = isCharge
    }
}
