/*
 * Base binding for the pay_activity layout. It holds the layout's named views as public final
 * fields, holds the bound PayViewModel, and offers static methods that inflate or bind that
 * layout. The inflate and bind overloads without a component fill in DataBindingUtil's default
 * component and pass on to the deprecated forms. Those forms hand R.layout.pay_activity to
 * ViewDataBinding. A subclass supplies setViewModel and passes the view references in through the
 * constructor.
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

import com.pelvavik.zhaozhao.R;
import com.dalvevel.location.ui.pay.PayViewModel;

public abstract class PayActivityBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.Guideline guideline;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView backButton;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final View topView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView agreeText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvOpenVip;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView policyText;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView titleText;

  /**
   * Only the subclass setViewModel writes this field. It stays null until a view model is set, and
   * getViewModel returns it as is.
   */
  @Bindable
  protected PayViewModel mViewModel;

  /**
   * Each view argument is stored as given. _localFieldCount tells ViewDataBinding how many
   * observed-data slots the subclass will use.
   */
  protected PayActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.Guideline guideline,
      androidx.appcompat.widget.AppCompatImageView backButton,
      androidx.recyclerview.widget.RecyclerView recyclerView, View topView,
      androidx.appcompat.widget.AppCompatTextView agreeText,
      androidx.appcompat.widget.AppCompatTextView tvOpenVip,
      androidx.appcompat.widget.AppCompatTextView policyText,
      androidx.appcompat.widget.AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.backButton = backButton;
    this.recyclerView = recyclerView;
    this.topView = topView;
    this.agreeText = agreeText;
    this.tvOpenVip = tvOpenVip;
    this.policyText = policyText;
    this.titleText = titleText;
  }

  public abstract void setViewModel(@Nullable PayViewModel viewModel);

  @Nullable
  public PayViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot has the usual LayoutInflater meaning: when true, the inflated layout is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects the root view of an inflated pay_activity layout.
   */
  public static PayActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PayActivityBinding>inflateInternal(inflater, R.layout.pay_activity, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PayActivityBinding>inflateInternal(inflater, R.layout.pay_activity, null, false, component);
  }

  @Deprecated
  public static PayActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id passed is pay_activity.
    return (PayActivityBinding)bind(component, view, R.layout.pay_activity);
  }
}
