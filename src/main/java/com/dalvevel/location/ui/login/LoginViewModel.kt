/*
 * Backs the phone-and-code login screen. It checks the input, asks the Mob SMS SDK for a
 * verification code, and sends the phone and code to HttpUtil.login. The SDK reports back through
 * smsEventHandler, which is registered in onCreate and removed in onDestroy. Its callbacks move to
 * the main thread before they touch LiveData. A successful send stores its time in MMKV under
 * sms_last_send_time, and a repeating timer reads that key to drive the resend label, which
 * onSendCodeClick also uses as its gate. A successful login sets the auto_login flag and emits a
 * one-shot Event.
 */
package com.dalvevel.location.ui.login

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK
import com.github.tos.common.base.entity.AbstractTimer
import com.github.tos.common.util.Logger
import com.github.tos.common.util.ToastUtils
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.dalvevel.location.app.ActivityNavigator
import com.dalvevel.location.app.AppUtils
import com.dalvevel.location.app.DeviceUtils
import com.dalvevel.location.entity.Event
import com.dalvevel.location.net.HttpUtil
import com.dalvevel.location.ui.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject

class LoginViewModel : BaseViewModel() {
    var phone = MutableLiveData<String>().apply { value = AppUtils.getUsername() }
    var code = MutableLiveData<String>()
    private val countdownTimer = object : AbstractTimer(true) {
        override fun onTick() {
            tickCountdown()
        }
    }
    val sendButtonText = MutableLiveData<String>()
    val loading = MutableLiveData<Boolean>()
    val loginSuccess = MutableLiveData<Event<Unit>>()

    fun onLoginClick(v: View) {
        if (TextUtils.isEmpty(phone.value)) {
            ToastUtils.showShort("手机号不能为空")
            return
        }
        if (TextUtils.isEmpty(code.value)) {
            ToastUtils.showShort("验证码不能为空")
            return
        }
        loading.value = true
        // loading stays true until this callback runs, and the two !! are covered by the empty
        // checks above.
        HttpUtil.instance.login(phone.value!!, code.value!!) { success, errMsg, data ->
            loading.value = false
            if (success) {
                // Only a response flagged as a new registration is counted as a register analytics
                // event, tagged with the channel.
                if (data?.register == true) {
                    MobclickAgent.onEvent(v.context, "register", AppUtils.getChannel())
                }
                MMKV.defaultMMKV().encode("auto_login", true)
                loginSuccess.value = Event(Unit)
            } else {
                ToastUtils.showShort(errMsg)
            }

        }
    }

    fun onSendCodeClick(v: View) {
        // The label holds the ready text only after tickCountdown has seen 60 seconds pass. Before
        // the first tick it is null, so clicks are ignored then too.
        if (sendButtonText.value != "获取验证码") {
            return
        }
        if (TextUtils.isEmpty(phone.value)) {
            ToastUtils.showShort("手机号不能为空")
            return
        }
        if (DeviceUtils.isValidPhone(phone.value)) {
            // loading is cleared only in smsEventHandler, once the SDK reports back.
            loading.value = true
            // With no stored value the two-argument call is used; otherwise the stored value is
            // passed as the extra first argument.
            var tempCode = AppUtils.getSmsTempCode()
            if (TextUtils.isEmpty(tempCode)){
                SMSSDK.getVerificationCode("86",phone.value)
            }else{
                SMSSDK.getVerificationCode(tempCode,"86",phone.value)
            }
        } else {
            ToastUtils.showShort("手机号错误")
        }
    }

    private fun tickCountdown() {
        val lastSendTime =
            MMKV.defaultMMKV().decodeLong("sms_last_send_time")
        // Example: a send 15,400 ms ago gives 15 by integer division, so the label reads 45s后可重发.
        // With no stored time MMKV returns 0, the difference is huge, and the ready text appears.
        val elapsedSeconds = (System.currentTimeMillis() - lastSendTime) / 1000
        sendButtonText.value = if (elapsedSeconds >= 60)
            "获取验证码"
        else
            "${60 - elapsedSeconds}s后可重发"
    }

    override fun onCreate(owner: LifecycleOwner) {
        // The label is recomputed from the time stored in MMKV, not from state held here, so a
        // running countdown carries over when the screen is recreated.
        countdownTimer.start(0L, 100L)
        // Paired with onDestroy, which stops the same timer and unregisters the same handler.
        SMSSDK.registerEventHandler(smsEventHandler)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        countdownTimer.stop()
        SMSSDK.unregisterEventHandler(smsEventHandler)
    }

    fun onPrivacyPolicyClick(v: View) {
        ActivityNavigator.openWebView(v.context, "https://docs.example/publichtml/policy.html", "隐私政策")
    }

    fun onUserAgreementClick(v: View) {
        ActivityNavigator.openWebView(v.context, "https://docs.example/publichtml/useragreement.html", "用户协议")
    }

    private val smsEventHandler = object : EventHandler() {
        override fun afterEvent(eventType: Int, result: Int, data: Any?) {
            // Handle the result on the main thread, where LiveData and toasts are updated
            AndroidSchedulers.mainThread().scheduleDirect {
                // Errors arrive as a Throwable whose message is parsed as JSON. A null message
                // ends handling with loading already cleared.
                if (data is Throwable) {
                    loading.value = false
                    var msg = data.message ?: return@scheduleDirect
                    try {
                        val jObj = JSONObject(msg)
                        Logger.e("LoginViewModel", "mob error: $jObj")
                        val status = jObj.getInt("status")

                        // Each listed status maps to a toast hint. Any other status is logged
                        // first and then gets the generic send-failure hint.
                        val hint: String = when (status) {
                            463,464,465, -> "验证码发送失败"
                            478, -> "验证码发送失败"
                            468, -> "验证码错误"
                            467, -> "验证码无法验证"
                            603, -> "手机号错误"
                            457 -> "手机号错误"
                            472 -> "验证码发送失败"
                            477 -> "验证码发送失败"
                            else -> {
                                Logger.e("LoginViewModel", "Mob平台受限了")
                                "验证码发送失败"
                            }
                        }
                        ToastUtils.showShort(hint)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else if (eventType == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    loading.value = false
                    // Only a result of -1 records the send time that starts the 60-second resend
                    // countdown.
                    if (result == -1) {
                        MMKV.defaultMMKV().encode("sms_last_send_time", System.currentTimeMillis())
                        ToastUtils.showShort("验证码发送成功")
                    }
                }
            }
        }
    }
}
