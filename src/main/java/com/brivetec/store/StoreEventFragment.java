/*
 * Shows the store's news list from one StoreNewsList request with an empty body, without paging.
 * onActivityCreated shows the activity's progress view and sends the request; on success the
 * parsed list goes straight to the adapter, and the RecyclerView is shown only when the list holds
 * at least one entry. Each row binds a news item and its ImgAppUrl image and, when the item has a
 * Url, opens that Url through an ACTION_VIEW intent on tap.
 */
package com.brivetec.store;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.brivetec.ec.api.ApiUtils;
import com.brivetec.ec.api.general.ApiResponse;
import com.brivetec.ec.api.response.StoreNewsListRP;
import com.brivetec.ec.binding.AbstractNewsBinding;
import com.brivetec.ec.recycler.DividerDecoration;

import java.util.List;

public class StoreEventFragment extends BaseFragment {

    RecyclerView recyclerView;
    StoreEventAdapter adapter;

    @Override
    public final int getSelectedTab() {
        return 1;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.frag_store_event, container, false);
        recyclerView.addItemDecoration(new DividerDecoration(getResources(), R.dimen.unit19, LinearLayoutManager.VERTICAL));
        return recyclerView;
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.storeEvent);
    }

    @Override
    public final ToolbarOptions getToolbarOptions() {
        // Toolbar with its icon shown; every other option keeps the ToolbarOptions default.
        return new ToolbarOptions(true);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new StoreEventAdapter();
        recyclerView.setAdapter(adapter);
        // The progress view stays until the response: showContent replaces it when there are rows,
        // otherwise it is only cancelled.
        mainActivity.showProgress();
        ApiUtils.getInstance().baseEmptyBodyRequest(this, "StoreNewsList", new Response.Listener<ApiResponse>() {
            @Override
            public final void onResponse(ApiResponse apiResponse) {
                if (apiResponse.isSuccess()) {
                    StoreNewsListRP listRP = new Gson().fromJson(apiResponse.getResult(), StoreNewsListRP.class);
                    // The response list replaces items as a whole and may be null, which
                    // getItemCount reports as zero rows.
                    adapter.items = listRP.StoreNewsList;
                    adapter.notifyDataSetChanged();

                    // An empty or missing list only cancels progress instead of calling
                    // showContent, so no rows are brought into view.
                    if (listRP.StoreNewsList != null && listRP.StoreNewsList.size() > 0) {
                        mainActivity.showContent(recyclerView);
                    } else {
                        mainActivity.cancelProgress();
                    }
                } else {
                    // Shows the alert with a null callback, so the screen stays open, unlike the
                    // comment list, which goes back.
                    mainActivity.showResponseDialog(apiResponse.getAlert(), null);
                    mainActivity.cancelProgress();
                }
            }
        }, new ApiUtils.ApiErrorListener(mainActivity, "StoreNewsList"));
    }

    @Override
    public final void onViewClick(View view) {

    }

    /**
     * Adapter over the news items; items stays null until the response arrives.
     */
    final class StoreEventAdapter extends RecyclerView.Adapter<StoreEventHolder> {

        List<StoreNewsListRP.StoreNews> items;

        @Override
        public final StoreEventHolder onCreateViewHolder(ViewGroup parent, int type) {
            return new StoreEventHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_store_event, parent, false));
        }

        @Override
        public final void onBindViewHolder(final StoreEventHolder holder, final int idx) {
            final StoreNewsListRP.StoreNews item = items.get(idx);
            holder.binding.setInfo(item);
            // Set on every bind so a recycled row never keeps the previous item's image.
            holder.binding.image.setImageURI(item.ImgAppUrl);
            // A row without a URL gets no click listener, so a recycled holder drops the one it had;
            // the icon is hidden for it as well.
            if (!TextUtils.isEmpty(item.Url)) {
                holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The position is read again at click time through getAdapterPosition() rather than
                        // the captured idx, so a recycled or shifted holder opens the URL of the
                        // row it currently shows.
                        intent.setData(Uri.parse(items.get(holder.getAdapterPosition()).Url));
                        StoreEventFragment.this.startActivity(intent);
                    }
                });
            } else {
                holder.binding.getRoot().setOnClickListener(null);
            }
            // INVISIBLE rather than GONE keeps the icon's space, so rows with and without links
            // stay aligned.
            holder.binding.icon.setVisibility(TextUtils.isEmpty(item.Url) ? View.INVISIBLE : View.VISIBLE);
        }

        @Override
        public final int getItemCount() {
            return items != null ? items.size() : 0;
        }
    }

    final class StoreEventHolder extends RecyclerView.ViewHolder {
        AbstractNewsBinding binding;

        StoreEventHolder(AbstractNewsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
