/*
 * Response envelope whose payload is a MyPage of Msg.
 */
package com.dalvevel.location.data.entity

class MsgResp : Resp() {
    var data: MyPage<Msg>? = null
}
