package com.dalvevel.location.ui.friend

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.github.tos.common.util.Logger
import com.github.tos.common.util.UiUtils
import com.github.tos.http.converter.JsonResponseConverter
import com.dalvevel.location.app.ActivityNavigator
import com.dalvevel.location.data.entity.LatestLocation
import com.dalvevel.location.data.entity.LatestLocationResp
import com.dalvevel.location.data.entity.ObserverObserved
import com.dalvevel.location.data.entity.Resp
import com.dalvevel.location.entity.RealtimeLocation
import com.dalvevel.location.jpush.PushMsg
import com.dalvevel.location.net.HttpUtil
import com.dalvevel.location.net.NetCallback
import com.dalvevel.location.ui.BaseViewModel
import org.greenrobot.eventbus.EventBus

/**
 * observerObserved is lateinit, so the activity must assign it before any request method runs.
 */
class FriendLocationViewModel : BaseViewModel() {
    /**
     * Upload results are ignored on both success and failure. A new position reaches the screen
     * only through fetchLatestLocation.
     */
    class UploadCallback : NetCallback<Resp>() {
        override fun onResult(resp: Resp) {
        }

        override fun onError(t: Throwable) {
        }
    }

    lateinit var observerObserved: ObserverObserved
    val locationLiveData = MutableLiveData<LatestLocation>()

    /**
     * Passes the observed id to ActivityNavigator.openPath, using the activity found from the
     * clicked view's context.
     */
    fun openPath(v: View) {
        ActivityNavigator.openPath(
            UiUtils.getActivityByContext(v.context),
            observerObserved.observedId
        )
    }

    fun fetchLatestLocation() {
        val params = HashMap<String, String>()
        params["observedId"] = observerObserved.observedId
        HttpUtil.postForm(
            "/location/latest",
            params,
            JsonResponseConverter(LatestLocationResp::class.java),
            object : NetCallback<LatestLocationResp>() {
                override fun onResult(resp: LatestLocationResp) {
                    // Only successful responses change locationLiveData; resp.data may still be
                    // null, and the activity's observer skips a null value.
                    if (resp.isSuccessful) {
                        locationLiveData.value = resp.data
                        // 同时把最新位置作为推送消息发布到事件总线
                        val msg = PushMsg()
                        // The message type is the string "7", not a number.
                        msg.msgType = 7.toString()
                        val realtimeLocation = RealtimeLocation()
                        // Every field is read with ?., so a successful response with no data still
                        // publishes a message with all fields null.
                        realtimeLocation.accuracy = resp.data?.accuracy
                        realtimeLocation.speed = resp.data?.speed
                        realtimeLocation.lat = resp.data?.lat
                        realtimeLocation.lng = resp.data?.lng
                        realtimeLocation.time = resp.data?.time
                        realtimeLocation.address = resp.data?.address
                        realtimeLocation.userId = resp.data?.userId
                        msg.location = realtimeLocation
                        // The message is posted on the default EventBus.
                        EventBus.getDefault().post(msg)
                        Logger.d(
                            "FriendLocationFragViewModel",
                            "最新位置：" + JSON.toJSONString(resp.data)
                        )
                    } else {
                        Logger.e(
                            "FriendLocationFragViewModel",
                            "最新位置获取失败：" + resp.msg
                        )
                    }
                }

                // Network failures are only logged, and locationLiveData keeps its previous value.
                override fun onError(t: Throwable) {
                    Logger.e(
                        "FriendLocationFragViewModel",
                        "最新位置获取失败：" + t.message
                    )
                }
            })
    }

    /**
     * Sends a form post with only observedId. UploadCallback ignores the reply.
     */
    fun requestLocationUpload() {
        val params = HashMap<String, String>()
        params["observedId"] = observerObserved.observedId
        HttpUtil.postForm(
            "/location/2/req/upload",
            params,
            JsonResponseConverter(Resp::class.java),
            UploadCallback()
        )
    }
}
