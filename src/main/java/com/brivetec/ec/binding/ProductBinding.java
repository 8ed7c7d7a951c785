/*
 * Maps a product row's views into nine slots and passes them to AbstractProductBinding, where
 * callers reach them as public fields. No variables exist, so the flag cycle is reduced to its
 * minimum: invalidateAll raises flag 0x1, hasPendingBindings reports it, and executeBindings only
 * clears it. Text and images are set by the holder, not by this class.
 */
package com.brivetec.ec.binding;

import android.view.View;

import com.brivetec.store.R;

public final class ProductBinding extends AbstractProductBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Every child view from slot 1 to 8 comes from this id table, so the constructor clears
        // only the root's tag.
        sViewsWithIds.put(R.id.guideline5, 1);
        sViewsWithIds.put(R.id.startDivider, 2);
        sViewsWithIds.put(R.id.endDivider, 3);
        sViewsWithIds.put(R.id.sdvImage, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.tvID, 6);
        sViewsWithIds.put(R.id.tvSalePrice, 7);
        sViewsWithIds.put(R.id.tvCommodityCount, 8);
    }

    // views
    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    public ProductBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Nine slots: the root layout at 0 and the eight id-mapped views at 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ProductBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 feeds endDivider, slot 2 startDivider, slot 8 the commodity count, slot 6 the id,
        // slot 7 the sale price and slot 5 the title. Reordering the TextView casts would not fail
        // but would wire the wrong views.
        super(bindingComponent, root
            , (android.view.View) bindings[3]
            , (android.support.constraint.Guideline) bindings[1]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves flag 0x1 raised so a first pass is pending; that pass only resets the flag.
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
        // No variables are declared, so any id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Nothing is bound; clearing the flag is the whole pass and makes hasPendingBindings
            // false again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
