/*
 * Wraps an inflated cart item layout so callers reach its eleven child views through typed fields,
 * with no data variables. The public constructor gets a twelve-slot array from mapBindings, and
 * the private one casts each slot into the base class. The dirty-flag methods only track whether a
 * rebind is pending, since executeBindings writes nothing to the views.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetec.store.R;
import com.brivetec.ec.widget.NumberPicker;

public final class CartCommodityBinding extends CartCommodityBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child view id to its slot in the bindings array. Slots 0 and 1 are absent because
     * mapBindings fills them from the root and the tagged llCommodity view.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout mRootLayout;
    /**
     * Starts at -1 so every bit is set until the constructor's invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.npCount, 2);
        sViewsWithIds.put(R.id.tv_commodityName, 3);
        sViewsWithIds.put(R.id.tv_count, 4);
        sViewsWithIds.put(R.id.tv_price, 5);
        sViewsWithIds.put(R.id.llMultiple, 6);
        sViewsWithIds.put(R.id.tvMultipleChoose, 7);
        sViewsWithIds.put(R.id.tvChosenCount, 8);
        sViewsWithIds.put(R.id.tvCountLimit, 9);
        sViewsWithIds.put(R.id.rcv_commodities, 10);
        sViewsWithIds.put(R.id.btnAddToCart, 11);
    }

    public CartCommodityBinding(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root,
                mapBindings(dataBindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private CartCommodityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (Button) bindings[11], (LinearLayout) bindings[6],
                (LinearLayout) bindings[1], (NumberPicker) bindings[2],
                (RecyclerView) bindings[10], (TextView) bindings[8], (TextView) bindings[3],
                (TextView) bindings[4], (TextView) bindings[9], (TextView) bindings[7],
                (TextView) bindings[5]);
        // The tags on llCommodity and the root layout were how mapBindings located them, and they
        // are cleared once each view is held in a field.
        this.llCommodity.setTag(null);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // setRootTag stores this binding on the root view so the library can find it again from
        // the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value marks a pending rebind, and executeBindings resets it to 0.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
