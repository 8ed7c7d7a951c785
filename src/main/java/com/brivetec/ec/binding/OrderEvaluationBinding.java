/*
 * Binds the order evaluation row, rooted in a ConstraintLayout, to OrderEvaluationBaseBinding's
 * eight view fields and declares no variables. mapBindings returns nine slots, one for the root
 * and one per id in sViewsWithIds, and the private constructor casts them into the base
 * constructor's order before invalidateAll schedules the first pass. Since nothing is bound to the
 * views, executeBindings just zeroes mDirtyFlags.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivetec.store.R;

@SuppressWarnings("unchecked")
public final class OrderEvaluationBinding extends OrderEvaluationBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline2, 1);
        // R.id.sdvImage at slot 2 becomes the base field ivImage.
        sViewsWithIds.put(R.id.sdvImage, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tvID, 4);
        sViewsWithIds.put(R.id.tvEvent, 5);
        sViewsWithIds.put(R.id.tvSalePrice, 6);
        sViewsWithIds.put(R.id.tvCommodityCount, 7);
        sViewsWithIds.put(R.id.btnEvaluation, 8);
    }
    // views
    private final ConstraintLayout layoutRoot;

    private long mDirtyFlags = -1L;

    public OrderEvaluationBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root plus eight ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private OrderEvaluationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The button comes from the last slot, 8, because btnEvaluation is the base constructor's
        // first parameter.
        super(bindingComponent, root, (Button) bindings[8]
                , (Guideline) bindings[1]
                , (SimpleDraweeView) bindings[2]
                , (TextView) bindings[7]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[3]
                );
        this.layoutRoot = (ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        setRootTag(root);
        // Called after all fields are set, so the scheduled pass finds a fully built binding.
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
        // Returns false for any id, since the layout has no variables.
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
