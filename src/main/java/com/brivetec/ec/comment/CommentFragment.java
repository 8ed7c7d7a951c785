/*
 * Shows a paged list of product ratings for the sale ID in the arguments, fetched from
 * ProdcutRateList 30 rows at a time. onActivityCreated attaches the adapter, shows the activity's
 * progress view and requests the first page. The response handler tells a first page from a later
 * one by whether that progress view is still showing. The scroll listener, attached after the
 * first page, requests further pages; startRow and loadingMore are shared between it and the
 * callbacks.
 */
package com.brivetec.ec.comment;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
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
import com.brivetec.ec.api.response.ProductRateListRP;
import com.brivetec.ec.binding.ReviewItemBinding;
import com.brivetec.ec.recycler.DividerDecoration;
import com.brivetec.ec.helper.CommonUtils;
import com.brivetec.ec.widget.ConfirmDialog;
import com.brivetec.ec.widget.LoadMoreScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentFragment extends BaseFragment {

    public static String saleIdKey = "ARG_KEY_COMMODITY_SALE_ID";
    RecyclerView recyclerView;
    CommentAdapter adapter;

    /**
     * Offset sent as StartRow: 0 for the first page, then replaced by each successful response's
     * Next; loadMore only fetches while it is above 0, so a Next of 0 ends paging.
     */
    int startRow = 0;
    /**
     * True from the moment loadMore issues a request until that request's success or error
     * callback clears it.
     */
    private boolean loadingMore = false;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.frag_commodity_comment, container, false);
        recyclerView.addItemDecoration(new DividerDecoration(getResources(), R.dimen.unit1, RecyclerView.VERTICAL));
        return recyclerView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new CommentAdapter();
        recyclerView.setAdapter(adapter);
        try {
            // Progress must be showing before the request, because onResponse reads it to treat
            // this response as the first page.
            mainActivity.showProgress();
            requestComments();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean isTabBarVisible() {
        return false;
    }

    @Override
    public final void onViewClick(View view) {

    }

    private void requestComments() throws JSONException {
        JSONObject jsonBody = new JSONObject();
        jsonBody.put("SaleID", CommonUtils.orEmptyBundle(getArguments()).getString(saleIdKey));
        jsonBody.put("StartRow", startRow);
        jsonBody.put("PageSize", 30);

        ApiUtils.getInstance().baseJsonRequest(this, "ProdcutRateList", jsonBody, new Response.Listener<ApiResponse>() {
            @Override
            public final void onResponse(ApiResponse apiResponse) {
                if (apiResponse.getStatus().getCode().equals("00")) {
                    ProductRateListRP listRP = new Gson().fromJson(apiResponse.getResult(), ProductRateListRP.class);
                    startRow = listRP.Next;
                    // First page: its rows replace any existing items and the scroll listener is
                    // attached only now, so paging cannot start before the first page is shown.
                    if (mainActivity.isProgressShowing()) {
                        mainActivity.showContent(recyclerView);
                        if (adapter.items == null) {
                            adapter.items = new ArrayList<>();
                        } else {
                            adapter.items.clear();
                        }
                        adapter.items.addAll(listRP.ProductRateList);
                        adapter.notifyDataSetChanged();
                        recyclerView.addOnScrollListener(scrollListener);
                    } else {
                        // Later pages append; e.g. with 30 rows held and 30 returned,
                        // notifyItemRangeInserted(30, 30) refreshes only the new rows.
                        int start = adapter.items.size();
                        adapter.items.addAll(listRP.ProductRateList);
                        adapter.notifyItemRangeInserted(start, listRP.ProductRateList.size());
                    }
                } else if (mainActivity.isProgressShowing()) {
                    mainActivity.showResponseDialog(apiResponse.getAlert(), new ConfirmDialog.DialogCallback() {
                        @Override
                        public final void onAction() {
                            mainActivity.goBack();
                        }
                    });
                    mainActivity.cancelProgress();
                }
                loadingMore = false;
            }
        }, new ApiUtils.ApiErrorListener(mainActivity, "ProdcutRateList", false) {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                loadingMore = false;
            }
        });
    }

    LoadMoreScrollListener scrollListener = new LoadMoreScrollListener() {
        @Override
        public final void loadMore(RecyclerView view, int dx, int dy) {
            super.loadMore(view, dx, dy);
            // A request is made only while another one is not pending, which keeps one page
            // request in flight; later pages show no loading overlay, so loadingMore marks theirs.
            if (startRow > 0 && !loadingMore && !mainActivity.isProgressShowing()) {
                try {
                    // Set before the request so scroll callbacks arriving meanwhile are refused.
                    loadingMore = true;
                    requestComments();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public final class CommentAdapter extends RecyclerView.Adapter<CommentHolder> {

        List<ProductRateListRP.ProductRate> items;

        @Override
        public final CommentHolder onCreateViewHolder(ViewGroup parent, int type) {
            return new CommentHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_commodity_comment, parent, false));
        }

        @Override
        public final void onBindViewHolder(CommentHolder holder, int idx) {
            holder.binding.setItem(items.get(idx));
        }

        @Override
        public final int getItemCount() {
            return items != null ? items.size() : 0;
        }
    }

    public final class CommentHolder extends RecyclerView.ViewHolder {
        public ReviewItemBinding binding;

        public CommentHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = (ReviewItemBinding) binding;
        }
    }
}
