/*
 * Fills a search-result row from a ProductItem. The constructor maps six slots and schedules a
 * first bind, and setInfo stores the item and raises a flag. executeBindings copies the title and
 * both price strings into their text views and attaches a ClickHandler to the whole row. One
 * handler is created lazily and reused, with its value pointed at the latest item on each pass. A
 * null item clears the three texts and detaches the row listener.
 */
package com.brivetec.ec.binding;

import android.view.View;
import android.widget.TextView;

import com.brivetec.store.R;
import com.brivetec.ec.product.ProductItem;

/**
 * Binds ProductItem text fields and a click listener onto the result row. Flag 0x1 marks a new
 * info and 0x2 marks a full invalidate.
 */
public final class SearchResultItemBinding extends AbstractSearchResultItemBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Only the guideline and image come from the id table. Slots 1 to 3 are the bound texts
        // whose tags the constructor clears.
        sViewsWithIds.put(R.id.guideline2, 4);
        sViewsWithIds.put(R.id.sdv_image, 5);
    }

    // views
    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    // listeners
    private ClickHandler clickHandler;

    public SearchResultItemBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Six slots: the root at 0, texts at 1 to 3, the guideline at 4 and the image at 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SearchResultItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2, 3 and 1 become originalPriceText, salePriceText and titleText, in that order.
        super(bindingComponent, root
            , (android.support.constraint.Guideline) bindings[4]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.originalPriceText.setTag(null);
        this.salePriceText.setTag(null);
        this.titleText.setTag(null);
        // setRootTag links this binding to the root view so it can be looked up from that view
        // later.
        setRootTag(root);
        // Leaves flag 0x2 raised, so the first pass runs even before setInfo and leaves the row
        // blank with no listener.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 19 maps to info; other ids return false, and a value that is not a
        // ProductItem fails at the cast.
        if (variableId == 19) {
            setInfo((ProductItem) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so changes inside ProductItem do not trigger a rebind;
        // a new setInfo call is needed.
        return false;
    }

    @Override
    public final void setInfo(ProductItem Info) {
        this.info = Info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 19 is the same id setVariable handles; the rebind is scheduled after
        // observers are told.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under one lock means a setInfo that runs after this
            // point raises 0x1 again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once so the texts and the click target come from the same item.
        ProductItem info = this.info;
        java.lang.String infoTitle = null;
        ClickHandler infoOnItemClickAndroidViewViewOnClickListener = null;
        java.lang.String infoOriginalPriceText = null;
        java.lang.String infoSalePriceText = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves the three strings null, which clears the texts.
                if (info != null) {
                    // read info.title
                    infoTitle = info.title;
                    // read info.originalPriceText
                    infoOriginalPriceText = info.originalPriceText;
                    // read info.salePriceText
                    infoSalePriceText = info.salePriceText;
                }


                // With a null item the listener variable stays null, so the row's click listener
                // is removed below.
                if (info != null) {
                    // read info::onItemClick
                    if (clickHandler == null) {
                        // Created at most once per binding and reused, so rebinding a recycled row
                        // does not allocate a new listener.
                        clickHandler = new ClickHandler();
                    }
                    // Repointing the shared handler means taps on the row always act on the item
                    // from the latest pass.
                    clickHandler.value = info;
                    infoOnItemClickAndroidViewViewOnClickListener = clickHandler;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The listener goes on the whole row, so a tap anywhere calls onItemClick on the current
            // info.
            this.rootLayout.setOnClickListener(infoOnItemClickAndroidViewViewOnClickListener);
            // For example, a setInfo on a fresh binding leaves flags 0x3; the mask is non-zero, so
            // listener and all three texts are written together.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.originalPriceText, infoOriginalPriceText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.salePriceText, infoSalePriceText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, infoTitle);
        }
    }
    // Listener Stub Implementations
    public static final class ClickHandler implements android.view.View.OnClickListener{
        /**
         * Assigned only when info is non-null, right before the handler is attached, so a handler
         * attached to the row always has an item.
         */
        ProductItem value;
        @Override
        public final void onClick(android.view.View arg0) {
            // Calls onItemClick on the item that was current at the last pass, not on one captured
            // when the handler was created.
            this.value.onItemClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): null
    flag mapping end*/
}
