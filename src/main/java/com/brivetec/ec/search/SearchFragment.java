/*
 * Runs a keyword product search whose list switches between recent keywords and paged results. The
 * adapter's mode picks which list the same RecyclerView shows. A search, typed into the field or
 * picked from a recent keyword, resets the request, switches to results, sends the first page
 * request and saves the keyword history to preferences as JSON. Further pages are requested from
 * the scroll listener and appended while loadingMore is set. Each response, with the request
 * cursor and the scroll position, is written back into the arguments so a recreated view can
 * restore the results.
 */
package com.brivetec.ec.search;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.brivetec.store.BaseFragment;
import com.brivetec.store.BriveTecApplication;
import com.brivetec.store.R;
import com.brivetec.ec.api.ApiUtils;
import com.brivetec.ec.api.general.ApiResponse;
import com.brivetec.ec.api.request.ProductListRequest;
import com.brivetec.ec.api.response.ProductListRP;
import com.brivetec.ec.binding.AbstractSearchResultItemBinding;
import com.brivetec.ec.binding.SearchBaseBinding;
import com.brivetec.ec.helper.CommonUtils;
import com.brivetec.ec.product.ProductItem;
import com.brivetec.ec.recycler.DividerDecoration;
import com.brivetec.ec.widget.LoadMoreScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchFragment extends BaseFragment {

    SearchBaseBinding binding;
    SearchAdapter adapter;
    /**
     * Holds the current query: the keyword and the StartRow of the next page, which each
     * successful response advances. It is null until a search is made or a saved one is restored.
     */
    private ProductListRequest productRequest;
    /**
     * True while a page requested by scrolling is in flight. It makes the response append instead
     * of replace, and it blocks further paging until the response or error handler clears it.
     */
    private boolean loadingMore = false;

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public boolean isTabBarVisible() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_search_index, container, false);
        binding.backButton.setOnClickListener(this);
        binding.searchButton.setOnClickListener(this);
        binding.resultList.addItemDecoration(new DividerDecoration(getResources(), R.dimen.unit1, RecyclerView.VERTICAL));
        return binding.getRoot();
    }

    /**
     * Wrapper that Gson converts to and from the recent-search preference.
     */
    public class SearchHistory
    {
        // Field name is the key in the stored JSON
        List<String> a;

        SearchHistory(List<String> keywords) {
            this.a = keywords;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        List<String> keywords;
        // A null or empty preference yields an empty history; otherwise the saved JSON is parsed
        // back through SearchHistory.
        String recentSearch = BriveTecApplication.getInstance().prefs.getString("ARG_KEY_RECENT_SEARCH");
        if (TextUtils.isEmpty(recentSearch)) {
            keywords = new ArrayList<>();
        } else {
            keywords = new Gson().fromJson(recentSearch, SearchHistory.class).a;
        }

        // The adapter takes its own copy of the keywords, so later edits go to adapter.keywords,
        // not to this list.
        adapter = new SearchAdapter(keywords);
        // When ready is set, the last request, result list and scroll position are restored from
        // the arguments and the adapter starts in results mode. Otherwise it starts on the keyword
        // list and paging is wired up at once.
        if (ready) {
            final Bundle states = CommonUtils.orEmptyBundle(getArguments());
            productRequest = CommonUtils.orEmptyBundle(getArguments()).getParcelable("ARG_KEY_PRODUCT_LIST_REQUEST");
            ArrayList<ProductListRP.Product> products
                    = states.getParcelableArrayList("ARG_PRODUCT_LIST");

            final int scrollPosition = states.getInt("ARG_INT_SCROLL_POSITION", 0);
            final int scrollOffset = states.getInt("ARG_INT_SCROLL_OFFSET", 0);

            // Restore the scroll position once the list has been laid out
            binding.resultList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Removing itself makes the restore run on the first layout only, and posting
                    // defers the scroll until that layout pass has finished.
                    binding.resultList.removeOnLayoutChangeListener(this);
                    binding.resultList.post(new Runnable() {
                        @Override
                        public void run() {
                            if (binding.resultList.getLayoutManager() != null) {
                                ((LinearLayoutManager) binding.resultList.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, scrollOffset);
                            }
                            // The paging listener is attached only here, after the restoring
                            // scroll, so it sees only scrolling that happens once the saved
                            // position is back.
                            binding.resultList.addOnScrollListener(scrollListener);
                        }
                    });
                }
            });

            // A missing saved list becomes an empty one, so later appends and counts have a list
            // to work on.
            adapter.setProducts(products == null ? new ArrayList<ProductListRP.Product>() : products);
            adapter.setMode(1);
        } else {
            binding.resultList.addOnScrollListener(scrollListener);
        }

        binding.resultList.setAdapter(adapter);
    }

    LoadMoreScrollListener scrollListener = new LoadMoreScrollListener() {
        @Override
        public void loadMore(RecyclerView recyclerView, int dx, int dy) {
            super.loadMore(recyclerView, dx, dy);

            // Paging needs an active query, a non-negative StartRow, no page already loading, no
            // progress indicator and results mode. A StartRow below zero therefore stops paging
            // until a new search resets it to 0.
            if (productRequest != null && productRequest.StartRow >= 0
                && !loadingMore && !mainActivity.isProgressShowing() && adapter.mode == 1) {
                try {
                    loadingMore = true;
                    requestProducts();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onVisiblePositionChanged(int firstVisiblePosition, int relativeOffset) {
            super.onVisiblePositionChanged(firstVisiblePosition, relativeOffset);
            // The first visible item and its offset are saved on every change so onActivityCreated
            // can scroll back to them.
            CommonUtils.orEmptyBundle(getArguments()).putInt("ARG_INT_SCROLL_POSITION", firstVisiblePosition);
            CommonUtils.orEmptyBundle(getArguments()).putInt("ARG_INT_SCROLL_OFFSET", relativeOffset);
        }
    };

    @Override
    public boolean animateToNextView() {
        // In results mode this switches back to the keyword list and returns true; on the keyword
        // list it returns false and changes nothing.
        if (adapter.mode == 0) {
            return false;
        } else {
            adapter.setMode(0);
            return true;
        }
    }

    @Override
    public void onViewClick(View view) {

        switch (view.getId()) {
            case R.id.btnSearch:
                String keyword = binding.keywordField.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    search(keyword);
                }
                break;
            case R.id.ivBack:
                // Back first leaves results mode, and only from the keyword list does it leave the
                // fragment.
                if (adapter.mode == 0) {
                    mainActivity.goBack();
                } else {
                    adapter.setMode(0);
                }
                break;
        }
    }

    private void search(String keyword) {
        // Each search starts a fresh request at row 0 and empties the shown results in place
        // before the first page arrives.
        productRequest = new ProductListRequest();
        productRequest.StartRow = 0;
        productRequest.KeyWord = keyword;

        adapter.clearProducts();

        try {
            // The progress indicator is shown before the request and hidden here only when
            // building the JSON body fails; otherwise the response handler decides.
            mainActivity.showProgress();
            adapter.setMode(1);

            requestProducts();

        } catch (JSONException e) {
            e.printStackTrace();
            mainActivity.cancelProgress();
        }

        // Keep the latest 10 keywords, most recent first
        adapter.keywords.remove(keyword);
        // Removing first means a repeated keyword moves to the front instead of appearing twice,
        // so history [a, b, c] searched with b becomes [b, a, c].
        adapter.keywords.add(0, keyword);
        // With ten saved keywords a new one makes eleven, and subList(0, 10) drops the oldest. The
        // history is saved whether or not the request could be sent.
        adapter.keywords = adapter.keywords.subList(0, adapter.keywords.size() < 10 ? adapter.keywords.size() : 10);
        BriveTecApplication.getInstance().prefs.putString("ARG_KEY_RECENT_SEARCH", new Gson().toJson(new SearchHistory(adapter.keywords)));
    }

    private void requestProducts() throws JSONException {
        // The request object is converted to its Gson JSON form, so its field names, such as
        // StartRow and KeyWord, become the keys of the body.
        JSONObject jRequest = new JSONObject(new Gson().toJson(productRequest));
        ApiUtils.getInstance().baseJsonRequest(this, "ProductList", jRequest, new Response.Listener<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse apiResponse) {
                if (apiResponse.isZeroSuccess()) {
                    ProductListRP rp = new Gson().fromJson(apiResponse.getResult(), ProductListRP.class);
                    // Next becomes the StartRow of the following page, which loadMore checks
                    // before it requests again.
                    productRequest.StartRow = rp.Next;
                    if (loadingMore) {
                        adapter.products.addAll(rp.ProductList);
                        // The inserted range starts at the old size, so 20 items after adding a
                        // page of 10 notifies positions 10 to 19.
                        adapter.notifyItemRangeInserted(adapter.products.size() - rp.ProductList.size(), rp.ProductList.size());
                    } else {
                        adapter.setProducts(rp.ProductList);
                    }
                    // The cursor and a copy of the full list are written to the arguments, where
                    // onActivityCreated reads them back.
                    CommonUtils.orEmptyBundle(getArguments()).putParcelable("ARG_KEY_PRODUCT_LIST_REQUEST", productRequest);
                    CommonUtils.orEmptyBundle(getArguments()).putParcelableArrayList("ARG_PRODUCT_LIST", new ArrayList<>(adapter.products));
                } else {
                    mainActivity.showResponseDialog(apiResponse.getAlert(), null);
                }
                // With results to show, the list content is shown; with none, only the progress
                // indicator is dismissed.
                if (adapter.products.size() > 0) {
                    mainActivity.showContent(binding.resultList);
                } else {
                    mainActivity.cancelProgress();
                }
                loadingMore = false;
            }
        }, new ApiUtils.ApiErrorListener(mainActivity, "ProductList") {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // Clearing the flag on error lets the next scroll retry the same StartRow.
                loadingMore = false;
            }
        });
    }


    /**
     * Holds one recent-keyword row, whose whole view is the TextView built in onCreateViewHolder.
     */
    final class KeywordViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        KeywordViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView;
        }
    }

    /**
     * Holds one result row inflated through data binding.
     */
    final class CommodityViewHolder extends RecyclerView.ViewHolder {
        AbstractSearchResultItemBinding binding;

        CommodityViewHolder(ViewDataBinding viewDataBinding) {
            super(viewDataBinding.getRoot());
            binding = (AbstractSearchResultItemBinding) viewDataBinding;
        }
    }

    /**
     * Serves both lists through one RecyclerView. Every position reports mode as its view type, so
     * after setMode the list builds rows with the matching holder, and onBindViewHolder casts the
     * holder according to the current mode.
     */
    final class SearchAdapter extends RecyclerView.Adapter {

        // 0: recent keywords, 1: search results
        int mode = 0;
        List<String> keywords;
        List<ProductListRP.Product> products;

        public SearchAdapter(List<String> keywords) {
            this.keywords = new ArrayList<>(keywords);
        }

        final void setMode(int mode) {
            this.mode = mode;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return mode;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 0: {
                    TextView textView = new TextView(parent.getContext());
                    int dimension = parent.getContext().getResources().getDimensionPixelSize(R.dimen.unit19);
                    textView.setPadding(dimension, dimension, dimension, dimension);
                    textView.setLayoutParams(new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.getContext().getResources().getDimension(R.dimen.font18));
                    textView.setTextColor(Color.parseColor("#3f3f3f"));
                    textView.setBackgroundResource(android.R.color.white);
                    return new KeywordViewHolder(textView);
                }
                case 1: {
                    ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_search_result_commodity, parent, false);
                    return new CommodityViewHolder(binding);
                }
            }

            // Any view type other than 0 or 1 gets a blank placeholder row.
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

            if (mode == 0) {
                KeywordViewHolder kvh = (KeywordViewHolder) holder;
                kvh.textView.setText(keywords.get(position));
                kvh.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time through getAdapterPosition, so the
                        // keyword picked matches the row as it stands when tapped, not when it was
                        // bound.
                        binding.keywordField.setText(keywords.get(holder.getAdapterPosition()));
                        search(keywords.get(holder.getAdapterPosition()));
                    }
                });
            } else if (mode == 1) {
                CommodityViewHolder cvh = (CommodityViewHolder) holder;
                ProductListRP.Product product = products.get(position);
                // An empty string is passed when the product has no photo or the photo has no URL,
                // so setImageURI never gets null from here.
                cvh.binding.image.setImageURI(product.ProductPhotoList != null && product.ProductPhotoList.getURL() != null ? product.ProductPhotoList.getURL() : "");
                cvh.binding.setInfo(new ProductItem(cvh.binding.getRoot().getContext(), product) {
                    @Override
                    public void onItemClick() {
                        mainActivity.openCommodityDetail(products.get(holder.getAdapterPosition()).SaleID);
                    }

                    @Override
                    public void onAddToCartClick() {
                    }
                });
            }
        }

        @Override
        public int getItemCount() {

            // Any mode other than 1 counts keywords, and a null list counts as zero rows.
            if (mode != 1) {
                return keywords != null ? keywords.size() : 0;
            } else {
                return products != null ? products.size() : 0;
            }
        }

        final void setProducts(List<ProductListRP.Product> products) {
            // The given list is kept as is, not copied, so later appends and clearProducts change
            // that same list.
            this.products = products;
            setMode(1);
        }

        final void clearProducts() {
            // Clearing in place keeps the same list object; a new one is made only when none
            // exists yet.
            if (products != null) {
                products.clear();
            } else {
                products = new ArrayList<>();
            }
            notifyDataSetChanged();
        }
    }
}
