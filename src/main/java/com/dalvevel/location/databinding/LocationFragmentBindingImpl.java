/*
 * Binds a location screen layout to a LocationViewModel: the view model's account-text LiveData
 * feeds titleText, and three reusable click-listener stubs route taps on tvAddFriend, tvMyPath and
 * tvLogout to the view model. Setting the view model, a change in the observed LiveData, or
 * invalidateAll each sets a bit in mDirtyFlags and asks for a rebind. executeBindings later takes
 * and clears those bits under the lock and updates only the views whose bits are set. The
 * constructor ends with invalidateAll so that the first pass binds every view.
 */
package com.dalvevel.location.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvavik.zhaozhao.R;

public class LocationFragmentBindingImpl extends LocationFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludedLayouts = null;
        // These views are found by id rather than by binding tag. Each id maps to its slot in the
        // bindings array, 5 to 8, after the tagged views in slots 0 to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topView, 5);
        sViewsWithIds.put(R.id.ivAvatar, 6);
        sViewsWithIds.put(R.id.mapView, 7);
        sViewsWithIds.put(R.id.tvLocate, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView titleText;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView tvAddFriend;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView tvMyPath;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView tvLogout;

    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * This stub is created on the first bind with a non-null view model. After that it is reused,
     * and only its target view model is swapped; the other two stubs follow the same rule.
     */
    private AddFriendClickListener mAddFriendClickListener;

    private PathClickListener mPathClickListener;

    private LogoutClickListener mLogoutClickListener;
    public LocationFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has nine slots: tagged views fill 0 (root) through 4, and the id-mapped views
        // 5 through 8 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludedLayouts, sViewsWithIds));
    }
    private LocationFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, slot 0, for the account-text LiveData. The four
        // casts must follow the parameter order of the superclass constructor.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (com.amap.api.maps.TextureMapView) bindings[7]
            , (android.view.View) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // This clears the tag that mapBindings used to find the view, so the bound views carry no
        // leftover marker.
        this.rootLayout.setTag(null);
        this.titleText = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.titleText.setTag(null);
        this.tvAddFriend = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.tvAddFriend.setTag(null);
        this.tvMyPath = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.tvMyPath.setTag(null);
        this.tvLogout = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.tvLogout.setTag(null);
        setRootTag(root);
        // Sets the dirty state to 0x4 so that the first executeBindings refreshes the title and
        // all three listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x4 alone already passes both the 0x7 and 0x6
                // tests in executeBindings, so any bits it overwrites are still covered.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any unconsumed bit, including the 0x4 set at construction, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    @SuppressWarnings({"unchecked"})
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 7 is accepted, and it is routed to setViewModel. For any other id nothing
        // changes, and false reports that the variable does not belong to this binding.
        if (7 == variableId) {
            setViewModel((com.dalvevel.location.ui.location.LocationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalvevel.location.ui.location.LocationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 marks a view-model change, which passes both masks and so rebinds the title text
            // and all three listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the account-text LiveData registered in executeBindings. A true result
                // makes the base class schedule a rebind; an unknown slot returns false and is
                // ignored.
                return onChangeViewModelAccountText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAccountText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelAccountText, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 sets bit 0x1; any other id returns false and leaves the binding
            // clean.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a change that arrives during this
        // pass sets a fresh bit and triggers the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelAccountTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelAccountText = null;
        // The view model is read once, so the whole pass works on a single instance even if
        // setViewModel runs meanwhile.
        com.dalvevel.location.ui.location.LocationViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelOnAddFriendClick = null;
        android.view.View.OnClickListener viewModelOnPathClick = null;
        android.view.View.OnClickListener viewModelOnLogoutClick = null;

        // 0x7 means any of the three bits. Example: a new account string alone leaves 0x1, so this
        // block runs and the title updates; the 0x6 test fails, so the listeners stay as they are.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                // With a null view model the three listener locals stay null, so the later
                // setOnClickListener calls remove the click handlers.
                if (viewModel != null) {
                    // read viewModel::onAddFriendClick
                    viewModelOnAddFriendClick = (((mAddFriendClickListener == null) ? (mAddFriendClickListener = new AddFriendClickListener()) : mAddFriendClickListener).setValue(viewModel));
                    // read viewModel::onPathClick
                    viewModelOnPathClick = (((mPathClickListener == null) ? (mPathClickListener = new PathClickListener()) : mPathClickListener).setValue(viewModel));
                    // read viewModel::onLogoutClick
                    viewModelOnLogoutClick = (((mLogoutClickListener == null) ? (mLogoutClickListener = new LogoutClickListener()) : mLogoutClickListener).setValue(viewModel));
                }
            }

            if (viewModel != null) {
                // read viewModel.getAccountText()
                viewModelAccountText = viewModel.getAccountText();
            }
            // Moves the slot-0 observation to the current LiveData, or drops it when the view
            // model or its LiveData is null. This stops a replaced view model's text from
            // triggering rebinds.
            updateLiveDataRegistration(0, viewModelAccountText);

            if (viewModelAccountText != null) {
                // read viewModel.getAccountText().getValue()
                viewModelAccountTextGetValue = viewModelAccountText.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // This runs on any dirty bit, so a view-model swap or a full invalidation also
            // refreshes the title.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelAccountTextGetValue);
        }
        // Listeners are reassigned only when the view model was replaced or everything was
        // invalidated; a LiveData change alone never touches them.
        if ((dirtyFlags & 0x6L) != 0) {
            this.tvAddFriend.setOnClickListener(viewModelOnAddFriendClick);
            this.tvMyPath.setOnClickListener(viewModelOnPathClick);
            this.tvLogout.setOnClickListener(viewModelOnLogoutClick);
        }
    }
    // Listener Stub Implementations
    public static class AddFriendClickListener implements android.view.View.OnClickListener{
        /**
         * The view model that onClick forwards to. In executeBindings it is always set to a
         * non-null instance before the listener is handed out.
         */
        private com.dalvevel.location.ui.location.LocationViewModel value;
        public AddFriendClickListener setValue(com.dalvevel.location.ui.location.LocationViewModel value) {
            this.value = value;
            // Returning null for a null view model lets the caller install no listener at all,
            // rather than one whose onClick would dereference null.
            return value == null ? null : this;
        }
        /**
         * Forwards the tap, with the clicked view, to the view model's onAddFriendClick.
         */
        @Override
        public void onClick(android.view.View arg0) { this.value.onAddFriendClick(arg0); }
    }
    /**
     * Same pattern as AddFriendClickListener, but forwards to onPathClick.
     */
    public static class PathClickListener implements android.view.View.OnClickListener{
        private com.dalvevel.location.ui.location.LocationViewModel value;
        public PathClickListener setValue(com.dalvevel.location.ui.location.LocationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { this.value.onPathClick(arg0); }
    }
    /**
     * Same pattern again, forwarding to onLogoutClick.
     */
    public static class LogoutClickListener implements android.view.View.OnClickListener{
        private com.dalvevel.location.ui.location.LocationViewModel value;
        public LogoutClickListener setValue(com.dalvevel.location.ui.location.LocationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { this.value.onLogoutClick(arg0); }
    }
}
