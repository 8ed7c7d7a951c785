/*
 * Binds an order detail header layout with a ConstraintLayout root and 48 views found by id: text
 * views, two buttons and three barriers. It declares no variables and observes no fields, so
 * executeBindings writes nothing into those views. Its job is to hand them to the base class,
 * whose fields callers fill. It keeps a single dirty bit, which invalidateAll sets and
 * executeBindings clears.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.Barrier;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brivetec.store.R;

public final class OrderDetailHeaderBinding extends OrderDetailHeaderBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the 49-entry bindings array; slot 0, the root, is absent
     * and is found by its binding tag instead.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    private long dirtyFlags;
    private final ConstraintLayout orderLayout;

    static {
        viewIds.put(R.id.tvOrderData, 1);
        viewIds.put(R.id.btnOrderAsk, 2);
        viewIds.put(R.id.barrierOrderData, 3);
        viewIds.put(R.id.orderDate, 4);
        viewIds.put(R.id.tvOrderDate, 5);
        viewIds.put(R.id.orderState, 6);
        viewIds.put(R.id.tvOrderState, 7);
        viewIds.put(R.id.orderName, 8);
        viewIds.put(R.id.tvOrderName, 9);
        viewIds.put(R.id.phone, 10);
        viewIds.put(R.id.tvPhone, 11);
        viewIds.put(R.id.address, 12);
        viewIds.put(R.id.tvAddress, 13);
        viewIds.put(R.id.delivery, 14);
        viewIds.put(R.id.tvDelivery, 15);
        viewIds.put(R.id.buyQuantity, 16);
        viewIds.put(R.id.tvBuyQuantity, 17);
        viewIds.put(R.id.note, 18);
        viewIds.put(R.id.tvNote, 19);
        viewIds.put(R.id.tvPayInfo, 20);
        viewIds.put(R.id.btnEInvoice, 21);
        viewIds.put(R.id.barrierPayData, 22);
        viewIds.put(R.id.InvoiceNumber, 23);
        viewIds.put(R.id.tvInvoiceNumber, 24);
        viewIds.put(R.id.UniNumber, 25);
        viewIds.put(R.id.tvUniNumber, 26);
        viewIds.put(R.id.Price, 27);
        viewIds.put(R.id.tvPrice, 28);
        viewIds.put(R.id.ShippingFee, 29);
        viewIds.put(R.id.tvShippingFee, 30);
        viewIds.put(R.id.PayWay, 31);
        viewIds.put(R.id.tvPayWay, 32);
        viewIds.put(R.id.BankID, 33);
        viewIds.put(R.id.tvBankID, 34);
        viewIds.put(R.id.Account, 35);
        viewIds.put(R.id.tvAccount, 36);
        viewIds.put(R.id.tvDiscountData, 37);
        viewIds.put(R.id.barrierDiscount, 38);
        viewIds.put(R.id.Discount, 39);
        viewIds.put(R.id.tvDiscount, 40);
        viewIds.put(R.id.DiscountCode, 41);
        viewIds.put(R.id.tvDiscountCode, 42);
        viewIds.put(R.id.Coupon, 43);
        viewIds.put(R.id.tvCoupon, 44);
        viewIds.put(R.id.Reward, 45);
        viewIds.put(R.id.tvReward, 46);
        viewIds.put(R.id.Wallet, 47);
        viewIds.put(R.id.tvWallet, 48);
    }

    public OrderDetailHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // 49 slots: the root in slot 0 plus the 48 ids registered above, numbered 1 to 48.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, includes, viewIds));
    }

    private OrderDetailHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments must follow the base constructor's parameter order, not slot order. Adding a
        // view therefore means updating the id map, the slot count and this argument list
        // together.
        super(bindingComponent, root, (TextView) bindings[35], (TextView) bindings[33], (TextView) bindings[43], (TextView) bindings[39], (TextView) bindings[41], (TextView) bindings[23], (TextView) bindings[31], (TextView) bindings[27], (TextView) bindings[45], (TextView) bindings[29], (TextView) bindings[25], (TextView) bindings[47], (TextView) bindings[12], (Barrier) bindings[38], (Barrier) bindings[3], (Barrier) bindings[22], (Button) bindings[21], (Button) bindings[2], (TextView) bindings[16], (TextView) bindings[14], (TextView) bindings[18], (TextView) bindings[4], (TextView) bindings[8], (TextView) bindings[6], (TextView) bindings[10], (TextView) bindings[36], (TextView) bindings[13], (TextView) bindings[34], (TextView) bindings[17], (TextView) bindings[44], (TextView) bindings[15], (TextView) bindings[40], (TextView) bindings[42], (TextView) bindings[37], (TextView) bindings[24], (TextView) bindings[19], (TextView) bindings[1], (TextView) bindings[5], (TextView) bindings[9], (TextView) bindings[7], (TextView) bindings[20], (TextView) bindings[32], (TextView) bindings[11], (TextView) bindings[28], (TextView) bindings[46], (TextView) bindings[30], (TextView) bindings[26], (TextView) bindings[48]);
        // -1 marks everything dirty, and invalidateAll below then overwrites it with the single
        // full-rebind bit 2.
        this.dirtyFlags = -1;
        this.orderLayout = (ConstraintLayout) bindings[0];
        // Clears the binding tag that located the root during mapping; setRootTag then stores this
        // binding on the root view.
        this.orderLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only flag this binding sets; any nonzero value makes hasPendingBindings
            // true.
            this.dirtyFlags = 2;
        }
        // requestRebind schedules executeBindings, which sets the flags back to zero.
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
        // There are no variables, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole bind, because no view takes a bound value.
            this.dirtyFlags = 0;
        }
    }
}
