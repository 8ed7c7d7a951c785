/*
 * Exposes the row's views as public final fields so callers reach them without findViewById. A
 * subclass resolves the views and hands them to the constructor, which stores each one unchanged
 * and binds nothing.
 */
package com.brivetec.ec.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Holds the views of a cart row without a count picker, including the left and right border views
 * and the commodity count text.
 */
public abstract class AbstractCartItemWithoutPickerBinding extends ViewDataBinding {
    public final View borderLeft;
    public final View borderRight;
    public final Guideline guideline;
    public final SimpleDraweeView imageView;
    public final TextView commodityCountText;
    public final TextView eventText;
    public final TextView idText;
    public final TextView salePriceText;
    public final TextView titleText;

    /**
     * The nine views after root must come in this order; swapping the two border Views or two of
     * the five TextViews still compiles but wires the wrong view.
     */
    protected AbstractCartItemWithoutPickerBinding(android.databinding.DataBindingComponent bindingComponent, View root, View borderLeft, View borderRight, Guideline guideline, SimpleDraweeView imageView, TextView commodityCountText, TextView eventText, TextView idText, TextView salePriceText, TextView titleText) {
        // A local field count of 0 means nothing observable is tracked.
        super(bindingComponent, root, 0);
        this.borderLeft = borderLeft;
        this.borderRight = borderRight;
        this.guideline = guideline;
        this.imageView = imageView;
        this.commodityCountText = commodityCountText;
        this.eventText = eventText;
        this.idText = idText;
        this.salePriceText = salePriceText;
        this.titleText = titleText;
    }
}
