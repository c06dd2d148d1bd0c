/*
 * Backs the friends screen. It holds the observed-user list and a loading flag as LiveData, loads
 * the list over HTTP and keeps each entry's location current. After a successful list load it
 * sends one upload request per entry, skipping the logged-in user. loadLatestLocation fetches one
 * user's latest position and passes it to updateLocation, which copies the fields into the
 * matching entries and reassigns the list so observers redraw. All LiveData writes use setValue,
 * so the network callbacks must run on the main thread.
 */
package com.dalvevel.location.ui.friend

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.github.tos.common.util.Logger
import com.github.tos.common.util.UiUtils
import com.github.tos.http.converter.JsonResponseConverter
import com.dalvevel.location.app.ActivityNavigator
import com.dalvevel.location.app.AppUtils
import com.dalvevel.location.data.entity.LatestLocation
import com.dalvevel.location.data.entity.LatestLocationResp
import com.dalvevel.location.data.entity.ObserverObserved
import com.dalvevel.location.data.entity.ObserverObservedListResp
import com.dalvevel.location.data.entity.Resp
import com.dalvevel.location.net.HttpUtil
import com.dalvevel.location.net.NetCallback
import com.dalvevel.location.ui.BaseViewModel
import java.util.HashMap

class FriendViewModel : BaseViewModel(){

    private val observedList: MutableLiveData<List<ObserverObserved>> = MutableLiveData<List<ObserverObserved>>()
    private val loading: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    init {
        observedList.value = emptyList()
        // Set to false at construction, so observers get a value before any request runs.
        loading.value = false
    }

    // Asks every observed user other than the logged-in one to upload a fresh location.
    private fun requestLocationForOthers() {
        if (observedList.value != null) {
            for (observed in observedList.value!!) {
                // The login id is read again for each entry. When no login data exists, the right
                // side is null, so an entry is skipped only if its observedId is also null.
                if (observed.observedId != AppUtils.getLoginRespData()?.userInfo?.id) {
                    val params: MutableMap<String, Any> = HashMap()
                    params["observedId"] = observed.observedId
                    // Responses go to UploadCallback, which ignores both the result and any error,
                    // so nothing reports whether an upload request succeeded.
                    HttpUtil.postForm(
                        "/location/2/req/upload",
                        params,
                        JsonResponseConverter(Resp::class.java),
                        UploadCallback()
                    )
                }
            }
        }
    }

    fun getObservedList(): MutableLiveData<List<ObserverObserved>>{
        return observedList
    }

    fun getLoading(): MutableLiveData<Boolean> {
        return loading
    }

    fun openMain(v:View){
        ActivityNavigator.openMain(UiUtils.getActivityByContext(v.context))
    }

    fun loadObservedList() {
        loading.value = true
        HttpUtil.get("/friend/share/observed/list",
            JsonResponseConverter(ObserverObservedListResp::class.java),
            object : NetCallback<ObserverObservedListResp>() {
                override fun onResult(resp: ObserverObservedListResp) {
                    loading.value = false
                    if (resp.isSuccessful) {
                        observedList.value = java.util.ArrayList(resp.data!!)
                        // Runs only after the new list is stored, because requestLocationForOthers
                        // loops over the current LiveData value.
                        requestLocationForOthers()
                    } else {
                        Logger.e("FriendsViewModel", "被监护人列表获取失败，msg = " + resp.msg
                            + "，data.size = " + resp.data?.size
                        )
                    }
                }
                override fun onError(t: Throwable) {
                    loading.value = false
                    Logger.e("FriendsViewModel", "被监护人列表获取失败：" + t.message)
                }
            }
        )
    }

    fun loadLatestLocation(observedId: String) {
        val params: MutableMap<String, Any> = HashMap()
        params["observedId"] = observedId
        HttpUtil.postForm("/location/latest", params,
            JsonResponseConverter(LatestLocationResp::class.java), object : NetCallback<LatestLocationResp>() {
                override fun onResult(resp: LatestLocationResp) {
                    if (resp.isSuccessful) {
                        // resp.data may be null, and updateLocation returns early in that case
                        // without notifying observers.
                        updateLocation(resp.data)
                        Logger.d("FriendViewModel", "最新位置：" + JSON.toJSONString(resp.data))
                    } else {
                        Logger.e(
                            "FriendViewModel",
                            "最新位置获取失败：" + resp.msg
                        )
                    }
                }

                override fun onError(t: Throwable) {
                    Logger.e("FriendViewModel", "最新位置获取失败：" + t.message)
                }
            })
    }

    fun updateLocation(location: LatestLocation?) {
        if (location == null) {
            return
        }
        if (observedList.value != null) {
            for (observed in observedList.value!!) {
                // Every entry whose observedId matches is updated, not only the first. With
                // duplicate entries, each one gets the same values.
                if (observed.observedId == location.userId) {
                    // The fields are written into the entry's existing location object instead of
                    // replacing it.
                    observed.location.accuracy = location.accuracy
                    observed.location.speed = location.speed
                    observed.location.lat = location.lat
                    observed.location.lng = location.lng
                    observed.location.time = location.time
                    observed.location.address = location.address
                }
            }
        }
        // Changing fields in place does not notify LiveData, so the same list is set again to
        // trigger observers. This runs even when no entry matched.
        observedList.value = observedList.value
    }

    /**
     * Used as the callback for upload requests. Both handlers are empty, so results and errors are
     * dropped.
     */
    class UploadCallback : NetCallback<Resp>() {
        override fun onResult(resp: Resp) {
        }

        override fun onError(t: Throwable) {
        }
    }
}
