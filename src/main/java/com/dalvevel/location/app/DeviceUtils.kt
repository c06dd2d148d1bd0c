/*
 * Small device and account helpers: phone masking and format checks, payment-app presence checks,
 * an emulator heuristic, and push alias removal through the shared JPushManager sequence counter.
 */
package com.dalvevel.location.app

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import com.github.tos.common.util.SystemUtils
import com.dalvevel.location.jpush.JPushManager

object DeviceUtils {

    /**
     * Keeps the first three characters and everything from index 7 on, so "13812345678" becomes
     * "138****5678"; input shorter than seven characters makes substring throw.
     */
    fun maskPhone(phone: String): String {
        val head = phone.substring(0, 3)
        val tail = phone.substring(7)
        return "$head****$tail"
    }

    fun isValidPhone(phone: String?): Boolean {
        // Accepts exactly eleven digits, starting with 1 and then one of 3, 5, 6, 7, 8 or 9, so
        // "13812345678" passes and "12812345678" fails.
        return phone != null && phone.isNotEmpty() && phone.matches(Regex("^1[356789]\\d{9}$"))
    }

    fun isWeChatInstalled(context: Context): Boolean {
        return SystemUtils.isAppInstalled(context, "com.tencent.mm")
    }

    fun isAlipayInstalled(context: Context): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"))
        // True only when some installed activity resolves the alipays scheme intent.
        val componentName = intent.resolveActivity(context.getPackageManager())
        return componentName != null
    }

    /**
     * 检测是否为模拟器
     */
    fun isEmulator(context: Context): Boolean {
        // Any exception from the service lookups or casts below lands in the catch, which reports
        // an emulator.
        try {
            // 1. 检测拨号功能
            val intent = Intent()
            intent.setData(Uri.parse("tel:123456"))
            intent.setAction(Intent.ACTION_DIAL)
            val noSim = intent.resolveActivity(context.getPackageManager()) == null

            // 2. 检测设备指纹
            val isBlankFingerPrint =
                Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.lowercase()
                    .contains("vbox")
                        || Build.FINGERPRINT.lowercase().contains("test-keys")

            // 3. 检测设备型号
            val isGenyFinder = Build.MODEL.contains("google_sdk") ||
                    Build.MODEL.contains("Emulator") ||
                    Build.MODEL.contains("MuMu") ||
                    Build.MODEL.contains("virtual") ||
                    Build.MANUFACTURER.contains("Genymotion")

            val isGeneric = (Build.BRAND.startsWith("generic") &&
                    Build.DEVICE.startsWith("generic")) ||
                    "google_sdk" == Build.PRODUCT

            // 4. 检测运营商
            val operatorName =
                (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
                    .getNetworkOperatorName().lowercase()
            // The name is lowercased first, so "Android" in any letter case matches.
            val isAndroidOperator = operatorName.equals("android")

            // Any single signal is enough; for example, an operator name of "android" flags the
            // device even when its fingerprint and model look real.
            var isEmulator = noSim || isBlankFingerPrint || isGenyFinder ||
                    isGeneric || isAndroidOperator

            // 5. 检测光线传感器
            if (!isEmulator) {
                val sensorManager =
                    context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
                if (sensorManager == null || sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) == null) {
                    isEmulator = true
                }
            }

            return isEmulator
        } catch (e: Exception) {
            // 检测失败时返回 true
            return true
        }
    }

    fun deleteAlias(context: Context, userId: String) {
        val msg = JPushManager.PushMessage()
        msg.action = 3
        // The shared counter is incremented before the call, so handleAction receives the new
        // value, read back from the same field.
        JPushManager.sequence++
        msg.alias = userId
        msg.isAliasAction = true
        JPushManager.getInstance().handleAction(context.applicationContext, JPushManager.sequence, msg)
    }
}
