/*
 * Gives typed access to the added_friend_item layout. It exposes one view, deleteView, and holds a
 * bindable ObserverObserved for the row. Inflate overloads all reach
 * ViewDataBinding.inflateInternal with that layout id, while the bind overloads adopt an already
 * inflated view. The concrete subclass fills deleteView and implements setObservedUser.
 */
package com.dalvevel.location.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvavik.zhaozhao.R;
import com.dalvevel.location.data.entity.ObserverObserved;

public abstract class AddedFriendItemBinding extends ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView deleteView;

  /**
   * Read by the subclass when it rebinds. Set it through setObservedUser so that the rebind is
   * actually scheduled.
   */
  @Bindable
  protected ObserverObserved observedUser;

  /**
   * deleteView is supplied by the subclass from the layout lookup; _localFieldCount tells the base
   * class how many observable slots to reserve.
   */
  protected AddedFriendItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView deleteView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteView = deleteView;
  }

  public abstract void setObservedUser(@Nullable ObserverObserved observedUser);

  @Nullable
  public ObserverObserved getObservedUser() {
    return observedUser;
  }

  @NonNull
  public static AddedFriendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AddedFriendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the list's parent with attachToRoot false gives the row layout params from that
    // parent without adding it to the parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddedFriendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AddedFriendItemBinding>inflateInternal(inflater, R.layout.added_friend_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AddedFriendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the row root gets no container layout params and is not
    // attached.
    return ViewDataBinding.<AddedFriendItemBinding>inflateInternal(inflater, R.layout.added_friend_item, null, false, component);
  }

  public static AddedFriendItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddedFriendItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's mapper looks up this layout id and builds the matching concrete binding around
    // the given view.
    return (AddedFriendItemBinding)bind(component, view, R.layout.added_friend_item);
  }
}
