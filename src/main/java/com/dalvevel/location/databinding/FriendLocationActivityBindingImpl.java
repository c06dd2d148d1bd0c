/*
 * setViewModel stores the model, sets bit 0x1 and requests a rebind. executeBindings then points
 * one reused click listener at the model, or clears the listener when the model is null. No
 * LiveData is watched, so only setViewModel or invalidateAll lead to a new pass.
 */
package com.dalvevel.location.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvavik.zhaozhao.R;

/**
 * Binds the view model's openPath to the click of tvPath. The other views are only held for
 * direct use.
 */
public class FriendLocationActivityBindingImpl extends FriendLocationActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 7 hold views with ids but no expression. Slot 1 is tvPath, found by its
        // binding tag.
        sViewsWithIds.put(R.id.topView, 2);
        sViewsWithIds.put(R.id.ivBack, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.mapView, 5);
        sViewsWithIds.put(R.id.viewPathBg, 6);
        sViewsWithIds.put(R.id.tvUpdate, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView tvPath;
    /**
     * Cached across passes, so a new model reuses the same listener object instead of allocating a
     * new one.
     */
    private FriendLocationViewModelClickListener viewModelClickListener;

    public FriendLocationActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root, tvPath and the six id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FriendLocationActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is ivBack, 5 mapView, 2 topView, 4 tvTitle, 7 tvUpdate and 6 viewPathBg, matching
        // the ids put in sViewsWithIds.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.amap.api.maps.MapView) bindings[5]
            , (android.view.View) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.view.View) bindings[6]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvPath = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.tvPath.setTag(null);
        setRootTag(root);
        // Marks the full rebind, so the first pass sets the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 7, the view model, is accepted; any other id returns false.
        if (7 == variableId) {
            setViewModel((com.dalvevel.location.ui.friend.FriendLocationViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalvevel.location.ui.friend.FriendLocationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and resets it under the lock, so a setViewModel during the pass
            // sets a new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalvevel.location.ui.friend.FriendLocationViewModel viewModel = mViewModel;
        FriendLocationViewModelClickListener viewModelClickListener = null;

        // 0x3 covers a new view model (0x1) or a full rebind (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read (viewModel::openPath)
                viewModelClickListener = (((this.viewModelClickListener == null) ? (this.viewModelClickListener = (new FriendLocationViewModelClickListener())) : this.viewModelClickListener).setValue(viewModel));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // When the model is null the listener stays null, so any earlier click handler is
            // removed.
            this.tvPath.setOnClickListener(viewModelClickListener);
        }
    }
    // Listener Stub Implementations
    public static class FriendLocationViewModelClickListener implements android.view.View.OnClickListener{
        private com.dalvevel.location.ui.friend.FriendLocationViewModel value;
        public FriendLocationViewModelClickListener setValue(com.dalvevel.location.ui.friend.FriendLocationViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller pass the result straight to
            // setOnClickListener to clear it.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // value is non-null here, because the binding only attaches this listener after
            // setValue got a non-null model.
            this.value.openPath(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
