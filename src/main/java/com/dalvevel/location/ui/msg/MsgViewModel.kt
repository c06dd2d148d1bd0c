/*
 * Loads unread messages from the server, keeps those of type 1 in messages, and marks every other
 * type as read right away. Answering a request posts the agree or refuse choice, then marks that
 * message read. A successful mark triggers a reload, so the list is refreshed from the server.
 * loading is shared by loads and answers: it drives the dialog in MsgActivity and also blocks a
 * second load while a request is running.
 */
package com.dalvevel.location.ui.msg

import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.github.tos.common.util.Logger
import com.github.tos.common.util.ToastUtils
import com.github.tos.http.converter.JsonResponseConverter
import com.pelvavik.zhaozhao.R
import com.dalvevel.location.data.entity.Msg
import com.dalvevel.location.data.entity.MsgResp
import com.dalvevel.location.data.entity.Resp
import com.dalvevel.location.net.HttpUtil
import com.dalvevel.location.net.NetCallback
import com.dalvevel.location.ui.BaseViewModel

class MsgViewModel : BaseViewModel() {

    /**
     * Starts as an empty list, so the adapter count is zero before the first load.
     */
    val messages = MutableLiveData<List<Msg>>().apply { value = listOf() }
    /**
     * Null until the first request; loadUnreadMessages treats only true as busy.
     */
    val loading = MutableLiveData<Boolean>()

    /**
     * Sends the id as a one-element ids array in a JSON body, for example id 7 gives {"ids":[7]}.
     * A success reloads the unread list, and failures are only logged.
     */
    private fun markMessageRead(id: Int) {
        val jsonObject = JSONObject()
        jsonObject["ids"] = arrayListOf(id)
        val body = jsonObject.toJSONString()
        HttpUtil.postJson("/msg/mark/read", body, JsonResponseConverter(Resp::class.java), object : NetCallback<Resp>() {
            override fun onResult(value: Resp) {
                if (value.isSuccessful) {
                    loadUnreadMessages()
                    Logger.d("MsgViewModel", "标记消息已读成功")
                } else {
                    Logger.e("MsgViewModel", "标记消息已读失败：" + value.msg)
                }
            }

            override fun onError(t: Throwable) {
                Logger.e("MsgViewModel", "标记消息已读失败：" + t.message)
            }
        })
    }

    fun respondToRequest(msg: Msg, agree: Boolean) {
        // Set before the request and cleared in both callbacks, so the dialog closes whichever way
        // the call ends.
        loading.value = true
        val extras = JSON.parseObject(msg.extras)
        val params = HashMap<String, Any>().apply {
            // extras must contain observerId; otherwise the non-null assertion throws before any
            // request is sent.
            put("observerId", extras["observerId"]!!)
            put("agree", agree)
        }
        HttpUtil.postForm("/friend/share/locreqcallback", params, JsonResponseConverter(Resp::class.java), object : NetCallback<Resp>() {
            override fun onResult(resp: Resp) {
                loading.value = false
                // Code 315 takes the same path as success; any other failure only shows the
                // server's message.
                if (resp.isSuccessful || resp.code == 315) {
                    // markMessageRead reloads the list once the message is marked read.
                    markMessageRead(msg.id)
                } else {
                    ToastUtils.showShort(resp.msg)
                }
            }

            override fun onError(t: Throwable) {
                loading.value = false
                // A network failure shows a generic retry-later toast and leaves the message
                // unread.
                ToastUtils.showShort(R.string.server_access_fail_try_later)
            }
        })
    }

    fun loadUnreadMessages() {
        // Returns at once while a load or answer is running, so triggers that overlap, such as
        // several mark-read successes, are dropped rather than queued.
        if (loading.value == true) return
        loading.value = true
        // Fetches at most 100 unread messages in a single page.
        HttpUtil.get("/msg/unread/list?size=100", JsonResponseConverter(MsgResp::class.java), object : NetCallback<MsgResp>() {
            override fun onResult(resp: MsgResp) {
                loading.value = false
                if (resp.isSuccessful) {
                    val data = mutableListOf<Msg>()
                    resp.data?.records?.also {
                        it.forEach { msg ->
                            if (msg.type != 1) {
                                markMessageRead(msg.id)
                            } else {
                                data.add(msg)
                            }
                        }
                    }
                    // Replaced even when records is null, which leaves an empty list.
                    messages.value = data
                } else {
                    // On a failed response the previous list stays in place.
                    Logger.e("MsgViewModel", "未读消息获取失败：msg = " + resp.msg)
                }
            }

            override fun onError(t: Throwable) {
                loading.value = false
                Logger.e("MsgViewModel", "未读消息获取失败：" + t.message)
            }
        })
    }

}
