/*
 * Holds the state and click handlers that the location screen's layout binds to: an account label
 * built from the stored username, and actions that open the add-friend and path screens or log
 * out. Each handler resolves the Activity from the clicked view's context before it navigates.
 * Logging out first asks for confirmation in a TwoButtonDialog, and only its positive button runs
 * LogoutClickListener.
 */
package com.dalvevel.location.ui.location

import android.app.Activity
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.github.tos.common.util.UiUtils
import com.github.tos.http.converter.JsonResponseConverter
import com.pelvavik.zhaozhao.R
import com.tencent.mmkv.MMKV
import com.dalvevel.location.app.ActivityNavigator
import com.dalvevel.location.app.AppUtils
import com.dalvevel.location.app.DeviceUtils
import com.dalvevel.location.data.entity.Resp
import com.dalvevel.location.net.HttpUtil
import com.dalvevel.location.net.NetCallback
import com.dalvevel.location.ui.BaseViewModel
import com.dalvevel.location.ui.dialog.TwoButtonDialog

class LocationViewModel : BaseViewModel() {

    /**
     * The label is built once, when the view model is created. For username "abc" it reads
     * "自己（abc）".
     */
    val accountText: MutableLiveData<String> = MutableLiveData<String>().apply {
        value = StringBuilder("自己（")
            .append(AppUtils.getUsername())
            .append('）').toString()
    }

    fun onAddFriendClick(v: View) {
        val activity = UiUtils.getActivityByContext(v.context)
        ActivityNavigator.openAddFriend(activity)
    }

    fun onPathClick(v: View) {
        val activity = UiUtils.getActivityByContext(v.context)
        // Each !! throws if no login data, user info or id is stored, so this handler relies on a
        // user already being logged in.
        ActivityNavigator.openPath(activity, AppUtils.getLoginRespData()!!.userInfo!!.id!!)
    }

    fun onLogoutClick(v: View) {
        val activity = UiUtils.getActivityByContext(v.context)
        TwoButtonDialog(activity)
            .setContentText("确定退出当前账号吗？")
            .setNegativeButton(getString(R.string.cancel), null)
            .setPositiveButton(getString(R.string.ok), LogoutClickListener(activity))
            .show()
    }

    /**
     * Steps run in order. The alias must be deleted before clearLoginRespData, because it reads the
     * user id that clearing removes.
     */
    private class LogoutClickListener(private val activity: Activity) : View.OnClickListener {
        override fun onClick(view: View?) {
            // The null check skips the alias step when no user id is stored, instead of throwing
            // on the !! below.
            if (AppUtils.getLoginRespData()?.userInfo?.id != null) {
                DeviceUtils.deleteAlias(activity, AppUtils.getLoginRespData()!!.userInfo!!.id!!)
            }
            // Removing the auto_login key means the next launch does not log in automatically.
            MMKV.defaultMMKV().remove("auto_login")
            // The request is sent and not waited on, and LogoutCallback ignores both the result
            // and any error, so the local logout below goes ahead whatever the server does.
            HttpUtil.get("/logout", JsonResponseConverter(Resp::class.java),
                LogoutCallback())
            AppUtils.clearLoginRespData()
            ActivityNavigator.openLogin(activity)
        }

        private class LogoutCallback : NetCallback<Resp>() {
            override fun onResult(resp: Resp) {
            }

            override fun onError(t: Throwable) {
            }
        }
    }

}
