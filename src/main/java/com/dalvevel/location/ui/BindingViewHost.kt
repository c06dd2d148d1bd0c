package com.dalvevel.location.ui

/**
 * What a binding screen tells its base class: the layout to inflate and the ViewModel to create.
 */
interface BindingViewHost<VM : BaseViewModel> {
    fun getLayoutId(): Int

    fun getViewModelClass(): Class<VM>
}
