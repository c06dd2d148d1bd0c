/*
 * Declares the typed binding for the friend location screen: public fields for its back icon, map,
 * header views and update text, a bindable view model field, and static factories. Every inflate
 * overload ends in inflateInternal with the friend_location_activity layout, and bind wraps a view
 * already inflated from it. The concrete subclass supplies setViewModel and the binding logic.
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

import com.amap.api.maps.MapView;
import com.pelvavik.zhaozhao.R;
import com.dalvevel.location.ui.friend.FriendLocationViewModel;

public abstract class FriendLocationActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUpdate;

  @NonNull
  public final View viewPathBg;

  @Bindable
  protected FriendLocationViewModel mViewModel;

  /**
   * The subclass passes in views it has already looked up, so these fields are set once and never
   * change.
   */
  protected FriendLocationActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, MapView mapView, View topView, AppCompatTextView tvTitle,
      AppCompatTextView tvUpdate, View viewPathBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.mapView = mapView;
    this.topView = topView;
    this.tvTitle = tvTitle;
    this.tvUpdate = tvUpdate;
    this.viewPathBg = viewPathBg;
  }

  public abstract void setViewModel(@Nullable FriendLocationViewModel viewModel);

  @Nullable
  public FriendLocationViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component and, through the next overload, no parent and no attach.
   */
  @NonNull
  public static FriendLocationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FriendLocationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FriendLocationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the matching binding. With attachToRoot
    // false, root only supplies layout parameters.
    return ViewDataBinding.<FriendLocationActivityBinding>inflateInternal(inflater, R.layout.friend_location_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FriendLocationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FriendLocationActivityBinding>inflateInternal(inflater, R.layout.friend_location_activity, null, false, component);
  }

  public static FriendLocationActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FriendLocationActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should come from friend_location_activity, because the layout id passed here
    // selects the binding class that is built.
    return (FriendLocationActivityBinding)bind(component, view, R.layout.friend_location_activity);
  }
}
