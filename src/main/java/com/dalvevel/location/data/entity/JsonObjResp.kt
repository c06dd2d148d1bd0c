/*
 * Response envelope whose payload is an untyped fastjson JSONObject.
 */
package com.dalvevel.location.data.entity

import com.alibaba.fastjson.JSONObject

class JsonObjResp : Resp() {
    var data: JSONObject? = null
}
