/*
 * Binds a layout with a phone field, a send button and an alert label to PanelBaseBinding's
 * constructor, which takes them as button, edit field, label. mapBindings fills a four-slot array,
 * root in slot 0, and the private constructor casts slots 2, 1 and 3 in that order. There are no
 * variables, so executeBindings only clears the dirty flags.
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

public final class PhoneSendBinding extends PanelBaseBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // sViewsWithIds is static to this class, so edtPhone and tvAlert, also listed by other
        // bindings, map to this class's slots only.
        sViewsWithIds.put(R.id.edtPhone, 1);
        sViewsWithIds.put(R.id.btnSend, 2);
        sViewsWithIds.put(R.id.tvAlert, 3);
    }

    public PhoneSendBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PhoneSendBinding(android.databinding.DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        super(bindingComponent, root
        , (Button) bindings[2]
        , (EditText) bindings[1]
        , (TextView) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll sets one dirty bit and requests a rebind, leaving hasPendingBindings true
        // until executeBindings runs.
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
        // Every variable id is refused with false.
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
