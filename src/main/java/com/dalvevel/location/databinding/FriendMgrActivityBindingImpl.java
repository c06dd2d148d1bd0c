/*
 * Drives the friend management list from two LiveData values in the view model: loading and the
 * observed list. A change to either arrives through onFieldChange, which sets a dirty bit.
 * executeBindings then reads both values, hides the list while loading, shows the empty image only
 * for an empty list when nothing is loading, and hands the list to
 * FriendMgrActivity.updateAdapter. Bits 0x10 to 0x200 are set only inside a pass, to record which
 * branch a value took.
 */
package com.dalvevel.location.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvavik.zhaozhao.R;

public class FriendMgrActivityBindingImpl extends FriendMgrActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // listView (slot 1) and ivEmpty (slot 2) are found by binding tags. ivEmpty and the
        // inherited ivBack (slot 4) are different views.
        sViewsWithIds.put(R.id.topView, 3);
        sViewsWithIds.put(R.id.ivBack, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView ivEmpty;

    public FriendMgrActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: root 0, listView 1, ivEmpty 2 and the three id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FriendMgrActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2: slot 0 watches loading and slot 1 watches the observed list,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.ListView) bindings[1]
            , (android.view.View) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        // listView was assigned by the super call, so its tag is cleared through the inherited
        // field.
        this.listView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivEmpty = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.ivEmpty.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 forces every branch of executeBindings, since each test mask includes
                // it.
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
        // Id 7 is the view model; any other id is refused without change.
        if (7 == variableId) {
            setViewModel((com.dalvevel.location.ui.friend.FriendMgrViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalvevel.location.ui.friend.FriendMgrViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 marks a new model. Every test mask includes it, so a new model recomputes all
            // views.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base class to schedule a rebind. Unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelObservedList((androidx.lifecycle.MutableLiveData<java.util.List<com.dalvevel.location.data.entity.ObserverObserved>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // Bit 0x1 marks a new loading value. It reaches listView and ivEmpty but not the adapter,
        // whose mask 0xe lacks it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelObservedList(androidx.lifecycle.MutableLiveData<java.util.List<com.dalvevel.location.data.entity.ObserverObserved>> ViewModelObservedList, int fieldId) {
        // Bit 0x2 marks a new list value. The mask for listView's visibility excludes it, because
        // that visibility depends only on loading.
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
        // Copies and zeroes the bits under the lock, so later passes see only changes made after
        // this point.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalvevel.location.ui.friend.FriendMgrViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelLoading = null;
        java.lang.Boolean viewModelLoadingValue = null;
        androidx.lifecycle.LiveData<java.util.List<com.dalvevel.location.data.entity.ObserverObserved>> viewModelList = null;
        java.util.List<com.dalvevel.location.data.entity.ObserverObserved> viewModelListValue = null;
        boolean viewModelListValueIsEmpty = false;
        boolean viewModelNotLoading = false;
        boolean showEmptyView = false;
        int listViewVisibility = 0;
        int emptyViewVisibility = 0;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd covers loading, model or full rebind, so a list change alone skips reading
            // loading here.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                // Registering slot 0 makes loading changes call onFieldChange. A null value drops
                // any earlier registration.
                updateLiveDataRegistration(0, viewModelLoading);

                if (viewModelLoading != null) {
                    // read viewModel.loading.getValue()
                    viewModelLoadingValue = viewModelLoading.getValue();
                }
                // safeUnbox turns a null Boolean into false, so an unset loading counts as not
                // loading.
                boolean viewModelLoadingUnboxed = safeUnbox(viewModelLoadingValue);
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModelLoadingUnboxed) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // the list is hidden while loading
                listViewVisibility = ((viewModelLoadingUnboxed) ? (View.GONE) : (View.VISIBLE));
            }

            if (viewModel != null) {
                // read viewModel.list
                viewModelList = viewModel.getObservedList();
            }
            // The list is registered on every pass that reaches here, so a replaced LiveData is
            // watched in place of the old one.
            updateLiveDataRegistration(1, viewModelList);

            if (viewModelList != null) {
                // read viewModel.list.getValue()
                viewModelListValue = viewModelList.getValue();
            }
            // A null list counts as not empty, so the empty image stays hidden.
            if (viewModelListValue != null) {
                // read viewModel.list.getValue().isEmpty()
                viewModelListValueIsEmpty = viewModelListValue.isEmpty();
            }
            if ((dirtyFlags & 0xfL) != 0) {
                if (viewModelListValueIsEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }

        // Loading is read again only when the list is empty, since showEmptyView needs it only
        // then. For a list-only change, this is the only read of loading.
        if ((dirtyFlags & 0x200L) != 0) {
            if (viewModel != null) {
                // read viewModel.loading
                viewModelLoading = viewModel.getLoading();
            }
            updateLiveDataRegistration(0, viewModelLoading);

            if (viewModelLoading != null) {
                // read viewModel.loading.getValue()
                viewModelLoadingValue = viewModelLoading.getValue();
            }
            boolean viewModelLoadingUnboxed = safeUnbox(viewModelLoadingValue);
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModelLoadingUnboxed) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            viewModelNotLoading = !viewModelLoadingUnboxed;
        }

        // Example: an empty list with loading false gives showEmptyView true, so ivEmpty is
        // VISIBLE and listView is VISIBLE. The same list while loading is true hides both.
        if ((dirtyFlags & 0xfL) != 0) {
            // the empty image shows only for an empty list while nothing is loading
            showEmptyView = ((viewModelListValueIsEmpty) ? (viewModelNotLoading) : (false));
            if ((dirtyFlags & 0xfL) != 0) {
                if (showEmptyView) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            emptyViewVisibility = ((showEmptyView) ? (View.VISIBLE) : (View.GONE));
        }
        // 0xe covers list, model or full rebind, so a loading change alone does not refresh the
        // adapter.
        if ((0xeL & dirtyFlags) != 0) {
                // A null list value is passed through as null.
                com.dalvevel.location.ui.friend.FriendMgrActivity.updateAdapter(this.listView, viewModelListValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // listView's visibility is written only when loading, the model or the full rebind is
            // dirty.
            this.listView.setVisibility(listViewVisibility);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // ivEmpty is the empty-state image.
            this.ivEmpty.setVisibility(emptyViewVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel.loading
        0x2L: viewModel.list
        0x4L: viewModel
        0x8L: null
        0x10L / 0x20L: viewModel.loading.getValue() false / true
        0x40L / 0x80L: empty image hidden / shown
        0x100L / 0x200L: viewModel.list.getValue().isEmpty() false / true
    flag mapping end*/
}
