/*
 * Sets up the app when a process starts: in the main process it sets up MMKV storage, logging,
 * activity tracking and Umeng analytics, while JPush setup runs in every process. The instance is
 * kept in the companion so other code can reach it. Counting started activities lets it post
 * foreground and background events on EventBus. The class also holds values other code shares,
 * such as userId, channel, shareInfo and wxAppId, and attachBaseContext installs MultiDex before
 * onCreate runs.
 */
package com.dalvevel.location

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Process

import androidx.multidex.MultiDex

import cn.jpush.android.api.JPushInterface

import com.github.tos.common.base.AppHolder
import com.github.tos.common.util.Logger
import com.github.tos.common.util.SystemUtils
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.dalvevel.location.app.AppUtils
import com.dalvevel.location.data.entity.AppShareInfo

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import org.greenrobot.eventbus.EventBus

class MyApplication : Application(), Application.ActivityLifecycleCallbacks {
    val executor: ExecutorService = Executors.newCachedThreadPool()
    var userId: String? = null

    var isInForeground = true
        private set

    /**
     * Number of activities started and not yet stopped. It drives the switch between foreground
     * and background.
     */
    private var activeCount = 0

    private var forceDebug = false

    private var lastSwitchTime: Long = 0

    override fun onCreate() {
        super.onCreate()
        // Set first, so getInstance works for code reached from the setup steps below.
        instance = this
        // A secondary process, or a pid not found, skips this block, so only the main process gets
        // MMKV, logging, lifecycle tracking and Umeng.
        if (packageName == getProcessName()) {
            // 初始化腾讯的MMKV
            MMKV.initialize(this)
            // 初始化自定义的AppHolder
            AppHolder.initialize(this)
            // debug版本或log_enable_count大于0时开启LOG
            var enableCount = MMKV.defaultMMKV().decodeInt("log_enable_count")
            // A stored count turns logging on for that many main-process launches. Stored 3
            // enables logging and leaves 2, and stored 1 drops to 0 and removes the key. A debug
            // build with nothing stored goes to -1 and also removes the key.
            if (SystemUtils.isRunInDebug(this) || enableCount > 0) {
                Logger.setPrintLevel(62)
                enableCount--
                if (enableCount <= 0) {
                    MMKV.defaultMMKV().remove("log_enable_count")
                } else {
                    MMKV.defaultMMKV().encode("log_enable_count", enableCount)
                }
            }
            // Activity生命周期监听，用作前后台切换检测
            registerActivityLifecycleCallbacks(this)
            // 初始化友盟
            initUmeng()
        }
        // 初始化极光推送，调试模式取决于isForceDebug
        JPushInterface.setDebugMode(isForceDebug)
        // Runs in every process. forceDebug starts false, so the debug mode set above follows the
        // debug-build check unless setForceDebug ran earlier.
        JPushInterface.init(this)
    }

    /**
     * JvmName gives this method a separate JVM name. It returns the name of the first running
     * process whose pid matches, or null.
     */
    @JvmName("findProcessName") private fun getProcessName(): String? {
        val pid = Process.myPid()
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (appProcess in activityManager.runningAppProcesses) {
            if (appProcess.pid == pid) {
                return appProcess.processName
            }
        }
        return null
    }

    private fun initUmeng() {
        // The key comes from the UMENG_KEY meta-data, and the channel comes from AppUtils.
        UMConfigure.init(
            this, SystemUtils.getApplicationMetaValue(
                this,
                "UMENG_KEY"
            ), AppUtils.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, null
        )
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity?) {
        // Only a count that goes from 0 to 1 posts the foreground event. isInForeground starts
        // true, so the first launch still posts it.
        if (packageName == getProcessName()) {
            lastSwitchTime = System.currentTimeMillis()
            activeCount++
            if (activeCount == 1) {
                isInForeground = true
                EventBus.getDefault()
                    .post("cn.mkcx.loc.ACTION_ON_APP_ENTER_FOREGROUND")
            }
        }
    }

    override fun onActivityResumed(activity: Activity?) {}
    override fun onActivityPaused(activity: Activity?) {}
    override fun onActivityStopped(activity: Activity?) {
        // The <= check also handles a count that has gone below zero, and each such stop posts the
        // background event again.
        activeCount--
        if (activeCount <= 0) {
            isInForeground = false
            EventBus.getDefault()
                .post("cn.mkcx.loc.ACTION_ON_APP_BACK_TO_BACKGROUND")
            lastSwitchTime = System.currentTimeMillis()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {}
    override fun onActivityDestroyed(activity: Activity?) {}

    /**
     * True when setForceDebug(true) was called or the app runs as a debug build.
     */
    val isForceDebug: Boolean
        get() = forceDebug || SystemUtils.isRunInDebug(this)

    fun setForceDebug(enabled: Boolean) {
        forceDebug = enabled
    }

    fun killProcess() {
        // Only tells MobclickAgent that the process is about to end. Nothing here ends the
        // process.
        MobclickAgent.onKillProcess(this)
    }

    var shareInfo: AppShareInfo? = null

    var isSdkReady = false

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Runs before onCreate, so classes in secondary dex files can load during setup.
        MultiDex.install(this)
    }

    companion object {
        /**
         * Only onCreate assigns this. The JvmName keeps its getter apart from getInstance().
         */
        @get:JvmName("instanceProp") lateinit var instance: MyApplication private set

        fun getInstance(): MyApplication {
            // Throws UninitializedPropertyAccessException before onCreate stores the instance.
            return instance
        }
    }

    var channel: String? = null
    var wxAppId: String = ""
}
