/*
 * Binds the change-password form layout to typed view references and hands seven of them to
 * AbstractFormBinding's constructor; the layout has no variables, so the rebind pass writes
 * nothing to the views. The public constructor asks mapBindings for an eight-slot array, with the
 * root at slot 0 and slots 1 to 7 taken from sViewsWithIds, and the private constructor casts
 * those slots to their widget types. invalidateAll, hasPendingBindings and executeBindings share
 * mDirtyFlags under the object's lock: invalidateAll sets a bit and schedules a rebind, and
 * executeBindings clears it.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivetec.store.R;

@SuppressWarnings("unchecked")
public final class ChangePasswordBinding extends AbstractFormBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here must match the casts in the private constructor; btnSend is put at 5, so
     * it is read back as bindings[5].
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvPageTitle, 1);
        sViewsWithIds.put(R.id.edtOldPassword, 2);
        sViewsWithIds.put(R.id.edtNewPassword, 3);
        sViewsWithIds.put(R.id.edtConfirmPassword, 4);
        sViewsWithIds.put(R.id.btnSend, 5);
        sViewsWithIds.put(R.id.tvNote, 6);
        sViewsWithIds.put(R.id.dialogProgressBar, 7);
    }
    // views
    private final FrameLayout layoutRoot;

    private long mDirtyFlags = -1L;

    public ChangePasswordBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root at 0 plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ChangePasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (Button) bindings[5]
                , (FrameLayout) bindings[7]
                , (EditText) bindings[4]
                , (EditText) bindings[3]
                , (EditText) bindings[2]
                , (TextView) bindings[6]
                , (TextView) bindings[1]
                );
        this.layoutRoot = (FrameLayout) bindings[0];
        this.layoutRoot.setTag(null);
        setRootTag(root);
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
            // Clearing the flags is the whole pass, so hasPendingBindings turns false until the
            // next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
