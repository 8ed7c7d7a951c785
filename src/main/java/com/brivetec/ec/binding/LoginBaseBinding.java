/*
 * Holds the login dialog's close button, progress frame, page title and account state views, and
 * its root RelativeLayout. It also holds five nested bindings for the login, register, forgot
 * password, SMS verify and alert sections. Each nested binding is registered as contained right
 * after it is assigned, so this parent drives its rebinding.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class LoginBaseBinding extends ViewDataBinding {

    public final AbstractSmsVerifyBinding includeSmsVerifyCode;
    public final ImageView btnClose;
    public final FrameLayout flDialogProgress;
    public final AbstractRegionTextBinding includeLoginAlert;
    public final PanelBaseBinding includeForgotPw;
    public final AbstractLoginBinding includeLogin;
    public final AbstractRegisterBinding includeRegister;
    public final TextView tvAccountState;
    public final TextView tvPageTitle;
    public final RelativeLayout rlRoot;

    protected LoginBaseBinding(DataBindingComponent bindingComponent, View root
            , AbstractSmsVerifyBinding includeSmsVerifyCode
            , ImageView btnClose
            , FrameLayout flDialogProgress
            , AbstractRegionTextBinding includeLoginAlert
            , PanelBaseBinding includeForgotPw
            , AbstractLoginBinding includeLogin
            , AbstractRegisterBinding includeRegister
            , TextView tvAccountState
            , TextView tvPageTitle
            , RelativeLayout rlRoot
    ) {
        // Passes 5 as the local field count to ViewDataBinding.
        super(bindingComponent, root, 5);
        this.includeSmsVerifyCode = includeSmsVerifyCode;
        // Registering the included binding as contained routes its rebind requests through this
        // parent. The call must come after the field is assigned, or null would be registered, and
        // the same pairing is repeated for each of the five includes.
        this.setContainedBinding(this.includeSmsVerifyCode);
        this.btnClose = btnClose;
        this.flDialogProgress = flDialogProgress;
        this.includeLoginAlert = includeLoginAlert;
        this.setContainedBinding(this.includeLoginAlert);
        this.includeForgotPw = includeForgotPw;
        this.setContainedBinding(this.includeForgotPw);
        this.includeLogin = includeLogin;
        this.setContainedBinding(this.includeLogin);
        this.includeRegister = includeRegister;
        this.setContainedBinding(this.includeRegister);
        this.tvAccountState = tvAccountState;
        this.tvPageTitle = tvPageTitle;
        this.rlRoot = rlRoot;
    }

}
