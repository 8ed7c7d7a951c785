/*
 * Gives typed access to the wallet transfer form. It holds four EditTexts for account, account
 * name, phone and remark, texts for bank, branch, country code and balances, a point-type icon and
 * the transfer button. One variable, the presenter, comes in through the abstract setPresenter for
 * a subclass to bind.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.navigation.BaseFragment;

/**
 * Holds the views of the wallet transfer form and the presenter that receives their clicks.
 */
public abstract class WalletTransferBaseBinding extends ViewDataBinding {

    public final Button transferButton;
    public final EditText accountInput;
    public final EditText accountNameInput;
    public final EditText phoneInput;
    public final EditText remarkInput;
    public final ImageView ivPointType;
    /**
     * balanceView and tvWalletBalance are two separate TextViews, so a value written to one does
     * not appear in the other.
     */
    public final TextView balanceView;
    public final TextView bankBranchText;
    public final TextView bankText;
    public final TextView countryCodeText;
    public final TextView tvWalletBalance;
    /**
     * Unlike MemberCardBinding's ClickPresenter, this presenter is a BaseFragment; it starts null
     * because only setPresenter can fill it.
     */
    protected BaseFragment presenter;

    protected WalletTransferBaseBinding(DataBindingComponent bindingComponent, View root, Button transferButton, EditText accountInput, EditText accountNameInput, EditText phoneInput, EditText remarkInput, ImageView ivPointType, TextView balanceView, TextView bankBranchText, TextView bankText, TextView countryCodeText, TextView tvWalletBalance) {
        super(bindingComponent, root, 0);
        this.transferButton = transferButton;
        this.accountInput = accountInput;
        this.accountNameInput = accountNameInput;
        this.phoneInput = phoneInput;
        this.remarkInput = remarkInput;
        this.ivPointType = ivPointType;
        this.balanceView = balanceView;
        this.bankBranchText = bankBranchText;
        this.bankText = bankText;
        this.countryCodeText = countryCodeText;
        this.tvWalletBalance = tvWalletBalance;
    }

    public abstract void setPresenter(BaseFragment presenter);
}
