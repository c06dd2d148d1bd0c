/*
 * Shows the bound ObserverObserved user's name in the row's first text view. setObservedUser sets
 * dirty bit 0x1 and requests a rebind, and invalidateAll sets 0x2. executeBindings takes and
 * clears those bits, reads getObservedUsername and writes it to the view. No LiveData is
 * registered, so a change inside an already bound ObserverObserved appears only after
 * setObservedUser or invalidateAll is called again.
 */
package com.dalvevel.location.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvavik.zhaozhao.R;

public class AddedFriendItemBindingImpl extends AddedFriendItemBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    // The delete view has an id but no expression, so it takes slot 2 of three. Slots 0 and 1 are
    // the tagged root and the name view.
    sViewsWithIds.put(R.id.tvDel, 2);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  @NonNull
  private final androidx.appcompat.widget.AppCompatTextView mboundView1;
  private long mDirtyFlags = -1L;

  public AddedFriendItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private AddedFriendItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, because nothing observable is registered.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns 0x2, which lies inside the 0x3 mask, so a full invalidate rewrites the name.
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
    // Only the id announced by setObservedUser is accepted; any other id returns false.
    if (4 == variableId) {
      setObservedUser((com.dalvevel.location.data.entity.ObserverObserved) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setObservedUser(@Nullable com.dalvevel.location.data.entity.ObserverObserved observedUser) {
    this.observedUser = observedUser;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, since this binding registers no observable slots that could report a change.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String observedUserObservedUsername = null;
    com.dalvevel.location.data.entity.ObserverObserved observedUser = this.observedUser;

    // Either bit rewrites the name. A null user writes null text, which leaves the view empty
    // rather than keeping a previous row's name.
    if ((dirtyFlags & 0x3L) != 0) {

        if (observedUser != null) {
          // read observedUser.observedUsername
          observedUserObservedUsername = observedUser.getObservedUsername();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, observedUserObservedUsername);
    }
  }
  /* flag mapping
      flag 0 (0x1L): observedUser
      flag 1 (0x2L): null
    flag mapping end*/
}
