/*
 * Base for a search-result row binding: it keeps the row's views and the ProductItem variable in
 * one place. SearchResultItemBinding supplies the view mapping, the dirty flags and the rebind
 * that reads info.
 */
package com.brivetec.ec.binding;

import android.view.View;
import android.widget.TextView;

import com.brivetec.ec.product.ProductItem;

/**
 * Holds the views of a result row and its ProductItem variable. Subclasses must store info and
 * schedule a rebind in setInfo.
 */
public abstract class AbstractSearchResultItemBinding extends android.databinding.ViewDataBinding {

    // views
    @android.support.annotation.NonNull
    public final android.support.constraint.Guideline guideline;
    @android.support.annotation.NonNull
    public final com.facebook.drawee.view.SimpleDraweeView image;
    @android.support.annotation.NonNull
    public final TextView originalPriceText;
    @android.support.annotation.NonNull
    public final TextView salePriceText;
    @android.support.annotation.NonNull
    public final TextView titleText;
    // variables
        protected ProductItem info;

    /**
     * The guideline and image are only held for callers to use. The three text views are the ones
     * SearchResultItemBinding rewrites on each rebind.
     */
    protected AbstractSearchResultItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, android.support.constraint.Guideline guideline, com.facebook.drawee.view.SimpleDraweeView image, TextView originalPriceText, TextView salePriceText, TextView titleText) {
        super(bindingComponent, root, 0);
        this.guideline = guideline;
        this.image = image;
        this.originalPriceText = originalPriceText;
        this.salePriceText = salePriceText;
        this.titleText = titleText;
    }
    /**
     * Null is allowed: the concrete binding then clears the three texts and removes the row click
     * listener on its next rebind.
     */
    public abstract void setInfo(ProductItem info);

}
