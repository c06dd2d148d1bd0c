/*
 * Declares the binding type for the msg_activity layout. It exposes the back button, message list,
 * top view and title as public fields and holds a bindable message-list view model. Callers get an
 * instance through static inflate and bind factories. The subclass supplies setViewModel and the
 * actual binding work.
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

import com.dalvevel.location.ui.msg.MsgViewModel;

public abstract class MsgActivityBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View topView;
    @NonNull
    public final AppCompatTextView titleText;
    /**
     * Read through getViewModel; assignment goes through the abstract setViewModel so that the
     * subclass can flag a rebind.
     */
    @Bindable
    protected MsgViewModel viewModel;

    protected MsgActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivBack,
            RecyclerView recyclerView, View topView, AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.recyclerView = recyclerView;
        this.topView = topView;
        this.titleText = titleText;
    }

    @Nullable
    public MsgViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable MsgViewModel viewModel);

    /**
     * The non-deprecated factories pass DataBindingUtil's default binding component to the
     * deprecated overloads that do the work.
     */
    @NonNull
    public static MsgActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MsgActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static MsgActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MsgActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates msg_activity under root, attaching it only when attachToRoot is true, and
        // returns the binding built for it.
        return ViewDataBinding.<MsgActivityBinding>inflateInternal(inflater, com.pelvavik.zhaozhao.R.layout.msg_activity, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static MsgActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Inflates with no parent and no attachment, so the caller must add the root view to a
        // hierarchy.
        return ViewDataBinding.<MsgActivityBinding>inflateInternal(inflater, com.pelvavik.zhaozhao.R.layout.msg_activity, null, false, bindingComponent);
    }

    @Deprecated
    public static MsgActivityBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Casts the binding that the base class returns for a view already inflated from
        // msg_activity.
        return (MsgActivityBinding)bind(bindingComponent, view, com.pelvavik.zhaozhao.R.layout.msg_activity);
    }
}
