/*
 * Lists the returnable products of one order and leads into the refund form. onActivityCreated
 * posts "OrderReturnProductList" with the order ID from the arguments, shows the products through
 * RefundCommodityAdapter, and enables the next button only when there is at least one product.
 * Next passes the order ID and the whole OrderRefundListRP to OrderRefundFormFragment, which needs
 * both the product and delivery lists from it. A failed reply or an error dialog sends the user
 * back.
 */
package com.brivetec.ec.order;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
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
import com.brivetec.ec.api.response.OrderRefundListRP;
import com.brivetec.ec.helper.CommonUtils;
import com.brivetec.ec.recycler.DividerDecoration;
import com.brivetec.ec.widget.ConfirmDialog;

import app.navigation.TransitionType;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderRefundListFragment extends BaseFragment {

    protected RecyclerView recyclerView;
    protected RefundCommodityAdapter adapter;
    protected String orderId;
    /**
     * Stays null until a successful reply and is then handed whole to the form screen.
     */
    OrderRefundListRP refundListResponse;
    Button nextButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.frag_order_refund_1, container, false);
        // A vertical divider sized by R.dimen.unit1 whose drawable is replaced with the gradient
        // before it is attached.
        DividerDecoration divider = new DividerDecoration(getResources(), R.dimen.unit1, RecyclerView.VERTICAL);
        divider.divider = ContextCompat.getDrawable(activity, R.drawable.bg_jp_med_main_gradation_pink);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(divider);
        nextButton = rootView.findViewById(R.id.btnNext);
        nextButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        orderId = CommonUtils.orEmptyBundle(getArguments()).getString("ARG_STRING_ORDER_ID");
        adapter = new RefundCommodityAdapter();
        recyclerView.setAdapter(adapter);

        try {
            JSONObject param = new JSONObject();
            // If put throws, the JSONException is caught below before showProgress runs, so no
            // indicator is left showing.
            param.put("OrderID", orderId);
            activity.showProgress();

            ApiUtils.getInstance().baseJsonRequest(OrderRefundListFragment.this, "OrderReturnProductList", param,
                    new Response.Listener<ApiResponse>() {
                        @Override
                        public void onResponse(ApiResponse response) {
                            if (response.isSuccess()) {
                                refundListResponse = new Gson().fromJson(response.getResult(), OrderRefundListRP.class);

                                // The adapter's list is replaced directly, so notifyDataSetChanged
                                // is needed to redraw the rows.
                                adapter.commodities = refundListResponse.getReturnProductList();
                                adapter.notifyDataSetChanged();
                                // A null or empty product list, for example zero returnable items,
                                // leaves the button disabled.
                                nextButton.setEnabled(refundListResponse.getReturnProductList() != null && refundListResponse.getReturnProductList().size() > 0);

                            } else {
                                mainActivity.showResponseDialog(response.getAlert(), new ConfirmDialog.DialogCallback() {
                                    @Override
                                    public void onAction() {
                                        activity.goBack();
                                    }
                                });
                            }
                            // Runs on both branches, so the indicator closes whether or not the
                            // reply succeeded.
                            activity.cancelProgress();
                        }
                    },
                    new ApiUtils.ApiErrorListener(activity, "OrderReturnProductList", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.goBack();
                        }
                    }));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext: {
                Bundle bundle = new Bundle();
                bundle.putString("ARG_STRING_ORDER_ID", orderId);
                // The form screen reads "ARG_LIST_REFUND_LIST_RP" and "ARG_STRING_ORDER_ID" under
                // these same keys.
                bundle.putParcelable("ARG_LIST_REFUND_LIST_RP", refundListResponse);
                activity.navigateTo(OrderRefundFormFragment.class, TransitionType.LeftRightSwitch, bundle);
                break;
            }
        }
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.applyForRefund);
    }
}
