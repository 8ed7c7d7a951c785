/*
 * Binds a layout of four region labels: mapBindings places the Taiwan, China, Hong Kong and Macau
 * text views in slots 1 to 4 of a five-slot array, root in slot 0, and the private constructor
 * passes them to the parent. No variables exist, so setVariable returns false and executeBindings
 * only resets the flags.
 */
package com.brivetec.ec.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetec.store.R;

public final class RegionTextBinding extends AbstractRegionTextBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvTaiwan, 1);
        sViewsWithIds.put(R.id.tvChina, 2);
        sViewsWithIds.put(R.id.tvHongKong, 3);
        sViewsWithIds.put(R.id.tvMacau, 4);
    }

    public RegionTextBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private RegionTextBinding(android.databinding.DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // The table lists Taiwan first, but the parent takes China, Hong Kong, Macau, Taiwan, so
        // the casts read slots 2, 3, 4 and then 1.
        super(bindingComponent, root
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // A nonzero value marks the binding pending until executeBindings sets it back to 0.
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
