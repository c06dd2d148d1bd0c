/*
 * Backs a screen that lists observed users and lets one be removed, exposing two LiveData holders:
 * a loading flag and the current list. loadObservedList fetches the list over HTTP and replaces
 * the held value on success. deleteObserved posts a delete by id; on success it calls
 * loadObservedList again and posts a string event on the default EventBus. Both calls set the
 * loading flag to true before the request and back to false in every callback branch, so observers
 * see true while a request is running.
 */
package com.dalvevel.location.ui.friend

import androidx.lifecycle.MutableLiveData
import com.github.tos.common.util.Logger
import com.github.tos.common.util.ToastUtils
import com.github.tos.http.converter.JsonResponseConverter
import com.dalvevel.location.data.entity.ObserverObserved
import com.dalvevel.location.data.entity.ObserverObservedListResp
import com.dalvevel.location.data.entity.Resp
import com.dalvevel.location.net.HttpUtil
import com.dalvevel.location.net.NetCallback
import com.dalvevel.location.ui.BaseViewModel
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

class FriendMgrViewModel : BaseViewModel(){

    /**
     * Starts with no value, so observers receive nothing until the first request sets it.
     */
    private val loading: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    private val observedList: MutableLiveData<List<ObserverObserved>> = MutableLiveData<List<ObserverObserved>>()

    init {
        // Starts as an empty list, so the first value observers see is an empty list rather than
        // null.
        observedList.value = emptyList()
    }

    fun getObservedList(): MutableLiveData<List<ObserverObserved>>{
        return observedList
    }

    fun getLoading(): MutableLiveData<Boolean> {
        return loading
    }

    fun loadObservedList() {
        loading.value = true
        HttpUtil.get("/friend/share/observed/list",
            JsonResponseConverter(ObserverObservedListResp::class.java),
            object : NetCallback<ObserverObservedListResp>() {
                override fun onResult(resp: ObserverObservedListResp) {
                    loading.value = false
                    if (resp.isSuccessful) {
                        // Copied into a new ArrayList, so the held list is a separate object from
                        // the response.
                        observedList.value = java.util.ArrayList(resp.data!!)
                    } else {
                        // On a failed response the held list keeps its previous value and only a
                        // log entry is written.
                        Logger.e("FriendMgrViewModel", "被监护人列表获取失败，msg = " + resp.msg
                            + "，data.size = " + resp.data?.size
                        )
                    }
                }
                override fun onError(t: Throwable) {
                    loading.value = false
                    Logger.e("FriendMgrViewModel", "被监护人列表获取失败：" + t.message)
                }
            }
        )
    }

    fun deleteObserved(observerObserved: ObserverObserved) {
        loading.value = true
        val param: MutableMap<String, Any> = HashMap()
        // The server identifies the relation to delete by the entry's id field.
        param["id"] = observerObserved.id
        HttpUtil.postForm("/friend/share/delete", param,
            JsonResponseConverter(Resp::class.java), object : NetCallback<Resp>() {
                override fun onResult(resp: Resp) {
                    loading.value = false
                    if (resp.isSuccessful) {
                        // The reload sets the flag back to true right after it was cleared, so a
                        // successful delete keeps showing loading until the refreshed list
                        // arrives.
                        loadObservedList()
                        EventBus.getDefault().post("cn.mkcx.loc.ACTION_ON_UNBIND")
                    }else{
                        // Both a failed response and a network error end in the same short toast,
                        // with no retry.
                        ToastUtils.showShort("删除失败")}
                }

                override fun onError(t: Throwable) {
                    loading.value = false
                    ToastUtils.showShort("删除失败")
                }
            })
    }
}
