/*
 * Drives the settings views from a SettingsViewModel through bits in mDirtyFlags. A new view model
 * sets 0x2, a paidStatus change sets 0x1, and invalidateAll sets 0x4. executeBindings snapshots
 * those bits and refreshes the six click handlers only for 0x2 or 0x4. For any of the three bits
 * it re-reads paidStatus and sets the visibility of mboundView7 and tvContactUs. Each handler
 * class wraps the view model and forwards a tap to one of its methods. Each handler instance is
 * created once and later pointed at newer view models.
 */
package com.dalvevel.location.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelvavik.zhaozhao.R;
import com.dalvevel.location.ui.settings.SettingsViewModel;

/**
 * Binds the settings screen. paidStatus shows or hides mboundView7 and tvContactUs. Each of the
 * six item texts gets its own click handler on the view model.
 */
public class SettingsFragmentBindingImpl extends SettingsFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only topView is found by id, in slot 8. Slots 0 to 7 are the root, the six item texts
        // and mboundView7, all taken by index.
        sViewsWithIds.put(R.id.topView, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView7;
    // listeners
    private SettingsFragmentBindingImpl.UserAgreementClickListener mViewModelOpenUserAgreementAndroidViewViewOnClickListener;
    private SettingsFragmentBindingImpl.ContactUsClickListener mViewModelOpenContactUsAndroidViewViewOnClickListener;
    private SettingsFragmentBindingImpl.FeedbackClickListener mViewModelOpenFeedbackAndroidViewViewOnClickListener;
    private SettingsFragmentBindingImpl.FriendManagerClickListener mViewModelOpenFriendManagerAndroidViewViewOnClickListener;
    private SettingsFragmentBindingImpl.PrivacyPolicyClickListener mViewModelOpenPrivacyPolicyAndroidViewViewOnClickListener;
    private SettingsFragmentBindingImpl.DeleteAccountClickListener mViewModelDeleteAccountAndroidViewViewOnClickListener;

    public SettingsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 covers slot indexes 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * The field count 1 passed on to the superclass reserves slot 0, which holds paidStatus.
     */
    private SettingsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The items do not follow binding indexes. This list must stay in step with the
        // superclass parameter order.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.AppCompatImageView) bindings[7];
        this.mboundView7.setTag(null);
        // The six item texts are bound views too, so their lookup tags are cleared after mapping.
        this.tvUserAgreement.setTag(null);
        this.tvPrivacyPolicy.setTag(null);
        this.tvDeleteAccount.setTag(null);
        this.tvContactUs.setTag(null);
        this.tvFeedback.setTag(null);
        this.tvFriendMgr.setTag(null);
        setRootTag(root);
        // Narrows the all-ones initial flags to 0x4, which passes both the visibility check (0x7)
        // and the listener check (0x6), so the first pass sets everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites rather than ORs, since 0x4 alone already forces a full pass.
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
        // Id 7 matches the id setViewModel passes to notifyPropertyChanged. Other ids report
        // false.
        if (7 == variableId) {
            setViewModel((SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 re-runs both the visibility updates and the listener updates.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 only ever holds paidStatus, registered in executeBindings, so this cast
                // holds.
                return onChangeViewModelPaidStatus((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPaidStatus(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPaidStatus, int fieldId) {
        // Only fieldId 0 counts. Bit 0x1 re-runs visibility but not the six handlers, since 0x1 &
        // 0x6 is 0.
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
            dirtyFlags = mDirtyFlags;
            // Read and clear in one locked step, so that a change during this pass sets a fresh
            // bit for the next one.
            mDirtyFlags = 0;
        }
        int viewModelPaidStatusViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPaidStatus = null;
        // Starts false, so a missing view model or LiveData ends in GONE.
        boolean viewModelPaidStatusGetValue = false;
        com.dalvevel.location.ui.settings.SettingsViewModel viewModel = mViewModel;
        SettingsFragmentBindingImpl.DeleteAccountClickListener viewModelDeleteAccountAndroidViewViewOnClickListener = null;
        SettingsFragmentBindingImpl.UserAgreementClickListener viewModelOpenUserAgreementAndroidViewViewOnClickListener = null;
        SettingsFragmentBindingImpl.ContactUsClickListener viewModelOpenContactUsAndroidViewViewOnClickListener = null;
        SettingsFragmentBindingImpl.FeedbackClickListener viewModelOpenFeedbackAndroidViewViewOnClickListener = null;
        SettingsFragmentBindingImpl.PrivacyPolicyClickListener viewModelOpenPrivacyPolicyAndroidViewViewOnClickListener = null;
        SettingsFragmentBindingImpl.FriendManagerClickListener viewModelOpenFriendManagerAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // With a null view model every listener local stays null, and the six views below lose
            // their handlers.
            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {

                    // read (viewModel)::openUserAgreement
                viewModelOpenUserAgreementAndroidViewViewOnClickListener = (((mViewModelOpenUserAgreementAndroidViewViewOnClickListener == null) ? (mViewModelOpenUserAgreementAndroidViewViewOnClickListener = new SettingsFragmentBindingImpl.UserAgreementClickListener()) : mViewModelOpenUserAgreementAndroidViewViewOnClickListener).setValue(viewModel));
                    // read (viewModel)::openContactUs
                viewModelOpenContactUsAndroidViewViewOnClickListener = (((mViewModelOpenContactUsAndroidViewViewOnClickListener == null) ? (mViewModelOpenContactUsAndroidViewViewOnClickListener = new SettingsFragmentBindingImpl.ContactUsClickListener()) : mViewModelOpenContactUsAndroidViewViewOnClickListener).setValue(viewModel));
                    // read (viewModel)::openFeedback
                viewModelOpenFeedbackAndroidViewViewOnClickListener = (((mViewModelOpenFeedbackAndroidViewViewOnClickListener == null) ? (mViewModelOpenFeedbackAndroidViewViewOnClickListener = new SettingsFragmentBindingImpl.FeedbackClickListener()) : mViewModelOpenFeedbackAndroidViewViewOnClickListener).setValue(viewModel));
                    // read (viewModel)::openFriendManager
                viewModelOpenFriendManagerAndroidViewViewOnClickListener = (((mViewModelOpenFriendManagerAndroidViewViewOnClickListener == null) ? (mViewModelOpenFriendManagerAndroidViewViewOnClickListener = new SettingsFragmentBindingImpl.FriendManagerClickListener()) : mViewModelOpenFriendManagerAndroidViewViewOnClickListener).setValue(viewModel));
                    // read (viewModel)::openPrivacyPolicy
                viewModelOpenPrivacyPolicyAndroidViewViewOnClickListener = (((mViewModelOpenPrivacyPolicyAndroidViewViewOnClickListener == null) ? (mViewModelOpenPrivacyPolicyAndroidViewViewOnClickListener = new SettingsFragmentBindingImpl.PrivacyPolicyClickListener()) : mViewModelOpenPrivacyPolicyAndroidViewViewOnClickListener).setValue(viewModel));
                    // read (viewModel)::deleteAccount
                viewModelDeleteAccountAndroidViewViewOnClickListener = (((mViewModelDeleteAccountAndroidViewViewOnClickListener == null) ? (mViewModelDeleteAccountAndroidViewViewOnClickListener = new SettingsFragmentBindingImpl.DeleteAccountClickListener()) : mViewModelDeleteAccountAndroidViewViewOnClickListener).setValue(viewModel));
            }


                // Re-read for any of the low three bits, including a new view model, so visibility
                // follows the current model's LiveData.
                if (viewModel != null) {
                    // read viewModel.paidStatus
                    viewModelPaidStatus = viewModel.getPaidStatus();
                }
                // Passing null unregisters slot 0 when there is no view model.
                updateLiveDataRegistration(0, viewModelPaidStatus);


                // safeUnbox turns a null Boolean into false, so an unset paidStatus hides both
                // views.
                if (viewModelPaidStatus != null) {
                    // read viewModel.paidStatus.getValue()
                    viewModelPaidStatusGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPaidStatus.getValue());
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelPaidStatusGetValue) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.paidStatus.getValue() ? View.VISIBLE : View.GONE
                viewModelPaidStatusViewVISIBLEViewGONE = ((viewModelPaidStatusGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: paidStatus true gives VISIBLE to mboundView7 and tvContactUs. False, null
            // or no view model gives GONE to both.
            this.mboundView7.setVisibility(viewModelPaidStatusViewVISIBLEViewGONE);
            // tvContactUs also carries the openContactUs handler. While it is GONE it takes no
            // taps, so that handler is reachable only when paid.
            this.tvContactUs.setVisibility(viewModelPaidStatusViewVISIBLEViewGONE);
        }
        // Example: a paidStatus change alone (0x1) skips this block, so the handlers set earlier
        // stay attached.
        if ((dirtyFlags & 0x6L) != 0) {

            this.tvPrivacyPolicy.setOnClickListener(viewModelOpenPrivacyPolicyAndroidViewViewOnClickListener);
            this.tvDeleteAccount.setOnClickListener(viewModelDeleteAccountAndroidViewViewOnClickListener);
            this.tvContactUs.setOnClickListener(viewModelOpenContactUsAndroidViewViewOnClickListener);
            this.tvFeedback.setOnClickListener(viewModelOpenFeedbackAndroidViewViewOnClickListener);
            this.tvFriendMgr.setOnClickListener(viewModelOpenFriendManagerAndroidViewViewOnClickListener);
            this.tvUserAgreement.setOnClickListener(viewModelOpenUserAgreementAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class ContactUsClickListener implements android.view.View.OnClickListener{
        private SettingsViewModel value;
        /**
         * Stores the model and returns this, or returns null for a null model, so the view is
         * given no handler. The same instance is pointed at the model again on each rebind.
         */
        public ContactUsClickListener setValue(SettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.openContactUs(arg0); 
        }
    }
    /**
     * Attached to tvDeleteAccount. A tap calls deleteAccount on the view model it holds.
     */
    public static class DeleteAccountClickListener implements android.view.View.OnClickListener{
        private SettingsViewModel value;
        public DeleteAccountClickListener setValue(SettingsViewModel value) {
            this.value = value;
            // Same null rule as ContactUsClickListener.setValue.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.deleteAccount(arg0); 
        }
    }
    /**
     * Attached to tvFeedback. A tap calls openFeedback on the held view model.
     */
    public static class FeedbackClickListener implements android.view.View.OnClickListener{
        private SettingsViewModel value;
        public FeedbackClickListener setValue(SettingsViewModel value) {
            this.value = value;
            // Same null rule as ContactUsClickListener.setValue.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.openFeedback(arg0); 
        }
    }
    /**
     * Attached to tvUserAgreement. A tap calls openUserAgreement on the held view model.
     */
    public static class UserAgreementClickListener implements android.view.View.OnClickListener{
        private SettingsViewModel value;
        public UserAgreementClickListener setValue(SettingsViewModel value) {
            this.value = value;
            // Same null rule as ContactUsClickListener.setValue.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.openUserAgreement(arg0); 
        }
    }
    /**
     * Attached to tvPrivacyPolicy. A tap calls openPrivacyPolicy on the held view model.
     */
    public static class PrivacyPolicyClickListener implements android.view.View.OnClickListener{
        private SettingsViewModel value;
        public PrivacyPolicyClickListener setValue(SettingsViewModel value) {
            this.value = value;
            // Same null rule as ContactUsClickListener.setValue.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.openPrivacyPolicy(arg0); 
        }
    }
    /**
     * Attached to tvFriendMgr. A tap calls openFriendManager on the held view model.
     */
    public static class FriendManagerClickListener implements android.view.View.OnClickListener{
        private SettingsViewModel value;
        public FriendManagerClickListener setValue(SettingsViewModel value) {
            this.value = value;
            // Same null rule as ContactUsClickListener.setValue.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            this.value.openFriendManager(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.paidStatus
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
        flag 3 (0x8L): viewModel.paidStatus.getValue() is false
        flag 4 (0x10L): viewModel.paidStatus.getValue() is true
    flag mapping end*/
}
