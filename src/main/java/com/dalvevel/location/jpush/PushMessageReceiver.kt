/*
 * Receives JPush callbacks and turns push extras into PushMsg events. Custom messages and arriving
 * notifications both go through handleMessage, which logs the message and stops if there is no
 * user id. Otherwise it parses the extras JSON into a PushMsg and posts it on the default
 * EventBus. Type 9 messages are handled here instead, as a throttled token check through HttpUtil.
 * Tag, alias and mobile-number results go to the JPushManager singleton, opening a notification
 * shows the messages screen, and the other callbacks only log.
 */
package com.dalvevel.location.jpush

import android.content.Context
import android.content.Intent
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.github.tos.common.util.Logger
import com.dalvevel.location.app.ActivityNavigator
import com.dalvevel.location.app.AppUtils
import com.dalvevel.location.entity.RealtimeLocation
import com.dalvevel.location.net.HttpUtil
import org.greenrobot.eventbus.EventBus

class PushMessageReceiver : JPushMessageReceiver() {

    companion object {
        private const val TAG = "PushMessageReceiver"

        /**
         * Shared by all receiver instances, as each broadcast gets a new one; starting at 0 lets
         * the first type 9 message through.
         */
        private var lastLocationRequestTime: Long = 0
    }

    override fun onRegister(context: Context?, registrationId: String) {
        Logger.e(TAG, "[onRegister] $registrationId")
    }

    /**
     * Multi-action clicks are ignored.
     */
    override fun onMultiActionClicked(context: Context?, intent: Intent) {
    }

    override fun onCommandResult(context: Context?, cmdMessage: CmdMessage) {
        Logger.e(TAG, "[onCommandResult] $cmdMessage")
    }

    override fun onConnected(context: Context?, isConnected: Boolean) {
        Logger.e(TAG, "[onConnected] $isConnected")
    }

    /**
     * Custom messages are passed in with isNotify false; the flag only changes the log line, not
     * the parsing.
     */
    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        customMessage?.let {
            handleMessage(false, it.messageId, it.title, it.message, it.extra)
        }
    }

    override fun onNotifyMessageArrived(context: Context?, message: NotificationMessage) {
        Logger.e(TAG, "[onNotifyMessageArrived] $message")
        // Notifications use the same path as custom messages, with their extras as the JSON
        // source.
        handleMessage(true, message.msgId, message.notificationTitle, message.notificationContent, message.notificationExtras)
    }

    override fun onNotifyMessageDismiss(context: Context?, message: NotificationMessage) {
        Logger.e(TAG, "[onNotifyMessageDismiss] $message")
    }

    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
        // This opens the messages screen for every opened notification, whatever its content.
        ActivityNavigator.openMessages(context!!)
    }

    /**
     * This and the three methods below pass each operation result to JPushManager first, then to
     * the base class.
     */
    override fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        JPushManager.getInstance().onAliasOperatorResult(context, jPushMessage)
        super.onAliasOperatorResult(context, jPushMessage)
    }

    override fun onMobileNumberOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        JPushManager.getInstance().onMobileNumberOperatorResult(context, jPushMessage)
        super.onMobileNumberOperatorResult(context, jPushMessage)
    }

    override fun onTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        JPushManager.getInstance().onTagOperatorResult(context, jPushMessage)
        super.onTagOperatorResult(context, jPushMessage)
    }

    override fun onCheckTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        JPushManager.getInstance().onCheckTagOperatorResult(context, jPushMessage)
        super.onCheckTagOperatorResult(context, jPushMessage)
    }

    /**
     * Extras must be a JSON object string. Fields that are missing read as null, so a message
     * without msgType is still posted.
     */
    private fun handleMessage(isNotify: Boolean, msgId: String, title: String?, msgContent: String?, extras: String?) {
        val builder = StringBuilder()
        builder.append("isNotify = ")
                .append(isNotify)
                .append(", msgId = ").append(msgId)
                .append(", title = ").append(title)
                .append(", msgContent = ").append(msgContent)
                .append(", extras = ").append(extras)
        Logger.d(TAG, builder.toString())

        // Without a user id the message is only logged, never parsed or posted.
        if (!AppUtils.hasUserId()) {
            return
        }

        try {
            // Null extras become an empty object. Every PushMsg field then stays null, so the type
            // is not "9" and the empty message is still posted.
            val jsonObject: JSONObject = if (extras != null) {
                JSON.parseObject(extras)
            } else {
                JSONObject()
            }
            val msg = PushMsg()
            msg.msgType = jsonObject.getString("msgType")
            msg.msgId = jsonObject.getString("msgId")
            msg.targetId = jsonObject.getString("targetId")
            // The location gets its own catch, so a bad location only leaves msg.location null and
            // the message is still handled.
            try {
                val locationStr = jsonObject.getString("location")
                if (locationStr != null) {
                    val location = JSON.parseObject(locationStr, RealtimeLocation::class.java)
                    msg.location = location
                }
            } catch (e: Exception) {
                Logger.e(TAG, "实时位置解析失败：${e.message}")
            }

            // Type 9 is not forwarded; it triggers a refresh, throttled to once a minute
            if (msg.msgType == "9") {
                // The gap must be over 60000 ms. For example, if the last refresh was at t = 0, a
                // message at 60000 is skipped and one at 60001 triggers a refresh. While the main
                // activity is closed, type 9 messages are dropped and the timestamp is not
                // updated.
                if (ActivityNavigator.isMainActivityOpen()
                        && System.currentTimeMillis() - lastLocationRequestTime > 1000 * 60) {
                    // The time is recorded before the token check is started.
                    lastLocationRequestTime = System.currentTimeMillis()
                    HttpUtil.instance.checkTokenExpires(false)
                }
                return
            }

            // Subscribers receive the PushMsg object from the default EventBus.
            EventBus.getDefault().post(msg)
        } catch (e: Exception) {
            Logger.e(TAG, "推送消息处理失败：${e.message}")
        }
    }

}
