/*
 * ViewModel base that resolves strings through a weakly held context, falling back to the
 * application instance.
 */
package com.dalvevel.location.ui

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import com.dalvevel.location.MyApplication
import java.lang.ref.WeakReference

abstract class BaseViewModel : ViewModel(), DefaultLifecycleObserver {

    /**
     * Weak so the ViewModel, which can outlive its activity, does not keep it alive; once
     * collected or never set, getContext returns MyApplication.instance.
     */
    private var contextRef: WeakReference<Context>? = null

    fun observeLifecycle(lifecycle: Lifecycle) {
        // Subclasses receive lifecycle callbacks by overriding the DefaultLifecycleObserver
        // methods.
        lifecycle.addObserver(this)
    }

    fun getString(@StringRes resId: Int): String {
        return getContext().getString(resId)
    }

    fun getFormattedString(@StringRes resId: Int, vararg formatArgs: Any): String {
        return getContext().getString(resId, *formatArgs)
    }

    fun getContext(): Context {
        return contextRef?.get() ?: MyApplication.instance
    }

    fun setContext(context: Context) {
        contextRef = WeakReference(context)
    }

}
