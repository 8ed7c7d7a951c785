/*
 * Wires the login dialog layout: a root FrameLayout holding a LinearLayout and a RelativeLayout,
 * five included layouts, and four views with ids. Every state method fans out to the included
 * bindings. invalidateAll invalidates each one, hasPendingBindings reports true if this binding or
 * any included one is dirty, and executeBindings clears its own flag and then runs each included
 * binding's pending work. No layout variables are accepted.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetec.store.R;

public final class LoginDialogBinding extends LoginBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Twelve slots cover the root at 0, the two layouts at 1 and 2, the five includes at 3 to
        // 7, and the four views with ids at 8 to 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // Under the LinearLayout in slot 1, the login, register, forgot password and SMS layouts
        // land in slots 3, 4, 5 and 6 in that order. The three arrays must stay aligned by
        // position.
        sIncludes.setIncludes(1
                , new String[]{"include_login", "include_register", "include_forgot_pw"
                        , "include_sms_verify_code"}
                , new int[]{3, 4, 5, 6}
                , new int[]{R.layout.include_login, R.layout.include_register
                , R.layout.include_forgot_pw, R.layout.include_sms_verify_code});
        // The alert layout is included under slot 2, the RelativeLayout that becomes rlRoot, and
        // lands in slot 7.
        sIncludes.setIncludes(2
                , new String[]{"include_login_alert"}
                , new int[]{7}
                , new int[]{R.layout.include_login_alert});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnClose, 8);
        sViewsWithIds.put(R.id.tvPageTitle, 9);
        sViewsWithIds.put(R.id.tvAccountState, 10);
        sViewsWithIds.put(R.id.dialogProgressBar, 11);
    }

    private final FrameLayout mRootFrame;
    private final LinearLayout mRootLayout;
    private long mDirtyFlags = -1L;

    public LoginDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private LoginDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each include slot is cast to its binding type. For example, slot 5, the forgot password
        // include, becomes a PanelBaseBinding.
        super(bindingComponent, root, (AbstractSmsVerifyBinding) bindings[6],
                (ImageView) bindings[8], (FrameLayout) bindings[11],
                (AbstractRegionTextBinding) bindings[7], (PanelBaseBinding) bindings[5],
                (AbstractLoginBinding) bindings[3], (AbstractRegisterBinding) bindings[4],
                (TextView) bindings[10], (TextView) bindings[9], (RelativeLayout) bindings[2]);
        this.mRootFrame = (FrameLayout) bindings[0];
        this.mRootFrame.setTag(null);
        this.mRootLayout = (LinearLayout) bindings[1];
        this.mRootLayout.setTag(null);
        this.rlRoot.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value marks this binding dirty. The included bindings keep their own
            // flags and are invalidated next.
            mDirtyFlags = 0x20L;
        }
        includeLogin.invalidateAll();
        includeRegister.invalidateAll();
        includeForgotPw.invalidateAll();
        includeSmsVerifyCode.invalidateAll();
        includeLoginAlert.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks stop at the first include with pending work, so the order only changes how many
        // includes are queried.
        if (includeLogin.hasPendingBindings()) {
            return true;
        }
        if (includeRegister.hasPendingBindings()) {
            return true;
        }
        if (includeForgotPw.hasPendingBindings()) {
            return true;
        }
        if (includeSmsVerifyCode.hasPendingBindings()) {
            return true;
        }
        if (includeLoginAlert.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each included binding's pending bindings within this pass, in the
        // same order as invalidateAll.
        executeBindingsOn(includeLogin);
        executeBindingsOn(includeRegister);
        executeBindingsOn(includeForgotPw);
        executeBindingsOn(includeSmsVerifyCode);
        executeBindingsOn(includeLoginAlert);
    }

}
