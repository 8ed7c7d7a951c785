/*
 * Maps the row's views into a ten-slot array through mapBindings and the id-to-slot table, then
 * the private constructor casts those slots in the parent's parameter order. No variables are
 * bound, so a rebind only clears the dirty flags.
 */
package com.brivetec.ec.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivetec.store.R;

/**
 * Binds the cart row layout without a count picker; the guideline2, sdvImage, tvTitle and tvID ids
 * share names with the picker row but take different slots here.
 */
public final class CartItemWithoutPickerBinding extends AbstractCartItemWithoutPickerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    static {
        // Slot 0 is the root; the nine ids fill slots 1 to 9, which is why mapBindings is asked
        // for 10 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline2, 1);
        sViewsWithIds.put(R.id.sdvImage, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tvID, 4);
        sViewsWithIds.put(R.id.tvEvent, 5);
        sViewsWithIds.put(R.id.tvSalePrice, 6);
        sViewsWithIds.put(R.id.tvCommodityCount, 7);
        sViewsWithIds.put(R.id.borderLeft, 8);
        sViewsWithIds.put(R.id.borderRight, 9);
    }

    public CartItemWithoutPickerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private CartItemWithoutPickerBinding(android.databinding.DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // Slots 8 and 9 (borderLeft, borderRight) lead because the parent lists the border views
        // first; tvCommodityCount in slot 7 comes before the event, id, price and title labels.
        super(bindingComponent, root
        , (View) bindings[8]
        , (View) bindings[9]
        , (Guideline) bindings[1]
        , (SimpleDraweeView) bindings[2]
        , (TextView) bindings[7]
        , (TextView) bindings[5]
        , (TextView) bindings[4]
        , (TextView) bindings[6]
        , (TextView) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag(root) leaves root tagged with this
        // binding so it can be found from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Resets the flags invalidateAll set; there is nothing else to write because the binding
        // has no variables.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
