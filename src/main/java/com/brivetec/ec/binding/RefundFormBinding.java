/*
 * Binds the refund form and sends clicks on its confirm button, its two option frames and its two
 * area layouts to a ClickHandler. The constructor takes 15 slots: 0 to 6 are found by binding tag
 * and 7 to 14 by id. It then clears the tags and marks everything dirty. A handler arrives through
 * setHandler or through setVariable with id 17, sets bit 0x1 and schedules executeBindings. That
 * pass attaches one shared listener to the five views, or removes their listeners when the handler
 * is null.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import com.brivetec.store.ClickHandler;
import com.brivetec.store.R;

public final class RefundFormBinding extends RefundFormBaseBinding {

    private static final IncludedLayouts includes = null;

    /**
     * Only the labels and text fields, at slots 7 to 14, are found by id. The five clickable
     * views, at slots 2 to 6, are not in this table.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();;

    static {
        viewIds.put(R.id.tvRefundDeliveryWay, 7);
        viewIds.put(R.id.tvRefundReason, 8);
        viewIds.put(R.id.edtName, 9);
        viewIds.put(R.id.edtPhone, 10);
        viewIds.put(R.id.tvCountyOrCity, 11);
        viewIds.put(R.id.tvDistrict, 12);
        viewIds.put(R.id.edtAddress, 13);
        viewIds.put(R.id.edtNote, 14);
    }
    /**
     * Shared by all five clickable views; it stays null until a pass runs with a handler.
     */
    private RefundClickListener clickListener;
    private long mDirtyFlags = -1L;
    private final android.widget.LinearLayout footerLayout;
    private final android.widget.ScrollView scrollView;

    public RefundFormBinding(DataBindingComponent bindingComponent, View root) {
        // 15 is the highest slot, 14, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includes, viewIds));
    }
    private RefundFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the base parameters, not slot order: confirmButton is slot 6, reasonFrame
        // slot 5 and noteEdit slot 14.
        super(bindingComponent, root
            , (android.widget.Button) bindings[6]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[10]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the binding tags that mapBindings read on slots 0 to 6 once those views have been
        // mapped.
        this.confirmButton.setTag(null);
        this.deliveryWayFrame.setTag(null);
        this.reasonFrame.setTag(null);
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
            // Replaces any pending bits with 0x2. A handler set earlier is still rebound, because
            // 0x2 is inside the 0x3 mask.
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
     * Accepts id 17 only, which must carry a ClickHandler. Any other id returns false, and a value
     * of the wrong type throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 17) {
            setHandler((ClickHandler) variable);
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
     * The handler is stored before the bit is set. Example: flags of 0x2 from construction become
     * 0x3, and the next pass attaches the listener.
     */
    @Override
    public final void setHandler(ClickHandler Handler) {
        this.handler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 17 is passed through to notifyPropertyChanged as the id of the changed property.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Read and reset in one locked step, so a handler set during the pass marks a new pass and
        // is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ClickHandler Handler = this.handler;
        RefundClickListener AndroidViewOnClickOnClickHandlerAndroidViewOnClickListener = null;

        // Example: flags of 0x1 with a handler give 0x1 & 0x3 = 1, so the listener takes the new
        // handler. Flags of 0 skip both blocks and leave the listeners unchanged.
        if ((dirtyFlags & 0x3L) != 0 && Handler != null) {
            // the listener instance is created once and reused for later handlers
            RefundClickListener listener;
            if (clickListener == null) {
                listener = new RefundClickListener();
                clickListener = listener;
            } else {
                listener = clickListener;
            }
            listener.handler = Handler;
            if (Handler != null) {
                AndroidViewOnClickOnClickHandlerAndroidViewOnClickListener = listener;
            }
        }
        // Runs with a null handler too, passing null to remove all five listeners.
        if ((dirtyFlags & 0x3L) != 0) {
            // Handler == null ? null : Handler::onViewClick
            this.confirmButton.setOnClickListener(AndroidViewOnClickOnClickHandlerAndroidViewOnClickListener);
            // Handler == null ? null : Handler::onViewClick
            this.deliveryWayFrame.setOnClickListener(AndroidViewOnClickOnClickHandlerAndroidViewOnClickListener);
            // Handler == null ? null : Handler::onViewClick
            this.reasonFrame.setOnClickListener(AndroidViewOnClickOnClickHandlerAndroidViewOnClickListener);
            // Handler == null ? null : Handler::onViewClick
            this.cityLayout.setOnClickListener(AndroidViewOnClickOnClickHandlerAndroidViewOnClickListener);
            // Handler == null ? null : Handler::onViewClick
            this.districtLayout.setOnClickListener(AndroidViewOnClickOnClickHandlerAndroidViewOnClickListener);
        }
    }

    public static final class RefundClickListener implements View.OnClickListener {
        /**
         * Assigned in executeBindings and read each time one of the five views is clicked.
         */
        ClickHandler handler;

        /**
         * Passes the clicked view on unchanged, so one onViewClick receives clicks from all five
         * views and can tell them apart by that view.
         */
        @Override
        public final void onClick(View view) {
            this.handler.onViewClick(view);
        }
    }
}
