/*
 * Builds and sends the app's HTTP requests through EasyHttp, prefixing each path with a base URL
 * that is resolved once and then cached. The generic get, postForm and postJson attach the stored
 * token as a "token" header unless noToken is set, and report a missing token to the callback
 * without sending anything. Login, token refresh, token check and app-config fetch add the shared
 * parameters from buildCommonParams, then hand the reply to private callbacks that save results
 * through AppUtils and report the outcome. A rejected token can post a forced-offline event on
 * EventBus, and config fetches are throttled by a timestamp kept in MMKV.
 */
package com.dalvevel.location.net

import android.os.Build
import android.text.TextUtils
import app.util.StringHelper
import com.github.tos.common.util.Logger
import com.github.tos.common.util.NetworkUtils
import com.github.tos.http.Configuration
import com.github.tos.http.EasyHttp
import com.github.tos.http.callback.RequestCallback
import com.github.tos.http.converter.JsonResponseConverter
import com.tencent.mmkv.MMKV
import com.dalvevel.location.MyApplication
import com.dalvevel.location.app.AppUtils
import com.dalvevel.location.data.entity.AppConfigResp
import com.dalvevel.location.data.entity.LoginResp
import com.dalvevel.location.data.entity.LoginRespData
import com.dalvevel.location.data.entity.Resp
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Converter
import retrofit2.Response

object HttpUtil {
    /**
     * Returns the object itself, so callers going through instance share the same cached baseUrl
     * as direct HttpUtil calls.
     */
    val instance: HttpUtil get() = this

    /**
     * 添加token到请求头
     * @param headers 请求头
     * @param callback 错误回调
     * @return 是否添加成功，true表示添加成功，false表示token为空，已回调错误
     */
    private fun <T> addTokenHeader(
        headers: MutableMap<String, String>,
        callback: NetCallback<T>
    ): Boolean {
        val token = AppUtils.getToken()
        // TextUtils.isEmpty counts both null and "" as missing, so the !! below cannot throw.
        return if (TextUtils.isEmpty(token)) {
            callback.onError(Throwable("token为空"))
            false
        } else {
            headers["token"] = token!!
            true
        }
    }

