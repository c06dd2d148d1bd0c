/*
 * Builds a confirmation dialog with a title, a message and up to two buttons. The title and both
 * buttons start hidden, and each setter reveals its part only once given content. Setters return
 * the dialog so calls can be chained before show(). Both buttons share one click listener, which
 * runs the caller's listener for the tapped button, if there is one, and then always dismisses the
 * dialog.
 */
package com.dalvevel.location.ui.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.github.tos.common.util.UiUtils
import com.github.tos.widget.dialog.BaseDialog
import com.pelvavik.zhaozhao.R

class TwoButtonDialog(activity: Activity) : BaseDialog<TwoButtonDialog>(activity, R.layout.my_alert_dialog) {
  private val negativeButton: TextView = view.findViewById(R.id.tvNegative)
  private val positiveButton: TextView = view.findViewById(R.id.tvPositive)
  private val contentView: TextView = view.findViewById(R.id.tvContent)
  private val titleView: TextView = view.findViewById(R.id.tvTitle)

  /**
   * The clicked view is matched to a button by identity. The listener fields are read at click
   * time, so setters called after construction still take effect.
   */
  private val listener = View.OnClickListener { v: View ->
    when (v) {
      negativeButton -> negativeListener?.onClick(v)
      positiveButton -> positiveListener?.onClick(v)
    }
    this@TwoButtonDialog.dismiss()
  }

  private var positiveListener: View.OnClickListener? = null
  private var negativeListener: View.OnClickListener? = null

  init {
    negativeButton.visibility = View.GONE
    positiveButton.visibility = View.GONE
    titleView.visibility = View.GONE
    // Width is 90% of the screen width, for example 1080 px gives 972 px. Height follows the
    // content.
    setSize((UiUtils.getDisplayScreenWidth() * 0.9).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
    negativeButton.setOnClickListener(listener)
    positiveButton.setOnClickListener(listener)
  }

  fun setTitleText(title: CharSequence?): TwoButtonDialog {
    // A null or empty title hides the title row instead of showing a blank line.
    titleView.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
    titleView.text = title
    return this
  }

  fun setContentText(content: CharSequence?): TwoButtonDialog {
    contentView.text = content
    return this
  }

  fun setPositiveButton(text: CharSequence?, listener: View.OnClickListener?): TwoButtonDialog {
    positiveButton.text = text
    positiveListener = listener
    positiveButton.visibility = View.VISIBLE
    val lp = positiveButton.layoutParams as ConstraintLayout.LayoutParams
    // The 16 dp start margin depends on the negative button's visibility at this moment. It
    // appears only if setNegativeButton ran first; otherwise the margin stays 0.
    lp.marginStart = if (negativeButton.visibility == View.VISIBLE) UiUtils.dp2px(16f) else 0
    return this
  }

  fun setNegativeButton(text: CharSequence?, listener: View.OnClickListener?): TwoButtonDialog {
    negativeButton.text = text
    negativeListener = listener
    negativeButton.visibility = View.VISIBLE
    return this
  }
}
