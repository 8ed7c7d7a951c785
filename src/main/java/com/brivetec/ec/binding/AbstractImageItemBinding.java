package com.brivetec.ec.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Holds an image row: a guideline, two ImageViews, a SimpleDraweeView and title, id and price
 * labels.
 */
public abstract class AbstractImageItemBinding extends ViewDataBinding {
    public final Guideline guideline;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final SimpleDraweeView imageView;
    public final TextView titleText;
    public final TextView idText;
    public final TextView priceText;

    protected AbstractImageItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Guideline guideline, ImageView firstImage, ImageView secondImage, SimpleDraweeView imageView, TextView titleText, TextView idText, TextView priceText) {
        // Zero observable fields as nothing in the row is observed.
        super(bindingComponent, root, 0);
        this.guideline = guideline;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.imageView = imageView;
        this.titleText = titleText;
        this.idText = idText;
        this.priceText = priceText;
    }
}
