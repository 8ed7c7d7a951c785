/*
 * Binds a layout whose only tracked view is a FrameLayout root and which declares no variables.
 * The public constructor maps one view, and the private one stores it, tags the root and calls
 * invalidateAll. executeBindings only clears the pending flag, because there is nothing to push
 * into any view.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

public final class FrameOnlyBinding extends FrameBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = null;
    private long dirtyFlags = -1;
    private final FrameLayout frameLayout;

    public FrameOnlyBinding(DataBindingComponent bindingComponent, View root) {
        // One slot is mapped, and it is found by its binding tag, since both includes and viewIds
        // are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewIds));
    }

    private FrameOnlyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.frameLayout = (FrameLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find this view; setRootTag then records
        // this binding on the root.
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this binding uses; any nonzero value makes hasPendingBindings
            // report true until executeBindings resets it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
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
            this.dirtyFlags = 0;
        }
    }
}
