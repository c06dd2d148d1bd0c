/*
 * Provides the splash's network steps. fetchAppShareInfo posts the package name and stores any
 * returned share info on the application instance; failures are only logged. checkAutoLogin reads
 * the auto_login flag, which account deletion clears, and either refreshes the token or reports
 * false at once.
 */
package com.dalvevel.location.ui.splash

import com.github.tos.common.util.Logger
import com.github.tos.http.converter.JsonResponseConverter
import com.tencent.mmkv.MMKV
import com.dalvevel.location.MyApplication
import com.dalvevel.location.app.AppUtils
import com.dalvevel.location.data.entity.AppShareInfoResp
import com.dalvevel.location.net.HttpUtil
import com.dalvevel.location.net.NetCallback
import com.dalvevel.location.ui.BaseViewModel

class SplashViewModel : BaseViewModel() {
    /**
     * 获取APP分享信息
     */
    fun fetchAppShareInfo() {
        val params = hashMapOf<String, String>()
        params["appId"] = AppUtils.getPackageName()
        HttpUtil.instance.postForm("/app/share/info", params,
            JsonResponseConverter(AppShareInfoResp::class.java),
            object : NetCallback<AppShareInfoResp>() {
                override fun onResult(resp: AppShareInfoResp) {
                    // On failure or missing data, shareInfo is left as it was.
                    if (resp.isSuccessful && resp.data != null) {
                        MyApplication.getInstance().shareInfo = resp.data!!
                    } else {
                        Logger.e("SplashViewModel", "APP分享信息获取失败：${resp.msg}")
                    }
                }

                override fun onError(t: Throwable) {
                    Logger.e("SplashViewModel", "APP分享信息获取失败：${t.message}")
                }
            }, noToken = true
        )
    }

    fun checkAutoLogin(callback: (success: Boolean) -> Unit) {
        // A missing key reads as false, so without the flag login opens with no network call.
        if (MMKV.defaultMMKV().decodeBool("auto_login")) {
            // The refresh result is passed through unchanged; SplashActivity opens main on true
            // and login on false.
            HttpUtil.instance.refreshAppToken { success ->
                callback(success)
            }
        } else {
            callback(false)
        }
    }
}
