/*
 * Holds four views as public final fields and a store item in a protected field; subclasses bind
 * that item into the views through setItem.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivetec.ec.api.response.StoreListRP;

/**
 * Base for a selectable store row with two checked options, an image and a distance.
 */
public abstract class SelectableItemBinding extends ViewDataBinding {
    public final CheckedTextView museumCheckView;
    public final CheckedTextView parkCheckView;
    public final SimpleDraweeView imageView;
    public final TextView distanceText;

    /**
     * The store last passed to setItem, read by subclasses when they bind.
     */
    protected StoreListRP.Store mItem;

    protected SelectableItemBinding(DataBindingComponent bindingComponent, View root
                                    , CheckedTextView museumCheckView
                                    , CheckedTextView parkCheckView
                                    , SimpleDraweeView imageView
                                    , TextView distanceText) {
        // Zero observable fields, so changes inside the store object are not tracked by this
        // binding.
        super(bindingComponent, root, 0);

        this.museumCheckView = museumCheckView;
        this.parkCheckView = parkCheckView;
        this.imageView = imageView;
        this.distanceText = distanceText;
    }

    /**
     * Implementations decide how the item maps onto the two check views, the image and the
     * distance text.
     */
    public abstract void setItem(StoreListRP.Store Item);
}
