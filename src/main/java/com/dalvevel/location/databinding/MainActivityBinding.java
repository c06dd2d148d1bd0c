/*
 * Defines the main screen's binding base: two container views, which the subclass constructor
 * passes in and which stay final, a bindable MainViewModel, and static factories. Each inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.main_activity. The plain bind
 * overload passes the default component to the deprecated one, which casts the result of the base
 * bind for that layout back to this type.
 */
package com.dalvevel.location.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelvavik.zhaozhao.R;
import com.dalvevel.location.ui.main.MainViewModel;

/**
 * Base binding for the main screen. It holds contentFrame, layoutBottom and the bindable
 * MainViewModel. setViewModel is left to the concrete subclass.
 */
public abstract class MainActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout layoutBottom;

  /**
   * The field is protected so that the subclass's setViewModel can write it. getViewModel returns
   * whatever was last stored, or null until something is.
   */
  @Bindable
  protected MainViewModel viewModel;

  /**
   * The subclass locates both views; this constructor only stores them after the base class has
   * recorded the root and the local-field count.
   */
  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout contentFrame, LinearLayout layoutBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentFrame = contentFrame;
    this.layoutBottom = layoutBottom;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds an unattached binding with no parent view group, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This is the non-deprecated way to inflate into a parent; attachToRoot decides whether the
    // layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, null, false, bindingComponent);
  }

  @Deprecated
  public static MainActivityBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (MainActivityBinding)bind(bindingComponent, view, R.layout.main_activity);
  }

  public static MainActivityBinding bind(@NonNull View view) {
    // Use this on a view already inflated from main_activity; the layout id decides which binding
    // is returned.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
