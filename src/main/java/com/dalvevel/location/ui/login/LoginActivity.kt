/*
 * Runs the login screen. It binds LoginViewModel, limits the phone field to 11 characters and the
 * code field to 6, shows a loading dialog while the view model reports loading, and opens the main
 * screen and finishes when login succeeds. On a launch where policy_shown is not yet set in MMKV,
 * it shows a PolicyDialog that cannot be cancelled: agreeing stores the flag, and declining closes
 * the activity. Leaving the screen by the back key also stops LocationService and ends the process
 * in onDestroy.
 */
package com.dalvevel.location.ui.login

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import com.pelvavik.zhaozhao.R
import com.tencent.mmkv.MMKV
import com.dalvevel.location.MyApplication
import com.dalvevel.location.app.ActivityNavigator
import com.dalvevel.location.databinding.LoginActivityBinding
import com.dalvevel.location.entity.EventObserver
import com.dalvevel.location.service.LocationService
import com.dalvevel.location.ui.BaseBindingActivity
import com.dalvevel.location.ui.dialog.LoadingDialog

class LoginActivity : BaseBindingActivity<LoginViewModel, LoginActivityBinding>() {
    /**
     * Only onBackPressed sets this, so the finish() calls after login or after declining the
     * policy do not trigger the shutdown in onDestroy.
     */
    private var backPressed = false
    override fun getLayoutId(): Int {
        return R.layout.login_activity
    }

    override fun getViewModelClass(): Class<LoginViewModel> {
        return LoginViewModel::class.java
    }

    override fun onBackPressed() {
        backPressed = true
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.etPhoneInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
        binding.etCodeInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))
        viewModel.loading.observe(this) { isLoading: Boolean? ->
            if (isLoading == true) loadDialog.show() else loadDialog.dismiss()
        }
        viewModel.loginSuccess.observe(this, EventObserver {
            ActivityNavigator.openMain(this)
            finish()
        })

        if (!MMKV.defaultMMKV().decodeBool("policy_shown")) {
            val dialog = PolicyDialog(this)
            dialog.listener = { agree: Boolean ->
                if (agree) {
                    MMKV.defaultMMKV().encode("policy_shown", true)
                } else {
                    finish()
                }
            }
            dialog.setCancelable(false)
            dialog.show()
        }
    }

    /**
     * Created lazily, on its first use in the loading observer.
     */
    private val loadDialog: LoadingDialog by lazy {
        LoadingDialog(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (backPressed) {
            // 通过返回键退出时停止定位服务并结束进程
            stopService(Intent(this, LocationService::class.java))
            MyApplication.getInstance().killProcess()
            System.exit(0)
        }
    }

}
