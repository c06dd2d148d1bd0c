/*
 * Runs the launch screen: it starts the location service, begins fetching config and share info,
 * then asks for permissions and only after that routes to main or login. onCreate builds the
 * permission list and passes it to checkPermissions, which either navigates at once or starts a
 * request. The requester's callback decides whether the refusals matter. Important refusals get
 * one retry through handleRefusedPermissions, and a second refusal moves on anyway. navigate waits
 * one second, asks the view model about auto-login, opens the next screen and finishes this one.
 */
package com.dalvevel.location.ui.splash

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.github.tos.common.helper.PermissionsRequester
import com.pelvavik.zhaozhao.R
import com.tencent.mmkv.MMKV
import com.dalvevel.location.ResIds
import com.dalvevel.location.app.ActivityNavigator
import com.dalvevel.location.net.HttpUtil
import com.dalvevel.location.service.LocationService

class SplashActivity : AppCompatActivity() {
    /**
     * Lazy, so the view model is first created inside onCreate, when the activity can be used as
     * its owner.
     */
    private val viewModel: SplashViewModel by lazy {
        ViewModelProvider(this).get(SplashViewModel::class.java)
    }
    private val permissionRequester: PermissionsRequester by lazy { PermissionsRequester(this) }

    private fun checkPermissions(permissions: ArrayList<String>) {
        if (!permissionRequester.hasPermissions(permissions)) {
            permissionRequester.checkAndRequest(permissions)
        } else {
            navigate()
        }
    }

    /**
     * Limits re-requests to one: the first refusal retries, any later one goes straight to
     * navigate.
     */
    private var permissionsRetried: Boolean = false

    private fun handleRefusedPermissions(permissions: ArrayList<String>) {
        if (!permissionsRetried) {
            permissionsRetried = true
            findViewById<FrameLayout>(ResIds.ViewIds.container).postDelayed({
                // Once phone-state access is refused in the first round, a persisted flag keeps it
                // out of the list built in onCreate on later launches.
                if (permissions.contains(Manifest.permission.READ_PHONE_STATE)) {
                    MMKV.defaultMMKV()
                        .encode("deny_read_phone_state_permission", true)
                }
                // The retry asks again only for the permissions that were refused, not the whole
                // original list.
                permissionRequester.checkAndRequest(permissions)
            }, 200)
        } else {
            navigate()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startService(Intent(this, LocationService::class.java))
        HttpUtil.instance.fetchAppConfig(true)
        viewModel.fetchAppShareInfo()

        setContentView(R.layout.activity_splash)

        lifecycle.also {
            viewModel.observeLifecycle(it)
        }
        viewModel.setContext(this)

        val permissions = arrayListOf<String>()
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // On Q and above, foreground location is added only when coarse location is missing, but
        // background location is always added. For example, with coarse already granted the list
        // is storage and background location, plus phone state unless the flag is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!permissionRequester.hasPermissions(arrayListOf(Manifest.permission.ACCESS_COARSE_LOCATION))) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
            }
            //Android 10，后台定位需要动态申请
            permissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        } else {
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        // decodeBool returns false for a missing key, so the first launch includes
        // READ_PHONE_STATE.
        if (MMKV.defaultMMKV()
                .decodeBool("deny_read_phone_state_permission")
                .not()
        ) {
            permissions.add(Manifest.permission.READ_PHONE_STATE)
        }

        permissionRequester.setCallback(object : PermissionsRequester.Callback {
            override fun onRequestResult(refusedPermissions: List<String>) {
                // A retry is triggered only by refusing fine location, phone state, storage below
                // Q, or background location on Q and above. For example, on API 30 a refusal of
                // only WRITE_EXTERNAL_STORAGE goes straight to navigate.
                if (refusedPermissions.isNotEmpty() && (refusedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)
                            || ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) && refusedPermissions.contains(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ))
                            || refusedPermissions.contains(Manifest.permission.READ_PHONE_STATE)
                            || ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && refusedPermissions.contains(
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                    )))
                ) {
                    handleRefusedPermissions(ArrayList(refusedPermissions))
                } else {
                    navigate()
                }
            }
        })

        checkPermissions(permissions)
    }

    /**
     * 跳转到登录还是主App启动
     */
    private fun navigate() {
        // The one-second delay is posted on the container view, so the splash layout stays visible
        // until the check runs.
        findViewById<FrameLayout>(ResIds.ViewIds.container).postDelayed({
            //检查登录状态
            viewModel.checkAutoLogin {
                if (it) {
                    ActivityNavigator.openMain(this@SplashActivity)
                } else {
                    ActivityNavigator.openLogin(this@SplashActivity)
                }
                // Finishing after opening the next screen keeps the splash off the back stack.
                finish()
            }
        }, 1000)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes these keys, so back does not leave the splash while it waits.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // do nothing
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The requester receives results only through this forwarding, and its callback is what
        // leads to navigate after a request.
        permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
