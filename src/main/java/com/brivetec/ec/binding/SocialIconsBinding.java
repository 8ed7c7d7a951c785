/*
 * Creates a SocialIconsBaseBinding for a linear layout by mapping the four icon views by id into
 * slots 1 to 4 and the root into slot 0. With no variables to bind, invalidateAll only sets a
 * pending flag and asks for a rebind, and executeBindings only clears it.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivetec.store.R;

public final class SocialIconsBinding extends SocialIconsBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout mRootLayout;
    /**
     * Starts with all bits set, and the constructor's invalidateAll replaces that with 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.ivFb, 1);
        sViewsWithIds.put(R.id.ivIg, 2);
        sViewsWithIds.put(R.id.ivLine, 3);
        sViewsWithIds.put(R.id.ivYoutube, 4);
    }

    public SocialIconsBinding(DataBindingComponent dataBindingComponent, View root) {
        // The five slots hold the root plus the four icons, so adding an icon id needs a larger
        // count here.
        this(dataBindingComponent, root,
                mapBindings(dataBindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SocialIconsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers match the id table directly, from slot 1 for ivFb through slot 4 for
        // ivYoutube.
        super(bindingComponent, root, (ImageView) bindings[1], (ImageView) bindings[2],
                (ImageView) bindings[3], (ImageView) bindings[4]);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);

        // Storing this binding on the root lets the library find it again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
