/*
 * Binds one goods row. The constructor maps the four views and marks everything dirty; setGoods
 * stores the goods and sets bit 0x1; executeBindings copies the goods into the views once any bit
 * is set. The flags are read and cleared under the object's lock, so a change made during a bind
 * stays pending for the next one.
 */
package com.dalvevel.location.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Writes the goods' name and prices into the three texts and its checked flag into the root's
 * selected state. Dirty bits are 0x1 for a new goods and 0x2 for a full rebind.
 */
public class VipGoodsItemBindingImpl extends VipGoodsItemBinding {

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;

    /**
     * mapBindings collects the four views at indices 0 to 3, matching the casts in the constructor
     * below.
     */
    public VipGoodsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }
    /**
     * Clearing the view tags lets setRootTag leave the binding on the root; invalidateAll then
     * queues the first bind.
     */
    private VipGoodsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 0x2 rather than OR-ing it in, which drops any 0x1 already set; executeBindings
     * treats both bits the same.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Id 3 is goods. Any other id returns false.
        if (3 == variableId) {
            setGoods((com.dalvevel.location.data.entity.Goods) variable);
            return true;
        }
        return false;
    }

    /**
     * Stores the goods, marks bit 0x1 and fires change id 3 so that observers of goods hear of it,
     * then asks for a rebind.
     */
    @Override
    public void setGoods(@Nullable com.dalvevel.location.data.entity.Goods Goods) {
        this.goods = Goods;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Goods is not observed field by field, so a change inside it shows only after setGoods or
     * invalidateAll.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalvevel.location.data.entity.Goods goods = this.goods;
        java.lang.String goodsName = null;
        java.lang.String goodsNowPrice = null;
        java.lang.String goodsOriginPrice = null;
        boolean goodsChecked = false;

        // Mask 0x3 covers both bits. For a goods with nowPrice 30 and originPrice 45, the texts
        // become "¥30" and "原价¥45".
        if ((dirtyFlags & 0x3L) != 0) {
            // A null goods clears the texts and the selected look.
            if (goods != null) {
                goodsName = goods.getName();
                goodsNowPrice = "¥" + goods.getNowPrice();
                goodsOriginPrice = "原价¥" + goods.getOriginPrice();
                goodsChecked = goods.getChecked();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, goodsName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, goodsNowPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, goodsOriginPrice);
            // A null goods leaves goodsChecked false, so the row is shown unselected.
            this.mboundView0.setSelected(goodsChecked);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
