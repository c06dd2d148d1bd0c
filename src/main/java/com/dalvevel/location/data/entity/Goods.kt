/*
 * A purchasable item whose two prices are kept as display strings. They can only be changed
 * through the Float setters, which drop the fractional part when it is negligible.
 */
package com.dalvevel.location.data.entity

class Goods {
    var id: Int? = null

    var goodsId: Int? = null

    var appId: String? = null

    var name: String? = null

    var nowPrice: String = "0"
        private set

    var originPrice: String = "0"
        private set

    var sortNo: Int? = null
    var checked: Boolean = false

    fun setNowPrice(price: Float?) {
        // The string is the integer part when the fraction is below 0.009, otherwise the full
        // float text. For example, 12.0 gives "12", 9.9 gives "9.9", 12.005 gives "12", and null
        // gives "0".
        nowPrice = if (price == null) "0" else
            if ((price - price.toInt()) < 0.009) "${price.toInt()}" else "$price"
    }

    fun setOriginPrice(price: Float?) {
        originPrice = if (price == null) "0" else
            if ((price - price.toInt()) < 0.009) "${price.toInt()}" else "$price"
    }
}
