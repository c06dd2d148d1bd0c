/*
 * Response envelope whose payload is a list of Goods.
 */
package com.dalvevel.location.data.entity

class GoodsResp : Resp() {
    var data: List<Goods>? = null
}
