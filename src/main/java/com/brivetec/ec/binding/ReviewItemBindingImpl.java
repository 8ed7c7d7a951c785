/*
 * Shows one product review: setItem stores a ProductRate, sets dirty bit 1 and schedules a pass.
 * executeBindings then writes the rate's ProductID, RateLevel and Comment into two text views and
 * a rating bar. Since no ids are mapped, all four views, root included, are found through binding
 * tags. invalidateAll's bit 2 makes the first pass bind even before any item is set.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.RatingBarBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brivetec.ec.api.response.ProductRateListRP;

public final class ReviewItemBindingImpl extends ReviewItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mRoot;
    /**
     * Slot 1 of the mapped array; the three bound views are private because the base class exposes
     * none.
     */
    private final TextView mProductIdView;
    private final RatingBar mRatingBar;
    private final TextView mCommentView;

    private long mDirtyFlags;

    public ReviewItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: root, product id text, rating bar and comment text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ReviewItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);

        this.mDirtyFlags = -1L;
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag((Object) null);
        this.mProductIdView = (TextView) bindings[1];
        this.mProductIdView.setTag((Object) null);
        this.mRatingBar = (RatingBar) bindings[2];
        this.mRatingBar.setTag((Object) null);
        this.mCommentView = (TextView) bindings[3];
        this.mCommentView.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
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
        // 20 is the item variable id that setItem also reports.
        if (variableId == 20) {
            setItem((ProductRateListRP.ProductRate) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setItem(ProductRateListRP.ProductRate Item) {
        this.mItem = Item;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // Read and cleared atomically, so a setItem during the pass leaves bit 1 set for the
            // following pass.
            this.mDirtyFlags = 0L;
        }

        String productId = null;
        // Defaults used when the item is null: both texts become null and the rating 0.
        int RateLevel = 0;
        String Comment = null;
        ProductRateListRP.ProductRate Item = this.mItem;
        long bindFlags = dirtyFlags & 3L;
        if (bindFlags != 0L && Item != null) {
            RateLevel = Item.RateLevel;
            Comment = Item.Comment;
            productId = Item.ProductID;
        }

        if (bindFlags != 0L) {
            TextViewBindingAdapter.setText(this.mProductIdView, productId);
            // RateLevel is an int widened to the bar's float rating, so a level of 4 sets a rating
            // of 4.0.
            RatingBarBindingAdapter.setRating(this.mRatingBar, RateLevel);
            TextViewBindingAdapter.setText(this.mCommentView, Comment);
        }
    }
}
