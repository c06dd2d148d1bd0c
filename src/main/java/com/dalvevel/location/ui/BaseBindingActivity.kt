/*
 * Activity base that creates its ViewModel and data-binding layout in onCreate, so viewModel and
 * binding can be used only after super.onCreate returns; earlier access throws.
 */
package com.dalvevel.location.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider

@SuppressLint("Registered")
abstract class BaseBindingActivity<VM : BaseViewModel, B : ViewDataBinding> : BaseActivity(),
    BindingViewHost<VM> {

    protected lateinit var viewModel: VM
    protected lateinit var binding: B

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[getViewModelClass()]
        viewModel.observeLifecycle(lifecycle)
        viewModel.setContext(this)
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        binding.lifecycleOwner = this
    }

    /**
     * Calls to setContentView(View) do nothing here, so neither the view nor onContentViewSet is
     * applied.
     */
    override fun setContentView(view: View?) {}
}
