package com.dalvevel.location.ui.friend

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import androidx.databinding.BindingAdapter
import androidx.lifecycle.Observer
import com.github.tos.widget.listview.BaseListAdapter
import com.github.tos.widget.listview.BaseViewHolder
import com.pelvavik.zhaozhao.R
import com.dalvevel.location.data.entity.ObserverObserved
import com.dalvevel.location.databinding.AddedFriendItemBinding
import com.dalvevel.location.databinding.FriendMgrActivityBinding
import com.dalvevel.location.ui.BaseBindingActivity
import com.dalvevel.location.ui.dialog.LoadingDialog
import kotlin.jvm.JvmStatic

/**
 * 已添加好友管理
 */
class FriendMgrActivity : BaseBindingActivity<FriendMgrViewModel, FriendMgrActivityBinding>() {
    companion object {
        /**
         * Data binding calls this for "addedFriends". A null list leaves the current rows as they
         * are.
         */
        @JvmStatic
        @BindingAdapter("addedFriends", requireAll = false)
        fun updateAdapter(lv: ListView, data: List<ObserverObserved>?) {
            if (data == null) return
            val adapter = lv.adapter
            // The list is dropped while the ListView has no FriendAdapter, so the adapter is set
            // in onCreate before loading starts.
            if (adapter is FriendAdapter) {
                adapter.refresh(data)
            }
        }
    }

    /**
     * Created on the first loading change, even if that first value is false.
     */
    private val loadDialog by lazy {
        LoadingDialog(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.friend_mgr_activity
    }

    override fun getViewModelClass(): Class<FriendMgrViewModel> {
        return FriendMgrViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.listView.adapter =
            FriendAdapter(this, viewModel)
        viewModel.getLoading().observe(this, Observer<Boolean> {
            // A null value counts as not loading and dismisses the dialog.
            if (it == true) {
                loadDialog.show()
            } else {
                loadDialog.dismiss()
            }
        })
        // Loading starts only after the loading observer is attached, so the first state change is
        // shown.
        viewModel.loadObservedList()
    }

    class FriendAdapter(context: Context, private val viewModel: FriendMgrViewModel) :
        BaseListAdapter<ObserverObserved>(context) {
        override fun createViewHolder(type: Int): BaseViewHolder<ObserverObserved> {
            return ItemViewHolder()
        }

        inner class ItemViewHolder : BaseViewHolder<ObserverObserved> {
            /**
             * Set in createView, which must run before onBind or any click.
             */
            private lateinit var binding: AddedFriendItemBinding

            inner class ItemClickListener : View.OnClickListener {
                /**
                 * Reads the bound item at click time, so a reused row deletes the friend it
                 * currently shows. It relies on onBind having already set item.
                 */
                override fun onClick(v: View?) {
                    val observed = binding.observedUser!!
                    viewModel.deleteObserved(observed)
                }
            }

            override fun onBind(item: ObserverObserved, position: Int) {
                binding.observedUser = item
                binding.executePendingBindings()
            }

            override fun createView(): View {
                binding = AddedFriendItemBinding.inflate(
                    LayoutInflater.from(context),
                    null, false
                )
                binding.deleteView.setOnClickListener(ItemClickListener())
                return binding.root
            }
        }
    }
}
