/*
 * Base for a product card layout: it exposes the card's six views as public final fields and keeps
 * the ProductItem that a subclass's setItem stores and later binds into them.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivetec.ec.product.ProductItem;

public abstract class ProductCardBinding extends ViewDataBinding {
    public final Guideline guideline;
    public final SimpleDraweeView image;
    public final Button button;
    public final TextView originalPriceText;
    public final TextView salePriceText;
    public final TextView titleText;

    /**
     * The bound item; null is allowed, and ProductCardBindingImpl then blanks the texts and
     * removes both click handlers.
     */
    protected ProductItem mItem;

    protected ProductCardBinding(DataBindingComponent bindingComponent, View root, Guideline guideline
                                 , SimpleDraweeView image
                                 , Button button
                                 , TextView originalPriceText
                                 , TextView salePriceText
                                 , TextView titleText) {
        super(bindingComponent, root, 0);

        this.guideline = guideline;
        this.image = image;
        this.button = button;
        this.originalPriceText = originalPriceText;
        this.salePriceText = salePriceText;
        this.titleText = titleText;
    }

    /**
     * Implementations store the item, mark it dirty and schedule a rebind rather than writing the
     * views at once.
     */
    public abstract void setItem(ProductItem item);
}
