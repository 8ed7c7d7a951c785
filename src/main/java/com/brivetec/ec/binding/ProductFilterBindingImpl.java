/*
 * Turns a ProductListRequest, a fragment and two booleans into the filter bar's view state. Each
 * setter stores its value, sets its own dirty bit (product 1, listener 2, checked 4, panelVisible
 * 8; invalidateAll uses 16) and schedules a pass. executeBindings rewrites only the view groups
 * whose masks match, each mask being the group's bit ORed with 16. From the request's order column
 * it derives the checked sort toggle and the direction icon, it shows the prices in the inputs,
 * and it routes all seven clickable views to one adapter that calls the fragment's onViewClick.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.navigation.BaseFragment;
import com.brivetec.store.R;
import com.brivetec.ec.api.request.ProductListRequest;

public final class ProductFilterBindingImpl extends ProductFilterBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every view, root included, is found through its binding tag, so no view is
     * located by id alone.
     */
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * One adapter shared by all seven clickable views; it is created on the first pass with a
     * fragment and retargeted after that.
     */
    private ProductFilterClickListener mListenerAdapter;
    private final LinearLayout mRoot;
    /**
     * Slot 4; kept only in this class because the base exposes no icon field.
     */
    private final ImageView sortIconView;

    private long mDirtyFlags;

    public ProductFilterBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ProductFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots in base order: 11 apply, 6 filter, 7 view type, 5 comment, 1 sales, 2 new, 3
        // price, 10 max, 9 min and 8 panel.
        super(bindingComponent, root
            , (Button) bindings[11]
            , (CheckBox) bindings[6]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.CheckedTextView) bindings[5]
            , (android.widget.CheckedTextView) bindings[1]
            , (android.widget.CheckedTextView) bindings[2]
            , (android.widget.CheckedTextView) bindings[3]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[9]
            , (android.widget.LinearLayout) bindings[8]);
        this.mDirtyFlags = -1L;
        this.applyButton.setTag((Object) null);
        this.filterCheckBox.setTag((Object) null);
        this.viewTypeCheckBox.setTag((Object) null);
        this.sortCommentView.setTag((Object) null);
        this.sortSalesView.setTag((Object) null);
        this.sortNewView.setTag((Object) null);
        this.sortPriceView.setTag((Object) null);
        this.maxPriceInput.setTag((Object) null);
        this.minPriceInput.setTag((Object) null);
        this.panelLayout.setTag((Object) null);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag((Object) null);
        this.sortIconView = (ImageView) bindings[4];
        this.sortIconView.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 16 alone means everything, since every group mask used below (17, 18, 20, 24)
            // includes it.
            this.mDirtyFlags = 16L;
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
        // Ids 4, 17, 1 and 10 match the notifyPropertyChanged ids of setProduct, setListener,
        // setChecked and setPanelVisible; the two booleans are unboxed, so a null value for id 1
        // or 10 fails.
        if (variableId == 4) {
            setProduct((ProductListRequest) variable);
        } else if (variableId == 17) {
            setListener((BaseFragment) variable);
        } else if (variableId == 1) {
            setChecked((boolean) variable);
        } else if (variableId == 10) {
            setPanelVisible((boolean) variable);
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
    public final void setProduct(ProductListRequest Product) {
        this.mProduct = Product;
        synchronized(this) {
            // Bit 1 marks the product group, so the next pass recomputes the sort toggles, prices
            // and icon.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public final void setListener(BaseFragment Fragment) {
        this.mListener = Fragment;
        synchronized(this) {
            // Bit 2: only the click handlers depend on it.
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public final void setChecked(boolean Checked) {
        this.mChecked = Checked;
        synchronized(this) {
            // Bit 4: only viewTypeCheckBox depends on it.
            this.mDirtyFlags |= 4L;
        }

        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void setPanelVisible(boolean PanelVisible) {
        this.mPanelVisible = PanelVisible;
        synchronized(this) {
            // Bit 8 drives both the visibility of panelLayout and the checked state of
            // filterCheckBox.
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taken and cleared together under the lock, so a setter running during the pass
            // leaves its bit for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ProductListRequest product = this.mProduct;
        BaseFragment listener = this.mListener;
        boolean checked = this.mChecked;
        boolean panelVisible = this.mPanelVisible;
        // Mask 17 is the product bit plus invalidateAll's bit 16.
        long bindFlags = dirtyFlags & 17L;
        boolean sortUp = false;
        int productOrderCol;
        boolean sortCommentChecked;
        boolean orderColBelowTwo;
        boolean sortSalesChecked;
        boolean orderColIsZero;
        String maxPriceText;
        String minPriceText;
        int iconVisibility;
        boolean sortNewChecked;
        if (bindFlags != 0L) {
            int maxPrice;
            int minPrice;
            // A null request binds as order column 0 with both prices 0, so the inputs show "0"
            // and the price toggle is checked with a down icon.
            if (product != null) {
                productOrderCol = product.OrderCol;
                maxPrice = product.MaxPrice;
                minPrice = product.MinPrice;
            } else {
                minPrice = 0;
                productOrderCol = 0;
                maxPrice = 0;
            }
            // Order columns 2, 3 and 4 check the new, sales and comment toggles; columns 0 and 1
            // belong to the price toggle, which is handled further down.
            sortNewChecked = productOrderCol == 2;
            sortCommentChecked = productOrderCol == 4;
            orderColBelowTwo = productOrderCol < 2;
            sortSalesChecked = productOrderCol == 3;
            orderColIsZero = productOrderCol == 0;
            // Prices are ints, so a MaxPrice of 150 shows as "150" in maxPriceInput.
            maxPriceText = String.valueOf(maxPrice);
            minPriceText = String.valueOf(minPrice);
            if (bindFlags != 0L) {
                if (orderColBelowTwo) {
                    // These higher bits live only inside this pass; of them, only 64 and 8192 are
                    // tested again, through mask 8256.
                    dirtyFlags = dirtyFlags | 64L | 4096L;
                } else {
                    dirtyFlags = dirtyFlags | 32L | 2048L;
                }
            }
            if ((dirtyFlags & 17L) != 0L) {
                if (orderColIsZero) {
                    dirtyFlags |= 16384L;
                } else {
                    dirtyFlags |= 8192L;
                }
            }
            // the sort direction icon is only shown for order columns 0 and 1
            iconVisibility = orderColBelowTwo ? View.VISIBLE : View.GONE;
        } else {
            // Nothing in the product group changed; these defaults never reach a view, because
            // every write that uses them is under mask 17.
            minPriceText = null;
            sortCommentChecked = false;
            orderColBelowTwo = false;
            iconVisibility = View.VISIBLE;
            sortNewChecked = false;
            productOrderCol = 0;
            maxPriceText = null;
            sortSalesChecked = false;
            orderColIsZero = false;
        }

        ProductFilterClickListener adapter;
        // Mask 18 is the listener bit plus bit 16; a null fragment leaves adapter null, which
        // unhooks all seven views below.
        if ((dirtyFlags & 18L) != 0L && listener != null) {
            if (this.mListenerAdapter == null) {
                adapter = new ProductFilterClickListener();
                this.mListenerAdapter = adapter;
            } else {
                adapter = this.mListenerAdapter;
            }
            adapter.listener = listener;
            if (listener == null) {
                adapter = null;
            }
        } else {
            adapter = null;
        }

        // Mask 24 pairs panelVisible's bit 8 with bit 16.
        long panelFlags = dirtyFlags & 24L;
        int panelVisibility;
        if (panelFlags != 0L) {
            if (panelFlags != 0L) {
                if (panelVisible) {
                    dirtyFlags |= 1024L;
                } else {
                    dirtyFlags |= 512L;
                }
            }
            panelVisibility = panelVisible ? View.VISIBLE : View.GONE;
        } else {
            panelVisibility = View.VISIBLE;
        }

        boolean sortPriceChecked;
        boolean orderColIsOne;
        // Bit 64 is set for columns below 2 and bit 8192 for any nonzero column, so together they
        // cover every column whenever the product group binds.
        if ((dirtyFlags & 8256L) != 0L) {
            sortPriceChecked = true;
            orderColIsOne = productOrderCol == 1;
        } else {
            sortPriceChecked = true;
            orderColIsOne = false;
        }

        long iconFlags = dirtyFlags & 17L;
        Drawable drawable;
        // Column 0 keeps price checked with a down icon; column 1 checks price with an up icon;
        // column 3 unchecks price and leaves sortUp false, though the icon is hidden. A negative
        // column is below 2 and nonzero, so the icon shows pointing down with price unchecked.
        if (iconFlags != 0L) {
            // order column 1 points the icon up, the price sort stays checked for columns 0 and 1
            if (orderColBelowTwo) {
                sortUp = orderColIsOne;
            }
            if (!orderColIsZero) {
                sortPriceChecked = orderColIsOne;
            }
            if (iconFlags != 0L) {
                if (sortUp) {
                    dirtyFlags |= 256L;
                } else {
                    dirtyFlags |= 128L;
                }
            }
            ImageView iconView;
            int drawableRes;
            if (sortUp) {
                iconView = this.sortIconView;
                drawableRes = R.drawable.icon_up;
            } else {
                iconView = this.sortIconView;
                drawableRes = R.drawable.icon_down;
            }
            // getDrawableFromResource loads the resource through the icon view's context.
            drawable = getDrawableFromResource(iconView, drawableRes);
        } else {
            sortPriceChecked = false;
            drawable = null;
        }

        if ((dirtyFlags & 18L) != 0L) {
            // The fragment tells these views apart through the view that onViewClick receives.
            this.applyButton.setOnClickListener(adapter);
            this.filterCheckBox.setOnClickListener(adapter);
            this.viewTypeCheckBox.setOnClickListener(adapter);
            this.sortCommentView.setOnClickListener(adapter);
            this.sortSalesView.setOnClickListener(adapter);
            this.sortNewView.setOnClickListener(adapter);
            this.sortPriceView.setOnClickListener(adapter);
        }

        if ((dirtyFlags & 24L) != 0L) {
            // filterCheckBox follows panelVisible, not its own flag, so it is set only under mask
            // 24.
            CompoundButtonBindingAdapter.setChecked(this.filterCheckBox, panelVisible);
            this.panelLayout.setVisibility(panelVisibility);
        }

        if ((dirtyFlags & 20L) != 0L) {
            // Only bit 4 or bit 16 rewrites this check box, so changing the product or the panel
            // leaves its state alone.
            CompoundButtonBindingAdapter.setChecked(this.viewTypeCheckBox, checked);
        }

        if ((dirtyFlags & 17L) != 0L) {
            this.sortCommentView.setChecked(sortCommentChecked);
            this.sortSalesView.setChecked(sortSalesChecked);
            this.sortNewView.setChecked(sortNewChecked);
            this.sortPriceView.setChecked(sortPriceChecked);
            // Both prices are rewritten whenever the product group binds, replacing any differing
            // text typed into the inputs.
            TextViewBindingAdapter.setText(this.maxPriceInput, maxPriceText);
            TextViewBindingAdapter.setText(this.minPriceInput, minPriceText);
            this.sortIconView.setImageDrawable(drawable);
            this.sortIconView.setVisibility(iconVisibility);
        }
    }

    public static final class ProductFilterClickListener implements View.OnClickListener {
        /**
         * Set by executeBindings before the adapter is attached; the adapter is never attached
         * while this is null.
         */
        BaseFragment listener;

        @Override
        public final void onClick(View view) {
            this.listener.onViewClick(view);
        }
    }
}
