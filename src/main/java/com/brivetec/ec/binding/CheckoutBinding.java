/*
 * Binds the checkout layout's views and wires click handling for its buttons and selector views.
 * The constructor maps the inflated view tree once into a 31-slot array, passes the typed views to
 * the base class and marks everything dirty. A handler from setHandler or setVariable sets a dirty
 * bit and schedules executeBindings. That pass clears the bits under the lock and attaches one
 * shared listener that forwards each click to the handler's onViewClick. With no handler, the same
 * pass removes those listeners.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import com.brivetec.store.R;
import app.navigation.BaseFragment;

public final class CheckoutBinding extends CheckoutBaseBinding {

    /**
     * Null because the layout includes no nested binding layouts for mapBindings to resolve.
     */
    private static final IncludedLayouts includes = null;

    /**
     * Maps resource ids to slots for views found by id. Every entry uses a slot from 11 to 30, so
     * slots 0 to 10 must come from binding tags.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();;

    static {
        viewIds.put(R.id.scrollView, 11);
        viewIds.put(R.id.rbCoupon, 12);
        viewIds.put(R.id.rbCouponCode, 13);
        viewIds.put(R.id.tvCouponCodeAlert, 14);
        viewIds.put(R.id.edtCouponCode, 15);
        viewIds.put(R.id.tvHaveBriveTecReward, 16);
        viewIds.put(R.id.tvHaveBriveTecWallet, 17);
        viewIds.put(R.id.tvBriveTecRewardDiscount, 18);
        viewIds.put(R.id.sbBriveTecReward, 19);
        viewIds.put(R.id.tvMaxBriveTecRewardDiscount, 20);
        viewIds.put(R.id.tvBriveTecWalletDiscount, 21);
        viewIds.put(R.id.sbBriveTecWallet, 22);
        viewIds.put(R.id.tvMaxBriveTecWalletDiscount, 23);
        viewIds.put(R.id.rcvPayAndDeliveryWay, 24);
        viewIds.put(R.id.edtReceiverName, 25);
        viewIds.put(R.id.edtReceiverPhone, 26);
        viewIds.put(R.id.tvCountyOrCity, 27);
        viewIds.put(R.id.tvDistrict, 28);
        viewIds.put(R.id.edtAddress, 29);
        viewIds.put(R.id.tvInvoiceCarrier, 30);
    }
    /**
     * One listener shared by all eight clickable views; it stays null until a pass runs with a
     * handler.
     */
    private CheckoutClickListener clickListener;
    /**
     * Pending work as bits: 0x1 for a new handler and 0x8 for invalidate-all. Every method that
     * reads or changes it does so inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    private final android.widget.LinearLayout contentLayout;
    private final android.widget.LinearLayout footerLayout;

    /**
     * 31 is one more than the highest slot used, which is 30.
     */
    public CheckoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, includes, viewIds));
    }
    /**
     * Each argument is cast from a fixed slot, so the slot numbers must agree with viewIds and the
     * layout's tags. A view of the wrong type throws ClassCastException here.
     */
    private CheckoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[3]
            , (android.widget.EditText) bindings[29]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[25]
            , (android.widget.EditText) bindings[26]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioButton) bindings[13]
            , (android.support.v7.widget.RecyclerView) bindings[24]
            , (com.suke.widget.SwitchButton) bindings[19]
            , (com.suke.widget.SwitchButton) bindings[22]
            , (android.support.v4.widget.NestedScrollView) bindings[11]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the binding tags that mapBindings read on slots 0 to 10, leaving those tags free
        // for other use.
        this.btnApplyCoupon.setTag(null);
        this.btnSubmitOrder.setTag(null);
        this.btnEditReceiver.setTag(null);
        this.flCountyOrCity.setTag(null);
        this.flDistrict.setTag(null);
        this.flInvoiceCarrier.setTag(null);
        this.llAddressSection.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.footerLayout = (android.widget.LinearLayout) bindings[1];
        this.footerLayout.setTag(null);
        this.remarkText.setTag(null);
        this.selectedCouponText.setTag(null);
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }


    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigns instead of ORing, so a pending 0x1 is dropped. A handler set earlier is
            // still rebound, because 0x8 is also inside the 0x9 mask that executeBindings checks.
            mDirtyFlags = 0x8L;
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
     * Accepts only id 17, the handler, and returns false for any other id so the caller knows this
     * binding does not use that variable. A value that is not a BaseFragment throws
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 17) {
            setHandler((BaseFragment) variable);
        } else {
            return false;
        }
        return true;
    }

    /**
     * The base was told to track 0 observable fields, so no field change calls for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Example: the flags are 0x8 after construction, so this makes them 0x9. requestRebind
     * schedules the pass instead of running it here.
     */
    @Override
    public final void setHandler(BaseFragment Handler) {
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
        // Snapshot and clear in one locked step. A setHandler that arrives after the clear sets
        // its bit again and gets its own pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseFragment Handler = this.handler;
        CheckoutClickListener AndroidViewOnClickOnClickHandlerAndroidViewOnClickListener = null;

        // With a null handler this block is skipped and the local stays null. Example: flags of
        // 0x8 with a handler give 0x8 & 0x9 = 0x8, which is nonzero, so the listener is built.
        if ((dirtyFlags & 0x9L) != 0 && Handler != null) {
            // the listener instance is created once and reused for later handlers
            CheckoutClickListener listener;
            if (clickListener == null) {
                listener = new CheckoutClickListener();
                clickListener = listener;
            } else {
                listener = clickListener;
            }
            listener.handler = Handler;
            if (Handler != null) {
                AndroidViewOnClickOnClickHandlerAndroidViewOnClickListener = listener;
            }
        }
        // Runs even when the handler is null, so clearing the handler detaches all eight
        // listeners.
        if ((dirtyFlags & 0x9L) != 0) {
            // Handler == null ? null : Handler::onViewClick
            this.btnApplyCoupon.setOnClickListener(AndroidViewOnClickOnClickHandlerAndroidViewOnClickListener);
            // Handler == null ? null : Handler::onViewClick
            this.btnSubmitOrder.setOnClickListener(AndroidViewOnClickOnClickHandlerAndroidViewOnClickListener);
            // Handler == null ? null : Handler::onViewClick
            this.btnEditReceiver.setOnClickListener(AndroidViewOnClickOnClickHandlerAndroidViewOnClickListener);
            // Handler == null ? null : Handler::onViewClick
            this.flCountyOrCity.setOnClickListener(AndroidViewOnClickOnClickHandlerAndroidViewOnClickListener);
            // Handler == null ? null : Handler::onViewClick
            this.flDistrict.setOnClickListener(AndroidViewOnClickOnClickHandlerAndroidViewOnClickListener);
            // Handler == null ? null : Handler::onViewClick
            this.flInvoiceCarrier.setOnClickListener(AndroidViewOnClickOnClickHandlerAndroidViewOnClickListener);
            // Handler == null ? null : Handler::onViewClick
            this.remarkText.setOnClickListener(AndroidViewOnClickOnClickHandlerAndroidViewOnClickListener);
            // Handler == null ? null : Handler::onViewClick
            this.selectedCouponText.setOnClickListener(AndroidViewOnClickOnClickHandlerAndroidViewOnClickListener);
        }
    }

    /**
     * Reads the handler field on each click, so it follows the latest handler assigned in executeBindings.
     */
    public static final class CheckoutClickListener implements View.OnClickListener {
        /**
         * Set by executeBindings before the listener is attached to any view.
         */
        BaseFragment handler;

        /**
         * Passes the clicked view through unchanged, which lets one onViewClick serve all eight
         * views.
         */
        @Override
        public final void onClick(View view) {
            this.handler.onViewClick(view);
        }
    }
}
