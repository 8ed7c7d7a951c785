/*
 * Exposes the views of a product row with cart and delete icons, stored once by the protected
 * constructor for a subclass that has already resolved them.
 */
package com.brivetec.ec.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Holds an image row: a guideline, two ImageViews, a SimpleDraweeView and id, price and title
 * labels.
 */
public abstract class AbstractImageItemBinding extends ViewDataBinding {
    public final Guideline guideline;
    public final ImageView cartImage;
    public final ImageView deleteImage;
    public final SimpleDraweeView imageView;
    public final TextView idText;
    public final TextView priceText;
    public final TextView titleText;

    /**
     * Parameters after root follow the field order; the two ImageViews and three TextViews are
     * easy to swap, and a swap still compiles, so an icon or a label would end up on the wrong
     * view.
     */
    protected AbstractImageItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Guideline guideline, ImageView cartImage, ImageView deleteImage, SimpleDraweeView imageView, TextView idText, TextView priceText, TextView titleText) {
        super(bindingComponent, root, 0);
        this.guideline = guideline;
        this.cartImage = cartImage;
        this.deleteImage = deleteImage;
        this.imageView = imageView;
        this.idText = idText;
        this.priceText = priceText;
        this.titleText = titleText;
    }
}
