/*
 * Binds a layout whose only mapped view is the root scroll view, so there are no variables,
 * listeners or ids to resolve. The constructor maps one slot, clears that view's tag and marks the
 * binding dirty. executeBindings just clears the flag.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

public final class ScrollOnlyBinding extends ScrollBaseBinding {

    private static final IncludedLayouts includes = null;

    /**
     * Null because no view is looked up by id; the single slot is filled from its binding tag.
     */
    private static final SparseIntArray viewIds = null;

    private long mDirtyFlags = -1L;
    private final android.widget.ScrollView mboundView0;

    public ScrollOnlyBinding(DataBindingComponent bindingComponent, View root) {
        // One slot, for the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewIds));
    }
    private ScrollOnlyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 0x2 is this layout's single invalidate-all bit; any nonzero value reads as dirty in
            // hasPendingBindings.
            mDirtyFlags = 0x2L;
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
     * There are no variables, so every id is refused with false.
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
     * Resetting the flags to 0 makes hasPendingBindings false, and no view is changed.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
