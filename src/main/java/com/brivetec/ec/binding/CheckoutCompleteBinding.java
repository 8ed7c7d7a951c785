/*
 * Fills the order-complete screen from one OrderDetailRP: order id, formatted price, shipping fee,
 * payment way, status, and the transfer bank and account lines. setOrderDetail or invalidateAll
 * raises a bit in dirtyFlags and requests a rebind. executeBindings later takes and clears those
 * bits under the lock and writes every text view in one pass. The QR frame, QR image and detail
 * button are only located, not bound.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivetec.store.R;
import com.brivetec.ec.api.response.OrderDetailRP;

/**
 * Binds an OrderDetailRP to the checkout complete layout; bit 0x1 marks a new order, 0x2 marks a
 * full rebind, so 0x3 covers both.
 */
public final class CheckoutCompleteBinding extends CheckoutCompleteBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Maps resource ids to slots in the bindings array, so mapBindings puts the QR frame at 8, the
   * QR image at 9 and the detail button at 10.
   */
  private static final SparseIntArray sViewsWithIds;
  /**
   * Starts at -1 so every bit is set and hasPendingBindings reports true until the constructor's
   * invalidateAll replaces it with 0x2.
   */
  private long dirtyFlags = -1L;
  private final ScrollView scrollRoot;
  private final TextView tvOrderId;
  private final TextView tvPayPrice;
  private final TextView tvShippingFee;
  private final TextView tvPayWay;
  private final TextView tvTransferBank;
  private final TextView tvTransferAccount;
  private final TextView tvOrderStatus;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.flQRCode, 8);
    sViewsWithIds.put(R.id.ivQRCode, 9);
    sViewsWithIds.put(R.id.btnCheckOrderDetail, 10);
  }
  public CheckoutCompleteBinding(DataBindingComponent bindingComponent, View view) {
    // The 11 slots cover indexes 0 to 10: the root and seven bound text views at 0 to 7, plus the
    // three id-mapped views.
    this(bindingComponent, view, mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds));
  }
  private CheckoutCompleteBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    super(bindingComponent, view, (android.widget.Button) bindings[10]
        , (android.widget.FrameLayout) bindings[8]
        , (android.widget.ImageView) bindings[9]
        );
    this.scrollRoot = (android.widget.ScrollView) bindings[0];
    // Each bound view has its tag cleared once it is stored; slots 1 to 7 below get the same
    // treatment.
    this.scrollRoot.setTag(null);
    this.tvOrderId = (android.widget.TextView) bindings[1];
    this.tvOrderId.setTag(null);
    this.tvPayPrice = (android.widget.TextView) bindings[2];
    this.tvPayPrice.setTag(null);
    this.tvShippingFee = (android.widget.TextView) bindings[3];
    this.tvShippingFee.setTag(null);
    this.tvPayWay = (android.widget.TextView) bindings[4];
    this.tvPayWay.setTag(null);
    this.tvTransferBank = (android.widget.TextView) bindings[5];
    this.tvTransferBank.setTag(null);
    this.tvTransferAccount = (android.widget.TextView) bindings[6];
    this.tvTransferAccount.setTag(null);
    this.tvOrderStatus = (android.widget.TextView) bindings[7];
    this.tvOrderStatus.setTag(null);
    // Ties this binding to the root view so it can be looked up from that view later.
    setRootTag(view);
    // Forces a first full bind even if setOrderDetail is never called; in that case every text is
    // built from the zero and null defaults.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // This is an assignment rather than an OR, so a pending 0x1 is dropped; that is harmless
        // because 0x2 alone passes every 0x3 test in executeBindings.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only variable id 22 is accepted, and any other id returns false. A value of the wrong type
    // throws ClassCastException at the cast.
    if (variableId == 22) {
      setOrderDetail((OrderDetailRP) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void setOrderDetail(OrderDetailRP orderDetail) {
    this.orderDetail = orderDetail;
    synchronized(this) {
      // The bit is set under the same lock executeBindings uses to take and clear the flags, so
      // the change is either consumed by the running pass or kept for the next one.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(22);
    // This schedules the rebind instead of running it, so several setter calls before the next
    // frame collapse into one executeBindings pass.
    super.requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing the flags together means a change made while this pass runs raises
      // fresh bits and causes another pass rather than being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    OrderDetailRP orderDetail = this.orderDetail;
    int orderDetailAmount = 0;
    String orderDetailVANBankName = null;
    String orderDetailStatus = null;
    String orderDetailVANBankCode = null;
    String orderDetailPaymentCode = null;
    String orderDetailOrderID = null;
    int orderDetailShippingFee = 0;
    String orderDetailPaymentWay = null;
    String orderDetailVANNumber = null;
    String payPriceText = null;
    java.lang.String orderStatusText = null;
    java.lang.String transferBankText = null;
    boolean isPaymentCode008 = false;
    java.lang.String shippingFeeText = null;
    java.lang.String payWayText = null;
    java.lang.String transferAccountText = null;

    // Both triggers lead to the same work. With a null orderDetail the reads below are skipped, so
    // the formats receive 0 for amount and fee and null for every string.
    if ((dirtyFlags & 0x3L) != 0) {



            if (orderDetail != null) {
                // read orderDetail.Amount
                orderDetailAmount = orderDetail.Amount;
                // read orderDetail.VANBankName
                orderDetailVANBankName = orderDetail.VANBankName;
                // read orderDetail.Status
                orderDetailStatus = orderDetail.Status;
                // read orderDetail.VANBankCode
                orderDetailVANBankCode = orderDetail.VANBankCode;
                // read orderDetail.PaymentCode
                orderDetailPaymentCode = orderDetail.PaymentCode;
                // read orderDetail.OrderID
                orderDetailOrderID = orderDetail.OrderID;
                // read orderDetail.ShippingFee
                orderDetailShippingFee = orderDetail.ShippingFee;
                // read orderDetail.PaymentWay
                orderDetailPaymentWay = orderDetail.PaymentWay;
                // read orderDetail.VANNumber
                orderDetailVANNumber = orderDetail.VANNumber;
            }


            // read String.format(@string/payPrice, orderDetail.Amount)
            payPriceText = String.format(this.tvPayPrice.getResources().getString(R.string.payPrice), orderDetailAmount);
            // read String.format(@string/orderStatus, orderDetail.Status)
            orderStatusText = String.format(this.tvOrderStatus.getResources().getString(R.string.orderStatus), orderDetailStatus);
            // read String.format(@string/transferBank, orderDetail.VANBankName, orderDetail.VANBankCode)
            transferBankText = String.format(this.tvTransferBank.getResources().getString(R.string.transferBank), orderDetailVANBankName, orderDetailVANBankCode);
            // read "008".equals(orderDetail.PaymentCode)
            isPaymentCode008 = "008".equals(orderDetailPaymentCode);
            if ((dirtyFlags & 0x3L) != 0) {
                if(isPaymentCode008) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


            // read String.format(@string/shippingFee, orderDetail.ShippingFee)
            shippingFeeText = String.format(this.tvShippingFee.getResources().getString(R.string.shippingFee), orderDetailShippingFee);
            // read String.format(@string/payWayDisplay, orderDetail.PaymentWay)
            payWayText = String.format(this.tvPayWay.getResources().getString(R.string.payWayDisplay), orderDetailPaymentWay);
            // read String.format(@string/transferAccount, orderDetail.VANNumber)
            transferAccountText = String.format(this.tvTransferAccount.getResources().getString(R.string.transferAccount), orderDetailVANNumber);
    }
    // Either trigger rewrites all seven text views, because there is no per-field change tracking.
    if ((dirtyFlags & 0x3L) != 0) {

        // The order id is set raw, not formatted, so a null orderDetail leaves this view empty.
        android.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderId, orderDetailOrderID);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPayPrice, payPriceText);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.tvShippingFee, shippingFeeText);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPayWay, payWayText);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTransferBank, transferBankText);
        // Calling equals on the literal keeps a null PaymentCode from throwing. A missing order or
        // any code other than "008" hides both transfer lines with GONE, which removes them from
        // layout, while "008" shows them.
        this.tvTransferBank.setVisibility(((isPaymentCode008) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
        android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTransferAccount, transferAccountText);
        this.tvTransferAccount.setVisibility(((isPaymentCode008) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
        android.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderStatus, orderStatusText);
    }
  }
}
