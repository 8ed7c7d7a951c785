/*
 * Declares the view fields of a cart row with a count picker, each set once from the views a
 * subclass passes to the protected constructor.
 */
package com.brivetec.ec.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivetec.ec.widget.NumberPicker;

public abstract class AbstractCartItemBinding extends ViewDataBinding {
    public final View deleteButton;
    public final Guideline guideline;
    public final NumberPicker countPicker;
    public final SimpleDraweeView imageView;
    public final TextView eventText;
    public final TextView idText;
    public final TextView salePriceText;
    public final TextView titleText;

    /**
     * The views must arrive in this order; swapping two of the four TextViews still compiles but
     * puts a label on the wrong field.
     */
    protected AbstractCartItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, View deleteButton, Guideline guideline, NumberPicker countPicker, SimpleDraweeView imageView, TextView eventText, TextView idText, TextView salePriceText, TextView titleText) {
        // A local field count of 0 means no observable fields are registered, so field changes
        // never trigger a rebind here.
        super(bindingComponent, root, 0);
        this.deleteButton = deleteButton;
        this.guideline = guideline;
        this.countPicker = countPicker;
        this.imageView = imageView;
        this.eventText = eventText;
        this.idText = idText;
        this.salePriceText = salePriceText;
        this.titleText = titleText;
    }
}
