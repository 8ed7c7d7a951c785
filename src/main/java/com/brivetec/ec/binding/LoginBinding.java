/*
 * Binds the login layout: the public constructor asks mapBindings for seven slots, root in slot 0
 * and the six listed ids in slots 1 to 6, and the private constructor casts each slot and passes
 * it to the parent. The layout has no variables, so rebinding only clears the dirty flags.
 */
package com.brivetec.ec.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetec.store.R;

public final class LoginBinding extends AbstractLoginBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edtAccount, 1);
        sViewsWithIds.put(R.id.edtPassword, 2);
        sViewsWithIds.put(R.id.btnLogin, 3);
        sViewsWithIds.put(R.id.tvNote, 4);
        sViewsWithIds.put(R.id.btnForgotPassword, 5);
        sViewsWithIds.put(R.id.btnSMSOTPVerify, 6);
    }

    public LoginBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private LoginBinding(android.databinding.DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // Slots are reordered to the parent's parameter order: 5 forgot-password, 3 login, 6 SMS
        // verify, then 1 account, 2 password, 4 note.
        super(bindingComponent, root
        , (TextView) bindings[5]
        , (Button) bindings[3]
        , (TextView) bindings[6]
        , (EditText) bindings[1]
        , (EditText) bindings[2]
        , (TextView) bindings[4]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll overwrites the initial -1 flags with 0x1 and requests a rebind, so
        // hasPendingBindings is true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // The lock keeps this read consistent with invalidateAll and executeBindings running on
        // other threads.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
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
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
