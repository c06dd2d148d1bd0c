/*
 * Public type for a binding of the vip_goods_item layout. It holds the goods variable, and inflate
 * creates the binding. VipGoodsItemBindingImpl supplies setGoods and writes the goods into the
 * views.
 */
package com.dalvevel.location.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvevel.location.data.entity.Goods;

/**
 * One membership goods row from vip_goods_item: its name, prices and checked look all follow the
 * bindable goods.
 */
public abstract class VipGoodsItemBinding extends ViewDataBinding {
  /**
   * setGoods in VipGoodsItemBindingImpl stores here the value that getGoods returns.
   */
  @Bindable
  protected Goods goods;

  protected VipGoodsItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setGoods(@Nullable Goods goods);

  @Nullable
  public Goods getGoods() {
    return goods;
  }

  /**
   * Inflates vip_goods_item with the binding component that DataBindingUtil holds as its default.
   */
  @NonNull
  public static VipGoodsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<VipGoodsItemBinding>inflateInternal(inflater, com.pelvavik.zhaozhao.R.layout.vip_goods_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
