/*
 * Inflates nothing and binds nothing: it locates the seven child views of a collection row by
 * resource id and passes them to the parent binding's constructor. It declares no variables, so
 * setVariable rejects every id and executeBindings only clears the dirty flags. Callers therefore
 * get the views from this object, but no value is ever written into them here.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivetec.store.R;

public final class CollectionItemBinding extends AbstractImageItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each child view id to its slot in the array that mapBindings fills; slot 0 holds the
     * root, so it is not listed.
     */
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mRoot;

    private long mDirtyFlags;

    public CollectionItemBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root plus the seven ids registered in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private CollectionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: slot 6 is ivCart, 7
        // ivDelete, 2 sdv_image, then 4 tvCommodityID, 5 tvSalePrice and 3 tvTitle.
        super(bindingComponent, root, (Guideline) bindings[1]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (SimpleDraweeView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[3]);
        this.mDirtyFlags = -1L;
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }


    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.guideline2, 1);
        sViewsWithIds.put(R.id.sdv_image, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tvCommodityID, 4);
        sViewsWithIds.put(R.id.tvSalePrice, 5);
        sViewsWithIds.put(R.id.ivCart, 6);
        sViewsWithIds.put(R.id.ivDelete, 7);

    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // A single bit stands for "everything dirty" and replaces the -1 set in the
            // constructor before any pass runs.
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
            // There is nothing to write, so clearing the flags only ends the pending state that
            // invalidateAll started.
            this.mDirtyFlags = 0L;
        }
    }
}
