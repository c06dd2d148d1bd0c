/*
 * Runs the membership purchase flow. It loads the goods list, places an order for the checked
 * item, and passes the server's payment body to the Alipay SDK or the WeChat SDK according to the
 * returned payMethod. Alipay returns its result on an executor thread, while WeChat reports back
 * later through an EventBus WXPayResult; that is why the pending WeChat orderId is kept in a field
 * and the view model registers on EventBus in onCreate. Both paths end in queryOrderStatus, which
 * polls the server with bounded retries, refreshes user info and then fires paySuccessEvent or
 * payFailEvent. Failure branches cancel the order through cancelOrder and clear loading.
 */
package com.dalvevel.location.ui.pay

import android.app.Activity
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alipay.sdk.app.PayTask
import com.github.tos.common.util.Logger
import com.github.tos.common.util.ToastUtils
import com.github.tos.common.util.UiUtils
import com.github.tos.http.converter.JsonResponseConverter
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.dalvevel.location.MyApplication
import com.dalvevel.location.app.ActivityNavigator
import com.dalvevel.location.app.AppUtils
import com.dalvevel.location.app.DeviceUtils
import com.dalvevel.location.data.entity.Goods
import com.dalvevel.location.data.entity.GoodsResp
import com.dalvevel.location.data.entity.OrderData
import com.dalvevel.location.data.entity.OrderResp
import com.dalvevel.location.data.entity.Resp
import com.dalvevel.location.data.entity.StringResp
import com.dalvevel.location.data.entity.UserInfoResp
import com.dalvevel.location.entity.AliPayResult
import com.dalvevel.location.entity.Event
import com.dalvevel.location.entity.WXPayResult
import com.dalvevel.location.entity.WxPayAppOrderResult
import com.dalvevel.location.net.HttpUtil
import com.dalvevel.location.net.NetCallback
import com.dalvevel.location.ui.BaseViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PayViewModel : BaseViewModel() {

    /**
     * Set true when a goods load or an order starts. Each failure branch sets it false, but after
     * a confirmed payment it is cleared only once refreshUserInfo answers, so the spinner covers
     * the whole polling phase.
     */
    val loading = MutableLiveData<Boolean>()

    /**
     * Given an empty list in init, so the goods.value!! in onOpenVipClick does not throw before
     * loadMemberGoods returns; the checked flag on an item marks the selection.
     */
    val goods = MutableLiveData<List<Goods>>()

    /**
     * 支付成功事件
     */
    val paySuccessEvent = MutableLiveData<Event<Unit>>()

    /**
     * 支付失败事件
     */
    val payFailEvent = MutableLiveData<Event<Unit>>()

    /**
     * Holds the WeChat order between sendReq and the EventBus callback. An empty value means no
     * WeChat order is pending, and onWXPayResult then skips the query; every terminal query
     * outcome clears it.
     */
    private var orderId = ""
    /**
     * queryCount counts one-second retries while the server answers "unpaid", and errorCount
     * counts retries after unsuccessful responses; OrderStatusCallback caps them at 10 and 3, and
     * onOpenVipClick resets both.
     */
    var queryCount = 0
    var errorCount = 0

    init {
        goods.value = listOf()
    }

    /**
     * 开通会员按钮点击
     */
    fun onOpenVipClick(view: View) {
        val activity = UiUtils.getActivityByContext(view.context)

        MobclickAgent.onEvent(MyApplication.instance, "click_open_vip", AppUtils.getChannel())

        //订单数据
        var goodsId = goods.value!!.firstOrNull { it.checked }?.let { it.id!! } ?: -1
        // Reset before each purchase so retries spent on an earlier payment do not shrink this
        // one's budget.
        queryCount = 0
        errorCount = 0

        loading.value = true

        //调接口，下单
        val data = JSONObject()
        data["appChannel"] = AppUtils.getChannel()
        data["goodsId"] = goodsId
        // Both flags go to the server with the order, and the payMethod in its reply picks the SDK
        // in startPayWithData; WeChat counts only when the feature is enabled and the WeChat app
        // is installed.
        data["supportWx"] = AppUtils.isWechatPayEnabled() && DeviceUtils.isWeChatInstalled(activity)
        data["supportAli"] = AppUtils.isAlipayEnabled()

        HttpUtil.postForm(
            "/pay/order/randompay",
            data,
            JsonResponseConverter(OrderResp::class.java),
            object : NetCallback<OrderResp>() {
                override fun onResult(resp: OrderResp) {
                    // On success loading stays true, because the SDK flow and the later polling
                    // still have to finish.
                    if (resp.isSuccessful && resp.data != null) {
                        startPayWithData(activity, resp.data!!)
                    } else {
                        loading.value = false

                        Logger.e(TAG, "下单失败：${resp.msg}")
                        ToastUtils.showShort("支付发起失败")
                        MobclickAgent.onEvent(
                            MyApplication.instance,
                            "place_order_fail",
                            "下单失败"
                        )
                    }
                }

                override fun onError(t: Throwable) {
                    loading.value = false

                    Logger.e(TAG, "下单失败：${t.message}")
                    ToastUtils.showShort("网络异常")
                    MobclickAgent.onEvent(MyApplication.instance, "place_order_fail", "下单失败")
                }
            }
        )
    }

    /**
     * 支付前的准备工作
     */
    private fun startPayWithData(activity: Activity, data: OrderData) {
        // Both SDK paths force-unwrap paymentBody and orderId later, so a null or empty value
        // stops here before any SDK call (TextUtils.isEmpty is true for null).
        if (TextUtils.isEmpty(data.paymentBody) || TextUtils.isEmpty(data.orderId)) {
            ToastUtils.showShort("付款失败")
            loading.value = false
            return
        }

        // 0 goes to Alipay and 1 to WeChat; any other value, null included, only shows the failure
        // toast.
        when (data.payMethod) {
            0 -> payWithAlipay(activity, data)
            1 -> payWithWechat(activity, data)
            else -> {
                ToastUtils.showShort("付款失败")
                loading.value = false
            }
        }

    }

    private fun payWithAlipay(activity: Activity, data: OrderData) {
        // payV2 blocks until the Alipay flow ends, so it runs on the application executor instead
        // of the main thread.
        MyApplication.instance.executor.execute(object : Runnable {
            override fun run() {
                val alipay = PayTask(activity)
                val result = alipay.payV2(data.paymentBody!!, true)

                val alipayResult = AliPayResult(result)

                //使用resultStatus参数的处理方法
                if ("9000" == alipayResult.resultStatus) {
                    //支付成功
                    queryOrderStatus(data.orderId!!)
                } else {
                    //支付失败
                    val message: String?

                    cancelOrder(data.orderId!!)

                    // The branches differ only in log text and analytics label, plus the
                    // payment-exception report for "4000"; "6001" shows "付款已取消" and every other
                    // status shows "付款失败".
                    when (alipayResult.resultStatus) {
                        "6001" -> {
                            Logger.e("SelectVipViewModel", "订单支付失败，用户取消")
                            message = "付款已取消"
                            MobclickAgent.onEvent(
                                MyApplication.instance,
                                "cancel_pay",
                                "支付宝_${AppUtils.getChannel()}"
                            )
                        }
                        "4000" -> {
                            Logger.e("SelectVipViewModel", "订单支付失败，${alipayResult.memo}，${alipayResult.result}")
                            message = "付款失败"
                            MobclickAgent.onEvent(
                                MyApplication.instance,
                                "pay_fail",
                                "支付宝_code4000"
                            )

                            //调接口上报支付异常
                            if (!data.payId.isNullOrEmpty()) {
                                // payMethod is known to be 0 here because startPayWithData
                                // dispatched on it, so the unwrap cannot fail.
                                reportPayException(data.payMethod!!, data.payId!!)
                            }
                        }
                        "6002" -> {
                            Logger.e("SelectVipViewModel", "订单支付失败，网络错误")
                            message = "付款失败"
                            MobclickAgent.onEvent(
                                MyApplication.instance,
                                "pay_fail",
                                "支付宝_网络错误"
                            )
                        }
                        "5000" -> {
                            Logger.e("SelectVipViewModel", "订单支付失败，重复请求")
                            message = "付款失败"
                            MobclickAgent.onEvent(
                                MyApplication.instance,
                                "pay_fail",
                                "支付宝_重复请求"
                            )
                        }
                        "其它" -> {
                            Logger.e("SelectVipViewModel", "订单支付失败，其它支付错误")
                            message = "付款失败"
                            MobclickAgent.onEvent(
                                MyApplication.instance,
                                "pay_fail",
                                "支付宝_未知错误"
                            )
                        }
                        else -> {
                            Logger.e("SelectVipViewModel", "订单支付失败，未知错误")
                            message = "付款失败"
                            MobclickAgent.onEvent(
                                MyApplication.instance,
                                "pay_fail",
                                "支付宝_未知错误"
                            )
                        }
                    }

                    // LiveData.setValue must run on the main thread, and this Runnable runs on the
                    // executor, so the reset is posted to the activity.
                    activity.runOnUiThread(object : Runnable {
                        override fun run() {
                            loading.value = false
                        }
                    })

                    ToastUtils.showShort(message)
                }

            }

        })
    }

    private fun payWithWechat(activity: Activity, data: OrderData) {
        // Stored before anything can throw, so the catch block can cancel this order and
        // onWXPayResult can later query it.
        orderId = data.orderId!!

        try {
            // paymentBody holds the WeChat app order fields as JSON; a parse failure lands in the
            // catch block, which cancels the order.
            val payData = JSON.parseObject(data.paymentBody!!, WxPayAppOrderResult::class.java)
            // The appid from the server reply is kept on MyApplication and is also the id used to
            // create the API instance below.
            MyApplication.instance.wxAppId = payData.appid

            val wxApi = WXAPIFactory.createWXAPI(activity, payData.appid)

            val request = PayReq()
            request.appId = payData.appid
            request.partnerId = payData.partnerid
            request.prepayId = payData.prepayid
            request.packageValue = payData.`packageValue`
            request.nonceStr = payData.noncestr
            request.timeStamp = payData.timestamp
            request.sign = payData.sign

            // sendReq only reports whether the request reached WeChat; the payment result arrives
            // later in onWXPayResult, so loading stays true on success.
            val sent = wxApi.sendReq(request)

            if (sent) {
                Logger.d(TAG, "微信支付调起成功")
            } else {
                cancelOrder(orderId)
                loading.value = false

                orderId = ""
                ToastUtils.showShort("付款失败")
                Logger.e(TAG, "微信支付调起失败")
                MobclickAgent.onEvent(MyApplication.instance, "place_order_fail", "微信支付调起失败")
            }
        } catch (e: Exception) {
            cancelOrder(orderId)

            orderId = ""
            loading.value = false

            Logger.e(TAG, "微信支付数据解析异常：${e.message}")
            ToastUtils.showShort("付款失败")
            MobclickAgent.onEvent(MyApplication.instance, "place_order_fail", "微信支付调起失败")
        }

    }

    override fun onCreate(owner: LifecycleOwner) {
        // EventBus throws when an already registered subscriber registers again, so the check
        // guards a repeated onCreate.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        EventBus.getDefault().unregister(this)
    }

    /**
     * 微信支付结果回调
     */
    @Subscribe
    fun onWXPayResult(result: WXPayResult) {
        // -2 is handled as a cancel, per the comment. Every other code, errors included, goes to a
        // server query, so the server status decides the outcome.
        if (result.code == -2) {
            //支付已取消
            cancelOrder(orderId)
            ToastUtils.showShort("付款已取消")
            loading.value = false

            MobclickAgent.onEvent(MyApplication.instance, "cancel_pay", "微信_${AppUtils.getChannel()}")
        } else {
            //支付确认并查询订单
            if (orderId.isNotEmpty()) {
                queryOrderStatus(orderId)
            }
        }
    }

    /**
     * 查询订单支付状态
     */
    private fun queryOrderStatus(orderId: String, silent: Boolean = false) {
        val data = JSONObject()
        data["orderId"] = orderId
        HttpUtil.postForm(
            "/pay/order/status",
            data,
            JsonResponseConverter(StringResp::class.java),
            OrderStatusCallback(silent, orderId)
        )
    }

    /**
     * Turns the server's status string into an outcome. For example, three "unpaid" answers and
     * then "success" take queryCount from 0 to 3, after which refreshUserInfo runs with
     * PaySuccessRunnable.
     */
    inner class OrderStatusCallback(val silent: Boolean, val orderId: String) :
        NetCallback<StringResp>() {
        override fun onResult(resp: StringResp) {
            //静默查询时不处理结果
            if (silent) {
                return
            }

            if (resp.isSuccessful && resp.data != null) {
                if (resp.data == "success") {
                    //支付成功
                    this@PayViewModel.orderId = ""
                    refreshUserInfo(PaySuccessRunnable())
                } else if (resp.data == "closed") {
                    //支付超时
                    this@PayViewModel.orderId = ""
                    loading.value = false
                    ToastUtils.showShort("支付超时")
                } else if (resp.data == "refund") {
                    //已退款取消
                    this@PayViewModel.orderId = ""
                    loading.value = false
                    ToastUtils.showShort("付款已取消")
                } else {
                    // With queryCount from 0 to 9 another poll is scheduled; after ten retries
                    // queryCount is 10 and the next "unpaid" fails. Any unrecognised status fails
                    // at once.
                    if (resp.data == "unpaid" && queryCount < 10) {
                        //等待支付
                        MyApplication.instance.executor.execute(QueryRetryRunnable())
                    } else {
                        //支付失败
                        this@PayViewModel.orderId = ""
                        loading.value = false

                        Logger.e(TAG, "支付结果查询失败：${resp.msg}")
                        payFailEvent.setValue(Event(Unit))
                    }
                }
            } else {
                //接口错误信息，重试
                if (errorCount < 3) {
                    MyApplication.instance.executor.execute(ErrorRetryRunnable())
                } else {
                    this@PayViewModel.orderId = ""
                    loading.value = false

                    Logger.e(TAG, "支付结果查询次数已达上限")
                    refreshUserInfo(PayFailRunnable())
                }
            }
        }

        /**
         * Transport errors fail at once without a retry, unlike unsuccessful responses.
         */
        override fun onError(t: Throwable) {
            if (silent) {
                return
            }

            this@PayViewModel.orderId = ""
            loading.value = false

            Logger.e(TAG, "支付结果查询失败：${t.message}")
            payFailEvent.setValue(Event(Unit))
        }

        /**
         * Runs only after the fresh user info is saved, so observers of paySuccessEvent read the
         * updated login data.
         */
        inner class PaySuccessRunnable : Runnable {
            override fun run() {
                paySuccessEvent.value = Event(Unit)
            }
        }

        /**
         * The orderId used here is this callback's own property, not the field, so polling
         * continues after the field is cleared; the next call is not silent.
         */
        inner class QueryRetryRunnable : Runnable {
            override fun run() {
                Thread.sleep(1000)
                queryCount++
                queryOrderStatus(orderId)
            }
        }

        inner class PayFailRunnable : Runnable {
            override fun run() {
                payFailEvent.value = Event(Unit)
            }
        }

        inner class ErrorRetryRunnable : Runnable {
            override fun run() {
                Thread.sleep(1000)
                errorCount++
                queryOrderStatus(orderId)
            }
        }
    }

    /**
     * Fetches /user/info, stores it into the saved login data and then runs the given Runnable.
     * Any failure logs the user out, and then neither the success event nor the failure event
     * fires.
     */
    private fun refreshUserInfo(runnable: Runnable) {
        HttpUtil.get(
            "/user/info",
            JsonResponseConverter(UserInfoResp::class.java),
            object : NetCallback<UserInfoResp>() {
                override fun onResult(resp: UserInfoResp) {
                    loading.value = false

                    if (resp.isSuccessful) {
                        val loginData = AppUtils.getLoginRespData()
                        loginData?.userInfo = resp.data
                        // Throws when no login data is stored.
                        AppUtils.saveLoginRespData(loginData!!)

                        runnable.run()
                    } else {
                        logout()
                    }
                }

                override fun onError(t: Throwable) {
                    loading.value = false
                    logout()
                }
            }
        )
    }

    /**
     * 退出登录并打开登录页
     */
    private fun logout() {
        // The push alias can only be removed when a user id is stored; the auto_login flag is then
        // written as false and the login screen opened.
        val userInfo = AppUtils.getLoginRespData()?.userInfo
        if (userInfo?.id != null) {
            DeviceUtils.deleteAlias(MyApplication.instance, AppUtils.getLoginRespData()!!.userInfo!!.id!!)
        }
        MMKV.defaultMMKV().encode("auto_login", false)

        ActivityNavigator.openLogin(MyApplication.instance)
    }

    /**
     * Only logs the result; the report does not affect the payment flow.
     */
    class ExceptionReportCallback : NetCallback<Resp>() {
        override fun onResult(resp: Resp) {
            if (resp.isSuccessful) {
                Logger.d(TAG, "支付异常上报成功")
            } else {
                Logger.e(TAG, "支付异常上报失败：${resp.msg}")
            }
        }

        override fun onError(t: Throwable) {
            Logger.e(TAG, "订单支付失败：${t.message}")
        }
    }

    /**
     * Only logs; cancellation is fire-and-forget, and callers go on without waiting for it.
     */
    class CancelOrderCallback : NetCallback<Resp>() {
        override fun onResult(resp: Resp) {
            if (resp.isSuccessful) {
                Logger.d(TAG, "取消订单成功")
            } else {
                Logger.e(TAG, "取消订单失败：${resp.msg}")
            }
        }

        override fun onError(t: Throwable) {
            Logger.e(TAG, "取消订单失败：${t.message}")
        }
    }

    /**
     * 上报支付异常
     */
    private fun reportPayException(payMethod: Int, payId: String) {
        // Sent as form fields payMethod and payId.
        val data = HashMap<String, Any>()
        data["payMethod"] = payMethod
        data["payId"] = payId
        HttpUtil.postForm(
            "/pay/exception/alarm",
            data,
            JsonResponseConverter(Resp::class.java),
            ExceptionReportCallback()
        )
    }

    /**
     * 取消订单
     */
    private fun cancelOrder(orderId: String) {
        // The orderId is put into the query string unchanged.
        HttpUtil.get(
            "/order/cancel?orderId=$orderId",
            JsonResponseConverter(Resp::class.java),
            CancelOrderCallback()
        )
    }

    companion object {
        private const val TAG = "PayViewModel"
    }

    /**
     * 获取服务器最新的套餐商品
     */
    fun loadMemberGoods() {
        // The goods list is replaced only by a non-empty successful reply; otherwise the previous
        // list, empty at first, stays.
        loading.value = true

        HttpUtil.get(
            "/goods/app/list?appId=${AppUtils.getPackageName()}",
            JsonResponseConverter(GoodsResp::class.java),
            object : NetCallback<GoodsResp>() {
                override fun onResult(resp: GoodsResp) {
                    loading.value = false

                    if (resp.isSuccessful && resp.data != null && resp.data!!.isNotEmpty()) {
                        //默认选中第一个商品
                        resp.data!![0].checked = true

                        goods.setValue(resp.data)
                    } else {
                        Logger.e(TAG, "会员商品获取失败：${resp.msg}, size = ${resp.data?.size}")
                        ToastUtils.showShort("会员列表获取失败")
                    }
                }

                override fun onError(t: Throwable) {
                    loading.value = false

                    Logger.e(TAG, "会员商品获取失败：${t.message}")
                    ToastUtils.showShort("网络异常")
                }
            }
        )
    }
}
