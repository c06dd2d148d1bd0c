/*
 * Base binding for the settings_fragment layout. It keeps the layout's named views as public final
 * fields, keeps the bound SettingsViewModel, and has static methods that inflate or bind that
 * layout. The short inflate and bind overloads supply DataBindingUtil's default component and pass
 * on to the deprecated forms, which give R.layout.settings_fragment to ViewDataBinding. A subclass
 * provides setViewModel and passes the views in through the constructor.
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
import com.dalvevel.location.ui.settings.SettingsViewModel;

public abstract class SettingsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View topView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvContactUs;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvFeedback;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvFriendMgr;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvPrivacyPolicy;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvDeleteAccount;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvUserAgreement;

  /**
   * Set only by the subclass setViewModel. getViewModel returns null until then.
   */
  @Bindable
  protected SettingsViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observed-data slots the subclass uses. Each
   * view argument is kept as passed.
   */
  protected SettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View topView, androidx.appcompat.widget.AppCompatTextView tvContactUs,
      androidx.appcompat.widget.AppCompatTextView tvFeedback,
      androidx.appcompat.widget.AppCompatTextView tvFriendMgr,
      androidx.appcompat.widget.AppCompatTextView tvPrivacyPolicy,
      androidx.appcompat.widget.AppCompatTextView tvDeleteAccount,
      androidx.appcompat.widget.AppCompatTextView tvUserAgreement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topView = topView;
    this.tvContactUs = tvContactUs;
    this.tvFeedback = tvFeedback;
    this.tvFriendMgr = tvFriendMgr;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvDeleteAccount = tvDeleteAccount;
    this.tvUserAgreement = tvUserAgreement;
  }

  public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

  @Nullable
  public SettingsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects the root view of an inflated settings_fragment layout.
   */
  public static SettingsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingsFragmentBinding>inflateInternal(inflater, R.layout.settings_fragment, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SettingsFragmentBinding>inflateInternal(inflater, R.layout.settings_fragment, null, false, component);
  }

  @Deprecated
  public static SettingsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the settings_fragment layout id is passed.
    return (SettingsFragmentBinding)bind(component, view, R.layout.settings_fragment);
  }
}
