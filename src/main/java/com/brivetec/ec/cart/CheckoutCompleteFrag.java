/*
 * Shows the order-complete page for one order. It reads the order ID from the arguments, fetches
 * that order's details through the OrderDetail API and binds them to the layout. For one payment
 * code it also renders the order's app payment URL as a QR code. Any failure sends the user back,
 * and the order-detail button hands the same order ID to OrderDetailFragment.
 */
package com.brivetec.ec.cart;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.google.zxing.WriterException;
import com.brivetec.store.BaseFragment;
import com.brivetec.store.R;
import com.brivetec.ec.api.ApiUtils;
import com.brivetec.ec.api.general.ApiResponse;
import com.brivetec.ec.api.response.OrderDetailRP;
import com.brivetec.ec.binding.CheckoutCompleteBaseBinding;
import com.brivetec.ec.helper.CommonUtils;
import com.brivetec.ec.helper.QrCodeUtil;
import com.brivetec.ec.order.OrderDetailFragment;
import com.brivetec.ec.widget.ConfirmDialog;
import app.navigation.TransitionType;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckoutCompleteFrag extends BaseFragment {
    /**
     * Set in onCreateView; the response callback writes into it, so onCreateView must run before
     * onActivityCreated sends the request.
     */
    CheckoutCompleteBaseBinding binding;
    private String orderId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_checkout_complete, parent, false);
        binding.btnAction.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        orderId = CommonUtils.orEmptyBundle(getArguments()).getString("ARG_STRING_ORDER_ID");
        // Without an order ID the page goes back and sends no OrderDetail request.
        if (TextUtils.isEmpty(orderId)) {
            mainActivity.goBack();
            return;
        }
        // If a JSONException is thrown, the method returns before showProgress, so no spinner is
        // left showing and no request is sent.
        JSONObject param;
        try {
            param = new JSONObject();
            param.put("OrderID", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        mainActivity.showProgress();
        ApiUtils.getInstance().baseJsonRequest(this, "OrderDetail", param, new Response.Listener<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response) {
                // Both branches fall through to cancelProgress below, so the spinner shown above
                // is dismissed whether or not the call succeeded.
                if (response.isZeroSuccess()) {
                    final OrderDetailRP orderDetail = new com.google.gson.Gson().fromJson(response.getResult(), OrderDetailRP.class);
                    binding.setOrderDetail(orderDetail);

                    //set Payment data
                    binding.ivIcon.setVisibility("011".equals(orderDetail.PaymentCode) ? View.VISIBLE : View.GONE);

                    //show Payment QrCode
                    if ("011".equals(orderDetail.PaymentCode) && !TextUtils.isEmpty(orderDetail.PaymentURLAPP)) {
                        binding.flContainer.setVisibility(View.VISIBLE);
                        try {
                            Point size = CommonUtils.getScreenSize(mainActivity);
                            // The QR bitmap is square, with a side of half the screen width: on a
                            // screen 1080 pixels wide it is 540 x 540.
                            Bitmap qrBitmap = QrCodeUtil.encodeQrBitmap(orderDetail.PaymentURLAPP, "utf-8", size.x / 2, size.x / 2);
                            binding.ivIcon.setImageBitmap(qrBitmap);
                        } catch (WriterException e) {
                            // If encoding fails, the container stays visible but holds no QR
                            // image.
                            e.printStackTrace();
                        }
                    } else {
                        binding.flContainer.setVisibility(View.GONE);
                    }
                } else {
                    // A non-zero status shows the server's alert, and confirming it leaves the
                    // page because there is no order to show.
                    mainActivity.showResponseDialog(response.getAlert(), new ConfirmDialog.DialogCallback() {
                        @Override
                        public void onAction() {
                            mainActivity.goBack();
                        }
                    });
                }
                mainActivity.cancelProgress();
            }
        }, new ApiUtils.ApiErrorListener(mainActivity, "OrderDetail", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Request errors go through ApiErrorListener, and clicking its dialog also leaves
                // the page.
                mainActivity.goBack();
            }
        }));
    }

    @Override
    public String getTitleText() {
        return getString(R.string.orderComplete);
    }

    @Override
    public void onViewClick(View view) {
        if (view.getId() == R.id.btnCheckOrderDetail) {
            // One entry is popped off the activity back stack before navigating. The same order ID
            // is then passed under the same key this page reads.
            mainActivity.getBackStack().pop();
            Bundle bundle = new Bundle();
            bundle.putString("ARG_STRING_ORDER_ID", orderId);
            mainActivity.navigateTo(OrderDetailFragment.class, TransitionType.LeftRightSwitch, bundle);
        }
    }

    @Override
    public boolean isTabBarVisible() {
        return false;
    }
}
