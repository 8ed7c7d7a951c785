/*
 * Shows a paged product list, and for one request type a banner pager above it, and keeps its
 * state in the fragment's arguments so it can be rebuilt without new requests. On first creation
 * it builds a ProductListRequest from the argument strings, then sends the banner request when
 * needed and the product request without waiting for either. The areBannersLoaded and
 * areProductsLoaded flags let whichever response arrives last build the adapter's items. Later
 * pages come from the scroll listener, and sort, price and layout clicks change the shared request
 * and reload the first page. Each successful response saves the request, lists and scroll position
 * into the arguments.
 */
package com.brivetec.ec.home2;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.brivetec.ec.api.request.ProductListRequest;
import com.brivetec.ec.api.response.ProductBanners;
import com.brivetec.ec.api.response.ProductListRP;
import com.brivetec.ec.helper.CommonUtils;
import com.brivetec.ec.recycler.FlexibleData;
import com.brivetec.ec.recycler.GridSpacingDecoration;
import com.brivetec.ec.widget.LoadMoreScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductListFragment extends BaseFragment implements ProductListAdapter.ClickListener {
    ProductListAdapter adapter;
    /**
     * Argument strings copied into the request; the "PP123" sub type needs at least three, the
     * others use only the first.
     */
    List<String> items;
    String subType;
    /**
     * Shared by every product call; clicks change its sort and price fields, and each successful
     * response moves StartRow to the next page.
     */
    ProductListRequest request;
    List<ProductBanners.ProductBanner> banners;

    /**
     * Two join flags: the screen is built only once both the banner step and the first product
     * response have finished, in either order.
     */
    boolean areBannersLoaded = false;
    boolean areProductsLoaded = false;
    /**
     * Tells the product response handler whether to append a page, replace the products, or take
     * part in the first-load join.
     */
    private boolean isLoadingMore = false;
    private boolean isReloading = false;

    RecyclerView recyclerView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The inflated layout root is the RecyclerView itself; its grid has two spans, matching
        // the span counts of 1 and 2 the adapter uses.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.frag_category, container, false);
        recyclerView.setLayoutManager(new GridLayoutManager(mainActivity, 2));
        recyclerView.addItemDecoration(new GridSpacingDecoration(mainActivity));
        return recyclerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        items = CommonUtils.orEmptyBundle(getArguments()).getStringArrayList("ARG_KEY_ITEMS");
        subType = CommonUtils.orEmptyBundle(getArguments()).getString("ARG_KEY_SUB_TYPE");
        adapter = new ProductListAdapter(mainActivity, this);
        recyclerView.setAdapter(adapter);
        // Sort, filter and layout clicks from the adapter reach onViewClick through this listener.
        adapter.setListener(this);
        // On restore everything comes from args saved by earlier responses. The request is stored
        // there when it is built, so it is there even when no product response succeeded.
        if (ready) {
            final Bundle savedState = CommonUtils.orEmptyBundle(getArguments());
            request = CommonUtils.orEmptyBundle(getArguments()).getParcelable("ARG_KEY_PRODUCT_LIST_REQUEST");
            ArrayList<ProductListRP.Product> productList = savedState.getParcelableArrayList("ARG_PRODUCT_LIST");
            ArrayList<ProductBanners.ProductBanner> bannerList = savedState.getParcelableArrayList("ARG_PRODUCT_BANNERS");
            final int scrollPosition = savedState.getInt("ARG_INT_SCROLL_POSITION", 0);
            final int scrollOffset = savedState.getInt("ARG_INT_SCROLL_OFFSET", 0);
            // restore the scroll position once the list has been laid out
            recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Removing the listener first makes the restore run on the first layout only;
                    // post delays the jump until that layout pass has finished.
                    recyclerView.removeOnLayoutChangeListener(this);
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, scrollOffset);
                            // The scroll listener is attached only after the jump, so paging and
                            // position saving start from the restored position.
                            recyclerView.addOnScrollListener(scrollListener);
                        }
                    });
                }
            });
            // Null lists are replaced with empty ones because setBanners and setProducts copy
            // their argument and would throw on null.
            if (bannerList != null) {
                adapter.setBanners(bannerList);
            } else {
                adapter.setBanners(new ArrayList<ProductBanners.ProductBanner>());
            }
            if (productList != null) {
                adapter.setProducts(productList);
            } else {
                adapter.setProducts(new ArrayList<ProductListRP.Product>());
            }
            // The price panel is reopened if a minimum or maximum price had been applied before.
            if (request.MinPrice > 0 || request.MaxPrice > 0) {
                adapter.filterEnabled = true;
            } else {
                adapter.filterEnabled = false;
            }
            // Bundle.getInt returns 0 when the key is absent, and 0 is then turned into 5, the
            // vertical layout.
            adapter.viewType = CommonUtils.orEmptyBundle(getArguments()).getInt("ARG_KEY_PRODUCT_LIST_VIEW_TYPE");
            if (adapter.viewType != 5 && adapter.viewType != 6) {
                adapter.viewType = 5;
            }
            adapter.rebuildItems();
        } else {
            request = new ProductListRequest();
            // A null subType would throw here, since a switch on a null String throws
            // NullPointerException; an unknown subType leaves the request at its defaults.
            switch (subType) {
                case "PP123":
                    request.item1 = items.get(0);
                    request.item2 = items.get(1);
                    request.item3 = items.get(2);
                    break;
                case "PromotionID":
                    request.PromotionID = items.get(0);
                    break;
                case "KeyWord":
                    request.KeyWord = items.get(0);
                    break;
                case "Other":
                    request.Other = items.get(0);
                    break;
            }
            CommonUtils.orEmptyBundle(getArguments()).putParcelable("ARG_KEY_PRODUCT_LIST_REQUEST", request);
            try {
                mainActivity.showProgress();
                // Only this sub type asks for banners; the other branch records an empty banner
                // list as already loaded, so the product response alone completes the join.
                if (subType.equals("PP123")) {
                    JSONObject requestBody = new JSONObject();
                    requestBody.put("item1", items.get(0));
                    requestBody.put("item2", items.get(1));
                    requestBody.put("item3", items.get(2));
                    ApiUtils.getInstance().baseJsonRequest(this, "ProductBanner", requestBody, new Response.Listener<ApiResponse>() {
                        @Override
                        public void onResponse(ApiResponse response) {
                            if (response.isZeroSuccess()) {
                                Gson gson = new Gson();
                                ProductBanners productBanners = gson.fromJson(response.getResult(), ProductBanners.class);
                                banners = productBanners.ProductBannerList;
                                adapter.setBanners(banners);
                                // The adapter's copy is saved, so a restore gets the same list the
                                // adapter shows.
                                CommonUtils.orEmptyBundle(getArguments()).putParcelableArrayList("ARG_PRODUCT_BANNERS", adapter.banners);
                            } else {
                                adapter.setBanners(new ArrayList<ProductBanners.ProductBanner>());
                            }
                            areBannersLoaded = true;
                            // areBannersLoaded was just set, so this holds only if the product
                            // response came first; otherwise the product handler does the join.
                            if (areBannersLoaded && areProductsLoaded) {
                                if ((adapter.banners == null || adapter.banners.size() == 0)
                                        && (adapter.products == null || adapter.products.size() == 0)) {
                                    // With neither banners nor products there is nothing to show,
                                    // so the server's alert is shown and the progress dismissed.
                                    mainActivity.showResponseDialog(response.getAlert(), null);
                                    mainActivity.cancelProgress();
                                } else {
                                    recyclerView.addOnScrollListener(scrollListener);
                                    if ((adapter.banners != null && adapter.banners.size() > 0)
                                            || (adapter.products != null && adapter.products.size() > 0)) {
                                        mainActivity.hideLoadingAfterLayout(recyclerView);
                                    } else {
                                        mainActivity.cancelProgress();
                                    }
                                }
                                // Runs in both branches, so even an empty result notifies the
                                // adapter.
                                adapter.rebuildItems();
                            }
                        }
                    }, new ApiUtils.ApiErrorListener(mainActivity, "ProductBanner") {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            super.onErrorResponse(error);
                            // Marking banners as loaded on error lets a later product response
                            // still complete the screen. If the product response came first, the
                            // screen is completed here with its products alone.
                            areBannersLoaded = true;
                            if (areProductsLoaded) {
                                if (adapter.products != null && adapter.products.size() > 0) {
                                    recyclerView.addOnScrollListener(scrollListener);
                                }
                                adapter.rebuildItems();
                            }
                        }
                    });
                    // Sent right after the banner request is queued, so both requests are in
                    // flight together.
                    loadProducts();
                } else {
                    adapter.setBanners(new ArrayList<ProductBanners.ProductBanner>());
                    areBannersLoaded = true;
                    loadProducts();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mainActivity.cancelProgress();
            }
        }
    }

    /**
     * The whole request, including StartRow, OrderCol and the prices, is turned into JSON by Gson
     * and sent. A success is handled in one of three ways set by the flags: append a page, replace
     * the products, or store them for the first-load join.
     */
    private void loadProducts() throws JSONException {
        Gson gson = new Gson();
        JSONObject requestBody = new JSONObject(gson.toJson(request));
        ApiUtils.getInstance().baseJsonRequest(this, "ProductList", requestBody, new Response.Listener<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.isZeroSuccess()) {
                    Gson gson = new Gson();
                    ProductListRP productListRP = gson.fromJson(response.getResult(), ProductListRP.class);
                    // The server's Next becomes the start of the following page; for example Next
                    // 20 asks for rows from 20 next time, and a negative Next stops loadMore.
                    request.StartRow = productListRP.Next;
                    if (isLoadingMore) {
                        // append the next page behind the existing items
                        List<ProductListRP.Product> newProducts = productListRP.ProductList;
                        // Products are appended to the adapter's list as well as to its items, so
                        // the list saved below holds every page.
                        adapter.products.addAll(newProducts);
                        for (ProductListRP.Product product : newProducts) {
                            FlexibleData<ProductListRP.Product> data = new FlexibleData<>();
                            data.spanCount = adapter.viewType == 5 ? 1 : 2;
                            data.data = product;
                            data.viewType = adapter.viewType;
                            adapter.items.add(data);
                        }
                        // For example with 12 items before and 10 new ones, items grows to 22 and
                        // rows 12 to 21 are reported as inserted.
                        adapter.notifyItemRangeInserted(adapter.items.size() - newProducts.size(), newProducts.size());
                    } else if (isReloading) {
                        adapter.setProducts(productListRP.ProductList);
                        // drop the old product items, keeping banner and filter bar
                        int firstProductIndex = -1;
                        // Product entries always follow the banner and filter bar, so everything
                        // from the first one to the end is removed; for example banner, filter bar
                        // and five products give index 2 and remove five.
                        for (int i = 0; i < adapter.items.size(); i++) {
                            if (adapter.items.get(i).viewType == 5 || adapter.items.get(i).viewType == 6) {
                                firstProductIndex = i;
                                break;
                            }
                        }
                        if (firstProductIndex >= 0) {
                            adapter.items.removeAll(adapter.items.subList(firstProductIndex, adapter.items.size()));
                        }
                        for (ProductListRP.Product product : productListRP.ProductList) {
                            FlexibleData<ProductListRP.Product> data = new FlexibleData<>();
                            data.spanCount = adapter.viewType == 5 ? 1 : 2;
                            data.data = product;
                            data.viewType = adapter.viewType;
                            adapter.items.add(data);
                        }
                        adapter.notifyDataSetChanged();
                        mainActivity.cancelProgress();
                    } else {
                        // On the first load only the list is stored; items are built by
                        // rebuildItems once both responses are in.
                        adapter.setProducts(productListRP.ProductList);
                    }
                    CommonUtils.orEmptyBundle(getArguments()).putParcelable("ARG_KEY_PRODUCT_LIST_REQUEST", request);
                    CommonUtils.orEmptyBundle(getArguments()).putParcelableArrayList("ARG_PRODUCT_LIST", adapter.products);
                } else if (isReloading) {
                    mainActivity.showResponseDialog(response.getAlert(), null);
                    mainActivity.cancelProgress();
                }
                areProductsLoaded = true;
                // The join runs only for the first load; appends and reloads have already updated
                // the items.
                if (!isLoadingMore && !isReloading) {
                    if (areBannersLoaded && areProductsLoaded) {
                        if ((adapter.banners == null || adapter.banners.size() == 0)
                                && (adapter.products == null || adapter.products.size() == 0)) {
                            mainActivity.showResponseDialog(response.getAlert(), null);
                            mainActivity.cancelProgress();
                        } else {
                            recyclerView.addOnScrollListener(scrollListener);
                            if ((adapter.banners != null && adapter.banners.size() > 0)
                                    || (adapter.products != null && adapter.products.size() > 0)) {
                                mainActivity.hideLoadingAfterLayout(recyclerView);
                            } else {
                                mainActivity.cancelProgress();
                            }
                        }
                        adapter.rebuildItems();
                    }
                }
                // Both modes end after any non-error response, whether or not it succeeded.
                isReloading = false;
                isLoadingMore = false;
            }
        }, new ApiUtils.ApiErrorListener(mainActivity, "ProductList") {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // A failed product call still counts as loaded, so a banner response that comes
                // later can finish the screen.
                areProductsLoaded = true;
                // A failed first load still shows the banners that came before it.
                if (!isLoadingMore && !isReloading && areBannersLoaded) {
                    adapter.rebuildItems();
                }
                // Clearing the flag lets the next scroll try the same page again, since StartRow
                // was not moved.
                isLoadingMore = false;
            }
        });
    }


    LoadMoreScrollListener scrollListener = new LoadMoreScrollListener() {
        @Override
        public void loadMore(RecyclerView recyclerView, int dx, int dy) {
            super.loadMore(recyclerView, dx, dy);
            // StartRow below 0 means no more pages; isLoadingMore is set before the call so scroll
            // events that follow do not send a second request.
            if (request.StartRow >= 0 && ! isLoadingMore) {
                try {
                    isLoadingMore = true;
                    loadProducts();
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }

        @Override
        public void onVisiblePositionChanged(int position, int offset) {
            super.onVisiblePositionChanged(position, offset);
            // Saved on every change so a restore can jump back to the same row and offset.
            CommonUtils.orEmptyBundle(getArguments()).putInt("ARG_INT_SCROLL_POSITION", position);
            CommonUtils.orEmptyBundle(getArguments()).putInt("ARG_INT_SCROLL_OFFSET", offset);
        }
    };

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ctvNewest:
                // Each sort button reloads only when it changes the order, resetting StartRow to 0
                // so the first page comes back.
                if (request.OrderCol != 2) {
                    request.OrderCol = 2;
                    request.StartRow = 0;
                    try {
                        mainActivity.showProgress();
                        isReloading = true;
                        loadProducts();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.ctvCommentSort:
                if (request.OrderCol != 4) {
                    request.OrderCol = 4;
                    request.StartRow = 0;
                    try {
                        mainActivity.showProgress();
                        isReloading = true;
                        loadProducts();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.ctvHotSale:
                if (request.OrderCol != 3) {
                    request.OrderCol = 3;
                    request.StartRow = 0;
                    try {
                        mainActivity.showProgress();
                        isReloading = true;
                        loadProducts();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.ctvPriceSort:
                // toggles between the two price orders
                request.OrderCol = request.OrderCol == 1 ? 0 : 1;
                request.StartRow = 0;
                try {
                    mainActivity.showProgress();
                    isReloading = true;
                    loadProducts();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.cbViewType:
                // The chosen layout is also saved in the arguments, so a restore builds the rows
                // in that layout.
                if (adapter.viewType == 6) {
                    adapter.setViewType(5);
                    CommonUtils.orEmptyBundle(getArguments()).putInt("ARG_KEY_PRODUCT_LIST_VIEW_TYPE", 5);
                } else {
                    adapter.setViewType(6);
                    CommonUtils.orEmptyBundle(getArguments()).putInt("ARG_KEY_PRODUCT_LIST_VIEW_TYPE", 6);
                }
                break;
            case R.id.btnConfirmPrice:
                // The inputs exist only once the filter bar has been bound, and nothing happens
                // unless both prices are entered.
                if (adapter.filterHolder != null) {
                    if (!TextUtils.isEmpty(adapter.filterHolder.binding.minPriceInput.getText()) && !TextUtils.isEmpty(adapter.filterHolder.binding.maxPriceInput.getText())) {
                        try {
                            // MinPrice is set before MaxPrice is parsed, so a maximum that is not
                            // a number leaves the new minimum in the request and no reload is
                            // sent.
                            request.MinPrice = Integer.parseInt(adapter.filterHolder.binding.minPriceInput.getText().toString());
                            request.MaxPrice = Integer.parseInt(adapter.filterHolder.binding.maxPriceInput.getText().toString());
                            request.StartRow = 0;
                            mainActivity.showProgress();
                            isReloading = true;
                            loadProducts();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.cbFilter:
                adapter.filterEnabled = ! adapter.filterEnabled;
                // The filter bar sits at index 1 behind a banner and at 0 without one; rebinding
                // it applies the new panel visibility.
                adapter.notifyItemChanged(adapter.banners.size() > 0 ? 1 : 0);
                break;
        }

    }
}
