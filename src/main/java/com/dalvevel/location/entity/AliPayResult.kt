package com.dalvevel.location.entity

/**
 * The map that PayTask.payV2 returns; a missing key stays null.
 */
class AliPayResult(result: Map<String, String>) {
    val resultStatus: String? = result["resultStatus"]
    val memo: String? = result["memo"]
    val result: String? = result["result"]
}
