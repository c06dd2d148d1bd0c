/*
 * Receives the payment SDK's callbacks in an activity. onCreate builds an IWXAPI with the app id
 * from MyApplication and passes it the launch intent, and onNewIntent passes later intents the
 * same way. The SDK calls back onReq or onResp. A pay response is posted on EventBus as
 * WXPayResult with its errCode and closes the activity, while everything else is only logged.
 */
package com.pelvavik.zhaozhao.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.github.tos.common.util.Logger
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.dalvevel.location.MyApplication
import com.dalvevel.location.entity.WXPayResult

import org.greenrobot.eventbus.EventBus

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private var wxApi: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInstance throws if the application has not run onCreate yet. The app id passed here
        // is the one PayViewModel stored in wxAppId.
        wxApi = WXAPIFactory.createWXAPI(this, MyApplication.getInstance().wxAppId)

        // The SDK reads the intent and calls onReq or onResp on this activity.
        wxApi!!.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Stores the new intent, so getIntent returns it from now on.
        setIntent(intent)
        wxApi?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        Logger.d("WXPayEntryActivity", "onPayReq, errCode = ${req?.type}")
    }

    override fun onResp(resp: BaseResp?) {
        Logger.d(
            "WXPayEntryActivity",
            "onResp, errCode = ${resp?.errCode}，errMsg = ${resp?.errStr}，openId = ${resp?.openId}，transaction = ${resp?.transaction}"
        )
        // Only a pay response is posted and finishes the activity. A null response or any other
        // type leaves the activity open.
        if (resp != null && resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(WXPayResult(resp.errCode))
            finish()
        }
    }
}
