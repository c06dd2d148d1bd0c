/*
 * Gives typed access to the add_friend_activity layout. It exposes four views from the inflated
 * tree and holds a bindable AddFriendViewModel. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id. The bind overloads instead adopt a view
 * that is already inflated. Either way the library's mapper builds the concrete subclass, which
 * receives the views through the constructor and implements setViewModel.
 */
package com.dalvevel.location.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvavik.zhaozhao.R;
import com.dalvevel.location.ui.friend.AddFriendViewModel;

public abstract class AddFriendActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatEditText searchInput;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Protected so the subclass can read it while rebinding. Change it only through setViewModel,
   * because that call marks the model dirty and schedules the rebind.
   */
  @Bindable
  protected AddFriendViewModel viewModel;

  /**
   * The view arguments come from the library's lookup over the inflated tree. _localFieldCount is
   * the number of observable slots the subclass may register.
   */
  protected AddFriendActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, View topView, AppCompatEditText searchInput,
      AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.topView = topView;
    this.searchInput = searchInput;
    this.tvTitle = tvTitle;
  }

  /**
   * The subclass implements this: it stores the model, sets a dirty bit, announces the change and
   * requests a rebind.
   */
  public abstract void setViewModel(@Nullable AddFriendViewModel viewModel);

  @Nullable
  public AddFriendViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static AddFriendActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddFriendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent with attachToRoot false gives the root layout params from that parent
    // without adding it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddFriendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AddFriendActivityBinding>inflateInternal(inflater, R.layout.add_friend_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AddFriendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AddFriendActivityBinding>inflateInternal(inflater, R.layout.add_friend_activity, null, false, component);
  }

  public static AddFriendActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddFriendActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's mapper looks up this layout id and builds the matching concrete binding around
    // the given view.
    return (AddFriendActivityBinding)bind(component, view, R.layout.add_friend_activity);
  }
}
