/*
 * Keeps the three bottom tabs of the main screen in step with the view model's selected tab index,
 * and turns tab clicks back into index changes. The constructor finds the views in the inflated
 * layout, creates one click dispatcher per tab and calls invalidateAll. Setters and LiveData
 * callbacks set bits in mDirtyFlags under the object lock and ask for a rebind. executeBindings
 * later takes and clears those bits and applies drawables, text colors and listeners. A click
 * reaches _internalCallbackOnClick, which writes a new index to the view model, and the observed
 * LiveData drives the next pass.
 */
package com.dalvevel.location.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvavik.zhaozhao.R;
import com.dalvevel.location.binding.callback.TabClickDispatcher;

/**
 * Implements TabClickListener so that each per-tab dispatcher can call back into this binding with
 * its source id.
 */
public class MainActivityBindingImpl extends MainActivityBinding implements TabClickDispatcher.TabClickListener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are found by id: mapBindings puts container in slot 10
        // and layoutBottom in slot 11 of the bindings array, and the private constructor passes
        // both to the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container, 10);
        sViewsWithIds.put(R.id.layoutBottom, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout personTab;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView ivPersonTab;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView tvPersonTab;
    @NonNull
    private final android.widget.LinearLayout friendTab;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView ivFriendTab;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView tvFriendTab;
    @NonNull
    private final android.widget.LinearLayout settingsTab;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView ivSettingsTab;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView tvSettingsTab;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener friendTabClickListener;
    @Nullable
    private final android.view.View.OnClickListener settingsTabClickListener;
    @Nullable
    private final android.view.View.OnClickListener personTabClickListener;

    public MainActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 12 slots: 0 to 9 for the bound views and 10 to 11 for the views found by
        // id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private MainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument, 1, is the number of observed local fields; slot 0 is the tab index
        // LiveData used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Once a view is held in a field, the layout tag that located it is cleared.
        this.rootLayout.setTag(null);
        this.personTab = (android.widget.LinearLayout) bindings[1];
        this.personTab.setTag(null);
        this.ivPersonTab = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.ivPersonTab.setTag(null);
        this.tvPersonTab = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.tvPersonTab.setTag(null);
        this.friendTab = (android.widget.LinearLayout) bindings[4];
        this.friendTab.setTag(null);
        this.ivFriendTab = (androidx.appcompat.widget.AppCompatImageView) bindings[5];
        this.ivFriendTab.setTag(null);
        this.tvFriendTab = (androidx.appcompat.widget.AppCompatTextView) bindings[6];
        this.tvFriendTab.setTag(null);
        this.settingsTab = (android.widget.LinearLayout) bindings[7];
        this.settingsTab.setTag(null);
        this.ivSettingsTab = (androidx.appcompat.widget.AppCompatImageView) bindings[8];
        this.ivSettingsTab.setTag(null);
        this.tvSettingsTab = (androidx.appcompat.widget.AppCompatTextView) bindings[9];
        this.tvSettingsTab.setTag(null);
        // Stores this binding on the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        friendTabClickListener = new TabClickDispatcher(this, 2);
        settingsTabClickListener = new TabClickDispatcher(this, 3);
        personTabClickListener = new TabClickDispatcher(this, 1);
        // Replaces the all-ones initial flag value with 0x4 and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, because 0x4 alone already makes
                // executeBindings redo everything: every check there masks either 0x7 or 0x4.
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
        // Variable id 7 is the only id this layout accepts; any other id returns false and changes
        // nothing. A value of the wrong type fails the cast with ClassCastException.
        if (7 == variableId) {
            setViewModel((com.dalvevel.location.ui.main.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalvevel.location.ui.main.MainViewModel ViewModel) {
        // The field is assigned before the flag is raised, so the pass requested below reads the
        // new model; bit 0x2 marks a model change.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        // requestRebind schedules executeBindings instead of running it at once, so several setter
        // calls can share one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTabIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTabIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTabIndex, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true, which the base class takes as a reason to
        // rebind; any other id is ignored.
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
        // The flags are read and zeroed in one locked step. A change that arrives while the views
        // are being updated therefore sets fresh bits and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelTabIndexGetValueInt = 0;
        boolean viewModelTabIndex2 = false;
        boolean viewModelTabIndex1 = false;
        java.lang.Integer viewModelTabIndexGetValue = null;
        com.dalvevel.location.ui.main.MainViewModel viewModel = this.viewModel;
        boolean viewModelTabIndex0 = false;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelTabIndex = null;
        android.graphics.drawable.Drawable settingsTabDrawable = null;
        int settingsTabTextColor = 0;
        int personTabTextColor = 0;
        android.graphics.drawable.Drawable friendTabDrawable = null;
        android.graphics.drawable.Drawable personTabDrawable = null;
        int friendTabTextColor = 0;

        // Any of the three bits (0x1 LiveData change, 0x2 new model, 0x4 full invalidation)
        // recomputes all tab visuals, since each of them can change the selected index.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.tabIndex
                    viewModelTabIndex = viewModel.getTabIndex();
                }
            // Observes the current tab LiveData in local slot 0. With a null model this passes
            // null, which drops any earlier registration.
            updateLiveDataRegistration(0, viewModelTabIndex);


            if (viewModelTabIndex != null) {
                // read viewModel.tabIndex.getValue()
                viewModelTabIndexGetValue = viewModelTabIndex.getValue();
            }


                // read ViewDataBinding.safeUnbox(viewModel.tabIndex.getValue())
                viewModelTabIndexGetValueInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTabIndexGetValue);
                // read (ViewDataBinding.safeUnbox(viewModel.tabIndex.getValue())) == (0)
                viewModelTabIndex0 = (viewModelTabIndexGetValueInt) == (0);
                // read (ViewDataBinding.safeUnbox(viewModel.tabIndex.getValue())) == (1)
                viewModelTabIndex1 = (viewModelTabIndexGetValueInt) == (1);
                // read (ViewDataBinding.safeUnbox(viewModel.tabIndex.getValue())) == (2)
                viewModelTabIndex2 = (viewModelTabIndexGetValueInt) == (2);
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelTabIndex2) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelTabIndex0) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelTabIndex1) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                }
            }


                // Example: an index of 1 makes only viewModelTabIndex1 true, so the friend tab
                // gets its checked icon and colorPrimary, while the person and settings tabs get
                // the unchecked icon and tabUncheckTextColor. A null model or null value unboxes
                // to 0 and selects the person tab. A value outside 0 to 2 leaves all three tabs
                // unchecked. Drawables load from each image view's context; colors resolve against
                // each text view.
                settingsTabDrawable = viewModelTabIndex2 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(ivSettingsTab.getContext(), R.drawable.ic_tab_settings_checked) : androidx.appcompat.content.res.AppCompatResources.getDrawable(ivSettingsTab.getContext(), R.drawable.ic_tab_settings);
                settingsTabTextColor = viewModelTabIndex2 ? androidx.databinding.ViewDataBinding.getColorFromResource(tvSettingsTab, R.color.colorPrimary) : androidx.databinding.ViewDataBinding.getColorFromResource(tvSettingsTab, R.color.tabUncheckTextColor);
                personTabTextColor = viewModelTabIndex0 ? androidx.databinding.ViewDataBinding.getColorFromResource(tvPersonTab, R.color.colorPrimary) : androidx.databinding.ViewDataBinding.getColorFromResource(tvPersonTab, R.color.tabUncheckTextColor);
                friendTabDrawable = viewModelTabIndex1 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(ivFriendTab.getContext(), R.drawable.ic_tab_friend_checked) : androidx.appcompat.content.res.AppCompatResources.getDrawable(ivFriendTab.getContext(), R.drawable.ic_tab_friend);
                personTabDrawable = viewModelTabIndex0 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(ivPersonTab.getContext(), R.drawable.ic_tab_person_checked) : androidx.appcompat.content.res.AppCompatResources.getDrawable(ivPersonTab.getContext(), R.drawable.ic_tab_person);
                friendTabTextColor = viewModelTabIndex1 ? androidx.databinding.ViewDataBinding.getColorFromResource(tvFriendTab, R.color.colorPrimary) : androidx.databinding.ViewDataBinding.getColorFromResource(tvFriendTab, R.color.tabUncheckTextColor);
        }
        // The click listeners do not depend on the model, so they are attached only on a full
        // invalidation; the constructor's invalidateAll makes sure this happens on the first pass.
        if ((dirtyFlags & 0x4L) != 0) {

            this.personTab.setOnClickListener(personTabClickListener);
            this.friendTab.setOnClickListener(friendTabClickListener);
            this.settingsTab.setOnClickListener(settingsTabClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // All six values are written on every pass that has any of the three bits set, even
            // when the selected tab has not changed.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivPersonTab, personTabDrawable);
            this.tvPersonTab.setTextColor(personTabTextColor);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivFriendTab, friendTabDrawable);
            this.tvFriendTab.setTextColor(friendTabTextColor);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivSettingsTab, settingsTabDrawable);
            this.tvSettingsTab.setTextColor(settingsTabTextColor);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.dalvevel.location.ui.main.MainViewModel viewModel = this.viewModel;



        // Maps source id to tab index: 1 to 0, 2 to 1, 3 to 2. viewModel is read once per click,
        // and a null model makes the click do nothing.
        switch(sourceId) {
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    // No view is touched here; the tabs change only if the model's tab LiveData
                    // then reports a new value through onFieldChange.
                    viewModel.setTabIndex(1);
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.setTabIndex(2);
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.setTabIndex(0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
