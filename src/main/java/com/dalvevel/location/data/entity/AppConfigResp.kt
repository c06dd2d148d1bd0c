/*
 * Response envelope whose payload is a single AppConfig, or null.
 */
package com.dalvevel.location.data.entity

class AppConfigResp : Resp() {
    var data: AppConfig? = null
}
