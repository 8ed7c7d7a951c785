/*
 * Shows the result of a submitted refund application. onActivityCreated posts "OrderReturnInfo"
 * with the order ID that the confirm screen put in the arguments and gives the parsed
 * ReturnApplyRP to RefundResultAdapter. The adapter draws one header row at position 0 with the
 * application summary, then one row for each returned commodity, so commodity i sits at position i
 * + 1. A failed reply or an error dialog sends the user back.
 */
package com.brivetec.ec.order;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.brivetec.store.BaseFragment;
import com.brivetec.store.R;
import com.brivetec.ec.api.ApiUtils;
import com.brivetec.ec.api.general.ApiResponse;
import com.brivetec.ec.api.response.OrderRefundListRP;
import com.brivetec.ec.api.response.ReturnApplyRP;
import com.brivetec.ec.binding.AbstractProductBinding;
import com.brivetec.ec.binding.AbstractRefundDetailBinding;
import com.brivetec.ec.helper.CommonUtils;
import com.brivetec.ec.widget.ConfirmDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundResultFragment extends BaseFragment {

    private RecyclerView recyclerView;

    private String orderId;
    RefundResultAdapter adapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The inflated layout's root is itself the RecyclerView, so the cast gives the list
        // directly and it is also the fragment's view.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.frag_order_refund_result, container, false);
        return recyclerView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Matches the key written by OrderRefundConfirmFragment before it navigates here.
        orderId = CommonUtils.orEmptyBundle(getArguments()).getString("ARG_OBJECT_ORDER_ID");
        adapter = new RefundResultAdapter();
        recyclerView.setAdapter(adapter);

        try {
            JSONObject param = new JSONObject();
            param.put("OrderID", orderId);
            activity.showProgress();

            ApiUtils.getInstance().baseJsonRequest(RefundResultFragment.this, "OrderReturnInfo", param,
                    new Response.Listener<ApiResponse>() {
                        @Override
                        public void onResponse(ApiResponse response) {
                            if (response.isSuccess()) {
                                ReturnApplyRP detailResponse = new Gson().fromJson(response.getResult(), ReturnApplyRP.class);
                                // Until this is set, getItemCount returns 0 and the list stays
                                // empty.
                                adapter.detailResponse = detailResponse;

                                adapter.notifyDataSetChanged();

                            } else {
                                mainActivity.showResponseDialog(response.getAlert(), new ConfirmDialog.DialogCallback() {
                                    @Override
                                    public void onAction() {
                                        activity.goBack();
                                    }
                                });
                            }
                            activity.cancelProgress();
                        }
                    },
                    new ApiUtils.ApiErrorListener(activity, "OrderReturnInfo", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.goBack();
                        }
                    }));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The screen registers no click listeners, so there is nothing to handle.
     */
    @Override
    public final void onViewClick(View v) {
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.refundInformation);
    }

    public final class RefundResultAdapter extends RecyclerView.Adapter {

        /**
         * Null until the "OrderReturnInfo" reply arrives and is replaced wholesale on each reply.
         */
        ReturnApplyRP detailResponse;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Type 0 inflates the summary header and type 1 inflates a commodity row, matching
            // getItemViewType.
            switch (viewType) {
                case 0:
                    return new HeaderViewHolder(android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_refund_result_header, parent, false));
                case 1:
                    return new CommodityViewHolder(android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_refund_commodity, parent, false));
            }
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                @Override
                public String toString() {
                    return super.toString();
                }
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Context context = holder.itemView.getContext();

            // Position 0 is the refund summary header, the rest are the returned commodities
            if (position > 0) {
                // The header takes position 0, so rows are offset by one; for example, position 1
                // binds ListReturnDetail[0] and position 3 binds ListReturnDetail[2].
                OrderRefundListRP.RefundCommodity commodity = detailResponse.ListReturnDetail.get(position - 1);
                AbstractProductBinding binding = ((CommodityViewHolder) holder).binding;
                binding.getRoot().setBackgroundColor(Color.WHITE);
                // A commodity without a photo gets an empty URI instead of a null one.
                binding.image.setImageURI(commodity.ProductPhoto != null ? commodity.ProductPhoto.getURL() : "");
                binding.titleText.setText(commodity.ProductTitle);
                binding.idText.setText(commodity.ProductID);
                // Price is formatted with the moneyMark string as the currency prefix.
                binding.salePriceText.setText(CommonUtils.formatCurrency(context.getString(R.string.moneyMark), commodity.Price));
                // Quantity fills the placeholder of the orderDetailCommodityCount format string.
                binding.commodityCountText.setText(context.getString(R.string.orderDetailCommodityCount, commodity.Quantity));
            } else {
                final AbstractRefundDetailBinding binding = ((HeaderViewHolder) holder).binding;
                binding.applyIdText.setText(detailResponse.ReturnApplyID);
                binding.totalAmountText.setText(CommonUtils.formatCurrency(getString(R.string.moneyMark), detailResponse.TotalAmount));
                binding.phoneText.setText(detailResponse.CellPhoneNumber);
                binding.shopperNameText.setText(detailResponse.ShopperName);

                // The apply date is reformatted as yyyy.MM.dd in the default locale; if
                // parseDateTime throws, the raw server string is shown instead.
                SimpleDateFormat sdfStart = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                try {
                    binding.applyDateText.setText(sdfStart.format(CommonUtils.parseDateTime(detailResponse.ReturnApplyDate)));
                } catch (ParseException e) {
                    e.printStackTrace();
                    binding.applyDateText.setText(detailResponse.ReturnApplyDate);
                }

                binding.reasonText.setText(detailResponse.Reason);
                binding.remarkText.setText(detailResponse.Remark);
            }
        }

        @Override
        public int getItemCount() {
            // The count is commodities plus one header; for example, three returned commodities
            // give four rows, and a missing response gives zero.
            return detailResponse != null ? detailResponse.ListReturnDetail.size() + 1 : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the header position gets type 0; every later position gets type 1.
            return position > 0 ? 1 : 0;
        }


        final class HeaderViewHolder extends RecyclerView.ViewHolder {
            AbstractRefundDetailBinding binding;

            /**
             * The generic binding is cast to the header binding, so it must come from
             * item_refund_result_header or the cast throws ClassCastException.
             */
            HeaderViewHolder(ViewDataBinding binding) {
                super(binding.getRoot());
                this.binding = (AbstractRefundDetailBinding) binding;
            }
        }

        final class CommodityViewHolder extends RecyclerView.ViewHolder {
            AbstractProductBinding binding;

            /**
             * Casts to AbstractProductBinding, so it must be built from the item_refund_commodity
             * layout.
             */
            CommodityViewHolder(ViewDataBinding binding) {
                super(binding.getRoot());
                this.binding = (AbstractProductBinding) binding;
            }
        }
    }
}
