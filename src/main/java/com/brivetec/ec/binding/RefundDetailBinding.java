/*
 * Maps a refund-detail screen section into eighteen slots and passes two barriers, a divider and
 * fourteen text views to AbstractRefundDetailBinding. Nothing is bound from a variable.
 * invalidateAll raises flag 0x1 and executeBindings only clears it, so every text is set by the
 * holder through the base class's fields.
 */
package com.brivetec.ec.binding;

import android.view.View;

import com.brivetec.store.R;

public final class RefundDetailBinding extends AbstractRefundDetailBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // All seventeen child slots come from this id table, so only the root's tag is cleared
        // after mapping.
        sViewsWithIds.put(R.id.barrier1, 1);
        sViewsWithIds.put(R.id.refundID, 2);
        sViewsWithIds.put(R.id.tvRefundID, 3);
        sViewsWithIds.put(R.id.refundAmount, 4);
        sViewsWithIds.put(R.id.tvRefundAmount, 5);
        sViewsWithIds.put(R.id.refundUserPhone, 6);
        sViewsWithIds.put(R.id.tvRefundUserPhone, 7);
        sViewsWithIds.put(R.id.refundUserName, 8);
        sViewsWithIds.put(R.id.tvRefundUserName, 9);
        sViewsWithIds.put(R.id.refundDate, 10);
        sViewsWithIds.put(R.id.tvRefundDate, 11);
        sViewsWithIds.put(R.id.barrier2, 12);
        sViewsWithIds.put(R.id.divider1, 13);
        sViewsWithIds.put(R.id.refundReason, 14);
        sViewsWithIds.put(R.id.tvRefundReason, 15);
        sViewsWithIds.put(R.id.note, 16);
        sViewsWithIds.put(R.id.tvNote, 17);
    }

    // views
    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    public RefundDetailBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Eighteen slots: the root at 0 plus seventeen id-mapped children at 1 to 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private RefundDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Barriers from slots 1 and 12 and the divider from slot 13 come first. The TextView slots
        // then follow as 16, 4, 10, 2, 14, 8, 6, 17, 5, 11, 3, 15, 9, 7. Because all fourteen are
        // TextViews, a reordered line still casts but hands each base field the wrong view.
        super(bindingComponent, root
            , (android.support.constraint.Barrier) bindings[1]
            , (android.support.constraint.Barrier) bindings[12]
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves flag 0x1 raised so a first pass is pending; that pass has nothing to write.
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
        // The layout has no variables, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Zeroing the flag is the whole pass and makes hasPendingBindings false until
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
