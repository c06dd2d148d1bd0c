/*
 * Declares the typed binding for the friend management screen: public fields for its back icon,
 * list, header view and title, a bindable view model field, and static factories tied to the
 * friend_mgr_activity layout. Callers inflate or bind through these statics and then set the
 * model. The concrete subclass supplies setViewModel and the expressions that drive the list.
 */
package com.dalvevel.location.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvavik.zhaozhao.R;
import com.dalvevel.location.ui.friend.FriendMgrViewModel;

public abstract class FriendMgrActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ListView listView;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Set by the subclass in setViewModel. getViewModel returns it and may return null before a
   * model is set.
   */
  @Bindable
  protected FriendMgrViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will watch.
   */
  protected FriendMgrActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, ListView listView, View topView, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.listView = listView;
    this.topView = topView;
    this.tvTitle = tvTitle;
  }

  /**
   * Implemented by the concrete subclass, which also marks the binding dirty.
   */
  public abstract void setViewModel(@Nullable FriendMgrViewModel viewModel);

  @Nullable
  public FriendMgrViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The shortest path: default component, no parent, not attached.
   */
  @NonNull
  public static FriendMgrActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FriendMgrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FriendMgrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or in the next method, and both use friend_mgr_activity.
    return ViewDataBinding.<FriendMgrActivityBinding>inflateInternal(inflater, R.layout.friend_mgr_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FriendMgrActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FriendMgrActivityBinding>inflateInternal(inflater, R.layout.friend_mgr_activity, null, false, component);
  }

  public static FriendMgrActivityBinding bind(@NonNull View view) {
    // Passes the default component to the two-argument bind.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FriendMgrActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (FriendMgrActivityBinding)bind(component, view, R.layout.friend_mgr_activity);
  }
}
