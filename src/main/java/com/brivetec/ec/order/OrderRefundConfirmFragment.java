/*
 * Runs the confirm step of the refund application. It reads the OrderRefundRQ built by
 * OrderRefundFormFragment from the arguments, and when the send button is tapped it converts the
 * request to JSON and posts it as "OrderReturnApply". Every reply is shown in a response dialog.
 * Only a zero-success reply leads anywhere: when the user acts on the dialog, three back-stack
 * entries are popped and RefundResultFragment opens with the order ID.
 */
package com.brivetec.ec.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.brivetec.store.BaseFragment;
import com.brivetec.store.R;
import com.brivetec.ec.api.ApiUtils;
import com.brivetec.ec.api.general.ApiResponse;
import com.brivetec.ec.api.request.OrderRefundRQ;
import com.brivetec.ec.helper.CommonUtils;
import com.brivetec.ec.widget.ConfirmDialog;

import app.navigation.TransitionType;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderRefundConfirmFragment extends BaseFragment {

    /**
     * Filled from the "ARG_OBJECT_REFUND_RQ" argument in onActivityCreated; Bundle.getParcelable
     * gives null when that key is absent.
     */
    OrderRefundRQ refundRequest;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.frag_order_refund_3, container, false);
        Button sendButton = rootView.findViewById(R.id.btnSend);
        sendButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refundRequest = CommonUtils.orEmptyBundle(getArguments()).getParcelable("ARG_OBJECT_REFUND_RQ");
    }

    @Override
    public final void onViewClick(View v) {
        JSONObject jsonRQ;
        // Gson writes the request using its field names, and the string is parsed back into a
        // JSONObject because baseJsonRequest takes one; a JSONException returns before
        // showProgress, so no request is sent and no spinner is left open.
        try {
            Gson gson = new Gson();
            String jsonString = gson.toJson(refundRequest);
            jsonRQ = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        activity.showProgress();

        ApiUtils.getInstance().baseJsonRequest(OrderRefundConfirmFragment.this, "OrderReturnApply", jsonRQ,
                new Response.Listener<ApiResponse>() {
                    @Override
                    public void onResponse(final ApiResponse response) {
                        // Navigation happens only after the user acts on the dialog and the reply
                        // is zero-success; otherwise the user stays here and can send again.
                        mainActivity.showResponseDialog(response.getAlert(), new ConfirmDialog.DialogCallback() {
                            @Override
                            public void onAction() {
                                if (response.isZeroSuccess()) {
                                    Bundle mBundle = new Bundle();
                                    // RefundResultFragment reads this same key and queries
                                    // "OrderReturnInfo" with it.
                                    mBundle.putString("ARG_OBJECT_ORDER_ID", refundRequest.getOrderID());
                                    // Drop the three refund steps before showing the result page
                                    activity.getBackStack().pop();
                                    activity.getBackStack().pop();
                                    activity.getBackStack().pop();
                                    activity.navigateTo(RefundResultFragment.class, TransitionType.LeftRightSwitch, mBundle);
                                }
                            }
                        });
                        // The indicator is cancelled as soon as the dialog is shown, not after the
                        // user responds to it.
                        activity.cancelProgress();
                    }
                },
                new ApiUtils.ApiErrorListener(activity, "OrderReturnApply"));
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.applyForRefund);
    }
}
