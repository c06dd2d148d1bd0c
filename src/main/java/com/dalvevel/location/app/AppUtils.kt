/*
 * Keeps the app's cached config, login response and username in the default MMKV store and answers
 * account, payment and version questions from them. Config and login data are stored as fastjson
 * JSON and parsed again on every read. So each getter returns a new object, and a change lasts
 * only once it is saved back, as the update methods do. Package details come from the
 * PackageManager of MyApplication.instance, with fixed fallbacks when a lookup throws.
 */
package com.dalvevel.location.app

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.text.format.DateUtils
import com.alibaba.fastjson.JSON
import com.github.tos.common.util.SystemUtils
import com.tencent.mmkv.MMKV
import com.dalvevel.location.MyApplication
import com.dalvevel.location.data.entity.AppConfig
import com.dalvevel.location.data.entity.LoginRespData
import com.dalvevel.location.data.entity.TokenInfo
import java.util.Calendar

object AppUtils {
    /**
     * Keys in the default MMKV store; the username is kept as plain text, the other two as JSON
     * strings.
     */
    private const val APP_CONFIG_KEY = "AppUtils::app_config"
    private const val LOGIN_RESP_DATA_KEY = "AppUtils::login_resp_data"
    private const val USERNAME_KEY = "AppUtils::username"

    /**
     * Looked up from MyApplication.instance on each access rather than stored in the object.
     */
    private val context: Context
        get() = MyApplication.instance

    /**
     * 账号是否具备权限（比如渠道号或用户 ID 在白名单中，则不用购买会员）
     */
    private val isAddressIgnored: Boolean
        get() {
            val appConfig = getAppConfig() ?: return true
            val whiteAddresses = appConfig.ignoreChargeAddresses
            if (whiteAddresses.isNullOrEmpty()) {
                return false
            }

            val userId = MyApplication.instance.userId

            if (MyApplication.instance.channel == null && userId == null) {
                return true
            }

            for (key in whiteAddresses) {
                val channel = MyApplication.instance.channel
                if (channel?.contains(key) == true || key == userId || userId?.contains(key) == true) {
                    return true
                }
            }
            return false
        }

    /**
     * 解析时间段
     *
     * @param timePeriodStr 时间段，24小时制。格式为：{startHour}:{startMinute}-{endHour}:{endMinute}
     *
     * @return (start, end)
     */
    private fun parseTimePeriod(timePeriodStr: String?): IntArray? {
        // The regex demands two digits in every field, so each split below yields exactly two
        // parts; values such as 25 or 61 still pass it and are rejected by the range checks.
        if (timePeriodStr.isNullOrEmpty() || !timePeriodStr.matches(Regex("\\d{2}:\\d{2}-\\d{2}:\\d{2}"))) {
            return null
        }
        val (start, end) = timePeriodStr.split("-".toRegex())
        val (startHourText, startMinuteText) = start.split(":".toRegex())
        val (endHourText, endMinuteText) = end.split(":".toRegex())
        try {
            val startHour = startHourText.toInt()
            val startMinute = startMinuteText.toInt()
            val endHour = endHourText.toInt()
            val endMinute = endMinuteText.toInt()
            if (startHour < 0 || startHour > 23) return null
            if (startMinute < 0 || startMinute > 59) return null
            if (endHour < 0 || endHour > 23) return null
            if (endMinute < 0 || endMinute > 59) return null
            // Each end becomes hour * 100 + minute, so "22:30-06:15" gives [2230, 615]; with
            // minutes under 100, comparing these integers follows clock order.
            return intArrayOf(startHour * 100 + startMinute, endHour * 100 + endMinute)
        } catch (e: Exception) {
            return null
        }
    }

    fun updateNickname(nickname: String) {
        // With no stored login data nothing happens; without userInfo the data is saved back
        // unchanged.
        getLoginRespData()?.let { loginRespData ->
            loginRespData.userInfo?.nickname = nickname
            saveLoginRespData(loginRespData)
        }
    }

    fun updateTokenInfo(tokenInfo: TokenInfo) {
        getLoginRespData()?.let { loginRespData ->
            loginRespData.tokenInfo?.let {
                it.token = tokenInfo.token
                it.expiration = tokenInfo.expiration
                saveLoginRespData(loginRespData)
            }
        }
    }

    /**
     * 清除登录返回数据
     */
    fun clearLoginRespData() {
        // The saved username survives this; clearUsername removes it separately.
        MMKV.defaultMMKV().remove(LOGIN_RESP_DATA_KEY)
    }

    fun clearUsername() {
        MMKV.defaultMMKV().remove(USERNAME_KEY)
    }

    fun getAppConfig(): AppConfig? {
        val string = MMKV.defaultMMKV().decodeString(APP_CONFIG_KEY)
        // A parse failure yields null instead of throwing, the same as for the login data.
        return try {
            JSON.parseObject(string, AppConfig::class.java)
        } catch (ignored: Exception) {
            null
        }
    }

