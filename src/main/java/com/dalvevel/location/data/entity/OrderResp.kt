/*
 * Response envelope that carries one OrderData as its payload.
 */
package com.dalvevel.location.data.entity

class OrderResp : Resp() {
    var data: OrderData? = null
}
