/*
 * Shows a checkout summary for the CheckoutRQ passed in through the arguments, and places the
 * order when the user asks. Both jobs go through submitCheckout, which sends the same request to
 * the "CheckOut" endpoint. Its submitOrder flag is false for a priced preview and true for the
 * real order. A preview fills the summary texts and enables the submit button. A placed order pops
 * three back-stack entries, opens the next screen for the payment way, logs an analytics purchase
 * and refreshes the cart badge. A failure leaves the screen and resets the flag, unless the user
 * retries the network call.
 */
package com.brivetec.ec.cart;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.brivetec.store.BaseFragment;
import com.brivetec.store.R;
import com.brivetec.ec.api.ApiUtils;
import com.brivetec.ec.api.general.ApiResponse;
import com.brivetec.ec.api.request.CheckoutRQ;
import com.brivetec.ec.api.response.OrderPaymentRP;
import com.brivetec.ec.binding.CheckoutSummaryBaseBinding;
import com.brivetec.ec.helper.CommonUtils;
import com.brivetec.ec.widget.ConfirmDialog;

import org.json.JSONException;
import org.json.JSONObject;

import app.navigation.BackStackEntry;
import app.navigation.TransitionType;

/**
 * The fragment is its own click and refresh listener, so the submit button and pull-to-refresh
 * both lead to submitCheckout.
 */
