/*
 * Gives typed access to the member centre layout: header and barcode images, greeting and member
 * id texts, an action button and a set of link texts inside a scroll view. One variable, a
 * ClickPresenter, comes in through the abstract setPresenter for a subclass to wire to these
 * views. ClickPresenter has a single onViewClick(View), so a receiver tells the links apart by the
 * view it is given.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivetec.store.ClickPresenter;

/**
 * Holds the views of the member centre and the presenter that receives their clicks.
 */
public abstract class MemberCardBinding extends ViewDataBinding {

    public final Button actionButton;
    public final ImageView headerImage;
    public final ImageView ivBarcode;
    public final ScrollView scrollView;
    public final TextView couponZoneLink;
    public final TextView tvExternalId;
    public final TextView memberProfileLink;
    public final TextView myCollectionLink;
    public final TextView orderHistoryLink;
    public final TextView receiverInfoLink;
    public final TextView referenceLink;
    public final TextView rewardWalletLink;
    public final TextView tvGreeting;
    /**
     * Nothing in this class assigns it, so it starts null and depends on setPresenter being called
     * after inflation.
     */
    protected ClickPresenter presenter;

    /**
     * The 0 means this binding observes no fields itself; the arguments are stored in declaration
     * order.
     */
    protected MemberCardBinding(DataBindingComponent bindingComponent, View root, Button actionButton, ImageView headerImage, ImageView ivBarcode, ScrollView scrollView, TextView couponZoneLink, TextView tvExternalId, TextView memberProfileLink, TextView myCollectionLink, TextView orderHistoryLink, TextView receiverInfoLink, TextView referenceLink, TextView rewardWalletLink, TextView tvGreeting) {
        super(bindingComponent, root, 0);
        this.actionButton = actionButton;
        this.headerImage = headerImage;
        this.ivBarcode = ivBarcode;
        this.scrollView = scrollView;
        this.couponZoneLink = couponZoneLink;
        this.tvExternalId = tvExternalId;
        this.memberProfileLink = memberProfileLink;
        this.myCollectionLink = myCollectionLink;
        this.orderHistoryLink = orderHistoryLink;
        this.receiverInfoLink = receiverInfoLink;
        this.referenceLink = referenceLink;
        this.rewardWalletLink = rewardWalletLink;
        this.tvGreeting = tvGreeting;
    }

    public abstract void setPresenter(ClickPresenter presenter);
}
