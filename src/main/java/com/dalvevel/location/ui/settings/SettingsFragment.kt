/*
 * Binds SettingsViewModel to the layout, shows a loading dialog while deleting is true, and sets
 * paidStatus from AppUtils.isVip() whenever the fragment becomes visible. onResume and onPause
 * both go through onHiddenChanged, so returning to the screen and unhiding the fragment share the
 * same refresh.
 */
package com.dalvevel.location.ui.settings

import android.os.Bundle
import androidx.lifecycle.Observer
import com.pelvavik.zhaozhao.R
import com.dalvevel.location.app.AppUtils
import com.dalvevel.location.databinding.SettingsFragmentBinding
import com.dalvevel.location.ui.BaseBindingFragment
import com.dalvevel.location.ui.dialog.LoadingDialog

class SettingsFragment : BaseBindingFragment<SettingsViewModel, SettingsFragmentBinding>() {
    override fun getViewModelClass(): Class<SettingsViewModel> = SettingsViewModel::class.java

    override fun getLayoutId(): Int = R.layout.settings_fragment

    /**
     * Lazy, so requireActivity runs only on first use, when the fragment is attached.
     */
    private val loadDialog by lazy { LoadingDialog(requireActivity()) }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.viewModel = viewModel

        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // cannot touch a stale dialog.
        viewModel.deleting.observe(viewLifecycleOwner, Observer {
            if (it == true) {
                loadDialog.show()
            } else {
                loadDialog.dismiss()
            }
        })

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Only becoming visible triggers a refresh. A hidden value of true changes nothing.
        if (!hidden){
            viewModel.paidStatus.value = AppUtils.isVip()
        }
    }

    override fun onPause() {
        super.onPause()
        onHiddenChanged(true)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes paidStatus on every resume, so a VIP change made in another screen is shown on
        // return.
        onHiddenChanged(false)
    }
}
