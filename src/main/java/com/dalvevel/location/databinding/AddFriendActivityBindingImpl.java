/*
 * Connects add_friend_activity to an AddFriendViewModel in both directions. The phone LiveData
 * fills searchInput, edits to searchInput are written back into phone, and clicks on the second
 * bound text view reach onAddClick. Changes are recorded as bits in mDirtyFlags under the object
 * lock: 0x1 for the phone value, 0x2 for the model and 0x4 for a full invalidate. executeBindings
 * then takes and clears those bits and refreshes only the views they touch. The constructor ends
 * with invalidateAll so that the first pass also installs the text watcher.
 */
package com.dalvevel.location.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvavik.zhaozhao.R;

public class AddFriendActivityBindingImpl extends AddFriendActivityBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    // These views have ids but no expressions, so they take slots 3, 4 and 5 of the six passed to
    // mapBindings. Slots 0 to 2 are the tagged root, searchInput and the click target.
    sViewsWithIds.put(R.id.topView, 3);
    sViewsWithIds.put(R.id.ivBack, 4);
    sViewsWithIds.put(R.id.tvTitle, 5);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  @NonNull
  private final androidx.appcompat.widget.AppCompatTextView mboundView2;
  // listeners
  private AddFriendActivityBindingImpl.AddFriendClickListener mListener;
  /**
   * Runs on every text change in searchInput and copies the text into viewModel.phone. It does
   * nothing if the model or its LiveData is null, so typing before a model is set is not stored
   * anywhere.
   */
  private androidx.databinding.InverseBindingListener searchInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.phone.getValue()
      //         is viewModel.phone.setValue(callbackArg_0)
      java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(searchInput);
      // localize variables for thread safety
      // viewModel
      com.dalvevel.location.ui.friend.AddFriendViewModel viewModel = AddFriendActivityBindingImpl.this.viewModel;
      // viewModel.phone
      androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhone = null;
      // viewModel != null
      boolean viewModelJavaLangObjectNull = false;
      // viewModel.phone != null
      boolean viewModelPhoneJavaLangObjectNull = false;

      viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {

        viewModelPhone = viewModel.getPhone();

        viewModelPhoneJavaLangObjectNull = (viewModelPhone) != (null);
        if (viewModelPhoneJavaLangObjectNull) {

          viewModelPhone.setValue(((java.lang.String) (callbackArg_0)));
        }
      }
    }
  };
  /**
   * Starts with every bit set; the constructor's invalidateAll narrows this to 0x4 before any pass
   * runs.
   */
  private long mDirtyFlags = -1L;

  public AddFriendActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private AddFriendActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 leaves one registration slot, which executeBindings uses for the
    // phone LiveData.
    super(bindingComponent, root, 1
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (android.view.View) bindings[3]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clearing the tags removes the layout's binding markers once the views are mapped; the root
    // instead gets this binding as its tag.
    this.mboundView0.setTag(null);
    this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
    this.mboundView2.setTag(null);
    this.searchInput.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs. Every mask tested in executeBindings contains 0x4, so a full
        // invalidate runs every branch.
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
    // Only the id that setViewModel announces is accepted; any other id returns false to tell the
    // caller nothing was set.
    if (7 == variableId) {
      setViewModel((com.dalvevel.location.ui.friend.AddFriendViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.dalvevel.location.ui.friend.AddFriendViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // Example: from a clean state this gives 0x2. The next pass re-reads phone and rebuilds the
      // listener (0x2 is in both 0x7 and 0x6), but leaves the watcher alone (0x2 is not in 0x4).
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the phone LiveData registered in executeBindings; returning true makes the
        // library schedule a rebind.
        return onSearchTextChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onSearchTextChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhone, int fieldId) {
    // A fieldId other than 0 is not a change to the LiveData value, so no dirty bit is set.
    if (fieldId != 0) {
      return false;
    }
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    // Copying and zeroing the flags under the lock means a change that arrives during the pass
    // keeps its bit for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhone = null;
    com.dalvevel.location.ui.friend.AddFriendViewModel viewModel = this.viewModel;
    java.lang.String viewModelPhoneGetValue = null;
    AddFriendActivityBindingImpl.AddFriendClickListener viewModelCallbackAsViewViewOnClickListener = null;

    if ((dirtyFlags & 0x7L) != 0) {

        if (viewModel != null) {
          // read viewModel.phone
          viewModelPhone = viewModel.getPhone();
        }
        // Re-registering slot 0 on each pass follows a new model's LiveData, and passing null
        // drops the observer on the old one.
        updateLiveDataRegistration(0, viewModelPhone);

        if (viewModelPhone != null) {
          // read viewModel.phone.getValue()
          viewModelPhoneGetValue = viewModelPhone.getValue();
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The listener object is created once and then reused. Its setViewModel returns null
            // for a null model, which clears the click handler below.
            if (viewModel != null) {
              // read viewModel::onAddClick
              viewModelCallbackAsViewViewOnClickListener = (((mListener == null) ? (mListener = new AddFriendActivityBindingImpl.AddFriendClickListener()) : mListener).setViewModel(viewModel));
            }
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {

      this.mboundView2.setOnClickListener(viewModelCallbackAsViewViewOnClickListener);
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // The adapter skips text equal to what is already shown, so the write-back from the inverse
      // listener does not start a loop.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchInput, viewModelPhoneGetValue);
    }
    if ((dirtyFlags & 0x4L) != 0) {

      // Installed only on a full invalidate, because the watcher reads the model at change time
      // rather than capturing it.
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, searchInputandroidTextAttrChanged);
    }
  }

  /**
   * Keeps the latest model passed to setViewModel. onClick relies on the listener being attached
   * only when that model was non-null.
   */
  public static class AddFriendClickListener implements android.view.View.OnClickListener{
    private com.dalvevel.location.ui.friend.AddFriendViewModel value;
    public AddFriendActivityBindingImpl.AddFriendClickListener setViewModel(com.dalvevel.location.ui.friend.AddFriendViewModel viewModel) {
      this.value = viewModel;
      return (viewModel == null) ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      this.value.onAddClick(arg0);
    }
  }
}
