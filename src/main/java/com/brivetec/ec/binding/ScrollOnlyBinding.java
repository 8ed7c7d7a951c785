package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Binding for a layout whose only view is the root ScrollView, so it needs no id map.
 */
public final class ScrollOnlyBinding extends ScrollBaseBinding {

    private static final IncludedLayouts includes = null;

    private static final SparseIntArray viewIds = null;

    private long mDirtyFlags = -1L;
    private final android.widget.ScrollView mboundView0;

    public ScrollOnlyBinding(DataBindingComponent bindingComponent, View root) {
        // One slot, holding the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewIds));
    }
    private ScrollOnlyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        a(root);
        c();
    }


    @Override
    public final void c() {
        synchronized(this) {
            // 0x2 is this layout's single invalidate-all bit; any nonzero value reads as dirty in
            // d.
            mDirtyFlags = 0x2L;
        }
        e();
    }

    @Override
    public final boolean d() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void b() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
