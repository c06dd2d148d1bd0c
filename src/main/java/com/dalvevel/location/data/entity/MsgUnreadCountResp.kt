/*
 * Response envelope whose payload is an unread-message count, or null.
 */
package com.dalvevel.location.data.entity

class MsgUnreadCountResp : Resp() {
    var data: Int? = null
}
