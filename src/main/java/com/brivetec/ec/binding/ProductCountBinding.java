/*
 * Maps a product row with a count picker into seven slots and hands them to
 * AbstractProductCountBinding. The layout has no variables, so invalidateAll raises flag 0x1 and
 * executeBindings only clears it. The holder sets prices, title, image and count through the
 * public fields the base class exposes.
 */
package com.brivetec.ec.binding;

import android.view.View;
import android.widget.TextView;

import com.brivetec.store.R;

public final class ProductCountBinding extends AbstractProductCountBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // All six child slots come from this id table, which is why only the root's tag is cleared
        // in the constructor.
        sViewsWithIds.put(R.id.guideline2, 1);
        sViewsWithIds.put(R.id.sdvImage, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tvOriginalPrice, 4);
        sViewsWithIds.put(R.id.tvSalePrice, 5);
        sViewsWithIds.put(R.id.npCount, 6);
    }

    // views
    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    public ProductCountBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Seven slots: the root at 0 and six id-mapped views at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ProductCountBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6 is the NumberPicker, slot 4 the original price, slot 5 the sale price and slot 3
        // the title. The three TextView casts would accept any order, so the slot numbers here
        // decide which text view each field names.
        super(bindingComponent, root
            , (android.support.constraint.Guideline) bindings[1]
            , (com.brivetec.ec.widget.NumberPicker) bindings[6]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Raises flag 0x1 so one pass is pending right after construction; that pass writes
        // nothing.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id returns false because the layout has none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the only work, which makes hasPendingBindings false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
