/*
 * Holds the views of a product row, text views plus an image, two dividers and a guideline, for
 * ProductBinding to fill from its mapped slots. It declares no variables, so this binding never
 * writes the texts itself. Whoever holds the binding sets them directly through these public
 * fields. The zero passed to ViewDataBinding means no observable fields are watched.
 */
package com.brivetec.ec.binding;

import android.view.View;
import android.widget.TextView;

public abstract class AbstractProductBinding extends android.databinding.ViewDataBinding {

    // views
    @android.support.annotation.NonNull
    public final View endDivider;
    @android.support.annotation.NonNull
    public final android.support.constraint.Guideline guideline;
    @android.support.annotation.NonNull
    public final com.facebook.drawee.view.SimpleDraweeView image;
    @android.support.annotation.NonNull
    public final View startDivider;
    @android.support.annotation.NonNull
    public final TextView commodityCountText;
    @android.support.annotation.NonNull
    public final TextView idText;
    @android.support.annotation.NonNull
    public final TextView salePriceText;
    @android.support.annotation.NonNull
    public final TextView titleText;

    /**
     * Each argument lands in the field of the same name. ProductBinding's casts must follow this
     * parameter order. A swap between two TextView arguments would still cast without error but
     * would put the wrong view behind each text field.
     */
    protected AbstractProductBinding(android.databinding.DataBindingComponent bindingComponent, View root, android.view.View endDivider, android.support.constraint.Guideline guideline, com.facebook.drawee.view.SimpleDraweeView image, android.view.View startDivider, android.widget.TextView commodityCountText, android.widget.TextView idText, android.widget.TextView salePriceText, android.widget.TextView titleText) {
        super(bindingComponent, root, 0);
        this.endDivider = endDivider;
        this.guideline = guideline;
        this.image = image;
        this.startDivider = startDivider;
        this.commodityCountText = commodityCountText;
        this.idText = idText;
        this.salePriceText = salePriceText;
        this.titleText = titleText;
    }

}