    fun getAppName(): CharSequence {
        // An empty label is returned if the package lookup throws.
        return try {
            val pm = context.packageManager
            pm.getApplicationLabel(pm.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA))
        } catch (ignored: Exception) {
            ""
        }
    }

    /**
     * 获取渠道号。
     *
     * @return 渠道号
     */
    fun getChannel(): String {
        return SystemUtils.getApplicationMetaValue(context, "APP_CHANNEL")
    }

    fun getLoginRespData(): LoginRespData? {
        val string = MMKV.defaultMMKV().decodeString(LOGIN_RESP_DATA_KEY)
        return try {
            JSON.parseObject(string, LoginRespData::class.java)
        } catch (ignored: Exception) {
            null
        }
    }

    fun getSmsTempCode(): String {
        return getAppConfig()?.smsTempCode ?: ""
    }

    /**
     * 等同于 context.getPackageName()
     */
    fun getPackageName(): String {
        return context.packageName
    }

    fun getToken(): String? {
        return getLoginRespData()?.tokenInfo?.token
    }

    /**
     * 获取已保存的用户名
     */
    fun getUsername(): String? {
        return MMKV.defaultMMKV().decodeString(USERNAME_KEY)
    }

    fun getVersionCode(): Int {
        return try {
            // Reads longVersionCode on API 28 and above and versionCode below; any failure gives
            // 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode.toInt()
            } else {
                context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            }
        } catch (ignored: Exception) {
            0
        }
    }

    fun getVersionName(): String {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (ignored: Exception) {
            "1.0.0"
        }
    }

    fun getRemainingVipDays(): Int {
        // Whole days are truncated and one is added, so an expiry 36 hours ahead gives 1 + 1 = 2;
        // no expiry or a past one gives 0.
        val vipExpires = getLoginRespData()?.userInfo?.vipExpires ?: return 0
        val days = (vipExpires - System.currentTimeMillis()) / DateUtils.DAY_IN_MILLIS
        if (days <= 0) return 0
        return days.toInt() + 1
    }

    fun isAlipayEnabled(): Boolean {
        return getAppConfig()?.supportAlipay == true
    }

    /**
     * 是否开启充值功能。如果没有可用的支付方式或者时间点不对，返回 false。
     */
    fun isChargeRequired(): Boolean {
        // Checks run in order: stored config, the isCharge flag, at least one payment method, then
        // the optional time window; the first failing one returns false.
        val appConfig = getAppConfig() ?: return false
        val isCharge = appConfig.isCharge == true
        if (!isCharge) {
            return false
        }
        if (!isWechatPayEnabled() && !isAlipayEnabled()) {
            return false
        }

        // An empty or malformed period places no limit on the time of day.
        val timePeriod = parseTimePeriod(appConfig.chargeTimePeriod)
        if (!TextUtils.isEmpty(appConfig.chargeTimePeriod) && timePeriod != null) {
            val calendar = Calendar.getInstance()
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            val minute = calendar.get(Calendar.MINUTE)
            // The clock uses the same encoding: 19:05 is 1905, past the end of 08:00-19:00 ([800,
            // 1900]); both endpoints count as inside.
            val now = hour * 100 + minute
            // A period within one day, such as 08:00-19:00, is left before its start or after its
            // end; one across midnight, such as 22:00-06:00, only between its end and its start.
            val outside = if (timePeriod[0] <= timePeriod[1]) now < timePeriod[0] || now > timePeriod[1]
            else now < timePeriod[0] && now > timePeriod[1]
            if (outside) {
                return false
            }
        }
        return true
    }

    /**
     * 是否设置了用户 ID
     */
    fun hasUserId(): Boolean {
        val userId = getLoginRespData()?.userInfo?.id
        return userId != null
    }

    /**
     * 是否开启充值码功能
     */
    fun isCdkeyEnabled(): Boolean {
        return getAppConfig()?.supportCdkey == true
    }

    fun isVip(): Boolean {
        // A missing expiry counts as 0, so never VIP; the expiry must lie strictly after now.
        return (getLoginRespData()?.userInfo?.vipExpires ?: 0L) > System.currentTimeMillis()
    }

    fun isWechatMiniPayEnabled(): Boolean {
        return getAppConfig()?.supportWechatMiniPay == true
    }

    fun isWechatPayEnabled(): Boolean {
        // Unlike the other payment flags, a missing config or missing flag counts as enabled; only
        // an explicit false turns it off.
        return getAppConfig()?.supportWechatPay != false
    }

    /**
     * 缓存 App 配置信息
     */
    fun saveAppConfig(appConfig: AppConfig) {
        MMKV.defaultMMKV().encode(APP_CONFIG_KEY, JSON.toJSONString(appConfig))
    }

    fun saveLoginRespData(loginRespData: LoginRespData) {
        // Each update method ends here, replacing the whole stored login JSON.
        MMKV.defaultMMKV().encode(LOGIN_RESP_DATA_KEY, JSON.toJSONString(loginRespData))
    }

    fun saveUsername(username: String) {
        MMKV.defaultMMKV().encode(USERNAME_KEY, username)
    }
}
