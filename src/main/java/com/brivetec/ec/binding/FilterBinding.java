/*
 * Binds the filter bar layout: mapBindings places the two check boxes and the price range layout
 * into slots 1 to 3 of a four-slot array, root in slot 0, and the private constructor hands them
 * to the parent in that order. Setting any variable is refused, and executeBindings only clears
 * the pending flags.
 */
package com.brivetec.ec.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.brivetec.store.R;

public final class FilterBinding extends AbstractFilterBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cbFilter, 1);
        sViewsWithIds.put(R.id.cbViewType, 2);
        sViewsWithIds.put(R.id.llPriceRange, 3);
    }

    public FilterBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FilterBinding(android.databinding.DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        super(bindingComponent, root
        , (CheckBox) bindings[1]
        , (CheckBox) bindings[2]
        , (LinearLayout) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Only a nonzero value matters here: hasPendingBindings reports true until
            // executeBindings resets the flags to 0.
            mDirtyFlags = 0x8L;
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
        // Returns false for every id, so a layout variable set on this binding is reported as not
        // handled.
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
