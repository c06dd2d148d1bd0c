/*
 * Shows unread messages in a two-column grid, each with agree and refuse buttons. The view model
 * owns both the list and the loading flag. The loading flag drives a modal dialog, and the
 * messages binding adapter tells the list adapter to redraw. The adapter keeps no copy of the list
 * and reads the view model's current list on every bind.
 */
package com.dalvevel.location.ui.msg

import android.os.Bundle
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.github.tos.common.util.UiUtils
import com.pelvavik.zhaozhao.R
import com.dalvevel.location.data.entity.Msg
import com.dalvevel.location.databinding.MsgActivityBinding
import com.dalvevel.location.databinding.MsgItemBinding
import com.dalvevel.location.ui.BaseBindingActivity
import com.dalvevel.location.ui.dialog.LoadingDialog
import com.dalvevel.location.widget.RecyclerViewSpacesItemDecoration

class MsgActivity : BaseBindingActivity<MsgViewModel, MsgActivityBinding>() {

    override fun getViewModelClass() = MsgViewModel::class.java

    override fun getLayoutId() = R.layout.msg_activity

    /**
     * Created on first use, when loading first becomes true.
     */
    private val loadDialog by lazy { LoadingDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.ivBack.setOnClickListener { finish() }
        viewModel.loadUnreadMessages()
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        recyclerView.adapter = MsgAdapter()
        // The same 6 dp spacing is passed under all four side keys.
        val params = HashMap<String, Int>().apply {
            put("top_decoration", UiUtils.dp2px(6F))
            put("bottom_decoration", UiUtils.dp2px(6F))
            put("left_decoration", UiUtils.dp2px(6F))
            put("right_decoration", UiUtils.dp2px(6F))
        }
        recyclerView.addItemDecoration(RecyclerViewSpacesItemDecoration(params))
        // A null value counts as false and dismisses the dialog.
        viewModel.loading.observe(this, Observer<Boolean> {
            if (it == true ){
                loadDialog.show()
            } else {
                loadDialog.dismiss()
            }
        })
    }

    private inner class MsgAdapter : RecyclerView.Adapter<MsgViewHolder>() {

        /**
         * Zero when the list is null, so nothing is bound.
         */
        override fun getItemCount() = viewModel.messages.value?.size ?: 0

        override fun onBindViewHolder(holder: MsgViewHolder, position: Int) {
            // Reads the live list by position, so the count and the contents stay in step only if
            // notifyDataSetChanged follows each list change.
            val msg = viewModel.messages.value!![position]
            holder.binding.msg = msg
            // extras is a JSON string, and its observerUsername field becomes the item text.
            val extras = JSON.parseObject(msg.extras)
            holder.binding.text = extras.getString("observerUsername")
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MsgViewHolder {
            val itemBinding = MsgItemBinding.inflate(layoutInflater, parent, false /*attachToRoot*/)
            // The listeners read the item's msg at click time, so a recycled holder acts on
            // whatever message was last bound to it.
            itemBinding.tvAgree.setOnClickListener { viewModel.respondToRequest(itemBinding.msg!!, true) }
            itemBinding.tvRefuse.setOnClickListener { viewModel.respondToRequest(itemBinding.msg!!, false) }
            return MsgViewHolder(itemBinding)
        }

    }

    private class MsgViewHolder(val binding: MsgItemBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {

        /**
         * Data binding calls this when the messages expression changes. Null data is ignored, and
         * the safe cast skips the refresh when no MsgAdapter is set yet.
         */
        @JvmStatic
        @BindingAdapter(requireAll = false, value = ["messages"])
        fun updateAdapter(recyclerView: RecyclerView, data: List<Msg>?) {
            data ?: return
            (recyclerView.adapter as? MsgAdapter)?.notifyDataSetChanged()
        }

    }

}
