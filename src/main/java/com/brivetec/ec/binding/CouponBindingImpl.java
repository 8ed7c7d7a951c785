/*
 * Locates the six coupon views by id and hands them to the coupon base class, and otherwise binds
 * nothing. With no variables, setVariable rejects every id and executeBindings only resets the
 * flag that invalidateAll set. As a result, hasPendingBindings is true only until the first
 * binding pass.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.brivetec.store.R;

public final class CouponBindingImpl extends CouponBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mRoot;

    private long mDirtyFlags;

    public CouponBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root in slot 0 and the six ids from the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private CouponBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach the base in its own argument order: 4 is tvCondition, 6 tvCouponState, 3
        // tvDiscount, 5 tvEffectiveDate and 2 tvTitle.
        super(bindingComponent, root
            , (Guideline) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag((Object) null);
        // Stores this binding on the root view so it can be looked up from that view later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // One bit marks everything dirty; it replaces the constructor's -1 before any pass
            // runs.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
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
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.guideline6, 1);
        sViewsWithIds.put(R.id.tvTitle, 2);
        sViewsWithIds.put(R.id.tvDiscount, 3);
        sViewsWithIds.put(R.id.tvCondition, 4);
        sViewsWithIds.put(R.id.tvEffectiveDate, 5);
        sViewsWithIds.put(R.id.tvCouponState, 6);
    }
}
