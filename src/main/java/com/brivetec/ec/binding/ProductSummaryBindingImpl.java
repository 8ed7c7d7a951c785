/*
 * Binds a ProductItem into the summary layout: setItem stores the item, sets dirty bit 1 and
 * schedules a pass. executeBindings then writes the title and both price texts and attaches two
 * click listeners, with the root calling onItemClick and the button calling onAddToCartClick. Each
 * listener is a single reused instance whose item field is refreshed on every pass that has an
 * item. invalidateAll uses bit 2, so mask 3 binds on either trigger.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivetec.store.R;
import com.brivetec.ec.product.ProductItem;

public final class ProductSummaryBindingImpl extends ProductSummaryBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mRoot;
    /**
     * Created lazily and then kept; its item is replaced on each pass rather than a new listener
     * being made.
     */
    private ProductSecondaryClickListener mSecondListener;
    private ProductPrimaryClickListener mFirstListener;

    private long mDirtyFlags;

    public ProductSummaryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: root 0, title 1, original price 2, sale price 3, button 4 and image 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ProductSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (SimpleDraweeView) bindings[5]
            , (Button) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[1]);

        this.mDirtyFlags = -1L;
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag((Object) null);
        // These four views and the root were located by binding tags, which are cleared here; the
        // image was found by id and is left alone.
        this.button.setTag((Object) null);
        this.originalPriceText.setTag((Object) null);
        this.salePriceText.setTag((Object) null);
        this.titleText.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 2 is the invalidate-all marker, distinct from setItem's bit 1.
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
        // 19 is the item variable id, matching setItem's notifyPropertyChanged; other ids are
        // reported as not handled.
        if (variableId == 19) {
            setItem((ProductItem) variable);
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
    public final void setItem(ProductItem item) {
        this.mItem = item;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(19);
        // Requests a later pass instead of binding now, so several setItem calls made before that
        // pass runs produce a single executeBindings.
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are snapshotted and then cleared under the lock; a setItem that races with
            // this pass sets bit 1 again and forces another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ProductItem item = this.mItem;
        String salePrice = null;
        OnClickListener mItemFirstClick = null;
        String originalPrice = null;
        OnClickListener mItemSecondClick = null;
        String title = null;
        long bindFlags = dirtyFlags & 3L;
        // Either bit triggers binding, so the first pass after construction runs even if setItem
        // was never called, and in that case it writes nulls.
        if (bindFlags != 0L && item != null) {
            ProductPrimaryClickListener firstListener;
            if (this.mFirstListener == null) {
                firstListener = new ProductPrimaryClickListener();
                this.mFirstListener = firstListener;
            } else {
                firstListener = this.mFirstListener;
            }

            firstListener.item = item;
            if (item == null) {
                firstListener = null;
            }
            title = item.title;
            originalPrice = item.originalPriceText;
            salePrice = item.salePriceText;

            ProductSecondaryClickListener secondListener;
            if (this.mSecondListener == null) {
                secondListener = new ProductSecondaryClickListener();
                this.mSecondListener = secondListener;
            } else {
                secondListener = this.mSecondListener;
            }

            secondListener.item = item;

            if (item != null) {
                mItemSecondClick = secondListener;
            }
            mItemFirstClick = firstListener;
        }

        if (bindFlags != 0L) {
            // A null item arrives here with null listeners and null texts, so clicks are removed
            // and the texts cleared.
            this.mRoot.setOnClickListener(mItemFirstClick);
            this.button.setOnClickListener(mItemSecondClick);
            TextViewBindingAdapter.setText(this.originalPriceText, originalPrice);
            TextViewBindingAdapter.setText(this.salePriceText, salePrice);
            TextViewBindingAdapter.setText(this.titleText, title);
        }
    }
    static {
        sViewsWithIds = new SparseIntArray();

        // Only the image is found by id; it has no bound values.
        sViewsWithIds.put(R.id.sdv_image, 5);
    }

    /**
     * Attached to the button only when the bound item is non-null; a click calls that item's
     * onAddToCartClick.
     */
    public static final class ProductSecondaryClickListener implements OnClickListener {
        ProductItem item;

        @Override
        public final void onClick(View view) {
            this.item.onAddToCartClick();
        }
    }

    /**
     * Attached to the root with its item already set, so each click calls onItemClick on the item
     * of the latest pass that had one.
     */
    public static final class ProductPrimaryClickListener implements OnClickListener {
        ProductItem item;

        @Override
        public final void onClick(View view) {
            this.item.onItemClick();
        }
    }
}
