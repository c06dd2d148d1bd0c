/*
 * A single shared instance from getInstance turns a PushMessage into a JPush alias call, using a
 * sequence number the caller picks. The four result callbacks only log the sequence, error code
 * and alias that come back, so a logged result can be matched to its request by that number.
 */
package com.dalvevel.location.jpush

import android.content.Context
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.JPushMessage
import com.github.tos.common.util.Logger

/**
 * Sends alias requests to JPush and logs the results that PushMessageReceiver forwards.
 */
class JPushManager {

    companion object {
        private const val TAG = "JPushManager"

        /**
         * Bumped by each caller before a request, so every request has its own number.
         */
        var sequence = 0

        /**
         * Created with the companion, so every getInstance call returns this one object.
         */
        private val manager = JPushManager()

        @JvmStatic
        fun getInstance() = manager
    }

    /**
     * Action 2 sets the alias, action 3 deletes it.
     */
    class PushMessage {
        var action = 0
        var alias: String? = null
        var isAliasAction = false
    }

    /**
     * Messages not marked as alias actions, and actions other than 2 and 3, do nothing.
     */
    fun handleAction(context: Context, sequence: Int, message: PushMessage) {
        if (!message.isAliasAction) return
        when (message.action) {
            2 -> JPushInterface.setAlias(context, sequence, message.alias)
            3 -> JPushInterface.deleteAlias(context, sequence)
        }
    }

    fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        log("alias", jPushMessage)
    }

    fun onMobileNumberOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        log("mobile number", jPushMessage)
    }

    fun onTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        log("tag", jPushMessage)
    }

    fun onCheckTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        log("check tag", jPushMessage)
    }

    /**
     * With a null message, each field logs as "null".
     */
    private fun log(operation: String, jPushMessage: JPushMessage?) {
        Logger.d(TAG, "$operation result: sequence = ${jPushMessage?.sequence}, errorCode = ${jPushMessage?.errorCode}, alias = ${jPushMessage?.alias}")
    }
}
