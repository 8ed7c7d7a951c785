/*
 * Fills a product card from a ProductItem: setItem records the item and dirty bit 1, and the
 * scheduled executeBindings copies the title and both price texts into the text views. The same
 * pass wires the card root to the item's onItemClick and the button to its onAddToCartClick. Each
 * of the two listener objects is created once and reused, pointing at the item of the latest pass.
 * Bit 2 comes from invalidateAll, and a pass does work only if bit 1 or bit 2 is set.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivetec.store.R;
import com.brivetec.ec.product.ProductItem;

public final class ProductCardBindingImpl extends ProductCardBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout mRoot;
    /**
     * Created on the first pass that has an item, then reused; its item field is overwritten on
     * each such pass.
     */
    private ProductCardBindingImpl.ProductSecondaryClickListener mSecondListener;
    private ProductPrimaryClickListener mFirstListener;

    private long mDirtyFlags;

    public ProductCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ProductCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (Guideline) bindings[5]
            , (SimpleDraweeView) bindings[6]
            , (Button) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[1]);

        this.mDirtyFlags = -1L;
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag((Object) null);
        // Clears the binding tags on the views that were found by tag; the guideline and image
        // were found by id and are left alone.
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
        // 19 is the item variable id, the same id setItem reports through notifyPropertyChanged;
        // any other id returns false to signal it was not handled.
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
            // The bit is set under the same lock executeBindings uses, so a set that lands after a
            // pass has taken its snapshot stays pending for the next pass.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(19);
        // Schedules a pass instead of binding now, so several setItem calls before the next frame
        // result in one executeBindings.
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The snapshot and the clear happen in one locked step, so flags set by setItem after
            // this point survive for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ProductItem item = this.mItem;
        String salePrice = null;
        OnClickListener mItemFirstClick = null;
        String originalPrice = null;
        OnClickListener mItemSecondClick = null;
        String title = null;
        // Mask 3 covers bit 1 (item changed) and bit 2 (invalidateAll); because the constructor
        // calls invalidateAll, the first pass binds even with no item set.
        long bindFlags = dirtyFlags & 3L;
        if (bindFlags != 0L && item != null) {
            ProductPrimaryClickListener firstListener;
            if (this.mFirstListener == null) {
                firstListener = new ProductPrimaryClickListener();
                this.mFirstListener = firstListener;
            } else {
                firstListener = this.mFirstListener;
            }

            // The shared listener now points at this item, so a click after a later bind reaches
            // the newer item.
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
            // With a null item every value is still null here, so this clears all three texts and
            // removes the handlers from both the root and the button.
            this.mRoot.setOnClickListener(mItemFirstClick);
            this.button.setOnClickListener(mItemSecondClick);
            TextViewBindingAdapter.setText(this.originalPriceText, originalPrice);
            TextViewBindingAdapter.setText(this.salePriceText, salePrice);
            TextViewBindingAdapter.setText(this.titleText, title);
        }
    }
    static {
        // Only the guideline and image are found by id, in slots 5 and 6; the root and the four
        // bound views carry binding tags instead.
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.guideline2, 5);
        sViewsWithIds.put(R.id.sdv_image, 6);
    }

    /**
     * Runs the item's onAddToCartClick; item is set during a bind before this listener is attached.
     */
    public static final class ProductSecondaryClickListener implements OnClickListener {
        ProductItem item;

        @Override
        public final void onClick(View view) {
            this.item.onAddToCartClick();
        }
    }

    /**
     * Runs the item's onItemClick on a click on the card root.
     */
    public static final class ProductPrimaryClickListener implements OnClickListener {
        /**
         * The root receives this listener only in a pass with a non-null item, so item is set
         * whenever a click can reach onClick.
         */
        ProductItem item;

        @Override
        public final void onClick(View view) {
            this.item.onItemClick();
        }
    }
}
