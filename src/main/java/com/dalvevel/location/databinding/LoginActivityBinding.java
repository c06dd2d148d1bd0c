/*
 * Declares the login screen's binding contract: the layout's named views, which a subclass
 * constructor passes in and which stay final, plus a bindable LoginViewModel whose setter the
 * concrete subclass supplies. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.login_activity, and every bind overload ends in the base bind for that layout.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.dalvevel.location.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvavik.zhaozhao.R;
import com.dalvevel.location.ui.login.LoginViewModel;

public abstract class LoginActivityBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatEditText etCodeInput;

  @NonNull
  public final AppCompatEditText etPhoneInput;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView tvTopTip;

  @Bindable
  protected LoginViewModel viewModel;

  /**
   * _localFieldCount tells the base class how many observable slots to keep for this binding's
   * LiveData.
   */
  protected LoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, AppCompatEditText etCodeInput, AppCompatEditText etPhoneInput, View topView,
      AppCompatTextView tvTopTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.etCodeInput = etCodeInput;
    this.etPhoneInput = etPhoneInput;
    this.topView = topView;
    this.tvTopTip = tvTopTip;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);

  @Nullable
  public LoginViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent view group, so the result is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This is the non-deprecated way to inflate into a parent; attachToRoot decides whether the
    // layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<LoginActivityBinding>inflateInternal(inflater, R.layout.login_activity, null, false, bindingComponent);
  }

  @Deprecated
  public static LoginActivityBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Passing R.layout.login_activity selects the binding for that layout, and the result is cast
    // back to this base type.
    return (LoginActivityBinding)bind(bindingComponent, view, R.layout.login_activity);
  }

  public static LoginActivityBinding bind(@NonNull View view) {
    // Use this on a view already inflated from login_activity.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
