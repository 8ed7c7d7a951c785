/*
 * Loads one order by id and shows it in a RecyclerView. Once the activity exists, it reads the
 * order id from the arguments, posts an "OrderDetail" request and parses a successful result with
 * Gson into an OrderDetailRP. It then hands that result to the adapter. The adapter draws position
 * 0 as a header holding the order, delivery and payment fields, and each later position as one
 * product row. A failed response shows the alert and goes back once confirmed. Request errors are
 * handled by ApiUtils.ApiErrorListener, whose dialog click also goes back. Header and row buttons
 * navigate to Q&A, payment, receipt or evaluation screens, passing values from the loaded order.
 */
package com.brivetec.ec.order;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.brivetec.store.BaseFragment;
import com.brivetec.store.R;
import com.brivetec.store.WebViewFragment;
import com.brivetec.ec.api.ApiUtils;
import com.brivetec.ec.api.general.ApiResponse;
import com.brivetec.ec.api.response.OrderDetailRP;
import com.brivetec.ec.binding.OrderDetailHeaderBaseBinding;
import com.brivetec.ec.binding.OrderEvaluationBaseBinding;
import com.brivetec.ec.cart.CreditCardFragment;
import com.brivetec.ec.helper.CommonUtils;
import com.brivetec.ec.recycler.DividerDecoration;
import com.brivetec.ec.widget.ConfirmDialog;

import app.navigation.TransitionType;