public class CheckoutFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    CheckoutSummaryBaseBinding binding;
    /**
     * Read from the arguments in onActivityCreated and changed by every submitCheckout call, which
     * sets its submitOrder flag; it must be set before any request is sent.
     */
    CheckoutRQ checkoutRequest;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_checkout, container, false);

        binding.submitButton.setOnClickListener(this);
        binding.srlRoot.setOnRefreshListener(this);

        return binding.getRoot();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle argument = CommonUtils.orEmptyBundle(getArguments());
        checkoutRequest = argument.getParcelable("ARG_KEY_CHECKOUT_RQ");

        // The first request is a preview, so the summary is filled as soon as the screen opens.
        submitCheckout(false);
    }

    /**
     * Sends checkoutRequest to "CheckOut" and shows the refresh spinner until a reply arrives or
     * the error dialog's cancel is chosen. The flag decides what a successful reply does: false
     * fills the price summary, true finishes the order and leaves this screen.
     */
    private void submitCheckout(final boolean submitOrder) {

        binding.srlRoot.setRefreshing(true);

        JSONObject jsonObject;
        try {
            // The flag is set on the shared request before it is serialised, so the JSON always
            // carries the mode of this call.
            checkoutRequest.setSubmitOrder(submitOrder);
            // Gson gives a JSON string, which is parsed into a JSONObject for the request; if
            // parsing fails the method returns without sending anything.
            jsonObject = new JSONObject(new Gson().toJson(checkoutRequest));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        ApiUtils.getInstance().baseJsonRequest(
                this,
                "CheckOut",
                jsonObject,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object obj) {
                        ApiResponse apiResponse = (ApiResponse) obj;

                        // Any reply that fails isZeroSuccess shows the server alert instead of a
                        // result.
                        if (apiResponse.isZeroSuccess()) {
                            // The result is parsed as OrderPaymentRP in both modes: a preview
                            // reads its price fields, and a submission reads OrderID,
                            // PaymentURLAPP, Amount and ShippingFee.
                            OrderPaymentRP checkout = new Gson()
                                    .fromJson(apiResponse.getResult(), OrderPaymentRP.class);

                            if (submitOrder) {
                                Bundle arguments = new Bundle();
                                arguments.putString("ARG_STRING_ORDER_ID", checkout.OrderID);

                                // Three back-stack entries are removed before any navigation, also
                                // for payment ways that open no screen.
                                mainActivity.getBackStack().pop();
                                mainActivity.getBackStack().pop();
                                mainActivity.getBackStack().pop();

                                // A payment way other than "010", "011" or "008" navigates
                                // nowhere. The event is still logged and refreshCartBubble still
                                // runs.
                                switch (checkoutRequest.getPaymentWay()) {
                                    // credit card: open the payment page, the completed order comes after it
                                    case "010":
                                        // The completion screen gets its own bundle holding only
                                        // the order ID, and is pushed onto the back stack before
                                        // the payment page is opened.
                                        Bundle completeArguments = new Bundle();
                                        completeArguments.putString("ARG_STRING_ORDER_ID", checkout.OrderID);
                                        mainActivity.getBackStack().push(new BackStackEntry(
                                                CheckoutCompleteFrag.class,
                                                TransitionType.Pop,
                                                completeArguments));
                                        // The payment page's arguments carry the order ID plus the
                                        // app payment URL.
                                        arguments.putString("ARG_PAY_WAY_CREDIT_CARD_URL", checkout.PaymentURLAPP);
                                        mainActivity.navigateTo(CreditCardFragment.class, TransitionType.Pop, arguments);
                                        break;

                                    // These two ways skip the payment page and open the completion
                                    // screen straight away with the order ID.
                                    case "011":
                                    case "008":
                                        mainActivity.navigateTo(CheckoutCompleteFrag.class, TransitionType.Pop, arguments);
                                        break;
                                }

                                // log the purchase for analytics
                                Bundle params = new Bundle();
                                params.putString(FirebaseAnalytics.Param.TRANSACTION_ID, checkout.OrderID);
                                params.putString(FirebaseAnalytics.Param.AFFILIATION, "Sample Shop - App");
                                // Amount and ShippingFee are logged as doubles, and the currency
                                // is fixed.
                                params.putDouble(FirebaseAnalytics.Param.VALUE, checkout.Amount);
                                params.putDouble(FirebaseAnalytics.Param.SHIPPING, checkout.ShippingFee);
                                params.putString(FirebaseAnalytics.Param.CURRENCY, "TWD");

                                mainActivity.analytics.logEvent(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE, params);

                                mainActivity.refreshCartBubble();
                            } else {
                                String moneyMark = getString(R.string.moneyMark);

                                binding.productCountText.setText(getString(R.string.commodityCount, checkout.ProductCount));
                                binding.summaryText.setText(CommonUtils.formatCurrency(moneyMark, checkout.Summary));
                                binding.memberDiscountText.setText(CommonUtils.formatCurrency(moneyMark, checkout.MemberDiscount));
                                binding.discountCouponText.setText(CommonUtils.formatCurrency(moneyMark, checkout.DisCoupon));
                                // A missing Coupon shows as a zero amount: with Coupon null the
                                // call becomes formatCurrency(moneyMark, 0L).
                                binding.couponText.setText(CommonUtils.formatCurrency(moneyMark, (checkout.Coupon != null) ? checkout.Coupon.CouponAmount : 0L));
                                binding.bonusText.setText(CommonUtils.formatCurrency(moneyMark, checkout.Bonus));
                                binding.shippingFeeText.setText(CommonUtils.formatCurrency(moneyMark, checkout.ShippingFee));
                                binding.cashText.setText(CommonUtils.formatCurrency(moneyMark, checkout.Cash));
                                binding.amountText.setText(CommonUtils.formatCurrency(moneyMark, checkout.Amount));

                                // The submit button is enabled only here, after a successful
                                // preview, so an order is placed only on figures the user has
                                // seen.
                                binding.submitButton.setEnabled(true);
                            }
                        } else {
                            // On a rejected reply the alert's action leaves the screen and clears
                            // the flag, so the shared request is back in preview mode.
                            mainActivity.showResponseDialog(apiResponse.getAlert(), new ConfirmDialog.DialogCallback() {
                                @Override
                                public void onAction() {
                                    mainActivity.goBack();
                                    checkoutRequest.setSubmitOrder(false);
                                }
                            });
                        }

                        // Reached for both success and alert replies; on a network error the
                        // cancel handler below stops the spinner instead.
                        binding.srlRoot.setRefreshing(false);
                    }
                },
                new ApiUtils.ApiErrorListener(
                        mainActivity,
                        "CheckOut",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Retry resends with the same flag, so a failed order submission
                                // is retried as a submission.
                                submitCheckout(submitOrder);
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel stops the spinner, leaves the screen and resets the flag,
                                // the same as the alert path.
                                binding.srlRoot.setRefreshing(false);

                                mainActivity.goBack();
                                checkoutRequest.setSubmitOrder(false);
                            }
                        }
                )
        );
    }

    @Override
    public final void onViewClick(View v) {
        // the order is sent once: the button stays off while it is on its way
        binding.submitButton.setEnabled(false);
        submitCheckout(true);
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.shoppingCart);
    }

    @Override
    public final boolean isTabBarVisible() {
        return false;
    }

    @Override
    public final void onRefresh() {
        // set button not able to click
        binding.submitButton.setEnabled(false);

        // Pull-to-refresh reruns the preview; the button comes back on only when that preview
        // succeeds.
        submitCheckout(false);
    }

}
