/*
 * Drives friend_fragment from a FriendViewModel. The loading LiveData shows or hides a progress
 * bar, and ivBack clicks go to openMain. The observedList LiveData feeds the RecyclerView through
 * FriendFragment.updateAdapter and shows an image only when the list is empty. Bits in mDirtyFlags
 * record what changed: 0x1 loading, 0x2 list, 0x4 model and 0x8 full invalidate. The two LiveData
 * sources report through onFieldChange and the model through setViewModel. executeBindings takes
 * the bits under the lock and recomputes only the groups whose masks they hit.
 */
package com.dalvevel.location.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvavik.zhaozhao.R;

public class FriendFragmentBindingImpl extends FriendFragmentBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    // These views take slots 5 and 6 of seven. Slots 0 to 4 are the tagged root, back button,
    // progress bar, list and empty image.
    sViewsWithIds.put(R.id.topView, 5);
    sViewsWithIds.put(R.id.tvTitle, 6);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  @NonNull
  private final android.widget.ProgressBar mboundView2;

  @NonNull
  private final androidx.appcompat.widget.AppCompatImageView mboundView4;
  // listeners
  private FriendFragmentBindingImpl.FriendClickListener mListener;
  private long mDirtyFlags = -1L;

  public FriendFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FriendFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields: slot 0 holds loading and slot 1 holds observedList, matching
    // onFieldChange.
    super(bindingComponent, root, 2
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.view.View) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        );
    // Clearing the tags removes the layout's binding markers once the views are mapped; the root
    // gets this binding instead.
    this.ivBack.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (android.widget.ProgressBar) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView4 = (androidx.appcompat.widget.AppCompatImageView) bindings[4];
    this.mboundView4.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 lies in every mask tested in executeBindings (0xf, 0xd, 0xc and 0xe), so a full
        // invalidate redoes all groups.
        mDirtyFlags = 0x8L;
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
    if (7 == variableId) {
      setViewModel((com.dalvevel.location.ui.friend.FriendViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.dalvevel.location.ui.friend.FriendViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // Bit 0x4 is in all three group masks, so a new model refreshes loading, the list and the
      // back listener together.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The slot numbers are those passed to updateLiveDataRegistration; returning true makes the
    // library schedule a rebind.
    switch (localFieldId) {
      case 0 :
        return onLoadingChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onFriendListChanged((androidx.lifecycle.MutableLiveData<java.util.List<com.dalvevel.location.data.entity.ObserverObserved>>) object, fieldId);
    }
    return false;
  }
  private boolean onLoadingChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
    // A fieldId other than 0 is not a change to the LiveData value, so it is ignored.
    if (fieldId != 0) {
      return false;
    }
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    return true;
  }
  private boolean onFriendListChanged(androidx.lifecycle.MutableLiveData<java.util.List<com.dalvevel.location.data.entity.ObserverObserved>> ViewModelObservedList, int fieldId) {
    if (fieldId != 0) {
      return false;
    }
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and zeroing the flags under the lock lets a change made during this pass survive for
    // the next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int viewModelObservedListEmptyViewVISIBLEViewGONE = 0;
    java.util.List<com.dalvevel.location.data.entity.ObserverObserved> viewModelObservedListGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoading = null;
    int viewModelLoadingVisibility = 0;
    com.dalvevel.location.ui.friend.FriendViewModel viewModel = this.viewModel;
    boolean viewModelObservedListGetValueEmpty = false;
    FriendFragmentBindingImpl.FriendClickListener viewModelCallbackAsViewViewOnClickListener = null;
    androidx.lifecycle.MutableLiveData<java.util.List<com.dalvevel.location.data.entity.ObserverObserved>> viewModelObservedList = null;
    java.lang.Boolean viewModelLoadingGetValue = null;
    boolean viewModelLoadingGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = false;

    if ((dirtyFlags & 0xfL) != 0) {

        // Mask 0xd covers loading, model and invalidate. Example: a loading change alone gives
        // 0x1, so only this group runs and the list and listener stay as they are.
        if ((dirtyFlags & 0xdL) != 0) {

            if (viewModel != null) {
              // read viewModel.loading
              viewModelLoading = viewModel.getLoading();
            }
            // Re-registering slot 0 follows the current model's LiveData; passing null drops the
            // previous observer.
            updateLiveDataRegistration(0, viewModelLoading);

            // The safeUnbox below turns a null Boolean into false, so a missing model, LiveData or
            // value hides the progress bar.
            if (viewModelLoading != null) {
              // read viewModel.loading.getValue()
              viewModelLoadingGetValue = viewModelLoading.getValue();
            }

            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
            viewModelLoadingGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
            if(viewModelLoadingGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue) {
                  dirtyFlags |= 0x80L;
            }
            else {
                  dirtyFlags |= 0x40L;
            }

            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue()) ? View.VISIBLE : View.GONE
            viewModelLoadingVisibility = ((viewModelLoadingGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0xc: the listener depends only on the model. A null model yields a null listener,
        // which clears back clicks.
        if ((dirtyFlags & 0xcL) != 0) {

            if (viewModel != null) {
              // read viewModel::openMain
              viewModelCallbackAsViewViewOnClickListener = (((mListener == null) ? (mListener = new FriendFragmentBindingImpl.FriendClickListener()) : mListener).setViewModel(viewModel));
            }
        }
        // Mask 0xe covers the list, model and invalidate; a loading-only change (0x1) skips this
        // group.
        if ((dirtyFlags & 0xeL) != 0) {

            if (viewModel != null) {
              // read viewModel.observedList
              viewModelObservedList = viewModel.getObservedList();
            }
            // Re-registering slot 1 keeps the observer on whichever observedList the current model
            // returns.
            updateLiveDataRegistration(1, viewModelObservedList);

            if (viewModelObservedList != null) {
              // read viewModel.observedList.getValue()
              viewModelObservedListGetValue = viewModelObservedList.getValue();
            }

            // A null list counts as not empty, so the empty image stays hidden until a list is
            // posted, even an empty one.
            if (viewModelObservedListGetValue != null) {
              // read viewModel.observedList.getValue().isEmpty()
              viewModelObservedListGetValueEmpty = viewModelObservedListGetValue.isEmpty();
            }
            if(viewModelObservedListGetValueEmpty) {
                  dirtyFlags |= 0x20L;
            }
            else {
                  dirtyFlags |= 0x10L;
            }

            // read viewModel.observedList.getValue().isEmpty() ? View.VISIBLE : View.GONE
            viewModelObservedListEmptyViewVISIBLEViewGONE = ((viewModelObservedListGetValueEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
    }
    if ((dirtyFlags & 0xcL) != 0) {

      this.ivBack.setOnClickListener(viewModelCallbackAsViewViewOnClickListener);
    }
    if ((dirtyFlags & 0xdL) != 0) {

      this.mboundView2.setVisibility(viewModelLoadingVisibility);
    }
    if ((dirtyFlags & 0xeL) != 0) {

      this.mboundView4.setVisibility(viewModelObservedListEmptyViewVISIBLEViewGONE);
      // Receives null whenever the model, its LiveData or its value is null, as well as real lists
      // including empty ones.
      com.dalvevel.location.ui.friend.FriendFragment.updateAdapter(this.recyclerView, viewModelObservedListGetValue);
    }
  }

  /**
   * Forwards clicks to FriendViewModel.openMain. It is attached only while its model is non-null.
   */
  public static class FriendClickListener implements android.view.View.OnClickListener{
    private com.dalvevel.location.ui.friend.FriendViewModel value;
    /**
     * Returns null for a null model so executeBindings attaches no listener; the single instance
     * is kept in mListener and reused.
     */
    public FriendFragmentBindingImpl.FriendClickListener setViewModel(com.dalvevel.location.ui.friend.FriendViewModel viewModel) {
      this.value = viewModel;
      return (viewModel == null) ? null : this;
    }
    @Override
    public void onClick(android.view.View arg0) {
      this.value.openMain(arg0);
    }
  }
}
