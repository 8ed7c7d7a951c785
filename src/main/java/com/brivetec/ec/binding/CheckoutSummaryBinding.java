/*
 * Binds the checkout summary layout as typed fields with no layout variables: a swipe-refresh root
 * holding price, discount, reward, shipping, wallet and total text views, plus a checkout button.
 * The public constructor builds a twenty-slot array with mapBindings, and the private one casts
 * the slots into the base constructor's argument order. invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear a pending flag.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.Barrier;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivetec.store.R;

public final class CheckoutSummaryBinding extends CheckoutSummaryBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 to 19. Slot 0 is the SwipeRefreshLayout root, which mapBindings fills
     * without an id entry.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvCommodityPrice, 1);
        sViewsWithIds.put(R.id.tvMemberDiscount, 2);
        sViewsWithIds.put(R.id.tvCouponDiscount, 3);
        sViewsWithIds.put(R.id.tvDiscountCode, 4);
        sViewsWithIds.put(R.id.tvReward, 5);
        sViewsWithIds.put(R.id.tvShippingFee, 6);
        sViewsWithIds.put(R.id.tvWallet, 7);
        sViewsWithIds.put(R.id.barrier, 8);
        sViewsWithIds.put(R.id.commodityPrice, 9);
        sViewsWithIds.put(R.id.memberDiscount, 10);
        sViewsWithIds.put(R.id.couponDiscount, 11);
        sViewsWithIds.put(R.id.discountCode, 12);
        sViewsWithIds.put(R.id.reward, 13);
        sViewsWithIds.put(R.id.shippingFee, 14);
        sViewsWithIds.put(R.id.wallet, 15);
        sViewsWithIds.put(R.id.tvCommodityCount, 16);
        sViewsWithIds.put(R.id.view, 17);
        sViewsWithIds.put(R.id.tvOrderAmount, 18);
        sViewsWithIds.put(R.id.btnCheckout, 19);
    }

    private long mDirtyFlags = -1L;

    public CheckoutSummaryBinding(DataBindingComponent bindingComponent, View root) {
        // The count 20 must exceed the highest slot, 19, or mapBindings would have no room for the
        // checkout button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private CheckoutSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, not slot order. For example, the barrier
        // from slot 8 comes first and the checkout button from slot 19 second, so changing any id
        // slot means updating the matching cast here.
        super(bindingComponent, root, (Barrier) bindings[8], (Button) bindings[19],
                (TextView) bindings[9], (TextView) bindings[11], (TextView) bindings[12],
                (TextView) bindings[10], (TextView) bindings[13], (TextView) bindings[14],
                (SwipeRefreshLayout) bindings[0], (TextView) bindings[16], (TextView) bindings[1],
                (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[2],
                (TextView) bindings[18], (TextView) bindings[5], (TextView) bindings[6],
                (TextView) bindings[7], (View) bindings[17], (TextView) bindings[15]);
        // The root's tag was used by mapBindings to find slot 0, and it is cleared once the root
        // is held in srlRoot.
        this.srlRoot.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty. requestRebind then schedules executeBindings, which sets
            // the flag back to 0.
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
        // No variables are declared, so any id returns false.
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
