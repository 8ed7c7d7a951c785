/*
 * Binds the cart row layout with a count picker: the public constructor has mapBindings collect
 * the inflated views into a nine-slot array by the id-to-slot table, and the private constructor
 * casts the slots into the parent's fields. With no variables, setVariable and onFieldChange
 * return false and executeBindings only clears the dirty flags.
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
import com.brivetec.ec.widget.NumberPicker;

public final class CartItemBinding extends AbstractCartItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    static {
        // Slot 0 is the root layout and the ids fill slots 1 to 8, so the size 9 passed to
        // mapBindings must stay one more than the highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline2, 1);
        sViewsWithIds.put(R.id.sdvImage, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.btnDelete, 4);
        sViewsWithIds.put(R.id.tvID, 5);
        sViewsWithIds.put(R.id.tvEvent, 6);
        sViewsWithIds.put(R.id.tvSalePrice, 7);
        sViewsWithIds.put(R.id.npCount, 8);
    }

    public CartItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private CartItemBinding(android.databinding.DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // Casts follow the parent's parameter order, not slot order: slot 4 (btnDelete) goes first
        // as deleteButton.
        super(bindingComponent, root
        , (View) bindings[4]
        , (Guideline) bindings[1]
        , (NumberPicker) bindings[8]
        , (SimpleDraweeView) bindings[2]
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        , (TextView) bindings[7]
        , (TextView) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the initial -1 flags with a single bit and requests a rebind.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings true until executeBindings clears it.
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
