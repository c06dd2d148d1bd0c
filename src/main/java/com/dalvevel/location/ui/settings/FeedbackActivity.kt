/*
 * Sends the user's feedback text, together with the app version and channel, as a form post. A
 * loading dialog covers the request. On success the screen shows a toast and closes. On failure it
 * shows a toast and stays open, so the entered text remains available for another submit.
 */
package com.dalvevel.location.ui.settings

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.github.tos.common.util.ToastUtils
import com.github.tos.http.converter.JsonResponseConverter
import com.pelvavik.zhaozhao.R
import com.dalvevel.location.ResIds
import com.dalvevel.location.app.AppUtils
import com.dalvevel.location.data.entity.Resp
import com.dalvevel.location.net.HttpUtil
import com.dalvevel.location.net.NetCallback
import com.dalvevel.location.ui.BaseActivity
import com.dalvevel.location.ui.dialog.LoadingDialog

class FeedbackActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.feedback_activity)
        findViewById<View>(ResIds.ViewIds.ivBack).setOnClickListener {
            finish()
        }

        // A single dialog is created per onCreate and reused by every submit click.
        val loadingDialog = LoadingDialog(this)

        findViewById<AppCompatTextView>(ResIds.ViewIds.tvSubmit)
                .setOnClickListener {
                    // The text is read at click time, so whatever is in the field when the user
                    // taps submit is what gets sent.
                    val content = findViewById<AppCompatEditText>(ResIds.ViewIds.tvFeedbackContent).text?.toString()
                    // Only null or empty text is rejected. Text made only of spaces counts as
                    // non-empty and is submitted.
                    if (!content.isNullOrEmpty()) {
                        loadingDialog.show()
                        val args = hashMapOf<String, Any>(
                                "version" to AppUtils.getVersionName(),
                                "channel" to AppUtils.getChannel(),
                                "content" to content
                        )
                        HttpUtil
                                .postForm("/feedback/add", args, JsonResponseConverter(Resp::class.java),
                                        object : NetCallback<Resp>() {
                                            override fun onResult(resp: Resp) {
                                                // The dialog is dismissed before the result is
                                                // checked, on both the result path and the error
                                                // path, so it never outlives the request.
                                                loadingDialog.dismiss()

                                                if (resp.isSuccessful) {
                                                    ToastUtils.showShort("提交成功")
                                                    // The activity closes only when the server reports
                                                    // success.
                                                    finish()
                                                } else {
                                                    ToastUtils.showShort("提交失败")
                                                }
                                            }

                                            override fun onError(t: Throwable) {
                                                loadingDialog.dismiss()
                                                ToastUtils.showShort("提交失败")
                                            }
                                        })

                    } else {
                        ToastUtils.showShort("正文不能为空")
                    }
                }
    }
}
