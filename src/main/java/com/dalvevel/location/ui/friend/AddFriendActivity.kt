/*
 * Screen where the user enters a friend's phone number to send a location request, with the layout
 * bound to AddFriendViewModel. Observers turn the loading flag into a loading dialog. They turn
 * the one-time events into an error dialog, a not-registered dialog or a toast.
 */
package com.dalvevel.location.ui.friend

import android.os.Bundle

import androidx.lifecycle.Observer

import com.github.tos.common.util.ToastUtils
import com.pelvavik.zhaozhao.R
import com.dalvevel.location.databinding.AddFriendActivityBinding
import com.dalvevel.location.entity.EventObserver
import com.dalvevel.location.ui.BaseBindingActivity
import com.dalvevel.location.ui.dialog.LoadingDialog
import com.dalvevel.location.ui.dialog.TwoButtonDialog

class AddFriendActivity : BaseBindingActivity<AddFriendViewModel, AddFriendActivityBinding>() {
  override fun getLayoutId(): Int = R.layout.add_friend_activity

  override fun getViewModelClass(): Class<AddFriendViewModel> = AddFriendViewModel::class.java

  override fun shouldSkipFitSystemWindows(): Boolean = true

  override fun isLightStatusBar() = false

  /**
   * Created lazily so one dialog instance is shown and dismissed across every loading change.
   */
  private val loadDialog by lazy { LoadingDialog(this) }
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding.viewModel = viewModel
    binding.ivBack.setOnClickListener { finish() }

    viewModel.loading.observe(this, Observer {
      // Both null and false dismiss, so the dialog is visible only while loading is exactly true.
      if (it == true) {
        loadDialog.show()
      } else {
        loadDialog.dismiss()
      }
    })

    viewModel.errorMessage.observe(this, EventObserver {
      // The button gets a null listener, so tapping it only closes the dialog.
      TwoButtonDialog(this)
          .setContentText(it)
          .setPositiveButton("知道了", null)
          .show()
    })

    viewModel.notRegistered.observe(this, EventObserver {
      TwoButtonDialog(this)
          .setContentText("好友还未注册，赶快通知好友下载注册吧")
          .setPositiveButton("确定", null)
          .show()
    })

    viewModel.requestSent.observe(this, EventObserver {
      ToastUtils.showShort("好友请求已发送，Ta同意后即可定位")
    })
  }
}
