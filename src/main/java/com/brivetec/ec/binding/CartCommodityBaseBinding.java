/*
 * Base for the add-to-cart sheet binding. The constructor stores eleven views in final fields: a
 * Button, two LinearLayouts, a NumberPicker, a RecyclerView and six TextViews. There is no model
 * field or setter here, so the sheet's values go into these views directly.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetec.ec.widget.NumberPicker;

/**
 * Holds the views of the add-to-cart sheet; the values are set by the fragment.
 */
public abstract class CartCommodityBaseBinding extends ViewDataBinding {

    public final Button confirmButton;
    public final LinearLayout multipleLayout;
    public final LinearLayout llCommodity;
    public final NumberPicker countPicker;
    public final RecyclerView commodityList;
    public final TextView chosenCountText;
    public final TextView titleText;
    public final TextView countText;
    public final TextView limitText;
    public final TextView tvMultipleChoose;
    public final TextView priceText;

    /**
     * Types alone don't fix the order: the two LinearLayouts, and the six TextViews, can each be
     * swapped at a call site and still compile.
     */
    protected CartCommodityBaseBinding(DataBindingComponent bindingComponent, View root, Button confirmButton, LinearLayout multipleLayout, LinearLayout llCommodity, NumberPicker countPicker, RecyclerView commodityList, TextView chosenCountText, TextView titleText, TextView countText, TextView limitText, TextView tvMultipleChoose, TextView priceText) {
        // The base class gets 0 observable fields to watch.
        super(bindingComponent, root, 0);
        this.confirmButton = confirmButton;
        this.multipleLayout = multipleLayout;
        this.llCommodity = llCommodity;
        this.countPicker = countPicker;
        this.commodityList = commodityList;
        this.chosenCountText = chosenCountText;
        this.titleText = titleText;
        this.countText = countText;
        this.limitText = limitText;
        this.tvMultipleChoose = tvMultipleChoose;
        this.priceText = priceText;
    }
}
