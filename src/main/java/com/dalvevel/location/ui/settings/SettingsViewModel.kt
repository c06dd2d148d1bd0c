/*
 * Backs a settings screen whose handlers each take the clicked View, resolve its Activity and
 * either open another screen or run account deletion. Deletion asks for confirmation in a
 * two-button dialog, calls the server, and on success clears the stored username, the device
 * alias, the auto-login flag and the login data before opening login. `deleting` is true while
 * that work runs, so the UI can observe it. `paidStatus` is read once when the view model is
 * created.
 */
package com.dalvevel.location.ui.settings

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.github.tos.common.util.ToastUtils
import com.github.tos.common.util.UiUtils
import com.github.tos.http.converter.JsonResponseConverter
import com.tencent.mmkv.MMKV
import com.dalvevel.location.app.ActivityNavigator
import com.dalvevel.location.app.AppUtils
import com.dalvevel.location.app.DeviceUtils
import com.dalvevel.location.data.entity.Resp
import com.dalvevel.location.net.HttpUtil
import com.dalvevel.location.net.NetCallback
import com.dalvevel.location.ui.BaseViewModel
import com.dalvevel.location.ui.dialog.TwoButtonDialog

class SettingsViewModel : BaseViewModel() {
    /**
     * Set true when the user confirms and set false on every outcome; on success it stays true
     * through the one-second delay below.
     */
    val deleting = MutableLiveData<Boolean>()
    /**
     * Evaluated only at construction, so it does not change if paid status changes later.
     */
    val paidStatus = MutableLiveData<Boolean>().apply { value = AppUtils.isVip() }

    /**
     * 删除账号
     */
    fun deleteAccount(v: View) {
        // Resolved once and captured by the dialog and network callbacks, so alias removal and
        // navigation use this same Activity.
        val activity = UiUtils.getActivityByContext(v.context)
        //注销账号
        TwoButtonDialog(activity).setContentText(
            if (AppUtils.isVip())
                "您当前是付费服务，消除账户将删除所有数据，包括您已付费服务特权，确定要消除账户吗？"
            else
                "您的所有数据将在账号注销时被清除，确定注销账号吗？"
        )
            .setNegativeButton("取消", null)
            .setPositiveButton("确定", {
                // Only the positive button starts deletion; the negative button's null listener
                // just closes the dialog.
                deleting.value = true
                HttpUtil.instance.get("/user/delete", JsonResponseConverter(Resp::class.java),
                    object : NetCallback<Resp>() {
                        override fun onResult(resp: Resp) {
                            // A response that is not successful is handled the same way as a
                            // network error: flag reset and failure toast.
                            if (resp.isSuccessful) {
                                AppUtils.clearUsername()

                                // Login data is read before clearLoginRespData() below, because
                                // its user id is needed for deleteAlias; reversing the order would
                                // give null.
                                val loginData = AppUtils.getLoginRespData()
                                // If there is no stored login data or no user id, alias removal is
                                // skipped and the rest of the cleanup still runs.
                                loginData?.userInfo?.id?.also {
                                    DeviceUtils.deleteAlias(activity, it)
                                }
                                // Without this key, SplashViewModel.checkAutoLogin reports false
                                // on the next launch, so the splash opens login instead of
                                // refreshing a token.
                                MMKV.defaultMMKV().remove("auto_login")
                                AppUtils.clearLoginRespData()
                                // The toast and navigation are posted one second later on the
                                // clicked view, and `deleting` is reset only then.
                                v.postDelayed({
                                    deleting.value = false
                                    ToastUtils.showShort("注销成功")
                                    ActivityNavigator.openLogin(activity)
                                }, 1000)
                            } else {
                                deleting.value = false
                                ToastUtils.showShort("注销失败")
                            }
                        }

                        override fun onError(t: Throwable) {
                            deleting.value = false
                            ToastUtils.showShort("注销失败")
                        }
                    })
            })
            .show()
    }

    fun openContactUs(v: View) {
        val activity = UiUtils.getActivityByContext(v.context)
        ActivityNavigator.openContactUs(activity)
    }

    fun openFeedback(v: View) {
        val activity = UiUtils.getActivityByContext(v.context)
        ActivityNavigator.openFeedback(activity)
    }

    fun openFriendManager(v: View) {
        val activity = UiUtils.getActivityByContext(v.context)
        ActivityNavigator.openFriendManager(activity)
    }

    /**
     * 打开隐私政策
     */
    fun openPrivacyPolicy(v: View) {
        val activity = UiUtils.getActivityByContext(v.context)
        // Opens an in-app web page with the given title; the user agreement handler below follows
        // the same pattern.
        ActivityNavigator.openWebView(
            activity,
            "https://legal.example/publichtml/policy.html",
            "隐私政策"
        )
    }

    /**
     * 打开用户协议
     */
    fun openUserAgreement(v: View) {
        val activity = UiUtils.getActivityByContext(v.context)
        ActivityNavigator.openWebView(
            activity,
            "https://legal.example/publichtml/useragreement.html",
            "用户协议"
        )
    }
}
