/*
 * Binds the login screen to a LoginViewModel in both directions. The phone, code and send-button
 * text LiveData flow into the views, and text typed into etPhoneInput or etCodeInput flows back
 * into the phone and code LiveData through two InverseBindingListener watchers. Each source owns
 * one bit of mDirtyFlags: 0x1 phone, 0x2 send-button text, 0x4 code, 0x8 view model and 0x10 full
 * invalidation. executeBindings reads only the LiveData, and updates only the views, whose masks
 * overlap the bits it took. The text watchers are installed only on a full invalidation, which the
 * constructor performs.
 */
package com.dalvevel.location.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.pelvavik.zhaozhao.R;

public class LoginActivityBindingImpl extends LoginActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludedLayouts;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludedLayouts = null;
        // These views are reached by id; their slots 5 to 7 follow the tagged views in slots 0 to
        // 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topView, 5);
        sViewsWithIds.put(R.id.tvTopTip, 6);
        sViewsWithIds.put(R.id.divider, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView sendCodeButton;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView loginButton;
    // listeners
    private SendCodeClickListener mSendCodeClickListener;
    /**
     * Both click stubs are created on the first bind with a non-null view model and then reused,
     * with only their target replaced.
     */
    private LoginClickListener mLoginClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener mCodeWatcher = new InverseBindingListener() {
            // Runs after each text change in etCodeInput, once executeBindings has installed this
            // watcher. It reads the view model field at that moment, so a later setViewModel needs
            // no reinstall.
            @Override
            public void onChange() {
                // etCodeInput text is written back to viewModel.getCode()
                java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCodeInput);
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.dalvevel.location.ui.login.LoginViewModel viewModel = LoginActivityBindingImpl.this.viewModel;
                // viewModel.getCode()
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCode = null;
                // viewModel.getCode() != null
                boolean viewModelCodeJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                // With no view model, or no code LiveData, the typed text is dropped rather than
                // queued.
                if (viewModelJavaLangObjectNull) {

                    viewModelCode = viewModel.getCode();

                    viewModelCodeJavaLangObjectNull = (viewModelCode) != (null);
                    if (viewModelCodeJavaLangObjectNull) {

                        // Writing the value notifies the slot-2 observer, which sets 0x4 and
                        // rebinds etCodeInput with the same text. setText leaves unchanged text
                        // alone, so the round trip ends there.
                        viewModelCode.setValue(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        };
    /**
     * Same rule for etPhoneInput, which writes into viewModel.getPhone().
     */
    private InverseBindingListener mPhoneWatcher = new InverseBindingListener() {
            // Mirrors mCodeWatcher for the phone field. A successful write reaches the slot-0
            // observer and sets 0x1.
            @Override
            public void onChange() {
                // etPhoneInput text is written back to viewModel.getPhone()
                java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhoneInput);
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.dalvevel.location.ui.login.LoginViewModel viewModel = LoginActivityBindingImpl.this.viewModel;
                // viewModel.getPhone() != null
                boolean viewModelPhoneJavaLangObjectNull = false;
                // viewModel.getPhone()
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhone = null;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModelPhone = viewModel.getPhone();

                    viewModelPhoneJavaLangObjectNull = (viewModelPhone) != (null);
                    // A null phone LiveData means the typed digits are not stored anywhere.
                    if (viewModelPhoneJavaLangObjectNull) {

                        viewModelPhone.setValue(((java.lang.String) (callbackArg_0)));
                    }
                }
            }
        };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public LoginActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has eight slots: 0 root, 1 etPhoneInput, 2 etCodeInput, 3 sendCodeButton, 4
        // loginButton, and 5 to 7 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludedLayouts, sViewsWithIds));
    }
    /**
     * The base class receives divider, etCodeInput, etPhoneInput, topView and tvTopTip in its
     * parameter order. The three observable slots map 0 to phone, 1 to send-button text and 2 to
     * code.
     */
    private LoginActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields, indices 0 to 2, registered in executeBindings. Note that
        // etCodeInput is slot 2 and etPhoneInput is slot 1.
        super(bindingComponent, root, 3
            , (android.view.View) bindings[7]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (android.view.View) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // The edit texts were also found by tag, so their tags are cleared like those of the other
        // bound views.
        this.etCodeInput.setTag(null);
        this.etPhoneInput.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sendCodeButton = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.sendCodeButton.setTag(null);
        this.loginButton = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.loginButton.setTag(null);
        setRootTag(root);
        // Sets 0x10 so that the first pass fills every view and installs both text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 overlaps every mask tested in executeBindings (0x18, 0x19, 0x1a and 0x1c),
                // so on its own it forces a full rebind. It is also the only bit that installs the
                // text watchers.
                mDirtyFlags = 0x10L;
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
    @SuppressWarnings({"unchecked", "deprecation"})
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 7 is the only variable this binding takes; any other id returns false without side
        // effects.
        if (7 == variableId) {
            setViewModel((com.dalvevel.location.ui.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalvevel.location.ui.login.LoginViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x8 on its own matches 0x18, 0x19, 0x1a and 0x1c, so a new view model refreshes both
            // listeners and all three texts, but not the text watchers.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateLiveDataRegistration calls in executeBindings: 0 phone,
        // 1 send-button text, 2 code.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPhone((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelSendButtonText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPhone(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhone, int fieldId) {
        // Only fieldId 0 sets the phone bit 0x1; any other id is ignored. The next two handlers
        // follow the same rule for 0x2 and 0x4.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelSendButtonText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSendButtonText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelCode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCode, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together means a LiveData change during this pass
            // leaves a new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        com.dalvevel.location.ui.login.LoginViewModel viewModel = this.viewModel;
        // viewModel::onSendCodeClick
        android.view.View.OnClickListener viewModelOnSendCodeClick = null;
        // viewModel::onLoginClick
        android.view.View.OnClickListener viewModelOnLoginClick = null;
        // viewModel.getPhone().getValue()
        java.lang.String viewModelPhoneValue = null;
        // viewModel.getSendButtonText().getValue()
        java.lang.String viewModelSendButtonTextValue = null;
        // viewModel.getCode().getValue()
        java.lang.String viewModelCodeValue = null;

        // Example: a code change alone gives 0x4. That matches 0x1c but not 0x18, 0x19 or 0x1a, so
        // only the code LiveData is read and only etCodeInput is updated.
        if ((dirtyFlags & 0x1fL) != 0) {

            if ((dirtyFlags & 0x18L) != 0) {
                // With no view model the listener locals stay null, and the later
                // setOnClickListener calls clear both buttons' handlers.
                if (viewModel != null) {
                    // read viewModel::onSendCodeClick
                    viewModelOnSendCodeClick = (((mSendCodeClickListener == null) ? (mSendCodeClickListener = new SendCodeClickListener()) : mSendCodeClickListener).setValue(viewModel));
                    // read viewModel::onLoginClick
                    viewModelOnLoginClick = (((mLoginClickListener == null) ? (mLoginClickListener = new LoginClickListener()) : mLoginClickListener).setValue(viewModel));
                }
            }

            if ((dirtyFlags & 0x19L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelPhone = null;
                if (viewModel != null) {
                    // read viewModel.getPhone()
                    viewModelPhone = viewModel.getPhone();
                }
                // Moves the slot-0 observation to the current phone LiveData, or removes it when
                // there is none, so a replaced view model stops triggering rebinds.
                updateLiveDataRegistration(0, viewModelPhone);

                if (viewModelPhone != null) {
                    // read viewModel.getPhone().getValue()
                    viewModelPhoneValue = viewModelPhone.getValue();
                }
            }

            if ((dirtyFlags & 0x1aL) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelSendButtonText = null;
                if (viewModel != null) {
                    // read viewModel.getSendButtonText()
                    viewModelSendButtonText = viewModel.getSendButtonText();
                }
                // Same re-registration for slot 1; a null LiveData leaves the button text null.
                updateLiveDataRegistration(1, viewModelSendButtonText);

                if (viewModelSendButtonText != null) {
                    // read viewModel.getSendButtonText().getValue()
                    viewModelSendButtonTextValue = viewModelSendButtonText.getValue();
                }
            }

            if ((dirtyFlags & 0x1cL) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> viewModelCode = null;
                if (viewModel != null) {
                    // read viewModel.getCode()
                    viewModelCode = viewModel.getCode();
                }
                // Same re-registration for slot 2, the LiveData that mCodeWatcher also writes
                // into.
                updateLiveDataRegistration(2, viewModelCode);

                if (viewModelCode != null) {
                    // read viewModel.getCode().getValue()
                    viewModelCodeValue = viewModelCode.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // etCodeInput shows getCode(), which is the same LiveData mCodeWatcher writes back
            // into.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCodeInput, viewModelCodeValue);
        }
        // The watchers go on only when 0x10 was set. Until then, typing does not reach the view
        // model.
        if ((dirtyFlags & 0x10L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCodeInput, null, null, null, mCodeWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhoneInput, null, null, null, mPhoneWatcher);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // etPhoneInput shows getPhone(), which is the same LiveData mPhoneWatcher writes
            // into.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhoneInput, viewModelPhoneValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // sendCodeButton also gets its text from getSendButtonText() further down.
            this.sendCodeButton.setOnClickListener(viewModelOnSendCodeClick);
            this.loginButton.setOnClickListener(viewModelOnLoginClick);
        }
        // The send-button text updates independently of its click listener. A change in
        // getSendButtonText sets only 0x2, which matches 0x1a but not 0x18.
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sendCodeButton, viewModelSendButtonTextValue);
        }
    }
    // Listener Stub Implementations
    public static class LoginClickListener implements android.view.View.OnClickListener {
        private com.dalvevel.location.ui.login.LoginViewModel value;
        public LoginClickListener setValue(com.dalvevel.location.ui.login.LoginViewModel value) {
            this.value = value;
            // Returns null for a null view model so that no listener is installed; otherwise it
            // returns the same instance with its new target.
            return value == null ? null : this;
        }
        /**
         * Forwards the tap to onLoginClick on the view model last given to setValue.
         */
        @Override
        public void onClick(android.view.View arg0) { this.value.onLoginClick(arg0); }
    }
    /**
     * Same pattern as LoginClickListener, but forwards to onSendCodeClick.
     */
    public static class SendCodeClickListener implements android.view.View.OnClickListener {
        private com.dalvevel.location.ui.login.LoginViewModel value;
        public SendCodeClickListener setValue(com.dalvevel.location.ui.login.LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { this.value.onSendCodeClick(arg0); }
    }
}
