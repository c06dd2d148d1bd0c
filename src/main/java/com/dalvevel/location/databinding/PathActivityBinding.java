/*
 * Declares the binding type for the path_activity layout. It exposes the back button, map view,
 * top view and title as public fields and holds a bindable path view model. Callers get an
 * instance through static inflate and bind factories. setViewModel is left to the implementing
 * subclass.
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

import com.amap.api.maps.TextureMapView;
import com.dalvevel.location.ui.path.PathViewModel;

public abstract class PathActivityBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TextureMapView mapView;

  @NonNull
  public final View topView;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Returned by getViewModel and assigned through the abstract setViewModel.
   */
  @Bindable
  protected PathViewModel viewModel;

  protected PathActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivBack, TextureMapView mapView, View topView,
      AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.mapView = mapView;
    this.topView = topView;
    this.titleText = titleText;
  }

  public abstract void setViewModel(@Nullable PathViewModel viewModel);

  @Nullable
  public PathViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static PathActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated factories pass DataBindingUtil's default binding component to the
    // deprecated overloads that do the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PathActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static PathActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PathActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates path_activity under root, attaching it only when attachToRoot is true, and returns
    // its binding.
    return ViewDataBinding.<PathActivityBinding>inflateInternal(inflater, com.pelvavik.zhaozhao.R.layout.path_activity, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static PathActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and no attachment; the caller adds the root view to a hierarchy.
    return ViewDataBinding.<PathActivityBinding>inflateInternal(inflater, com.pelvavik.zhaozhao.R.layout.path_activity, null, false, bindingComponent);
  }

  @Deprecated
  public static PathActivityBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Casts the binding that the base class returns for a view already inflated from
    // path_activity.
    return (PathActivityBinding)bind(bindingComponent, view, com.pelvavik.zhaozhao.R.layout.path_activity);
  }
}
