/*
 * Fills in the message screen's binding: it watches the view model's message-list LiveData, shows
 * an empty-state image when the list is empty, and passes the list to MsgActivity.updateAdapter
 * for the RecyclerView. Changes arrive through setViewModel (bit 0x2), the observed LiveData (bit
 * 0x1) or invalidateAll (bit 0x4). Each sets a bit in mDirtyFlags under the lock and requests a
 * rebind. executeBindings then consumes the bits and updates both views together.
 */
package com.dalvevel.location.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvavik.zhaozhao.R;

public class MsgActivityBindingImpl extends MsgActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These three views are found by id into slots 3, 4 and 5; the tvTitle view fills the
        // superclass field titleText.
        sViewsWithIds.put(R.id.topView, 3);
        sViewsWithIds.put(R.id.ivBack, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView ivEmpty;

    public MsgActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 slots hold the root at 0, the list at 1, the empty image at 2, and the views found
        // by id at 3 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MsgActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: slot 0, the messages LiveData.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.view.View) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivEmpty = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.ivEmpty.setTag(null);
        // The list is a bound view held by the superclass, so its locating tag is cleared here
        // too.
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x4 is enough, because every check in executeBindings masks 0x7.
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
        // Variable id 7 is the only id accepted; for any other id this returns false and leaves
        // the binding unchanged.
        if (7 == variableId) {
            setViewModel((com.dalvevel.location.ui.msg.MsgViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalvevel.location.ui.msg.MsgViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMessages((androidx.lifecycle.MutableLiveData<java.util.List<com.dalvevel.location.data.entity.Msg>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMessages(androidx.lifecycle.MutableLiveData<java.util.List<com.dalvevel.location.data.entity.Msg>> ViewModelMessages, int fieldId) {
        // Only a whole-value change (fieldId 0) sets bit 0x1 and returns true, which leads to a
        // rebind.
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
            // Clearing the flags in the same locked step lets a change that arrives during this
            // pass schedule a new one.
            mDirtyFlags = 0;
        }
        boolean viewModelMessagesIsEmpty = false;
        int emptyViewVisibility = 0;
        java.util.List<com.dalvevel.location.data.entity.Msg> viewModelMessagesGetValue = null;
        com.dalvevel.location.ui.msg.MsgViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.util.List<com.dalvevel.location.data.entity.Msg>> viewModelMessages = null;


        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.messages
                    viewModelMessages = viewModel.getMessages();
                }
            // Observes the current messages LiveData in local slot 0; a null model passes null and
            // drops any earlier registration.
            updateLiveDataRegistration(0, viewModelMessages);


            if (viewModelMessages != null) {
                // read viewModel.messages.getValue()
                viewModelMessagesGetValue = viewModelMessages.getValue();
            }
            // A null list leaves viewModelMessagesIsEmpty false. With 3 messages the image is
            // GONE, with 0 messages it is VISIBLE, and with a null list it is GONE.
            if (viewModelMessagesGetValue != null) {
                // read viewModel.messages.getValue().isEmpty()
                viewModelMessagesIsEmpty = viewModelMessagesGetValue.isEmpty();
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelMessagesIsEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // the empty-list image shows only while the list is empty
                emptyViewVisibility = ((viewModelMessagesIsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The image and the adapter are updated together on any of the three bits, so both always
        // reflect the same list value.
        if ((dirtyFlags & 0x7L) != 0) {

            this.ivEmpty.setVisibility(emptyViewVisibility);
            // updateAdapter receives the list as it is, including null when there is no model or no
            // value.
            com.dalvevel.location.ui.msg.MsgActivity.updateAdapter(this.recyclerView, viewModelMessagesGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
