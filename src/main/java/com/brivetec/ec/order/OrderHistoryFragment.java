/*
 * Shows the user's order history as a paged list: loadOrders posts an "OrderList" request built
 * from the OrderHistoryListRQ cursor and appends each page that comes back, and a
 * LoadMoreScrollListener asks for the next page while the cursor stays non-negative. The loading
 * flag is shared with the cancel listeners and decides whether loadOrders shows the progress
 * indicator and whether it attaches the scroll listener. Before the row click listeners leave for
 * a detail, delivery, refund or refund-info screen, they call saveState, and onActivityCreated
 * then rebuilds the adapter from the arguments instead of calling the server. Each row's
 * right-hand button cancels the order, starts a refund or shows refund info, depending on the
 * order.
 */
package com.brivetec.ec.order;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.brivetec.store.BaseFragment;
import com.brivetec.store.R;
import com.brivetec.ec.api.ApiUtils;
import com.brivetec.ec.api.general.ApiResponse;
import com.brivetec.ec.api.request.OrderHistoryListRQ;
import com.brivetec.ec.api.response.OrderHistoryRP;
import com.brivetec.ec.binding.OrderItemBaseBinding;
import com.brivetec.ec.helper.CommonUtils;
import com.brivetec.ec.recycler.DividerDecoration;
import com.brivetec.ec.widget.LoadMoreScrollListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderHistoryFragment extends BaseFragment{
    RecyclerView recyclerView;
    OrderHistoryAdapter adapter;
    OrderHistoryListRQ request;
    /**
     * True while a scroll-triggered page load is in flight; both response handlers clear it, and
     * so does the cancel flow.
     */
    boolean loading;
    LoadMoreScrollListener scrollListener = new LoadMoreScrollListener() {
        @Override
        public void loadMore(RecyclerView view, int dx, int dy) {
            super.loadMore(view, dx, dy);
            // A negative StartRow, copied from a response's Next value, stops paging; the flag
            // blocks a second request while one page is still pending.
            if(request.StartRow >= 0 && ! loading){
                try {
                    // Set before loadOrders so that call skips the progress indicator and, on
                    // success, does not attach the scroll listener a second time.
                    loading = true;
                    loadOrders();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onVisiblePositionChanged(int pos, int offset) {
            super.onVisiblePositionChanged(pos, offset);
            // The position and offset are stored in the arguments so onActivityCreated can restore the
            // scroll after returning from a detail screen.
            CommonUtils.orEmptyBundle(getArguments()).putInt("ARG_INT_SCROLL_POSITION", pos );
            CommonUtils.orEmptyBundle(getArguments()).putInt("ARG_INT_SCROLL_OFFSET", offset);

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The root of the inflated layout is itself the RecyclerView.
        recyclerView = (RecyclerView)inflater.inflate(R.layout.frag_order_history, container, false);
        recyclerView.addItemDecoration(new DividerDecoration(getResources(), R.dimen.unit19, RecyclerView.VERTICAL));
        return recyclerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is restored without a network call only when both the cursor and the order list
        // are present in the arguments, as saveState stores them.
        request = CommonUtils.orEmptyBundle(getArguments())
                .getParcelable("ARG_KEY_ORDER_HISTORY_REQUEST");
        ArrayList<OrderHistoryRP.OrderDetail> orderlist = CommonUtils.orEmptyBundle(getArguments())
                .getParcelableArrayList("ARG_KEY_ORDER_HISTORY_LIST");

        //有資料進來
        if(request!=null && orderlist!=null){
            adapter = new OrderHistoryAdapter(orderlist);
            recyclerView.setAdapter(adapter);
            if(orderlist.size()>0){
                //有資料就讓他滑動到記憶位置
                int pos = CommonUtils.orEmptyBundle(getArguments())
                        .getInt("ARG_INT_SCROLL_POSITION");
                int offset = CommonUtils.orEmptyBundle(getArguments())
                        .getInt("ARG_INT_SCROLL_OFFSET");
                // No layout manager is set in this file, so the scroll is restored only if one is
                // present; saved values that are missing read as 0, the top of the list.
                if(recyclerView.getLayoutManager()!=null){
                    ((LinearLayoutManager)recyclerView.getLayoutManager())
                            .scrollToPositionWithOffset(pos, offset);
                }
                // Both branches attach the scroll listener here, because this path makes no
                // loadOrders call that would attach it.
                recyclerView.addOnScrollListener(scrollListener);
            }else{
                recyclerView.addOnScrollListener(scrollListener);
            }
        }
        else{
            // No saved state: a fresh cursor and an empty adapter, then the first page is fetched
            // behind the progress indicator.
            request = new OrderHistoryListRQ();
            adapter = new OrderHistoryAdapter();
            recyclerView.setAdapter(adapter);
            try {
                mainActivity.showProgress();
                loadOrders();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onViewClick(View view) {

    }

    void loadOrders() throws JSONException {
        Gson gson = new Gson();
        // Gson serialises the cursor object into the request body, so StartRow decides which rows
        // come back.
        JSONObject req = new JSONObject(gson.toJson(request));
        if(!loading) mainActivity.showProgress();
        ApiUtils.getInstance().baseJsonRequest(this, "OrderList", req, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                ApiResponse apiResponse = (ApiResponse)response;
                if(apiResponse.isZeroSuccess()){
                    OrderHistoryRP respond = new Gson().fromJson(apiResponse.getResult(), OrderHistoryRP.class);
                    // Storing Next as the cursor lets the next loadMore continue where this page
                    // ended.
                    request.StartRow = respond.Next;
                    mainActivity.hideLoadingAfterLayout(recyclerView);
                    List<OrderHistoryRP.OrderDetail> list = respond.OrderDetailList;
                    // Example: with 20 rows shown and 10 returned, rows 20 to 29 are reported as
                    // inserted and the existing rows are not rebound.
                    int start = adapter.getItemCount();
                    // The no-argument adapter starts with a null list, so the list is created here
                    // before the first append.
                    if(adapter.orders == null) adapter.orders = new ArrayList<>();
                    adapter.orders.addAll(list);
                    adapter.notifyItemRangeInserted(start, list.size());
                    // Only loads that scrolling did not start attach the listener: the first page,
                    // and the reload after a cancel.
                    if(!loading)recyclerView.addOnScrollListener(scrollListener);
                }
                else{
                    mainActivity.cancelProgress();
                    mainActivity.showResponseDialog(apiResponse.getAlert(), null);
                }
                // Cleared after success and after a server-side failure alike, so one bad page
                // does not block paging.
                loading = false;
            }
        }, new ApiUtils.ApiErrorListener(mainActivity, "OrderList"){
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // Errors reported through the base listener also release the flag.
                loading = false;
            }
        });
    }

    @Override
    public String getTitleText() {
        return getString(R.string.orderHistory);
    }


    @Override
    public int getSelectedTab() {
        return 4;
    }

    /**
     * Saves the cursor and a copy of the loaded orders into the arguments before navigating away,
     * which lets onActivityCreated rebuild the list without a network call.
     */
    void saveState(){
        CommonUtils.orEmptyBundle(getArguments())
                .putParcelable("ARG_KEY_ORDER_HISTORY_REQUEST", request);

        CommonUtils.orEmptyBundle(getArguments())
                .putParcelableArrayList("ARG_KEY_ORDER_HISTORY_LIST"
                        , new ArrayList(adapter.orders));
    }


    final class OrderHistoryViewHolder extends RecyclerView.ViewHolder{
        private final OrderItemBaseBinding binding;

        /**
         * The cast relies on item_order_history producing an OrderItemBaseBinding.
         */
        OrderHistoryViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = (OrderItemBaseBinding)binding;
        }
    }

    public final class OrderHistoryAdapter extends RecyclerView.Adapter{
        /**
         * Gives the click listeners access to the outer fragment, through which they reach
         * mainActivity and saveState.
         */
        final OrderHistoryFragment fragment = OrderHistoryFragment.this;
        List<OrderHistoryRP.OrderDetail> orders;

        public OrderHistoryAdapter(ArrayList<OrderHistoryRP.OrderDetail> orderlist){
            this.orders = orderlist;
        }

        public OrderHistoryAdapter(){}

        @Override
        public int getItemCount() {
            // A null list, as the no-argument constructor leaves it before the first page, counts
            // as empty.
            if(orders!=null)
                return orders.size();
            else
                return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new OrderHistoryViewHolder(
                    DataBindingUtil.inflate(inflater, R.layout.item_order_history, parent, false));

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            OrderHistoryViewHolder orderHolder = (OrderHistoryViewHolder)holder;
            OrderItemBaseBinding binding = orderHolder.binding;
            OrderHistoryRP.OrderDetail order = orders.get(position);
            binding.tvOrderNumber.setText(getString(R.string.orderNumber, order.OrderID));
            try {
                // If the server's date cannot be parsed, the raw string goes into the same label.
                Date orderDate = CommonUtils.parseDateTime(order.OrderDateTime);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                binding.tvOrderDate.setText(fragment.getString(R.string.orderDate, sdf.format(orderDate)));
            } catch (ParseException e) {
                e.printStackTrace();
                binding.tvOrderDate.setText(fragment.getString(R.string.orderDate, order.OrderDateTime));
            }
            binding.tvOrderAmount.setText(getString(R.string.orderAmount, order.Amount));

            //設定各個按鈕狀態
            orderHolder.itemView.setOnClickListener(new ItemClickListener(this, orderHolder));

            binding.btnDeliveryStatus.setOnClickListener(new DeliveryStatusClickListener(this, order));

            //取消訂單
            if(order.isAllowCancel()){
                binding.btnRight.setVisibility(View.VISIBLE);
                binding.btnRight.setText(R.string.cancelOrder);
                binding.btnRight.setOnClickListener(new CancelClickListener(this, order));
            }
            else if(order.isAllowReturn()) {//退貨
                binding.btnRight.setVisibility(View.VISIBLE);
                binding.btnRight.setText(R.string.iWantRefund);
                binding.btnRight.setOnClickListener(new RefundClickListener(this, orderHolder));
            }
            else if (order.isRefundAlreadyApplied()) {//退貨查詢
                binding.btnRight.setVisibility(View.VISIBLE);
                binding.btnRight.setText(R.string.refundInformation);
                binding.btnRight.setOnClickListener(new RefundInfoClickListener(this, orderHolder));
            }
            else{
                binding.btnRight.setVisibility(View.GONE);
            }
        }
    }
}
