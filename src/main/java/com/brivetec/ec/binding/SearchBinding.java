/*
 * Binds a five-slot layout with a LinearLayout root to SearchBaseBinding's fields. It declares no
 * variables, so invalidateAll only sets the single dirty bit 1, hasPendingBindings reports it, and
 * executeBindings clears it without touching any view. Callers attach listeners and data through
 * the exposed fields.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivetec.store.R;

public final class SearchBinding extends SearchBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    private long dirtyFlags = -1;
    private final LinearLayout searchLayout;

    static {
        // Slots 1 to 4 are located by id; slot 0, the root, is located by its binding tag.
        viewIds.put(R.id.ivBack, 1);
        viewIds.put(R.id.edtSearchKeyword, 2);
        viewIds.put(R.id.btnSearch, 3);
        viewIds.put(R.id.rcvData, 4);
    }

    public SearchBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIds));
    }

    private SearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order: the button from slot 3, the edit text
        // from slot 2, the image from slot 1 and the list from slot 4.
        super(bindingComponent, root, (Button) bindings[3], (EditText) bindings[2], (ImageView) bindings[1], (RecyclerView) bindings[4]);
        this.searchLayout = (LinearLayout) bindings[0];
        this.searchLayout.setTag(null);
        // Stores this binding on the root view so it can later be found from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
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
        // No variables exist, so every id is rejected.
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
