/*
 * Gives typed access to the friend_fragment layout. It exposes the back button, list, top view and
 * title, and holds a bindable FriendViewModel. Inflate overloads all reach
 * ViewDataBinding.inflateInternal with that layout id, while the bind overloads adopt an existing
 * view. The concrete subclass receives the four views through the constructor and implements
 * setViewModel.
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
import androidx.recyclerview.widget.RecyclerView;

import com.pelvavik.zhaozhao.R;
import com.dalvevel.location.ui.friend.FriendViewModel;

public abstract class FriendFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Protected so the subclass can read it while rebinding. Set it through setViewModel, which
   * marks it dirty and schedules the rebind.
   */
  @Bindable
  protected FriendViewModel viewModel;

  /**
   * The views arrive from the library's lookup over the inflated tree; _localFieldCount is how
   * many observable slots the subclass registers.
   */
  protected FriendFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, RecyclerView recyclerView, View topView,
      AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.topView = topView;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable FriendViewModel viewModel);

  @Nullable
  public FriendViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static FriendFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container layout params are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FriendFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the fragment's container with attachToRoot false gives the root layout params from
    // it, leaving attachment to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FriendFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FriendFragmentBinding>inflateInternal(inflater, R.layout.friend_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FriendFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FriendFragmentBinding>inflateInternal(inflater, R.layout.friend_fragment, null, false, component);
  }

  public static FriendFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FriendFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's mapper looks up this layout id and builds the matching concrete binding around
    // the given view.
    return (FriendFragmentBinding)bind(component, view, R.layout.friend_fragment);
  }
}
