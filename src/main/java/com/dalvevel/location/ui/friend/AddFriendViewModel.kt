/*
 * Holds the add-friend form state and sends the friend request. A click validates the phone
 * number. If charging applies and the user is not VIP, it opens the payment screen; otherwise it
 * posts the number to the server. Progress is published through loading, and each outcome through
 * an Event-wrapped LiveData the activity observes: request sent, friend not registered, or a
 * server message.
 */
package com.dalvevel.location.ui.friend

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.github.tos.common.util.ToastUtils
import com.github.tos.common.util.UiUtils
import com.github.tos.http.converter.JsonResponseConverter
import com.dalvevel.location.app.ActivityNavigator
import com.dalvevel.location.app.AppUtils
import com.dalvevel.location.app.DeviceUtils
import com.dalvevel.location.data.entity.Resp
import com.dalvevel.location.entity.Event
import com.dalvevel.location.net.HttpUtil
import com.dalvevel.location.net.NetCallback
import com.dalvevel.location.ui.BaseViewModel

class AddFriendViewModel : BaseViewModel() {
  /**
   * Reset to an empty string after a request succeeds.
   */
  val phone = MutableLiveData<String>()
  val loading = MutableLiveData<Boolean>()
  val notRegistered = MutableLiveData<Event<Unit>>()
  val errorMessage = MutableLiveData<Event<String>>()
  val requestSent = MutableLiveData<Event<Unit>>()

  fun onAddClick(v: View) {
    val activity = UiUtils.getActivityByContext(v.context)
    // A field that has never received a value counts as empty and reaches the checks below.
    val phone = phone.value ?: ""
    checkPhoneAndAdd(activity, phone)
  }

  private fun checkPhoneAndAdd(activity: Activity, phone: String) {
    // The when yields a toast message only for the two invalid-input cases. The valid branch
    // returns early, so no toast follows a payment redirect or a sent request.
    val msg = when {
      TextUtils.isEmpty(phone) -> "请输入手机号码再定位"
      !DeviceUtils.isValidPhone(phone) -> "手机号码格式错误"
      else -> {
        if (AppUtils.isChargeRequired() && AppUtils.isVip().not()) {
          ActivityNavigator.openPay(activity)
        } else {
          sendFriendRequest(phone)
        }
        return
      }
    }
    ToastUtils.showShort(msg)
  }

  private fun sendFriendRequest(phone: String) {
    // Set before posting so the activity shows its loading dialog; each callback sets it back to
    // false.
    loading.value = true
    val params = HashMap<String, String>()
    params["username"] = phone
    HttpUtil.postForm("/friend/share/add", params, JsonResponseConverter(Resp::class.java),
      object : NetCallback<Resp>() {
        override fun onResult(response: Resp) {
          loading.value = false

          if (response.isSuccessful) {
            requestSent.value = Event(Unit)
            this@AddFriendViewModel.phone.value = ""
          } else {
            // Any failure code other than 307 passes the server's own msg to the error dialog.
            when (response.code) {
              // the friend has no account yet
              307 -> notRegistered.value = Event(Unit)
              else -> errorMessage.value = Event(response.msg)
            }
          }
        }

        override fun onError(e: Throwable) {
          loading.value = false
          // A network failure is only logged and raises no event, so the user sees the loading
          // dialog close with no message.
          Log.e("AddFriendViewModel", "好友请求发送失败：" + e.message)
        }
      })
  }
}