import android.content.DialogInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailFragment extends BaseFragment {
    protected RecyclerView recyclerView;
    protected OrderDetailAdapter adapter;
    protected String orderId;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The inflated root is cast straight to RecyclerView, so the layout's root view must be a
        // RecyclerView.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.frag_order_detail, container, false);
        DividerDecoration divider = new DividerDecoration(getResources(), R.dimen.unit1, RecyclerView.VERTICAL);
        // The drawable is swapped onto the decoration after construction, so the constructor only
        // supplies the unit1 spacing and vertical orientation.
        divider.divider = ContextCompat.getDrawable(mainActivity, R.drawable.bg_jp_med_main_gradation_pink);
        recyclerView.addItemDecoration(divider);
        return recyclerView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The key read here must match the one callers put. The same key is reused when opening
        // the evaluation screen.
        Bundle args = CommonUtils.orEmptyBundle(getArguments());
        orderId = args.getString("ARG_STRING_ORDER_ID");
        // The adapter starts with a null order, so getItemCount returns 0 and the list stays blank
        // until the response arrives.
        adapter = new OrderDetailAdapter();
        recyclerView.setAdapter(adapter);

        // The same method name is sent with the request and given to the error listener.
        String apiMethod = "OrderDetail";
        try {
            JSONObject param = new JSONObject();
            param.put("OrderID", orderId);
            // Progress is shown only after param.put succeeds. If put throws, no request is sent
            // and no progress appears.
            mainActivity.showProgress();

            ApiUtils.getInstance().baseJsonRequest(this, apiMethod, param,
                    new Response.Listener() {
                        @Override
                        public final void onResponse(Object response) {
                            final ApiResponse apiResponse = (ApiResponse) response;
                            if (apiResponse.isSuccess()) {
                                // Gson builds the whole order, including listOrderProductDetail,
                                // from the result payload.
                                OrderDetailRP result = new Gson().fromJson(apiResponse.getResult(), OrderDetailRP.class);
                                adapter.order = result;
                                // A full refresh is needed because the header and every product
                                // row depend on the new order.
                                adapter.notifyDataSetChanged();
                            } else {
                                mainActivity.showResponseDialog(apiResponse.getAlert(), new ConfirmDialog.DialogCallback() {
                                    @Override
                                    public final void onAction() {
                                        mainActivity.goBack();
                                    }
                                });
                            }
                            // Progress is cancelled after either branch, so the failure dialog
                            // appears with the spinner already dismissed.
                            mainActivity.cancelProgress();
                        }
                    }, new ApiUtils.ApiErrorListener(mainActivity, apiMethod, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    mainActivity.goBack();
                }
            }));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.orderDetailRecode);
    }

    @Override
    public final int getSelectedTab() {
        // Returns the fixed tab index 4 as this screen's selected tab.
        return 4;
    }

    @Override
    public final void onViewClick(View v) {
    }

    /**
     * Row 0 is the order header and row n is product n - 1. For example, an order with 3 products
     * gives 4 rows.
     */
    public final class OrderDetailAdapter extends RecyclerView.Adapter {
        private final int VIEW_TYPE_HEADER = 0;
        private final int VIEW_TYPE_COMMODITY = 1;

        /**
         * Set only from the response listener. Until then it is null and the adapter reports no
         * rows.
         */
        OrderDetailRP order;

        @Override
        public final int getItemViewType(int position) {
            return position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_COMMODITY;
        }

        @Override
        public final int getItemCount() {
            // A null order gives 0 rows, so the header is never bound before the data exists.
            // Otherwise it is the product count plus one for the header.
            return order != null ? order.listOrderProductDetail.size() + 1 : 0;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewDataBinding binding = null;
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case VIEW_TYPE_HEADER:
                    binding = DataBindingUtil.inflate(inflater, R.layout.header_order_detail, parent, false);
                    holder = new HeaderViewHolder(binding);
                    break;
                case VIEW_TYPE_COMMODITY:
                    binding = DataBindingUtil.inflate(inflater, R.layout.item_order_detail_commodity, parent, false);
                    holder = new CommodityViewHolder(binding);
                    break;
                default:
                    break;
            }
            // Only reached for an unknown view type. It returns a bare holder around an empty View
            // so the method never returns null.
            if (holder == null) {
                holder = new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }
            return holder;
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            switch (getItemViewType(position)) {
                case VIEW_TYPE_HEADER: {
                    final OrderDetailHeaderBaseBinding binding = ((HeaderViewHolder) holder).headerBinding;
                    // The date is parsed by CommonUtils.parseDateTime and re-formatted into this
                    // pattern using the default locale.
                    final SimpleDateFormat fromFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                    // The currency mark is read once and reused for every amount in the header.
                    final String moneyMark = OrderDetailFragment.this.getString(R.string.moneyMark);

                    binding.orderQaButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            Bundle args = new Bundle();
                            // The whole order is passed as a Parcelable, so the Q&A screen gets
                            // all fields without another request.
                            args.putParcelable("ARG_OBJECT_ORDER_DETAIL_RP", order);
                            mainActivity.navigateTo(OrderQaFragment.class, TransitionType.LeftRightSwitch, args);
                        }
                    });

                    try {
                        binding.orderDateText.setText(fromFormat.format(CommonUtils.parseDateTime(order.OrderDateTime)));
                    } catch (ParseException e) {
                        e.printStackTrace();
                        // If the date can't be parsed, the raw server string is shown instead of
                        // leaving the field blank.
                        binding.orderDateText.setText(order.OrderDateTime);
                    }
                    // Empty values are shown as a full-width dash
                    binding.statusText.setText(order.Status);
                    binding.deliveryNameText.setText(order.DeliveryName);
                    binding.deliveryMobileText.setText(order.DeliveryMobile);
                    binding.deliveryAddressText.setText(TextUtils.isEmpty(order.DeliveryAddress) ? "\uff0d" : order.DeliveryAddress);
                    binding.deliveryWayText.setText(order.DeliveryWay);
                    binding.quantityText.setText(OrderDetailFragment.this.getString(R.string.orderDetailCommodityCount, order.Quantity));
                    binding.memoText.setText(TextUtils.isEmpty(order.Memo) ? "\uff0d" : order.Memo);

                    // A payment URL takes precedence over a receipt URL. With neither, the button
                    // is explicitly hidden so a rebound header doesn't keep a stale action.
                    if (!TextUtils.isEmpty(order.PaymentURLAPP)) {
                        binding.actionButton.setVisibility(View.VISIBLE);
                        binding.actionButton.setText(R.string.goToPaymentPage);
                        binding.actionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                Bundle args = new Bundle();
                                // Payment code "011" opens the QR screen with the URL as the QR
                                // content. Any other code loads the URL in the credit-card screen.
                                if ("011".equals(order.PaymentCode)) {
                                    args.putString("ARG_STRING_QR_CODE_CONTENT", order.PaymentURLAPP);
                                    mainActivity.navigateTo(QrCodeFragment.class, TransitionType.Pop, args);
                                } else {
                                    args.putString("ARG_PAY_WAY_CREDIT_CARD_URL", order.PaymentURLAPP);
                                    mainActivity.navigateTo(CreditCardFragment.class, TransitionType.Pop, args);
                                }
                            }
                        });

                    } else if (!TextUtils.isEmpty(order.ReceiptURL)) {
                        binding.actionButton.setVisibility(View.VISIBLE);
                        binding.actionButton.setText(R.string.eInvoice);
                        binding.actionButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                Bundle args = new Bundle();
                                args.putString("ARG_KEY_URL", order.ReceiptURL);

                                HashMap<String, String> headerMap = new HashMap<>();
                                // The access token is fetched when the button is clicked, not when
                                // the row is bound. It travels to the web view as an Authorization
                                // header in a serializable HashMap.
                                headerMap.put("Authorization",
                                        ApiUtils.getInstance().getServiceVerifyResponse(mainActivity).getAccess_token());
                                args.putSerializable("ARG_KEY_HEADER_MAP", headerMap);
                                mainActivity.navigateTo(WebViewFragment.class, TransitionType.LeftRightSwitch, args);
                            }
                        });
                    } else {
                        binding.actionButton.setVisibility(View.GONE);
                    }
                    binding.receiptNumberText.setText(TextUtils.isEmpty(order.RecieptNumber) ? "\uff0d" : order.RecieptNumber);
                    binding.companyIdText.setText(TextUtils.isEmpty(order.CompanyID) ? "\uff0d" : order.CompanyID);
                    // Amounts go through formatCurrency with the mark, unlike the text fields that
                    // fall back to a dash when empty.
                    binding.amountText.setText(CommonUtils.formatCurrency(moneyMark, order.Amount));
                    binding.shippingFeeText.setText(CommonUtils.formatCurrency(moneyMark, order.ShippingFee));
                    binding.paymentWayText.setText(order.PaymentWay);
                    binding.vanBankCodeText.setText(TextUtils.isEmpty(order.VANBankCode) ? "\uff0d" : order.VANBankCode);
                    binding.vanNumberText.setText(TextUtils.isEmpty(order.VANNumber) ? "\uff0d" : order.VANNumber);
                    // Each discount component (member discount, code, coupon, bonus, cash) is
                    // formatted separately, whatever its value.
                    binding.memberDiscountText.setText(CommonUtils.formatCurrency(moneyMark, order.UseMemberDiscount));
                    binding.discountCodeText.setText(CommonUtils.formatCurrency(moneyMark, order.UseDiscountCode));
                    binding.couponText.setText(CommonUtils.formatCurrency(moneyMark, order.UseCoupon));
                    binding.bonusText.setText(CommonUtils.formatCurrency(moneyMark, order.UseBonus));
                    binding.cashText.setText(CommonUtils.formatCurrency(moneyMark, order.UseCash));

                } break;
                case VIEW_TYPE_COMMODITY: {
                    // The index is shifted by one because the header occupies position 0. For
                    // example, position 1 shows product index 0.
                    OrderDetailRP.OrderProductDetail product = order.listOrderProductDetail.get(position - 1);
                    final OrderEvaluationBaseBinding binding = ((CommodityViewHolder) holder).commodityBinding;

                    // An empty URI is passed when the product has no photo.
                    binding.ivImage.setImageURI(product.ProductPhoto != null ? product.ProductPhoto.getURL() : "");
                    binding.tvTitle.setText(product.ProductTitle);
                    binding.tvID.setText(product.ProductID);
                    // Non-premium rows get an empty label, which clears a "gift" text left over
                    // from a recycled row.
                    binding.tvEvent.setText(product.isPremiums() ? OrderDetailFragment.this.getString(R.string.gift) : "");
                    binding.tvSalePrice.setText(CommonUtils.formatCurrency(OrderDetailFragment.this.getString(R.string.moneyMark), product.Price));
                    binding.tvCommodityCount.setText(OrderDetailFragment.this.getString(R.string.orderDetailCommodityCount, product.Quantity));
                    // Premium items, and items that don't allow rating, get no evaluation button.
                    binding.btnEvaluation.setVisibility(product.isPremiums() || !product.isAllowRate() ? View.GONE : View.VISIBLE);
                    binding.btnEvaluation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            // The position is read at click time because the holder may have been
                            // rebound to another row since binding. The product is then looked up
                            // again from the order.
                            int pos = holder.getAdapterPosition();
                            OrderDetailRP.OrderProductDetail product = order.listOrderProductDetail.get(pos - 1);

                            Bundle args = new Bundle();
                            args.putString("ARG_STRING_URL_COMMODITY_IMAGE", product.ProductPhoto != null ? product.ProductPhoto.getURL() : "");
                            args.putString("ARG_STRING_COMMODITY_NAME", product.ProductTitle);
                            // The order id comes from the product itself rather than the
                            // fragment's orderId field.
                            args.putString("ARG_STRING_ORDER_ID", product.OrderID);
                            args.putString("ARG_STRING_PRODUCT_ID", product.ProductID);
                            mainActivity.navigateTo(EvaluationFragment.class, TransitionType.LeftRightSwitch, args);
                        }
                    });
                } break;
            }
        }
    }

    /**
     * Non-static so it shares the fragment's context. The cast requires the header layout to
     * produce an OrderDetailHeaderBaseBinding.
     */
    final class HeaderViewHolder extends RecyclerView.ViewHolder {
        OrderDetailHeaderBaseBinding headerBinding;

        HeaderViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            headerBinding = (OrderDetailHeaderBaseBinding) binding;
        }
    }

    /**
     * The cast requires item_order_detail_commodity to produce an OrderEvaluationBaseBinding,
     * which is the binding the product rows use.
     */
    final class CommodityViewHolder extends RecyclerView.ViewHolder {
        OrderEvaluationBaseBinding commodityBinding;

        CommodityViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            commodityBinding = (OrderEvaluationBaseBinding) binding;
        }
    }
}
