/*
 * Binds a fourteen-slot layout with a DrawerLayout in slot 0 and an included title bar layout
 * whose binding fills slot 3. It declares no variables and observes no fields, so its own state is
 * a single dirty bit, 2. invalidateAll, hasPendingBindings and executeBindings each handle that
 * bit and then forward to includedBinding, keeping the title bar in step with this binding.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetec.store.R;

public final class MainBinding extends CoordinatorDrawerBinding {
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(14);
    private static final SparseIntArray viewIds;
    private long dirtyFlags = -1;

    static {
        // The view in slot 1 includes the titlebar layout, and that layout's binding is placed in
        // slot 3 of the bindings array.
        includes.setIncludes(1, new String[]{"titlebar"}, new int[]{3}, new int[]{R.layout.titlebar});
        // Maps view ids to slots for views found by id; slots 0, 1 and 3 are absent, so they come
        // from binding tags or from the include.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.tabBar, 2);
        viewIds.put(R.id.bottomSheetLayout, 4);
        viewIds.put(R.id.content_frame, 5);
        viewIds.put(R.id.mainProgressBar, 6);
        viewIds.put(R.id.drawerContent, 7);
        viewIds.put(R.id.tvUserName, 8);
        viewIds.put(R.id.tvBriveTecPoint, 9);
        viewIds.put(R.id.flBackSection, 10);
        viewIds.put(R.id.tvDrawerBack, 11);
        viewIds.put(R.id.ivDrawerBack, 12);
        viewIds.put(R.id.drawerRCV, 13);
    }

    public MainBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includes, viewIds));
    }

    private MainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the base constructor's parameter order, not slot order, and each
        // cast must match the real view type or construction throws ClassCastException.
        super(bindingComponent, root, (CoordinatorLayout) bindings[4], (FrameLayout) bindings[5], (DrawerLayout) bindings[0], (LinearLayout) bindings[7], (RecyclerView) bindings[13], (FrameLayout) bindings[10], (ImageView) bindings[12], (LinearLayout) bindings[1], (FrameLayout) bindings[6], (View) bindings[2], (TitleBarBaseBinding) bindings[3], (TextView) bindings[11], (TextView) bindings[9], (TextView) bindings[8]);
        this.drawerLayout.setTag(null);
        this.mainLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        // Invalidating the included binding too means a full rebind also refreshes the title bar.
        this.includedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the title bar counts as pending here even when this binding's own flags
        // are zero.
        if (this.includedBinding.hasPendingBindings()) {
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
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // After clearing its own flags, this binding runs any pending bindings of the included
        // title bar.
        executeBindingsOn(this.includedBinding);
    }
}
