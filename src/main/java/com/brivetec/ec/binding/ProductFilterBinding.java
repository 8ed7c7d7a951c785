/*
 * Base for a product filter bar and its collapsible panel. It exposes four sort toggles, two check
 * boxes, two price inputs, the apply button and the panel as public final fields, and it declares
 * four bindable values that a subclass turns into view state. The request's order column and
 * prices drive the sort toggles and inputs, the fragment receives clicks, and the two booleans
 * drive the view-type check box and the panel.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.navigation.BaseFragment;
import com.brivetec.ec.api.request.ProductListRequest;

public abstract class ProductFilterBinding extends ViewDataBinding {
    public final Button applyButton;
    public final CheckBox filterCheckBox;
    public final CheckBox viewTypeCheckBox;
    public final CheckedTextView sortCommentView;
    public final CheckedTextView sortSalesView;
    public final CheckedTextView sortNewView;
    public final CheckedTextView sortPriceView;
    public final EditText maxPriceInput;
    public final EditText minPriceInput;
    public final LinearLayout panelLayout;

    /**
     * Supplies OrderCol, MinPrice and MaxPrice; the subclass treats a null request as all zero.
     */
    protected ProductListRequest mProduct;
    /**
     * Receives onViewClick for every clickable view; null removes those click handlers.
     */
    protected BaseFragment mListener;
    /**
     * Checked state written to viewTypeCheckBox.
     */
    protected boolean mChecked;
    /**
     * Shows or hides panelLayout and also sets the checked state of filterCheckBox.
     */
    protected boolean mPanelVisible;

    protected ProductFilterBinding(DataBindingComponent bindingComponent, View root, Button applyButton, CheckBox filterCheckBox
                                   , CheckBox viewTypeCheckBox
                                   , CheckedTextView sortCommentView
                                   , CheckedTextView sortSalesView
                                   , CheckedTextView sortNewView
                                   , CheckedTextView sortPriceView
                                   , EditText maxPriceInput
                                   , EditText minPriceInput
                                   , LinearLayout panelLayout) {
        super(bindingComponent, root, 0);
        this.applyButton = applyButton;
        this.filterCheckBox = filterCheckBox;
        this.viewTypeCheckBox = viewTypeCheckBox;
        this.sortCommentView = sortCommentView;
        this.sortSalesView = sortSalesView;
        this.sortNewView = sortNewView;
        this.sortPriceView = sortPriceView;
        this.maxPriceInput = maxPriceInput;
        this.minPriceInput = minPriceInput;
        this.panelLayout = panelLayout;
    }

    public abstract void setProduct(ProductListRequest Product);

    public abstract void setListener(BaseFragment Fragment);

    public abstract void setChecked(boolean Checked);

    public abstract void setPanelVisible(boolean PanelVisible);
}
