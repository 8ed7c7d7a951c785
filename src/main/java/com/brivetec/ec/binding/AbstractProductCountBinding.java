/*
 * Holds the views of a product row that also carries a NumberPicker for choosing a count, for
 * ProductCountBinding to fill from its mapped slots. No variable is declared, so prices, title and
 * count are set by the holder through these public fields, and no observable fields are watched.
 */
package com.brivetec.ec.binding;

import android.view.View;
import android.widget.TextView;

public abstract class AbstractProductCountBinding extends android.databinding.ViewDataBinding {

    // views
    @android.support.annotation.NonNull
    public final android.support.constraint.Guideline guideline;
    @android.support.annotation.NonNull
    public final com.brivetec.ec.widget.NumberPicker countPicker;
    @android.support.annotation.NonNull
    public final com.facebook.drawee.view.SimpleDraweeView image;
    @android.support.annotation.NonNull
    public final TextView originalPriceText;
    @android.support.annotation.NonNull
    public final TextView salePriceText;
    @android.support.annotation.NonNull
    public final TextView titleText;

    /**
     * ProductCountBinding passes mapped slots in exactly this order. Because three arguments share
     * the TextView type, a reordering there compiles and casts cleanly but mixes up the original
     * price, sale price and title views.
     */
    protected AbstractProductCountBinding(android.databinding.DataBindingComponent bindingComponent, View root, android.support.constraint.Guideline guideline, com.brivetec.ec.widget.NumberPicker countPicker, com.facebook.drawee.view.SimpleDraweeView image, TextView originalPriceText, TextView salePriceText, TextView titleText) {
        super(bindingComponent, root, 0);
        this.guideline = guideline;
        this.countPicker = countPicker;
        this.image = image;
        this.originalPriceText = originalPriceText;
        this.salePriceText = salePriceText;
        this.titleText = titleText;
    }

}
