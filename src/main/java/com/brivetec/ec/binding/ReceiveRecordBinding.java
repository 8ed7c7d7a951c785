/*
 * Maps a receive-record row into ten slots and passes a barrier and eight text views to
 * AbstractReceiveRecordBinding in that class's parameter order. No variables are declared, so
 * nothing is written by a rebind. invalidateAll raises flag 0x1, hasPendingBindings reports it,
 * and executeBindings clears it. The holder fills the record texts through the base class's
 * fields.
 */
package com.brivetec.ec.binding;

import android.view.View;

import com.brivetec.store.R;

public final class ReceiveRecordBinding extends AbstractReceiveRecordBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slots 1 to 9 all come from this table, so no child view needs its tag cleared after
        // mapping.
        sViewsWithIds.put(R.id.barrier, 1);
        sViewsWithIds.put(R.id.orderNumber, 2);
        sViewsWithIds.put(R.id.tvOrderNumber, 3);
        sViewsWithIds.put(R.id.amount, 4);
        sViewsWithIds.put(R.id.tvAmount, 5);
        sViewsWithIds.put(R.id.receiveDate, 6);
        sViewsWithIds.put(R.id.tvReceiveDate, 7);
        sViewsWithIds.put(R.id.receiveReason, 8);
        sViewsWithIds.put(R.id.tvReceiveReason, 9);
    }

    // views
    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    public ReceiveRecordBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Ten slots: the root at 0 plus the nine id-mapped children at 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ReceiveRecordBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The barrier from slot 1 is the second argument; the TextView slots follow as 4, 2, 6, 8,
        // 5, 3, 7, 9. Any change to this order still casts cleanly, since all of them are
        // TextViews, but hands the wrong view to each base field.
        super(bindingComponent, root
            , (android.widget.TextView) bindings[4]
            , (android.support.constraint.Barrier) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves flag 0x1 raised, so a first pass is pending right after construction.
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
        // No variables exist for this layout, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Nothing to bind; the pass only zeroes the flag word.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
