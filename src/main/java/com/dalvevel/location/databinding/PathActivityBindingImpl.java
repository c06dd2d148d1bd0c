/*
 * Keeps two text views in step with a PathViewModel: the dateText LiveData fills mboundView1, and
 * a tap on mboundView2 calls openDatePicker on the view model. setViewModel, LiveData changes and
 * invalidateAll only set bits in mDirtyFlags and request a rebind. executeBindings later takes
 * those bits in one locked step and updates only the views whose bits are set. The constructor
 * must end with invalidateAll so that the first pass binds every view. One PathClickListener
 * instance is reused and pointed at each new view model.
 */
package com.dalvevel.location.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelvavik.zhaozhao.R;
import com.dalvevel.location.ui.path.PathViewModel;

public class PathActivityBindingImpl extends PathActivityBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots 3 to 6 of the bindings array. Slots 0 to 2 are the root and the
        // two bound text views, which the constructor takes by index and clears of their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topView, 3);
        sViewsWithIds.put(R.id.ivBack, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.mapView, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    // listeners
    private PathActivityBindingImpl.PathClickListener mViewModelOpenDatePickerAndroidViewViewOnClickListener;

    public PathActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 must cover every slot index used here, 0 to 6. The array it returns goes to
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PathActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-data slot, slot 0, used for dateText. The casts must follow
        // the superclass parameter order: back icon, map, top view, title text.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.amap.api.maps.TextureMapView) bindings[6]
            , (android.view.View) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // mapBindings found this view by its tag, so the tag is cleared once the reference is
        // stored.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Field initializers have run by now, so mDirtyFlags starts as all ones. invalidateAll
        // narrows it to 0x4, which matches both the text check (0x7) and the listener check (0x6)
        // in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, because 0x4 alone already makes every check in
                // executeBindings pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit counts as unbound work, including one set by a LiveData change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 7 is known here, the same id setViewModel passes to notifyPropertyChanged. Any
        // other id returns false, which tells the caller this layout has no such variable.
        if (7 == variableId) {
            setViewModel((PathViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PathViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Bit 0x2 matches both the text check and the listener check, so a new view model
        // refreshes the date text and the click handler.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only dateText is ever registered in slot 0, which is why this cast holds.
                return onChangeViewModelDateText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDateText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDateText, int fieldId) {
        // Only fieldId 0 marks bit 0x1. Returning true lets the base class schedule a rebind;
        // false leaves the change ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked step means a change that arrives while views are
            // being updated sets a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> viewModelDateText = null;
        java.lang.String viewModelDateTextGetValue = null;
        com.dalvevel.location.ui.path.PathViewModel viewModel = this.viewModel;
        PathActivityBindingImpl.PathClickListener viewModelOpenDatePickerAndroidViewViewOnClickListener = null;

        // Example: a new date string sets only 0x1. This block re-reads the text and the 0x7 check
        // updates mboundView1, but the 0x6 checks fail, so the click handler stays as it was.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.dateText
                    viewModelDateText = viewModel.getDateText();
                }
                // This also runs when viewModelDateText is null, so slot 0 always follows the
                // current view model's LiveData.
                updateLiveDataRegistration(0, viewModelDateText);


                if (viewModelDateText != null) {
                    // read viewModel.dateText.getValue()
                    viewModelDateTextGetValue = viewModelDateText.getValue();
                }
            // With no view model the listener local stays null, and the setOnClickListener call
            // below then removes any earlier handler.
            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {

                    // read (viewModel)::openDatePicker
                viewModelOpenDatePickerAndroidViewViewOnClickListener = (((mViewModelOpenDatePickerAndroidViewViewOnClickListener == null) ? (mViewModelOpenDatePickerAndroidViewViewOnClickListener = new PathActivityBindingImpl.PathClickListener()) : mViewModelOpenDatePickerAndroidViewViewOnClickListener).setValue(viewModel));
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // A null value passes on as null text, whether it comes from a missing view model, a
            // missing LiveData or an unset value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelDateTextGetValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView2.setOnClickListener(viewModelOpenDatePickerAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class PathClickListener implements android.view.View.OnClickListener{
        private com.dalvevel.location.ui.path.PathViewModel value;
        /**
         * Returns itself so the call can be chained, or null for a null view model, which leaves
         * the view with no click handler.
         */
        public PathClickListener setValue(com.dalvevel.location.ui.path.PathViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openDatePicker(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.dateText
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
