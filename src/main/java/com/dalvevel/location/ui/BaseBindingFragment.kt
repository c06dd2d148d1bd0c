/*
 * Fragment base that creates its ViewModel in onCreate and inflates its data-binding layout in
 * onCreateView. Work that needs the ViewModel before onCreate is queued through
 * postToViewModelInitialized and runs right after the ViewModel exists.
 */
package com.dalvevel.location.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider

abstract class BaseBindingFragment<VM : BaseViewModel, B : ViewDataBinding> : BaseFragment(),
    BindingViewHost<VM> {

    protected lateinit var viewModel: VM
    protected lateinit var binding: B

    /**
     * 检查 viewModel 是否已初始化
     */
    protected fun isViewModelInitialized(): Boolean {
        return ::viewModel.isInitialized
    }

    /**
     * Entries are added only while viewModel is uninitialized, and onCreate runs them in the order
     * they were added.
     */
    private val pendingActions = mutableListOf<Runnable>()

    /**
     * 在 viewModel 初始化后执行回调
     * 如果已初始化则立即执行，否则延迟到 onCreate 时执行
     */
    protected fun postToViewModelInitialized(runnable: Runnable) {
        if (isViewModelInitialized()) {
            runnable.run()
        } else {
            pendingActions.add(runnable)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[getViewModelClass()]
        viewModel.observeLifecycle(lifecycle)
        // 执行延迟的操作
        pendingActions.forEach { it.run() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        // Uses the view's lifecycle, not the fragment's, so observation ends when the view is
        // destroyed even while the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        viewModel.setContext(requireContext())
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
