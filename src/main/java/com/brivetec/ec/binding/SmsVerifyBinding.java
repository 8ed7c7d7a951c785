/*
 * Binds the SMS verification layout: mapBindings puts the root in slot 0 and the six listed views
 * in slots 1 to 6 of a seven-slot array, and the private constructor casts them into the parent's
 * fields. Without variables, setVariable refuses every id and executeBindings only clears the
 * pending flags.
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

public final class SmsVerifyBinding extends AbstractSmsVerifyBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edtSMSCountryCode, 1);
        sViewsWithIds.put(R.id.edtSMSPhone, 2);
        sViewsWithIds.put(R.id.btnGetVerifyCode, 3);
        sViewsWithIds.put(R.id.edtVerifyCode, 4);
        sViewsWithIds.put(R.id.btnSendVerifyCode, 5);
        sViewsWithIds.put(R.id.tvAlert, 6);
    }

    public SmsVerifyBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private SmsVerifyBinding(android.databinding.DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // The two buttons, slots 3 and 5, go first because the parent lists them before the three
        // EditTexts in slots 1, 2 and 4.
        super(bindingComponent, root
        , (Button) bindings[3]
        , (Button) bindings[5]
        , (EditText) bindings[1]
        , (EditText) bindings[2]
        , (EditText) bindings[4]
        , (TextView) bindings[6]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll runs after all fields are assigned and replaces the initial -1 flags with
        // 0x1, then asks for a rebind.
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
        // Clearing to 0 is what ends hasPendingBindings' true result.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
