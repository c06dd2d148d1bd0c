/*
 * Shows a consent dialog whose text links to the user agreement and privacy policy pages and
 * reports the user's choice through listener. All wiring happens in init: the size, the two
 * buttons and the clickable spans.
 */
package com.dalvevel.location.ui.login

import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.github.tos.common.util.UiUtils
import com.github.tos.widget.dialog.BaseDialog
import com.pelvavik.zhaozhao.R
import com.dalvevel.location.app.ActivityNavigator
import com.dalvevel.location.app.AppUtils
import com.dalvevel.location.widget.ClickableLinkSpan

/**
 * 隐私协议弹窗
 */
class PolicyDialog(activity: Activity) : BaseDialog<PolicyDialog>(
    activity, R.layout.policy_dialog
) {
    /**
     * Receives true from the positive button and false from the negative one, just before the
     * dialog dismisses. By default it does nothing.
     */
    var listener: (Boolean) -> Unit = {}

    init {
        // The width is three quarters of the screen, for example 810 px on a 1080 px display.
        setSize((UiUtils.getDisplayScreenWidth() * 0.75).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        view.findViewById<View>(R.id.tvNegative).setOnClickListener {
            listener(false)
            dismiss()
        }
        view.findViewById<View>(R.id.tvPositive).setOnClickListener {
            listener(true)
            dismiss()
        }
        var tvContent: TextView = view.findViewById(R.id.tvContent)
        val spannableStringBuilder = SpannableStringBuilder()
        var content = "亲爱的用户，我们非常重视保护您的隐私，在使用${AppUtils.getAppName()}APP服务前，为保障您在使用服务时的权益，请您认真阅读《用户协议》和《隐私政策》全部内容。我们需要取得您的同意，方可继续为您提供服务。"
        spannableStringBuilder.append(content)
        val userAgreementSpan = object : ClickableLinkSpan() {
            override fun onClick(widget: View) {
                ActivityNavigator.openWebView(activity, "https://docs.example/publichtml/useragreement.html", "用户协议")
            }
        }
        val privacyPolicySpan = object : ClickableLinkSpan() {
            override fun onClick(widget: View) {
                ActivityNavigator.openWebView(activity, "https://docs.example/publichtml/policy.html", "隐私政策")
            }
        }
        // The span covers the six characters 《用户协议》, brackets included. Offsets found in content
        // match the builder because content was appended whole at index 0.
        var startIndex = content.indexOf("《用户协议》")
        spannableStringBuilder.setSpan(
            userAgreementSpan, startIndex, startIndex + 6,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        startIndex = content.indexOf("《隐私政策》")
        spannableStringBuilder.setSpan(
            privacyPolicySpan, startIndex, startIndex + 6,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        tvContent.text = spannableStringBuilder
        // Without LinkMovementMethod the TextView would not pass taps on to the spans.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
    }

}
