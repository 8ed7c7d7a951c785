/*
 * Locates the order-data views in an inflated layout and hands them to the base class. The binding
 * has no variables, so a binding pass does nothing except clear its dirty flag. All nine child
 * views are found by id through viewIds, and the root frame at slot 0 is the only view the
 * constructor clears a tag on.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import com.brivetec.store.R;

public final class OrderDataBinding extends OrderDataBaseBinding {

    private static final IncludedLayouts includes = null;

    private static final SparseIntArray viewIds = new SparseIntArray();;

    static {
        viewIds.put(R.id.barrierOrderData, 1);
        viewIds.put(R.id.subscriber, 2);
        viewIds.put(R.id.tvSubscriber, 3);
        viewIds.put(R.id.orderID, 4);
        viewIds.put(R.id.tvOrderID, 5);
        viewIds.put(R.id.orderCalendar, 6);
        viewIds.put(R.id.tvOrderCalendar, 7);
        viewIds.put(R.id.rcvQA, 8);
        viewIds.put(R.id.fabAsk, 9);
    }
    private long mDirtyFlags = -1L;
    private final android.widget.FrameLayout mboundView0;

    public OrderDataBinding(DataBindingComponent bindingComponent, View root) {
        // 10 slots: the root at 0, plus the nine ids mapped to slots 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewIds));
    }
    private OrderDataBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.support.constraint.Barrier) bindings[1]
            , (android.support.design.widget.FloatingActionButton) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.support.v7.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only bit this binding uses, and executeBindings just resets it.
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

    /**
     * Rejects every variable id, since this binding stores no variables.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flag so hasPendingBindings returns false. There are no view values to update.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
