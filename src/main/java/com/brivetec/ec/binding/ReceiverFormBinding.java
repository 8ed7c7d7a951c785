/*
 * Binds the receiver form and sends clicks on its submit button and its two area frames to a
 * handler. Views at slots 0 to 4 are found by their layout tags and slots 5 to 9 by id; the
 * constructor clears the tags and marks everything dirty. setHandler records the handler with bit
 * 0x1 and schedules a rebind. executeBindings then gives the three clickable views one reusable
 * listener, or null when no handler is set.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import com.brivetec.store.R;
import app.navigation.BaseFragment;

public final class ReceiverFormBinding extends ReceiverFormBaseBinding {

    private static final IncludedLayouts includes = null;

    /**
     * Only the three text fields and two labels, at slots 5 to 9, are found by id. The clickable
     * views are not in this table.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();;

    static {
        viewIds.put(R.id.edtName, 5);
        viewIds.put(R.id.edtPhone, 6);
        viewIds.put(R.id.tvCountyOrCity, 7);
        viewIds.put(R.id.tvDistrict, 8);
        viewIds.put(R.id.edtAddress, 9);
    }
    /**
     * Shared by the submit button and both frames; it stays null until a pass runs with a handler.
     */
    private ReceiverClickListener clickListener;
    private long mDirtyFlags = -1L;
    private final android.widget.LinearLayout footerLayout;
    private final android.widget.ScrollView scrollView;

    public ReceiverFormBinding(DataBindingComponent bindingComponent, View root) {
        // 10 slots, numbered 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewIds));
    }
    private ReceiverFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.Button) bindings[4]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the binding tags that mapBindings read on slots 0 to 4, leaving those tags free
        // for other use.
        this.submitButton.setTag(null);
        this.cityLayout.setTag(null);
        this.districtLayout.setTag(null);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.footerLayout = (android.widget.LinearLayout) bindings[1];
        this.footerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 0x2 is invalidate-all; together with the handler bit 0x1 it makes up the 0x3 mask
            // used in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 26 is accepted. A value that is not a BaseFragment fails the cast with
     * ClassCastException, and any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 26) {
            setHandler((BaseFragment) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Example: the flags are 0x2 after construction, so this leaves 0x3, and the next
     * executeBindings rebinds the listeners.
     */
    @Override
    public final void setHandler(BaseFragment Handler) {
        this.handler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 26 is passed to notifyPropertyChanged as the changed property id. It differs from the 17 used by the other
        // forms.
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Taken and cleared under the lock, so a setHandler that runs during the pass sets its bit
        // again for the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseFragment Handler = this.handler;
        ReceiverClickListener AndroidViewOnClickOnClickHandlerAndroidViewOnClickListener = null;

        // Either bit alone is enough: 0x1 after a handler change, or 0x2 after invalidateAll.
        // Flags of 0 skip both blocks and leave the listeners as they are.
        if ((dirtyFlags & 0x3L) != 0 && Handler != null) {
            // the listener instance is created once and reused for later handlers
            ReceiverClickListener listener;
            if (clickListener == null) {
                listener = new ReceiverClickListener();
                clickListener = listener;
            } else {
                listener = clickListener;
            }
            listener.handler = Handler;
            if (Handler != null) {
                AndroidViewOnClickOnClickHandlerAndroidViewOnClickListener = listener;
            }
        }
        // Also runs with a null handler, which detaches all three listeners.
        if ((dirtyFlags & 0x3L) != 0) {
            // Handler == null ? null : Handler::onViewClick
            this.submitButton.setOnClickListener(AndroidViewOnClickOnClickHandlerAndroidViewOnClickListener);
            // Handler == null ? null : Handler::onViewClick
            this.cityLayout.setOnClickListener(AndroidViewOnClickOnClickHandlerAndroidViewOnClickListener);
            // Handler == null ? null : Handler::onViewClick
            this.districtLayout.setOnClickListener(AndroidViewOnClickOnClickHandlerAndroidViewOnClickListener);
        }
    }

    public static final class ReceiverClickListener implements View.OnClickListener {
        /**
         * Set by executeBindings before the listener is attached.
         */
        BaseFragment handler;

        /**
         * Passes the clicked view on unchanged, so one onViewClick receives clicks from the button
         * and both frames and can tell them apart by that view.
         */
        @Override
        public final void onClick(View view) {
            this.handler.onViewClick(view);
        }
    }
}
