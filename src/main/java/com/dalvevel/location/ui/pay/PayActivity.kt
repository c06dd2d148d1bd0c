/*
 * Shows a list of purchasable goods from PayViewModel, lets the user mark exactly one of them as
 * checked, and closes itself when a payment success or failure event arrives. The adapter holds no
 * list of its own: it reads viewModel.goods on every count and bind, so refreshing only means
 * calling notifyDataSetChanged, which the "goods" binding adapter does when the bound list
 * changes. The loading LiveData drives a lazily created LoadingDialog, and loadMemberGoods is
 * started once per onCreate after that observer is in place.
 */
package com.dalvevel.location.ui.pay

import android.os.Bundle
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvavik.zhaozhao.R
import com.dalvevel.location.app.ActivityNavigator
import com.dalvevel.location.data.entity.Goods
import com.dalvevel.location.databinding.PayActivityBinding
import com.dalvevel.location.databinding.VipGoodsItemBinding
import com.dalvevel.location.entity.EventObserver
import com.dalvevel.location.ui.BaseBindingActivity
import com.dalvevel.location.ui.dialog.LoadingDialog
import kotlin.jvm.JvmStatic

class PayActivity : BaseBindingActivity<PayViewModel, PayActivityBinding>() {
    private inner class GoodsViewHolder(goodsBinding: VipGoodsItemBinding) :
        RecyclerView.ViewHolder(goodsBinding.root) {
        val binding: VipGoodsItemBinding = goodsBinding
    }

    private inner class GoodsAdapter : RecyclerView.Adapter<GoodsViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsViewHolder {
            val binding = VipGoodsItemBinding.inflate(layoutInflater, parent, false)

            // The click reads binding.goods, which onBindViewHolder sets, so it always acts on the
            // item the row currently shows. Every item is rewritten, so only the matching id ends
            // up checked. A full refresh follows because any row's checked state may have changed.
            binding.root.setOnClickListener {
                viewModel.goods.value?.forEach {
                    it.checked = it.id == binding.goods!!.id
                }
                notifyDataSetChanged()
            }
            return GoodsViewHolder(binding)
        }

        /**
         * A null list reports zero rows, so onBindViewHolder and its !! run only once goods has a
         * value.
         */
        override fun getItemCount(): Int = viewModel.goods.value?.size ?: 0

        override fun onBindViewHolder(holder: GoodsViewHolder, position: Int) {
            val goods = viewModel.goods.value!![position]
            holder.binding.goods = goods

            // Applies the new goods to the row views immediately, so a recycled row never shows
            // the previous item's data while it is drawn.
            holder.binding.executePendingBindings()

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel

        binding.backButton.setOnClickListener { finish() }

        viewModel.loading.observe(this, Observer {
            if (it == true) {
                loadDialog.show()
            } else {
                loadDialog.dismiss()
            }
        })

        viewModel.loadMemberGoods()

        viewModel.paySuccessEvent.observe(this, EventObserver {
            finish()
        })

        viewModel.payFailEvent.observe(this, EventObserver {
            finish()
        })

        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = GoodsAdapter()

        binding.agreeText.setOnClickListener {
            ActivityNavigator.openWebView(this, "https://docs.example/useragreement.html", "用户协议")
        }

        binding.policyText.setOnClickListener {
            ActivityNavigator.openWebView(this, "https://docs.example/policy.html", "隐私政策")
        }

    }

    override fun getLayoutId(): Int = R.layout.pay_activity

    override fun getViewModelClass(): Class<PayViewModel> = PayViewModel::class.java

    private val loadDialog by lazy { LoadingDialog(this) }

    override fun onResume() {
        super.onResume()
        // Forces loading off whenever the screen returns, so a dialog still showing from before
        // the activity lost focus is dismissed.
        viewModel.loading.value = false
    }

    companion object {
        /**
         * Data-binding adapter for the "goods" attribute. The data argument is ignored because
         * GoodsAdapter reads the view model directly. It does nothing if no adapter is set yet or
         * the adapter is of another type.
         */
        @JvmStatic
        @BindingAdapter(requireAll = false, value = ["goods"])
        fun updateAdapter(recyclerView: RecyclerView, data: List<Goods>?) {
            recyclerView.adapter?.let {
                if (it is GoodsAdapter) {
                    it.notifyDataSetChanged()
                }
            }
        }
    }
}
