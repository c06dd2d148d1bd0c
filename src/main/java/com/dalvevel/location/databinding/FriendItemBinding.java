/*
 * Gives typed access to the friend_item layout, exposing avatarView and tvLocate. It holds a
 * bindable distance string and an ObserverObserved for the row. Each inflate overload reaches
 * ViewDataBinding.inflateInternal with friend_item, and bind adopts an already inflated view. The
 * library's mapper supplies the concrete subclass, which fills the two views through the
 * constructor and implements both setters.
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

import com.pelvavik.zhaozhao.R;
import com.dalvevel.location.data.entity.ObserverObserved;

/**
 * Binding for the friend_item layout, with avatar and locate views and two independent
 * variables.
 */
public abstract class FriendItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView avatarView;

  @NonNull
  public final AppCompatTextView tvLocate;

  /**
   * Both bindable fields are read by the subclass on rebind. They keep their last value until
   * their own setter is called again.
   */
  @Bindable
  protected String distance;

  @Bindable
  protected ObserverObserved observedUser;

  /**
   * avatarView and tvLocate come from the library's lookup over the inflated tree;
   * _localFieldCount sizes the observable slots.
   */
  protected FriendItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView avatarView, AppCompatTextView tvLocate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.tvLocate = tvLocate;
  }

  /**
   * distance and observedUser are set by separate calls. A reused row needs both set, so that
   * neither shows a previous item's value.
   */
  public abstract void setDistance(@Nullable String distance);

  @Nullable
  public String getDistance() {
    return distance;
  }

  public abstract void setObservedUser(@Nullable ObserverObserved observedUser);

  @Nullable
  public ObserverObserved getObservedUser() {
    return observedUser;
  }

  @NonNull
  public static FriendItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row root gets no container layout params and is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FriendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the list's parent with attachToRoot false gives the row layout params from that
    // parent without adding it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FriendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FriendItemBinding>inflateInternal(inflater, R.layout.friend_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FriendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FriendItemBinding>inflateInternal(inflater, R.layout.friend_item, null, false, component);
  }

  public static FriendItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FriendItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's mapper looks up the friend_item layout id and builds the matching concrete
    // binding around the view.
    return (FriendItemBinding)bind(component, view, R.layout.friend_item);
  }
}
