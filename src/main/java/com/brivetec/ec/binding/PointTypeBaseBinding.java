/*
 * Abstract base for a binding that exposes nine views, among them a radio group with two radio
 * buttons, a list and a button with its container, and that holds a BaseFragment presenter.
 * Subclasses implement setPresenter. In PointTypeBinding, setPresenter stores the presenter in the
 * protected field and requests a rebind, and executeBindings reads the field to wire the button's
 * clicks.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.navigation.BaseFragment;

public abstract class PointTypeBaseBinding extends ViewDataBinding {
    /**
     * Protected so the subclass's setPresenter can write it and its executeBindings can read it
     * during a bind.
     */
    protected BaseFragment presenter;
    public final Button settleButton;
    public final FrameLayout settleContainer;
    public final ImageView pointTypeIcon;
    public final RadioButton rewardRadio;
    public final RadioButton walletRadio;
    public final RecyclerView dataList;
    public final RadioGroup tabGroup;
    public final TextView pointCountView;
    public final TextView pointTypeLabel;

    public abstract void setPresenter(BaseFragment baseFragment);

    protected PointTypeBaseBinding(DataBindingComponent bindingComponent, View root, Button settleButton, FrameLayout settleContainer, ImageView pointTypeIcon, RadioButton rewardRadio, RadioButton walletRadio, RecyclerView dataList, RadioGroup tabGroup, TextView pointCountView, TextView pointTypeLabel) {
        // Zero observable fields, so field-change callbacks never arrive for this binding.
        super(bindingComponent, root, 0);
        this.settleButton = settleButton;
        this.settleContainer = settleContainer;
        this.pointTypeIcon = pointTypeIcon;
        this.rewardRadio = rewardRadio;
        this.walletRadio = walletRadio;
        this.dataList = dataList;
        this.tabGroup = tabGroup;
        this.pointCountView = pointCountView;
        this.pointTypeLabel = pointTypeLabel;
    }
}
