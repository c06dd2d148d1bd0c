/*
 * Declares the binding type for one message row in the msg_item layout. It exposes the icon,
 * agree, refuse and tip views as public fields and holds two bindable values: a Msg and a text
 * string. Static factories inflate or bind the row, and the subclass provides the setters and the
 * binding work.
 */
package com.dalvevel.location.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalvevel.location.data.entity.Msg;

public abstract class MsgItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvAgree;

  @NonNull
  public final AppCompatTextView tvRefuse;

  @NonNull
  public final AppCompatTextView tvTip;

  /**
   * Stored by setMsg and returned by getMsg.
   */
  @Bindable
  protected Msg msg;

  /**
   * Stored by setText; the subclass binds this string to the row's text view.
   */
  @Bindable
  protected String text;

  protected MsgItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivIcon, AppCompatTextView tvAgree, AppCompatTextView tvRefuse,
      AppCompatTextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvAgree = tvAgree;
    this.tvRefuse = tvRefuse;
    this.tvTip = tvTip;
  }

  public abstract void setMsg(@Nullable Msg msg);

  @Nullable
  public Msg getMsg() {
    return msg;
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return text;
  }

  @NonNull
  public static MsgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The non-deprecated factories pass DataBindingUtil's default binding component to the
    // deprecated overloads.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MsgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static MsgItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MsgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates msg_item under root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<MsgItemBinding>inflateInternal(inflater, com.pelvavik.zhaozhao.R.layout.msg_item, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static MsgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<MsgItemBinding>inflateInternal(inflater, com.pelvavik.zhaozhao.R.layout.msg_item, null, false, bindingComponent);
  }

  @Deprecated
  public static MsgItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Casts the binding that the base class returns for a view already inflated from msg_item.
    return (MsgItemBinding)bind(bindingComponent, view, com.pelvavik.zhaozhao.R.layout.msg_item);
  }
}
