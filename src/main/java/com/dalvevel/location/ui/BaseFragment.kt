/*
 * Tracks whether the fragment currently has a view: isViewCreated is true from onViewCreated until
 * onDestroyView or onDestroy.
 */
package com.dalvevel.location.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {

    var isViewCreated = false
        private set

    var onViewCreatedCallback: (() -> Unit)? = null

    @CallSuper
    override fun onDestroy() {
        isViewCreated = false
        super.onDestroy()
    }

    override fun onDestroyView() {
        isViewCreated = false
        super.onDestroyView()
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
        // Runs after the flag is set, on every view creation, and the callback is kept for later
        // ones.
        onViewCreatedCallback?.invoke()
    }

}
