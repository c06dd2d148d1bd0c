package com.dalvevel.location.ui.dialog

import android.app.Activity

import com.github.tos.widget.dialog.BaseDialog
import com.pelvavik.zhaozhao.R

/**
 * A progress dialog shown while a request runs; show and dismiss come from BaseDialog.
 */
class LoadingDialog(activity: Activity) : BaseDialog<LoadingDialog>(activity, R.layout.loading_dialog)
