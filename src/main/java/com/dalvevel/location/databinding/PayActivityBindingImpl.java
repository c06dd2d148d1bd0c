/*
 * Turns PayViewModel state into view updates through dirty bits. setViewModel sets bit 0x4, and
 * the two LiveData slots set 0x1 and 0x2 in mDirtyFlags. executeBindings snapshots those bits and
 * re-reads goods. It reads loading only when the list is not empty, then updates the adapter, the
 * click handler and the visibility of tvOpenVip. Bits above 0x8 are worked out in a local copy of
 * the flags during a pass and never stored back. One PayClickListener instance is reused and
 * pointed at each new view model.
 */
package com.dalvevel.location.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelvavik.zhaozhao.R;
import com.dalvevel.location.ui.pay.PayViewModel;

/**
 * Binds the pay screen. Goods feed the recycler view and decide whether tvOpenVip is shown. Loading
 * can also hide tvOpenVip. Taps on tvOpenVip go to onOpenVipClick.
 */
public class PayActivityBindingImpl extends PayActivityBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 8 are views found by id, and field names differ from the ids. For example,
        // backButton comes from ivBack (slot 4) and policyText from tvPolicy (slot 8).
        sViewsWithIds.put(R.id.topView, 3);
        sViewsWithIds.put(R.id.ivBack, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.guideline, 6);
        sViewsWithIds.put(R.id.tvAgree, 7);
        sViewsWithIds.put(R.id.tvPolicy, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private PayActivityBindingImpl.PayClickListener mViewModelOnOpenVipAndroidViewViewOnClickListener;

    public PayActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 covers slot indexes 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PayActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two LiveData slots: slot 0 holds loading (handled by onChangeViewModelLoading) and slot 1
        // holds goods.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.view.View) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // recyclerView and tvOpenVip are bound views in slots 1 and 2, so their lookup tags are
        // cleared like the root's.
        this.recyclerView.setTag(null);
        this.tvOpenVip.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x8, which matches every check in executeBindings (0xc, 0xe and 0xf).
        // The first pass therefore fills the adapter, the listener and the visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 7 is the same id setViewModel passes to notifyPropertyChanged. Other ids return
        // false.
        if (7 == variableId) {
            setViewModel((PayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PayViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 matches the listener (0xc), adapter (0xe) and visibility (0xf) checks, so a
            // new view model refreshes all three.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds viewModel.loading. A change to it sets flag 0x1.
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                // Slot 1 is registered with viewModel.goods in executeBindings, which is why this
                // cast holds.
                return onGoodsChanged((androidx.lifecycle.MutableLiveData<java.util.List<com.dalvevel.location.data.entity.Goods>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onGoodsChanged(androidx.lifecycle.MutableLiveData<java.util.List<com.dalvevel.location.data.entity.Goods>> Goods, int fieldId) {
        // Only fieldId 0 counts. Bit 0x2 then triggers the adapter and visibility updates but not
        // the listener, since 0x2 & 0xc is 0.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so that a LiveData change during this pass sets a
            // new bit for the next pass.
            mDirtyFlags = 0;
        }
        java.util.List<com.dalvevel.location.data.entity.Goods> viewModelGoodsGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<com.dalvevel.location.data.entity.Goods>> viewModelGoods = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        // Starts at 0, which is View.VISIBLE. Only the GONE case assigns it below.
        int viewModelGoodsIsEmptyOrLoadingViewGONEViewVISIBLE = 0;
        boolean viewModelGoodsIsEmpty = false;
        java.lang.Boolean viewModelLoadingGetValue = null;
        android.view.View.OnClickListener viewModelOnOpenVipAndroidViewViewOnClickListener = null;
        com.dalvevel.location.ui.pay.PayViewModel viewModel = mViewModel;
        boolean viewModelGoodsIsEmptyOrLoading = true;

        if ((dirtyFlags & 0xfL) != 0) {


            // Example: a loading-only change sets just 0x1, which misses 0xc, so the existing
            // click handler stays in place.
            if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {

                    // read (viewModel)::onOpenVipClick
                viewModelOnOpenVipAndroidViewViewOnClickListener = (((mViewModelOnOpenVipAndroidViewViewOnClickListener == null) ? (mViewModelOnOpenVipAndroidViewViewOnClickListener = new PayActivityBindingImpl.PayClickListener()) : mViewModelOnOpenVipAndroidViewViewOnClickListener).setValue(viewModel));
            }


                // Goods are re-read for any of the low four bits, even for a loading-only change,
                // because emptiness feeds the visibility result.
                if (viewModel != null) {
                    // read viewModel.goods
                    viewModelGoods = viewModel.getGoods();
                }
                // With a null view model this passes null and unregisters slot 1.
                updateLiveDataRegistration(1, viewModelGoods);


                if (viewModelGoods != null) {
                    // read viewModel.goods.getValue()
                    viewModelGoodsGetValue = viewModelGoods.getValue();
                }




                // A null list leaves viewModelGoodsIsEmpty false. It is then treated like a non-empty
                // list, and loading decides visibility.
                if (viewModelGoodsGetValue != null) {
                    // read viewModel.goods.getValue().isEmpty()
                    viewModelGoodsIsEmpty = viewModelGoodsGetValue.isEmpty();
                }
            // Records emptiness in the local flags only. Bit 0x10, set for a non-empty or null
            // list, is what lets the loading block below run.
            if((dirtyFlags & 0xfL) != 0) {
                if(viewModelGoodsIsEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // the loading state is only read while the goods list is not empty
        if ((dirtyFlags & 0x10L) != 0) {

                // When the list is empty this block is skipped. Slot 0 then keeps its previous
                // registration, and the unboxed loading value stays false.
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                // Passing null for a missing view model unregisters slot 0.
                updateLiveDataRegistration(0, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.loading.getValue()
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
        }

        if ((dirtyFlags & 0xfL) != 0) {

                // read viewModel.goods.getValue().isEmpty() ? true : androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                if (!viewModelGoodsIsEmpty) {
                    // An empty list keeps the initial true, so tvOpenVip is GONE. For a list of 3
                    // items, loading true gives GONE, while loading false or null gives VISIBLE.
                    viewModelGoodsIsEmptyOrLoading = androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue;
                }
            if((dirtyFlags & 0xfL) != 0) {
                if(viewModelGoodsIsEmptyOrLoading) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // read viewModel.goods.getValue().isEmpty() ? true : androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue()) ? View.GONE : View.VISIBLE
                if (viewModelGoodsIsEmptyOrLoading) {
                    viewModelGoodsIsEmptyOrLoadingViewGONEViewVISIBLE = android.view.View.GONE;
                }
        }
        // Example: a loading change alone (0x1) skips the adapter update, because 0x1 & 0xe is 0.
        // A goods change (0x2) or a new view model (0x4) refreshes it, passing null when no list
        // is available.
        if ((dirtyFlags & 0xeL) != 0) {

            com.dalvevel.location.ui.pay.PayActivity.updateAdapter(this.recyclerView, viewModelGoodsGetValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // A null view model leaves the local listener null, which removes any previous handler
            // from tvOpenVip.
            this.tvOpenVip.setOnClickListener(viewModelOnOpenVipAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // This runs for any of the low four bits, so a change to loading alone still updates
            // visibility.
            this.tvOpenVip.setVisibility(viewModelGoodsIsEmptyOrLoadingViewGONEViewVISIBLE);
        }
    }
    // Listener Stub Implementations
    public static class PayClickListener implements android.view.View.OnClickListener{
        private PayViewModel value;
        /**
         * Returns itself, or null for a null view model, so the view ends up with no handler
         * rather than one holding null.
         */
        public PayClickListener setValue(PayViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.onOpenVipClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel.goods
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidate all
        flag 4 (0x10L): viewModel.goods.getValue().isEmpty() is false
        flag 5 (0x20L): viewModel.goods.getValue().isEmpty() is true
        flag 6 (0x40L): info text visible
        flag 7 (0x80L): info text gone
    flag mapping end*/
}
