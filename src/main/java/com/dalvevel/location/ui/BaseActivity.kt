/*
 * Base activity that draws content under a transparent status bar and picks the status bar icon
 * shade from a subclass hook. onCreate sets the system UI flags and colour first. Each
 * setContentView overload then calls onContentViewSet, which can turn on fitsSystemWindows for the
 * layout root so it is padded clear of the status bar.
 */
package com.dalvevel.location.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity

/**
 * 基础Activity类
 * 为了适配沉浸式状态栏和解决边到边显示问题
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * 是否跳过设置fitsSystemWindows
     * 默认为true（跳过设置），子类可以重写此方法，返回false来禁用跳过设置
     */
    protected open fun shouldSkipFitSystemWindows(): Boolean = true

    /**
     * 是否使用浅色状态栏（深色状态栏图标）
     * 默认为true，即使用深色状态栏图标
     */
    protected open fun isLightStatusBar(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setLightStatusBar(isLightStatusBar())
        window.statusBarColor = Color.TRANSPARENT
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        onContentViewSet()
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        onContentViewSet()
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        onContentViewSet()
    }

    /**
     * 设置状态栏图标颜色
     * @param isLightMode 是否使用浅色模式（深色图标）
     */
    private fun setLightStatusBar(isLightMode: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Assigning replaces any earlier systemUiVisibility flags rather than adding to them.
            // LAYOUT_FULLSCREEN is in both branches, so content always extends under the status
            // bar and only the icon shade differs.
            window.decorView.systemUiVisibility = if (isLightMode) {
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        }
    }

    /**
     * setContentView完成后的回调
     * 子类可以重写此方法，在设置内容视图后进行额外的处理
     */
    protected open fun onContentViewSet() {
        // Subclasses that override this must call super to keep the fitsSystemWindows handling.
        applyFitsSystemWindows()
    }

    /**
     * 应用fitsSystemWindows设置
     */
    private fun applyFitsSystemWindows() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!shouldSkipFitSystemWindows()) {
                val contentView = findViewById<View>(android.R.id.content)
                (contentView as? ViewGroup)?.getChildAt(0)?.apply {
                    fitsSystemWindows = true
                }
            }
        }
    }
}
