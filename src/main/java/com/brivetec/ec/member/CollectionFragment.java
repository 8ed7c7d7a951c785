/*
 * Shows the user's favorite products in a list with pull-to-refresh, a delete button per row and
 * tap-to-open detail. On creation it either reuses a list saved in the fragment's arguments when a
 * row was last tapped, or fetches the "FavoriteList" endpoint through loadFavorites. In both paths
 * a one-time layout listener restores the saved scroll position and then attaches a scroll
 * listener that keeps writing position and offset back into the arguments; hasLoaded keeps these
 * listeners from being installed twice. Deleting a row sends "DeleteFavorite" and removes the row
 * from CollectionAdapter only when the server reports success.
 */
package com.brivetec.ec.member;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.brivetec.ec.api.response.Favorite;
import com.brivetec.ec.binding.AbstractImageItemBinding;
import com.brivetec.ec.helper.CommonUtils;
import com.brivetec.ec.recycler.DividerDecoration;
import com.brivetec.ec.widget.LoadMoreScrollListener;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    RecyclerView recyclerView;
    /**
     * Created in onActivityCreated, after onCreateView has found recyclerView.
     */
    CollectionAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    /**
     * Set once the scroll-restore and scroll-save listeners are installed, either by a restored
     * list or by the first successful load, so later refreshes add no more.
     */
    boolean hasLoaded;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.frag_collection, container, false);
        refreshLayout = v.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        recyclerView = v.findViewById(R.id.rcvCollection);
        recyclerView.addItemDecoration(new DividerDecoration(getResources(), android.R.color.transparent));
        return v;
    }

    final class CollectionViewHolder extends RecyclerView.ViewHolder {
        public AbstractImageItemBinding binding;

        CollectionViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            // The cast requires the item_collection layout inflated in onCreateViewHolder to
            // produce an AbstractImageItemBinding.
            this.binding = (AbstractImageItemBinding) binding;
        }
    }

    final class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Null until the first setCommodities call; getItemCount treats null as an empty list.
         */
        List<Favorite.FavoriteCommodity> commodities;

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final CollectionViewHolder collectionHolder = (CollectionViewHolder) holder;
            final Favorite.FavoriteCommodity commodity = commodities.get(position);
            // The click handler looks up the item by the position at tap time rather than the
            // bound one, because removals shift rows without rebinding them.
            collectionHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String saleID = commodities.get(collectionHolder.getAdapterPosition()).SaleID;
                    // Keeps the current list so it can be restored when returning to this screen.
                    CommonUtils.orEmptyBundle(getArguments()).putParcelableArrayList("ARG_LIST_COLLECTION", new ArrayList<Favorite.FavoriteCommodity>(adapter.commodities));
                    mainActivity.openCommodityDetail(saleID);
                }
            });
            // Every field is set on each bind because holders are reused; a missing photo list or
            // URL gets an empty URI string rather than keeping the previous row's value.
            if (commodity.ProductPhotoList != null && commodity.ProductPhotoList.getURL() != null) {
                collectionHolder.binding.imageView.setImageURI(Uri.parse(commodity.ProductPhotoList.getURL()));
            } else {
                collectionHolder.binding.imageView.setImageURI("");
            }
            collectionHolder.binding.titleText.setText(commodity.ProductTitle);
            collectionHolder.binding.idText.setText(commodity.ProductID);
            // Uses the default locale's grouping, so a price of 1234 becomes "1,234" in a US
            // locale, prefixed by the moneyMark string.
            NumberFormat nf = NumberFormat.getNumberInstance();
            String priceStr = collectionHolder.itemView.getContext().getString(R.string.moneyMark) + nf.format(commodity.SalePrice);
            collectionHolder.binding.priceText.setText(priceStr);
            collectionHolder.binding.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item and its index are read at tap time; pos is kept for the response,
                    // so the row removed on success is the index the item had when tapped.
                    final Favorite.FavoriteCommodity commodityToDelete = commodities.get(collectionHolder.getAdapterPosition());
                    final int pos = collectionHolder.getAdapterPosition();
                    JSONObject params = new JSONObject();
                    try {
                        // The server is told which favorite to delete by both SaleID and
                        // ProductID.
                        params.put("SaleID", commodityToDelete.SaleID);
                        params.put("ProductID", commodityToDelete.ProductID);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // If the parameters cannot be built, no request is sent, and progress has
                        // not been shown yet, so nothing needs dismissing.
                        return;
                    }
                    mainActivity.showProgress();
                    ApiUtils.getInstance().baseJsonRequest(CollectionFragment.this, "DeleteFavorite", params, new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            ApiResponse apiResponse = (ApiResponse) response;
                            if (apiResponse.isSuccess()) {
                                // The row leaves the list only after the server confirms; on
                                // failure it stays and the alert is shown.
                                adapter.removeCommodityAt(pos);
                            } else {
                                mainActivity.showResponseDialog(apiResponse.getAlert(), null);
                            }
                            // Progress is dismissed whether or not the delete succeeded.
                            mainActivity.cancelProgress();
                        }
                    }, new ApiUtils.ApiErrorListener(mainActivity, "DeleteFavorite", true));
                }
            });
        }

        void removeCommodityAt(int position) {
            // Out-of-range indexes are ignored: with 3 items, position 3 or -1 changes nothing,
            // while 1 removes the middle item and animates only that removal.
            if (position >= 0 && position < commodities.size()) {
                commodities.remove(position);
                notifyItemRemoved(position);
            }
        }

        /**
         * Keeps the given list itself rather than a copy, so removeCommodityAt edits that same
         * list; every row is then redrawn.
         */
        void setCommodities(List<Favorite.FavoriteCommodity> commodities) {
            this.commodities = commodities;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return commodities != null ? commodities.size() : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // Every row uses item_collection, whatever the viewType.
            return new CollectionViewHolder(DataBindingUtil.inflate(layoutInflater, R.layout.item_collection, parent, false));
        }
    }

    /**
     * Fetches the favorites and replaces the adapter's list; called on first display when no list
     * was saved and on every pull-to-refresh.
     */
    private void loadFavorites() {
        mainActivity.showProgress();
        ApiUtils.getInstance().baseEmptyBodyRequest(this, "FavoriteList", new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                ApiResponse apiResponse = (ApiResponse) response;
                if (apiResponse.isZeroSuccess()) {
                    Favorite favorite = new Gson().fromJson(apiResponse.getResult(), Favorite.class);
                    // Only the first successful load installs the layout and scroll listeners;
                    // later refreshes skip this block.
                    if (!hasLoaded) {
                        hasLoaded = true;
                        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                // Runs once, on the first layout after the list is set, then
                                // removes itself so later layouts keep the user's position.
                                recyclerView.removeOnLayoutChangeListener(this);
                                // Missing saved values default to 0, the top of the list.
                                if (recyclerView.getLayoutManager() != null) {
                                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(
                                            CommonUtils.orEmptyBundle(getArguments()).getInt("ARG_INT_SCROLL_POSITION", 0),
                                            CommonUtils.orEmptyBundle(getArguments()).getInt("ARG_INT_SCROLL_OFFSET", 0)
                                    );

                                }
                                // Attached after the restore so the saved position is read before
                                // any new scroll position overwrites it.
                                recyclerView.addOnScrollListener(new LoadMoreScrollListener() {
                                    @Override
                                    public void onVisiblePositionChanged(int firstVisiblePosition, int offset) {
                                        super.onVisiblePositionChanged(firstVisiblePosition, offset);
                                        CommonUtils.orEmptyBundle(getArguments()).putInt("ARG_INT_SCROLL_POSITION", firstVisiblePosition);
                                        CommonUtils.orEmptyBundle(getArguments()).putInt("ARG_INT_SCROLL_OFFSET", offset);
                                    }
                                });
                            }
                        });
                    }
                    // A non-empty list hands the progress dismissal to hideLoadingAfterLayout; an
                    // empty one dismisses it immediately.
                    if (favorite.getFavoriteList() != null && favorite.getFavoriteList().size() > 0) {
                        mainActivity.hideLoadingAfterLayout(recyclerView);
                    } else {
                        mainActivity.cancelProgress();
                    }
                    // Set after the layout listener is added, so the layout this change triggers
                    // reaches that listener.
                    adapter.setCommodities(favorite.getFavoriteList());
                } else {
                    mainActivity.showResponseDialog(apiResponse.getAlert(), null);
                    mainActivity.cancelProgress();
                }
                // The pull-to-refresh spinner stops on success and on a server-reported failure;
                // the error listener below also stops it on request errors.
                refreshLayout.setRefreshing(false);
            }
        }, new ApiUtils.ApiErrorListener(mainActivity, "FavoriteList") {
            @Override
            public void onErrorResponse(VolleyError e) {
                super.onErrorResponse(e);
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new CollectionAdapter();
        recyclerView.setAdapter(adapter);
        // A list saved before opening a detail page is shown again instead of reloading it.
        if (CommonUtils.orEmptyBundle(getArguments()).getParcelableArrayList("ARG_LIST_COLLECTION") != null) {
            List<Favorite.FavoriteCommodity> commodities = CommonUtils.orEmptyBundle(getArguments()).getParcelableArrayList("ARG_LIST_COLLECTION");
            // Marked loaded so a later pull-to-refresh does not add a second set of listeners.
            hasLoaded = true;
            // With items, scrolling waits for the first layout; an empty saved list has nothing to
            // scroll, so the saver is attached and progress dismissed at once.
            if (commodities != null && commodities.size() > 0) {
                recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Removed on first use so the restore runs only once.
                        recyclerView.removeOnLayoutChangeListener(this);
                        if (recyclerView.getLayoutManager() != null) {
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(
                                    CommonUtils.orEmptyBundle(getArguments()).getInt("ARG_INT_SCROLL_POSITION", 0),
                                    CommonUtils.orEmptyBundle(getArguments()).getInt("ARG_INT_SCROLL_OFFSET", 0)
                            );
                        }
                        recyclerView.addOnScrollListener(new LoadMoreScrollListener() {
                            @Override
                            public void onVisiblePositionChanged(int firstVisiblePosition, int offset) {
                                super.onVisiblePositionChanged(firstVisiblePosition, offset);
                                CommonUtils.orEmptyBundle(getArguments()).putInt("ARG_INT_SCROLL_POSITION", firstVisiblePosition);
                                CommonUtils.orEmptyBundle(getArguments()).putInt("ARG_INT_SCROLL_OFFSET", offset);
                            }
                        });
                        // Progress is dismissed only after the restored position has been applied.
                        mainActivity.cancelProgress();
                    }
                });
            } else {
                recyclerView.addOnScrollListener(new LoadMoreScrollListener() {
                    @Override
                    public void onVisiblePositionChanged(int firstVisiblePosition, int offset) {
                        super.onVisiblePositionChanged(firstVisiblePosition, offset);
                        CommonUtils.orEmptyBundle(getArguments()).putInt("ARG_INT_SCROLL_POSITION", firstVisiblePosition);
                        CommonUtils.orEmptyBundle(getArguments()).putInt("ARG_INT_SCROLL_OFFSET", offset);
                    }
                });
                mainActivity.cancelProgress();
            }
            // The saved list is shown without contacting the server; only a pull-to-refresh
            // reloads it.
            adapter.setCommodities(commodities);
        } else {
            // Nothing was saved, so the list is fetched from the server.
            loadFavorites();
        }
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onRefresh() {
        // Reloads from the server; once hasLoaded is true, only the list is replaced and no
        // listeners are added.
        loadFavorites();
    }

    @Override
    public String getTitleText() {
        return getString(R.string.myCollection);
    }
}
