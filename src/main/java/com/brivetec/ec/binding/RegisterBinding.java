/*
 * Binds the registration layout to its parent's view fields: mapBindings fills a twelve-slot array
 * with the root in slot 0 and the eleven listed ids in slots 1 to 11, and the private constructor
 * casts each slot to the parent's parameter type. The binding has no variables, so rebinding only
 * clears the dirty flags and reads nothing from the views.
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
import com.suke.widget.SwitchButton;

public final class RegisterBinding extends AbstractRegisterBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    static {
        // edtPassword and tvAlert appear in other bindings too; each class keeps its own static
        // table, so ids reused across layouts map to this class's slots only.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edtName, 1);
        sViewsWithIds.put(R.id.edtRegisterCountryCode, 2);
        sViewsWithIds.put(R.id.edtPhone, 3);
        sViewsWithIds.put(R.id.edtBirthday, 4);
        sViewsWithIds.put(R.id.edtGender, 5);
        sViewsWithIds.put(R.id.edtEMailAddress, 6);
        sViewsWithIds.put(R.id.edtPassword, 7);
        sViewsWithIds.put(R.id.btnCheckPolicy, 8);
        sViewsWithIds.put(R.id.sbIsAgreePolicy, 9);
        sViewsWithIds.put(R.id.btnRegister, 10);
        sViewsWithIds.put(R.id.tvAlert, 11);
    }

    public RegisterBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private RegisterBinding(android.databinding.DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // Parent order differs from slot order: buttons 8 and 10, then the EditTexts from slots 4,
        // 6, 5, 1, 7, 3 and 2, then the switch in 9 and the alert in 11.
        super(bindingComponent, root
        , (Button) bindings[8]
        , (Button) bindings[10]
        , (EditText) bindings[4]
        , (EditText) bindings[6]
        , (EditText) bindings[5]
        , (EditText) bindings[1]
        , (EditText) bindings[7]
        , (EditText) bindings[3]
        , (EditText) bindings[2]
        , (SwitchButton) bindings[9]
        , (TextView) bindings[11]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flags to one pending bit and requests a rebind.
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
