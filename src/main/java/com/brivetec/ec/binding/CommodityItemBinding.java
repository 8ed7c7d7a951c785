/*
 * Maps a commodity row layout onto CommodityItemBaseBinding's view fields and keeps no variables,
 * so its rebind pass just resets mDirtyFlags. mapBindings fills a six-slot array from
 * sViewsWithIds, the private constructor casts the slots into the base constructor's argument
 * order, and invalidateAll then marks the binding dirty and schedules a rebind.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivetec.store.R;

@SuppressWarnings("unchecked")
public final class CommodityItemBinding extends CommodityItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The image view is matched through R.id.sdvCommodityImage at slot 1, and that slot
        // becomes the base field ivCommodityImage.
        sViewsWithIds.put(R.id.sdvCommodityImage, 1);
        sViewsWithIds.put(R.id.guideline4, 2);
        sViewsWithIds.put(R.id.tvCommodityName, 3);
        sViewsWithIds.put(R.id.tvPrice, 4);
        sViewsWithIds.put(R.id.tvCommodityCount, 5);
    }
    // views
    private final ConstraintLayout layoutRoot;

    private long mDirtyFlags = -1L;

    public CommodityItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private CommodityItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: slot 2 goes first as
        // guideline4, and slot 1 goes second as the image.
        super(bindingComponent, root, (Guideline) bindings[2]
                , (SimpleDraweeView) bindings[1]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                );
        // This cast throws ClassCastException if the layout's root is not a ConstraintLayout.
        this.layoutRoot = (ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        setRootTag(root);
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
        // No variable ids are accepted, so false comes back for any id.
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
