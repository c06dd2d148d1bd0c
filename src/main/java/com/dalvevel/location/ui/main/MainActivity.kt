/*
 * Hosts the three main tabs as fragments that all stay added to one container, switching between
 * them by hiding every one but the selected one as the view model's tabIndex LiveData changes. On
 * create it subscribes to EventBus string events, binds to LocationService, exposes the service
 * through getService, and registers the logged-in user's id as a push alias. For VIP users it
 * starts a one-time prompt chain: notification permission first, then battery optimization. A flag
 * records a trip to the notification settings screen, so the next onResume continues to the
 * battery dialog instead of checking permission again.
 */
package com.dalvevel.location.ui.main

import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import com.github.tos.common.util.BatteryOptimizationsUtils
import com.github.tos.common.util.Logger
import com.github.tos.common.util.RomUtils
import com.github.tos.common.util.SystemUtils
import com.github.tos.common.util.UiUtils
import com.pelvavik.zhaozhao.R
import com.dalvevel.location.app.ActivityNavigator
import com.dalvevel.location.app.AppUtils
import com.dalvevel.location.databinding.MainActivityBinding
import com.dalvevel.location.jpush.JPushManager
import com.dalvevel.location.jpush.JPushManager.PushMessage
import com.dalvevel.location.net.HttpUtil
import com.dalvevel.location.service.LocationService
import com.dalvevel.location.ui.BaseBindingActivity
import com.dalvevel.location.ui.BaseFragment
import com.dalvevel.location.ui.friend.FriendFragment
import com.dalvevel.location.ui.location.LocationFragment
import com.dalvevel.location.ui.settings.SettingsFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MainActivity : BaseBindingActivity<MainViewModel, MainActivityBinding>(),
    ServiceConnection {

    override fun getViewModelClass() = MainViewModel::class.java

    override fun getLayoutId() = R.layout.main_activity

    /**
     * Set from the binder in onServiceConnected and cleared on disconnect; it is null until
     * binding completes, so callers of getService must handle null.
     */
    private var service: LocationService? = null
    /**
     * Set when the user taps the button that opens notification settings; onResume reads it, and
     * showBatteryOptimizationDialog resets it.
     */
    private var fromNotificationSettings = false
    /**
     * onCreate and onResume both call checkNotificationPermission for VIP users, and this flag
     * lets only the first call show anything.
     */
    private var notificationDialogShown = false

    /**
     * Indexed by tab: 0 is location, 1 friends and 2 settings, matching the index values that
     * showFragment receives.
     */
    private val fragments = arrayOfNulls<BaseFragment>(3)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        // Registering only when not yet registered avoids registering this subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // BIND_AUTO_CREATE creates the service if needed; the binder arrives later,
        // asynchronously, in onServiceConnected.
        bindService(Intent(this, LocationService::class.java), this, BIND_AUTO_CREATE)
        bindPushAlias()
        // LiveData delivers to this observer only once the activity is started, which is after
        // initFragments has filled the array.
        viewModel.tabIndex.observe(this, Observer<Int> { showFragment(it) })
        initFragments(savedInstanceState)
        // Non-VIP users see neither the notification prompt nor the battery prompt.
        if (AppUtils.isVip()) checkNotificationPermission()
    }

    /**
     * Delegates to UiUtils.showDesktop instead of calling super, so the back button never finishes
     * this activity.
     */
    override fun onBackPressed() {
        UiUtils.showDesktop(this)
    }

    /**
     * Undoes both registrations made in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        unbindService(this)
    }

    /**
     * Receives string events posted to the default EventBus; only the forced-offline action is
     * handled, by opening the login screen, and any other string is ignored.
     */
    @Subscribe
    fun onEvent(action: String) {
        if (action == "cn.mkcx.loc.ACTION_ON_FORCED_TO_GO_OFFLINE") {
            ActivityNavigator.openLogin(this)
        }
    }

    override fun onResume() {
        super.onResume()
        HttpUtil.fetchAppConfig(true)
        // On a return from notification settings the chain moves on to the battery dialog;
        // otherwise the one-time permission check is attempted.
        if (fromNotificationSettings) {
            showBatteryOptimizationDialog()
        } else {
            if (AppUtils.isVip()) checkNotificationPermission()
        }
    }

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        // The safe cast gives null when the binder is not a LocalBinder, which leaves service
        // null.
        service = (binder as? LocationService.LocalBinder)?.service
        Logger.d("MainActivity", "LocationService bound：$service")
        // 延时后若服务已有最近一次定位，则重新上报
        Handler().postDelayed(object : Runnable {
            override fun run() {
                // The check runs 1000 ms after connection, so if a disconnect happens in between,
                // service is null and no update is sent.
                if (service?.lastLocation != null) {
                 service!!.updateLocation(service!!.lastLocation!!,true)
                }
            }
        }, 1000)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // Android calls this only when the service connection is lost; unbinding in onDestroy does
        // not come through here.
        service = null
    }

    fun getService() = service

    /**
     * A null fragment is skipped, so the transaction adds only fragments that exist.
     */
    private fun addFragment(transaction: FragmentTransaction, fragment: Fragment?, tag: String) {
        fragment?.let {
            transaction.add(R.id.container, it, tag)
        }
    }

    /**
     * Clears the flag first so that later resumes skip this dialog. It then shows nothing unless
     * the ROM is one of the five listed vendors, the API level is at least M, and the app is not
     * yet exempt from battery optimizations.
     */
    private fun showBatteryOptimizationDialog() {
        fromNotificationSettings = false
        if (!RomUtils.isSamsung() && !RomUtils.isVivoOS() && !RomUtils.isMIUI() && !RomUtils.isEMUI() && !RomUtils.isOppoOS()) return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !BatteryOptimizationsUtils.isIgnoringBatteryOptimizations(this)) {
            // The string template takes the app name as its format argument.
            val msg = getString(R.string.req_add_to_bat_optimizations, AppUtils.getAppName())
            AlertDialog.Builder(this)
                    .setMessage(msg)
                    .setNegativeButton(R.string.talk_later, null)
                    .setPositiveButton(R.string.set_now
                    ) { _: DialogInterface?, _: Int -> BatteryOptimizationsUtils.requestIgnoreBatteryOptimizations(this) }
                    .show()
        }
    }

    /**
     * If notifications are disabled it shows a non-cancelable prompt; otherwise it goes straight
     * to the battery dialog. "Later" leads to the battery step at once, and the settings button
     * leads to it through onResume.
     */
    private fun checkNotificationPermission() {
        // 只检查一次
        if (notificationDialogShown) return
        // The flag is set before the check, so a case where notifications are already enabled also
        // uses up the single attempt.
        notificationDialogShown = true
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            AlertDialog.Builder(this)
                    .setMessage(getString(R.string.open_notification_alert_msg))
                    .setNegativeButton(R.string.talk_later) { _: DialogInterface?, _: Int ->
                        showBatteryOptimizationDialog()
                    }
                    .setPositiveButton(R.string.go_open) { _: DialogInterface?, _: Int ->
                        fromNotificationSettings = true
                        // Coming back from this screen triggers onResume, which sees the flag set
                        // above and shows the battery dialog.
                        SystemUtils.goNotificationSetting(this@MainActivity)
                    }
                    .setCancelable(false)
                    .show()
        } else {
            showBatteryOptimizationDialog()
        }
    }

    /**
     * On a fresh start it creates all three fragments and adds them in one transaction. After
     * recreation it looks them up by the same tags, because the fragment manager has restored
     * them. In both cases tab 0 ends up selected.
     */
    private fun initFragments(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            fragments[0] = LocationFragment()
            fragments[1] = FriendFragment()
            fragments[2] = SettingsFragment()
            val transaction = supportFragmentManager.beginTransaction()
            addFragment(transaction, fragments[0], "MAIN_LOCATION")
            addFragment(transaction, fragments[1], "MAIN_FRIENDS")
            addFragment(transaction, fragments[2], "MAIN_SETTINGS")
            transaction.commit()
        } else {
            fragments[0] = supportFragmentManager.findFragmentByTag("MAIN_LOCATION") as BaseFragment?
            fragments[1] = supportFragmentManager.findFragmentByTag("MAIN_FRIENDS") as BaseFragment?
            fragments[2] = supportFragmentManager.findFragmentByTag("MAIN_SETTINGS") as BaseFragment?
        }
        // The tab is reset to 0 even after recreation. showFragment is also called directly
        // because the observer is not active yet during onCreate.
        viewModel.tabIndex.value = 0
        showFragment(0)
    }

    /**
     * Does nothing unless a stored login has a user id; that id becomes the message alias.
     */
    private fun bindPushAlias() {
        val userInfo = AppUtils.getLoginRespData()?.userInfo
        userInfo?.id?.run {
            val protoData = PushMessage().apply {
                action = 2
                // The shared counter is bumped inside apply. handleAction below reads the bumped value, so
                // the message and the call use the same sequence.
                JPushManager.sequence++
                alias = this@run
                isAliasAction = true
            }
            JPushManager.getInstance().handleAction(applicationContext, JPushManager.sequence, protoData)
        }
    }

    /**
     * Shows the fragment at index and hides the rest in one transaction. commitAllowingStateLoss
     * lets this run from the observer even after the activity's state has been saved.
     */
    private fun showFragment(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        for ((i, fragment) in fragments.withIndex()) {
            if (i == index) {
                transaction.show(fragment!!)
            } else {
                transaction.hide(fragment!!)
            }
        }
        transaction.commitAllowingStateLoss()
    }

}
