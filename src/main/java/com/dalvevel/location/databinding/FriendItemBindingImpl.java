/*
 * Binds one friend list row by copying a distance string and the observed user's name into two
 * text views. Setters store a value, set its dirty bit and ask for a rebind. executeBindings later
 * takes and clears the bits under the object lock and updates only the views whose bits are set.
 * The constructor maps the inflated views into slots, clears their binding tags and marks
 * everything dirty, so the first pass fills both views.
 */
package com.dalvevel.location.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvavik.zhaozhao.R;

/**
 * Binds one friend row. The distance variable fills tvDistance, and the observed user's name
 * fills tvName.
 */
public class FriendItemBindingImpl extends FriendItemBinding {

    /**
     * There are no included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression, each keyed by its id to its slot in the
        // bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv, 3);
        sViewsWithIds.put(R.id.tvLocate, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView tvName;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView tvDistance;

    public FriendItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root 0, tvName 1, tvDistance 2, and the id-only views 3 and 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FriendItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing observable is watched, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Once the slots are filled, each binding tag is cleared, and setRootTag then links this
        // binding to the root view.
        this.rootLayout.setTag(null);
        this.tvName = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.tvName.setTag(null);
        this.tvDistance = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.tvDistance.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit 0x4 is set, and executeBindings treats it as a change
                // to both variables.
                mDirtyFlags = 0x4L;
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
            // 1 is the distance variable and 2 is observedUser. Any other id returns false and
            // changes nothing.
            if (1 == variableId) {
                // A variable of the wrong type throws ClassCastException here.
                setDistance((java.lang.String) variable);
            }
            else if (2 == variableId) {
                setObservedUser((com.dalvevel.location.data.entity.ObserverObserved) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setDistance(@Nullable java.lang.String Distance) {
        this.distance = Distance;
        synchronized(this) {
            // Bit 0x1 marks distance, and the OR keeps any bits that earlier calls set and that
            // are not bound yet.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setObservedUser(@Nullable com.dalvevel.location.data.entity.ObserverObserved ObservedUser) {
        this.observedUser = ObservedUser;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits under the lock means a setter that runs during binding
            // sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String distance = this.distance;
        com.dalvevel.location.data.entity.ObserverObserved observedUser = this.observedUser;
        java.lang.String observedUserObservedUsername = null;

        // 0x6 is observedUser (0x2) plus the full rebind (0x4). For example, after setDistance
        // alone the bits are 0x1, so this test fails and tvName keeps its text.
        if ((dirtyFlags & 0x6L) != 0) {
            // A null observedUser leaves the text null, which clears tvName.
            if (observedUser != null) {
                // read observedUser.ObservedUsername
                observedUserObservedUsername = observedUser.getObservedUsername();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, observedUserObservedUsername);
        }
        // 0x5 is distance (0x1) plus the full rebind (0x4). A change to observedUser alone leaves
        // tvDistance untouched.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDistance, distance);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): distance
        flag 1 (0x2L): observedUser
        flag 2 (0x4L): null
    flag mapping end*/
}
