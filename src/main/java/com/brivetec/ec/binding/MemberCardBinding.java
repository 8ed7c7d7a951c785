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
    public final TextView sixthLinkView;
    public final TextView tvExternalId;
    public final TextView secondLinkView;
    public final TextView seventhLinkView;
    public final TextView firstLinkView;
    public final TextView thirdLinkView;
    public final TextView fourthLinkView;
    public final TextView fifthLinkView;
    public final TextView tvGreeting;
    protected ClickPresenter presenter;

    protected MemberCardBinding(DataBindingComponent bindingComponent, View root, Button actionButton, ImageView headerImage, ImageView ivBarcode, ScrollView scrollView, TextView sixthLinkView, TextView tvExternalId, TextView secondLinkView, TextView seventhLinkView, TextView firstLinkView, TextView thirdLinkView, TextView fourthLinkView, TextView fifthLinkView, TextView tvGreeting) {
        super(bindingComponent, root, 0);
        this.actionButton = actionButton;
        this.headerImage = headerImage;
        this.ivBarcode = ivBarcode;
        this.scrollView = scrollView;
        this.sixthLinkView = sixthLinkView;
        this.tvExternalId = tvExternalId;
        this.secondLinkView = secondLinkView;
        this.seventhLinkView = seventhLinkView;
        this.firstLinkView = firstLinkView;
        this.thirdLinkView = thirdLinkView;
        this.fourthLinkView = fourthLinkView;
        this.fifthLinkView = fifthLinkView;
        this.tvGreeting = tvGreeting;
    }

    public abstract void setPresenter(ClickPresenter presenter);
}
