/*
 * Holds the views of a news row together with its StoreNews variable, and a concrete binding fills
 * them in. The zero passed to ViewDataBinding is the count of observed local fields, so no
 * observable fields are watched. Subclasses store the item in info and schedule a rebind from
 * setInfo.
 */
package com.brivetec.ec.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetec.ec.api.response.StoreNewsListRP;

public abstract class AbstractNewsBinding extends android.databinding.ViewDataBinding {

    // views
    @android.support.annotation.NonNull
    public final ImageView icon;
    @android.support.annotation.NonNull
    public final com.facebook.drawee.view.SimpleDraweeView image;
    @android.support.annotation.NonNull
    public final TextView publishDateText;
    @android.support.annotation.NonNull
    public final TextView subContentText;
    @android.support.annotation.NonNull
    public final TextView titleText;
    // variables
        protected StoreNewsListRP.StoreNews info;

    protected AbstractNewsBinding(android.databinding.DataBindingComponent bindingComponent, View root, ImageView icon, com.facebook.drawee.view.SimpleDraweeView image, TextView publishDateText, TextView subContentText, TextView titleText) {
        super(bindingComponent, root, 0);
        this.icon = icon;
        this.image = image;
        this.publishDateText = publishDateText;
        this.subContentText = subContentText;
        this.titleText = titleText;
    }
    /**
     * NewsBinding accepts null here; its next rebind then clears all three news texts instead of
     * keeping the previous item's text.
     */
    public abstract void setInfo(StoreNewsListRP.StoreNews info);

}