    /**
     * A new map on each call, so keys a caller adds for one request never carry over into the
     * next; every map starts with the same seven app and device entries.
     */
    private fun buildCommonParams(): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        params["version"] = AppUtils.getVersionCode()
        params["channel"] = AppUtils.getChannel()
        params["appName"] = AppUtils.getAppName()
        params["appId"] = AppUtils.getPackageName()
        params["dev_model"] = Build.MODEL
        params["dev_brand"] = Build.BRAND
        params["dev_manufacturer"] = Build.MANUFACTURER
        return params
    }

    /**
     * Each request gets its own Configuration with an empty mutable header map, so addTokenHeader
     * can write into headers without touching other requests.
     */
    private fun createConfiguration(): Configuration {
        val configuration = Configuration()
        configuration.callTimeout = 20
        configuration.headers = hashMapOf<String, String>()
        return configuration
    }

    /**
     * Null only until resolveBaseUrl first runs.
     */
    private var baseUrl: String? = null

    /**
     * The callback gets false with no request sent when no token is stored; otherwise
     * TokenCheckCallback decides. NetCallback passes false for suppressForcedOffline, so a
     * rejected token there raises the forced-offline event.
     */
    fun checkTokenExpires(
        suppressForcedOffline: Boolean,
        callback: (Boolean) -> Unit = {}
    ) {
        val configuration = createConfiguration()
        val token = AppUtils.getToken()
        if (TextUtils.isEmpty(token)) {
            Logger.e("HttpUtil", "token为空")
            callback.invoke(false)
            return
        }
        configuration.headers["token"] = token!!
        EasyHttp.enqueueGet(
            configuration,
            resolveBaseUrl() + "/check/token/valid",
            JsonResponseConverter(Resp::class.java),
            TokenCheckCallback(suppressForcedOffline, callback)
        )
    }

    /**
     * The URL is plain concatenation, e.g. path "/user" becomes resolveBaseUrl() + "/user"; the
     * default base has no trailing slash, so paths need a leading one.
     */
    fun <T> get(
        path: String,
        converter: Converter<ResponseBody, T>,
        callback: NetCallback<T>,
        noToken: Boolean = false
    ) {
        val configuration = createConfiguration()
        if (!noToken) {
            if (!addTokenHeader(configuration.headers, callback)) return
        }
        EasyHttp.enqueueGet(configuration, resolveBaseUrl() + path, converter, callback)
    }

    /**
     * Set once on first use and then reused; the "app.baseUrl" system property, else the default.
     */
    fun resolveBaseUrl(): String {
        if (baseUrl == null) {
            // System.getProperty returns the default when the property is unset, so baseUrl is
            // non-null afterwards and the !! below cannot fail.
            baseUrl = System.getProperty("app.baseUrl", "https://app.example/lpcp")
        }
        return baseUrl!!
    }

    /**
     * Sends the phone login as a form; the callback gets (true, "", data) on success, otherwise
     * false, a message and null.
     */
    fun login(
        username: String,
        code: String,
        callback: (Boolean, String, LoginRespData?) -> Unit = { _, _, _ -> }
    ) {
        val params = buildCommonParams()
        params["username"] = username
        params["code"] = code
        params["isCharge"] = AppUtils.isChargeRequired()
        MyApplication.getInstance().apply {
            // userId is sent as address when present, while fullAddress prefers channel and falls
            // back to userId, e.g. empty channel with userId "u1" gives address = fullAddress =
            // "u1".
            val address = userId
            if (!TextUtils.isEmpty(address)) {
                params["address"] = address!!
            }

            if (!TextUtils.isEmpty(channel)) {
                params["fullAddress"] = channel!!
            } else if (!TextUtils.isEmpty(address)) {
                params["fullAddress"] = address!!
            }
        }

        // Unlike createConfiguration, headers is left at Configuration's default and no token is
        // added, with a longer timeout of 30.
        val configuration = Configuration()
        configuration.callTimeout = 30
        EasyHttp.enqueuePostForm(
            configuration,
            resolveBaseUrl() + "/login/app/phone",
            params,
            JsonResponseConverter(LoginResp::class.java),
            LoginCallback(username, callback)
        )
    }

    /**
     * Logs in again with the stored token instead of a code, using the same address and
     * fullAddress rules as login.
     */
    fun refreshAppToken(callback: (Boolean) -> Unit) {
        val params = buildCommonParams()
        params["isCharge"] = AppUtils.isChargeRequired()
        MyApplication.getInstance().apply {
            val address = userId
            if (!TextUtils.isEmpty(address)) {
                params["address"] = address!!
            }

            if (!TextUtils.isEmpty(channel)) {
                params["fullAddress"] = channel!!
            } else if (!TextUtils.isEmpty(address)) {
                params["fullAddress"] = address!!
            }
        }

        val configuration = Configuration()
        configuration.callTimeout = 20
        configuration.headers = hashMapOf()
        val token = AppUtils.getToken()
        // Only a null token ends the call here, with callback(false) and no request.
        if (token == null) {
            callback.invoke(false)
            return
        } else {
            configuration.headers["token"] = token
        }
        EasyHttp.enqueuePostForm(
            configuration,
            resolveBaseUrl() + "/login/app/token",
            params,
            JsonResponseConverter(LoginResp::class.java),
            TokenLoginCallback(callback)
        )
    }

    /**
     * Token handling matches get; params go out exactly as given, so callers needing the common
     * parameters must add them, as fetchAppConfig does.
     */
    fun <T> postForm(
        path: String,
        params: Map<String, Any>,
        converter: Converter<ResponseBody, T>,
        callback: NetCallback<T>,
        noToken: Boolean = false
    ) {
        val configuration = createConfiguration()
        if (!noToken) {
            if (!addTokenHeader(configuration.headers, callback)) return
        }
        EasyHttp.enqueuePostForm(configuration, resolveBaseUrl() + path, params, converter, callback)
    }

    /**
     * body is sent unchanged as the JSON payload; token handling matches get.
     */
    fun <T> postJson(
        path: String,
        body: String,
        converter: Converter<ResponseBody, T>,
        callback: NetCallback<T>,
        noToken: Boolean = false
    ) {
        val configuration = createConfiguration()
        if (!noToken) {
            if (!addTokenHeader(configuration.headers, callback)) return
        }
        EasyHttp.enqueuePostJson(configuration, resolveBaseUrl() + path, body, converter, callback)
    }

    /**
     * Reports true only for a non-null Resp whose isSuccessful is true.
     */
    private class TokenCheckCallback(
        private val suppressForcedOffline: Boolean,
        private val callback: (Boolean) -> Unit
    ) : RequestCallback<Resp> {
        override fun onSuccess(
            response: Response<ResponseBody?>,
            data: Resp?
        ) {
            // A null reply yields false without the event; only an explicit unsuccessful reply
            // posts it, and only when suppressForcedOffline is false.
            if (data != null && !data.isSuccessful) {
                if (!suppressForcedOffline) {
                    EventBus.getDefault().post("cn.mkcx.loc.ACTION_ON_FORCED_TO_GO_OFFLINE")
                }
            }
            callback.invoke(data != null && data.isSuccessful)
        }

        /**
         * Failures never post the offline event; the caller just receives false.
         */
        override fun onError(throwable: Throwable) {
            callback.invoke(false)
            StringHelper.logErrorWithError(throwable, StringBuilder().append("token有效性查询失败："), "HttpUtil")
        }
    }

    private class LoginCallback(
        private val username: String,
        private val callback: (Boolean, String, LoginRespData?) -> Unit
    ) : RequestCallback<LoginResp> {
        override fun onSuccess(
            response: Response<ResponseBody?>,
            data: LoginResp?
        ) {
            // Login data and username are saved only when the reply succeeded and carries data,
            // before the caller is notified.
            if (data != null && data.isSuccessful && data.data != null) {
                AppUtils.saveLoginRespData(data.data!!)
                AppUtils.saveUsername(username)
                callback.invoke(true, "", data.data)
            } else {
                // The server's msg is passed on when present; a null reply or null msg falls back
                // to the fixed failure text, which onError also uses.
                val msg = data?.msg ?: "登录失败"
                callback.invoke(false, msg, null)
            }
        }

        override fun onError(throwable: Throwable) {
            StringHelper.logErrorWithError(throwable, StringBuilder().append("登录失败："), "HttpUtil")
            callback.invoke(false, "登录失败", null)
        }
    }

    private class TokenLoginCallback(
        private val callback: (Boolean) -> Unit
    ) : RequestCallback<LoginResp> {
        override fun onSuccess(
            response: Response<ResponseBody?>,
            data: LoginResp?
        ) {
            if (data != null && data.isSuccessful && data.data != null) {
                // Unlike LoginCallback, only the login data is saved; the stored username is left
                // as it was.
                AppUtils.saveLoginRespData(data.data!!)
                callback.invoke(true)
            } else {
                callback.invoke(false)
                Logger.e("HttpUtil", "token登录失败：${data?.msg}")
            }
        }

        override fun onError(throwable: Throwable) {
            callback.invoke(false)
            StringHelper.logErrorWithError(throwable, StringBuilder().append("token登录失败："), "HttpUtil")
        }
    }

    fun fetchAppConfig(force: Boolean = false) {
        val mmkv = MMKV.defaultMMKV()
        val lastRequestTime = mmkv.decodeLong("last_get_config_time")
        val application = MyApplication.getInstance()
        // Returns early only when force is false, isSdkReady is false and less than 30 * 60 * 1000
        // = 1,800,000 ms have passed since the last successful fetch; an unset MMKV key decodes to
        // 0, so the first fetch always proceeds.
        if (!force
            && !application.isSdkReady
            && System.currentTimeMillis() - lastRequestTime < 30 * 60 * 1000
        ) {
            return
        }
        // Read before sending, so the callback decides about isSdkReady from userId as it was at
        // request time.
        val hasUserId = !TextUtils.isEmpty(application.userId)

        val params = buildCommonParams()
        val isExactAddress: Boolean
        // address is channel when set (isExactAddress true), otherwise userId, or an empty string
        // when userId is null (isExactAddress false).
        application.channel.let {
            if (!it.isNullOrEmpty()) {
                params["address"] = it
                isExactAddress = true
            } else {
                params["address"] = application.userId ?: ""
                isExactAddress = false
            }
        }
        params["isExactAddress"] = isExactAddress
        params["isWifiConnected"] = NetworkUtils.isCurrentNetworkWifi(MyApplication.getInstance())
        // Sent without a token, so the config can be fetched before login.
        postForm(
            "/app/config",
            params,
            JsonResponseConverter(AppConfigResp::class.java),
            AppConfigCallback(hasUserId, application),
            noToken = true
        )
    }

    /**
     * As a NetCallback, null replies and token-expired or token-invalid Resp replies are handled
     * before onResult runs.
     */
    private class AppConfigCallback(
        private val hasUserId: Boolean,
        private val application: MyApplication
    ) :
        NetCallback<AppConfigResp>() {
        override fun onResult(result: AppConfigResp) {
            if (result.isSuccessful && result.data != null) {
                AppUtils.saveAppConfig(result.data!!)
                // This callback only ever sets isSdkReady to true, and only when a userId existed
                // at request time and the reply succeeded.
                if (hasUserId) {
                    application.isSdkReady = true
                }
                Logger.d("HttpUtil", "APP配置获取成功")
                // The timestamp is saved only on success, so a failed fetch is not throttled and
                // is retried on the next call.
                MMKV.defaultMMKV().encode("last_get_config_time", System.currentTimeMillis())
            } else {
                Logger.e("HttpUtil", "APP配置获取失败：${result.msg}")
            }
        }

        override fun onError(throwable: Throwable) {
            StringHelper.logErrorWithError(throwable, StringBuilder().append("APP配置获取失败："), "HttpUtil")
        }
    }
}
