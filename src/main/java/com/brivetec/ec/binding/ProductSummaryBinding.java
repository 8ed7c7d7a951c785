/*
 * Base for a compact product layout: it holds the image, the button and three text views as public
 * final fields, plus the ProductItem that setItem stores for binding.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivetec.ec.product.ProductItem;

public abstract class ProductSummaryBinding extends ViewDataBinding {
    public final SimpleDraweeView image;
    public final Button button;
    public final TextView originalPriceText;
    public final TextView salePriceText;
    public final TextView titleText;

    /**
     * The bound item; when it is null, the subclass blanks the texts and drops both click
     * handlers.
     */
    protected ProductItem mItem;

    protected ProductSummaryBinding(DataBindingComponent bindingComponent, View root, SimpleDraweeView image
                                    , Button button
                                    , TextView originalPriceText
                                    , TextView salePriceText
                                    , TextView titleText) {
        super(bindingComponent, root, 0);
        this.image = image;
        this.button = button;
        this.originalPriceText = originalPriceText;
        this.salePriceText = salePriceText;
        this.titleText = titleText;
    }

    /**
     * Implementations record the item and schedule a rebind instead of updating the views
     * immediately.
     */
    public abstract void setItem(ProductItem item);
}
