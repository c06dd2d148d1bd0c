/*
 * Tests for buying membership. payScreen logs in, optionally fetches the app config, opens
 * PayActivity and waits for its three goods items. Results from the payment SDKs are queued with
 * PayTask.setNextResult or sent as a WeChat message bundle. Outcomes are read from toasts, counts
 * of server requests by path, and records stored on the test server. orderStatusBranches calls
 * PayViewModel's OrderStatusCallback directly, with no screen.
 */
package com.dalvevel.location

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alipay.sdk.app.PayTask
import com.dalvevel.location.app.AppUtils
import com.dalvevel.location.data.entity.Goods
import com.dalvevel.location.data.entity.StringResp
import com.dalvevel.location.entity.Event
import com.dalvevel.location.entity.EventObserver
import com.dalvevel.location.net.HttpUtil
import com.dalvevel.location.ui.pay.PayActivity
import com.dalvevel.location.ui.pay.PayViewModel
import com.pelvavik.zhaozhao.R
import com.pelvavik.zhaozhao.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class PayTest : AppTest() {
    /**
     * With config false no config is fetched and the wait passes at once; failedPaymentsCancel
     * uses this to open the screen without a config.
     */
    private fun payScreen(phone: String, config: Boolean = true): PayActivity {
        loginAs(phone)
        if (config) HttpUtil.fetchAppConfig(true)
        waitFor { !config || AppUtils.getAppConfig() != null }
        val pay = launch(PayActivity::class.java)
        waitFor { goodsList(pay).childCount == 3 }
        return pay
    }

    /**
     * The goods list is found with no id: it is the first RecyclerView among the children of the
     * open-VIP button's parent.
     */
    private fun goodsList(pay: PayActivity) =
        (pay.findViewById<View>(R.id.tvOpenVip).parent as ViewGroup).let { g -> (0 until g.childCount).map(g::getChildAt) }
            .first { it is RecyclerView } as RecyclerView

    private fun count(path: String) = server.requests().count { it == path }

    private fun openVip(pay: PayActivity, toast: String) {
        // Toasts are reset first so the wait cannot match a toast from an earlier step.
        ShadowToast.reset()
        pay.findViewById<View>(R.id.tvOpenVip).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == toast }
    }

    /** Goods from the server, a chosen one is bought; unpaid cancels, a paid order makes a member. */
    @Test
    fun buyMembership() {
        val pay = payScreen("13830000101")
        val list = goodsList(pay)
        assertTrue(texts(list).containsAll(listOf("月度会员", "¥18", "原价¥30", "季度会员", "¥48")))
        // The first item starts selected, and a click moves the selection, so exactly one item is
        // selected afterwards.
        assertTrue(list.getChildAt(0).isSelected)
        list.getChildAt(1).performClick()
        waitFor { list.getChildAt(1).isSelected && !list.getChildAt(0).isSelected }

        val cancels = count("/order/cancel")
        // With no result queued, the cancel toast and exactly one extra order-cancel request are
        // expected, and the user stays a non-member on an open screen.
        openVip(pay, "付款已取消")
        waitFor { count("/order/cancel") == cancels + 1 }
        assertTrue(!AppUtils.isVip() && !pay.isFinishing)

        PayTask.setNextResult(mapOf("resultStatus" to "9000"))
        // A new order id on the server shows that the click created an order; marking that order
        // paid is what lets the screen finish.
        val before = server.lastOrderId()
        pay.findViewById<View>(R.id.tvOpenVip).performClick()
        waitFor { server.lastOrderId() != before }
        server.markOrderPaid(server.lastOrderId())
        waitFor(10_000) { pay.isFinishing }
        assertEquals(92, AppUtils.getRemainingVipDays())
    }

    /** Pay failure paths: no pay method, Alipay 4000 (reported) and other codes, WeChat not launchable. */
    @Test
    fun failedPaymentsCancel() {
        // With no app config, opening VIP ends in the launch-failure toast.
        openVip(payScreen("13830000102", config = false), "支付发起失败")
        val pay = payScreen("13830000103")
        val cancels = count("/order/cancel")
        // Code 4000 gives the failure toast and also stores an alarm record on the server for this
        // user, with payMethod "0".
        PayTask.setNextResult(mapOf("resultStatus" to "4000", "memo" to "系统繁忙"))
        openVip(pay, "付款失败")
        waitFor { server.stored("alarm").any { it.getString("userId") == AppUtils.getLoginRespData()!!.userInfo!!.id && it.getString("payMethod") == "0" } }
        // Any other code also gives the failure toast, and each of the two failures adds one order
        // cancel.
        PayTask.setNextResult(mapOf("resultStatus" to "6002"))
        openVip(pay, "付款失败")
        waitFor { count("/order/cancel") == cancels + 2 }

        // With a package for WeChat registered in the shadow package manager, another attempt
        // still ends in the failure toast and one more cancel.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"; applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.mm" }
        })
        val wxCancels = count("/order/cancel")
        openVip(pay, "付款失败")
        waitFor { count("/order/cancel") == wxCancels + 1 }
        assertEquals("wx5f3c0a9d1e7b2c48", app.wxAppId)
    }

    /** Order status answers: success refreshes the user, closed and refund end with toasts, unpaid polls up to the limit, errors retry three times. */
    @Test
    fun orderStatusBranches() {
        loginAs("13830000105")
        val vm = PayViewModel()
        // Reading the event also consumes it, so each call reports only a failure posted since the
        // previous call.
        val failed = { vm.payFailEvent.value?.getContentIfNotHandled() != null }
        // Each answer hands a code-200 reply with the given status to a new callback for an order
        // id the server does not know.
        fun answer(data: String?) =
            vm.OrderStatusCallback(false, "O-unknown").onResult(StringResp().also { it.code = 200; it.data = data })
        answer("closed")
        waitFor { ShadowToast.getTextOfLatestToast() == "支付超时" }
        answer("refund")
        waitFor { ShadowToast.getTextOfLatestToast() == "付款已取消" }
        // "paying" counts as a failure right away, with no polling.
        answer("paying")
        assertTrue(failed())
        answer("success")
        waitFor { vm.paySuccessEvent.value?.getContentIfNotHandled() != null }
        // At a queryCount of 10, "unpaid" fails at once without querying.
        vm.queryCount = 10
        answer("unpaid")
        assertTrue(failed())
        val queries = count("/pay/order/status")
        // From 9, one more query makes queryCount 10, and that query plus three retries makes four
        // status requests, errorCount 3, and then the failure.
        vm.queryCount = 9
        answer("unpaid")
        waitFor(15_000) { failed() }
        assertEquals(listOf(queries + 4, 10, 3), listOf(count("/pay/order/status"), vm.queryCount, vm.errorCount))
    }

    /** Goods prices as the server sends them: whole prices drop the decimals, others keep them, a missing one shows 0. */
    @Test
    fun goodsPrices() {
        // 18.0 becomes "18", 9.9 stays "9.9", 12.004 becomes "12", and the missing originPrice
        // reads "0".
        val goods = JSON.parseArray("""[{"nowPrice":18.0,"originPrice":9.9},{"nowPrice":12.004}]""", Goods::class.java)
        assertEquals(listOf("18", "9.9", "12", "0"), listOf(goods[0].nowPrice, goods[0].originPrice, goods[1].nowPrice, goods[1].originPrice))
    }

    /** An Event is handed out once: a second observer gets nothing, while peekContent still reads it. */
    @Test
    fun eventIsHandledOnce() {
        val live = MutableLiveData<Event<String>>()
        val got = mutableListOf<String>()
        // Both observers watch the same LiveData; the first consumes the event, so the second gets
        // nothing, and peekContent still reads it without consuming it.
        live.observeForever(EventObserver { got += "a$it" })
        live.observeForever(EventObserver { got += "b$it" })
        live.value = Event("1")
        assertEquals(listOf("a1"), got)
        assertEquals("1", live.value!!.peekContent())
    }

    /** A WeChat pay response reaches the pay screen; a user cancel cancels the order. */
    @Test
    fun weChatResultReachesPayScreen() {
        val pay = payScreen("13830000104")
        val cancels = count("/order/cancel")
        // errCode -2 is written into the bundle by PayResp.toBundle, and the expected outcome is
        // the cancel path.
        val resp = Bundle().also { PayResp().apply { errCode = -2 }.toBundle(it) }
        resp.putString("wx_token_key", "com.tencent.mm.openapi.token")
        // The message targets WXPayEntryActivity; launchStarted creates that started activity,
        // which finishes after passing the result on while the pay screen stays open.
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName; targetClassName = WXPayEntryActivity::class.java.name
            content = "pay"; bundle = resp
        })
        val entry = launchStarted()
        assertTrue(entry.isFinishing)
        waitFor { ShadowToast.getTextOfLatestToast() == "付款已取消" && count("/order/cancel") == cancels + 1 }
        assertTrue(!pay.isFinishing)
    }
}
