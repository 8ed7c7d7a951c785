/*
 * Maps the order row layout onto OrderItemBaseBinding's seven views; with no variables, its rebind
 * pass leaves the views untouched and just resets mDirtyFlags. mapBindings builds an eight-slot
 * array from the root and sViewsWithIds, the private constructor casts the slots into the base
 * order, and invalidateAll then sets the dirty bit and requests a rebind.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivetec.store.R;

@SuppressWarnings("unchecked")
public final class OrderItemBinding extends OrderItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvCommission, 1);
        sViewsWithIds.put(R.id.tvOrderNumber, 2);
        sViewsWithIds.put(R.id.tvOrderDate, 3);
        sViewsWithIds.put(R.id.tvOrderAmount, 4);
        sViewsWithIds.put(R.id.guideline, 5);
        sViewsWithIds.put(R.id.btnDeliveryStatus, 6);
        sViewsWithIds.put(R.id.btnRight, 7);
    }
    // views
    private final ConstraintLayout layoutRoot;

    private long mDirtyFlags = -1L;

    public OrderItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private OrderItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The buttons come from slots 6 and 7, the guideline from 5, and the text views from slots
        // 1, 4, 3 and 2 in that order, following the base parameter list.
        super(bindingComponent, root, (Button) bindings[6]
                , (Button) bindings[7]
                , (Guideline) bindings[5]
                , (TextView) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                );
        this.layoutRoot = (ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        setRootTag(root);
        // Moves mDirtyFlags from the -1 start value to 0x1 and schedules a pass, so
        // hasPendingBindings stays true until executeBindings runs.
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
        // The lock keeps this reset from racing with invalidateAll on another thread.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
