/*
 * Order details: order id, payment method code, payment body and pay id.
 */
package com.dalvevel.location.data.entity

class OrderData {
    var orderId: String? = null

    var payMethod: Int? = null

    var paymentBody: String? = null

    var payId: String? = null
}
