package com.brivetec.store;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.databinding.f;
import android.net.Uri;
import android.os.Bundle;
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
        recyclerView.a(new DividerDecoration(k(), R.dimen.unit19, 1));
        return recyclerView;
    }

    @Override
    public final String getTitleText() {
        return a(R.string.storeEvent);
    }

    @Override
    public final DialogOptions getToolbarOptions() {
        return new DialogOptions(true);
    }

    @Override
    public final void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);

        adapter = new StoreEventAdapter();
        recyclerView.setAdapter(adapter);
        activity2.showLoading();
        ApiUtils.getInstance().baseEmptyBodyRequest(this, "StoreNewsList", new Response.Listener() {
            @Override
            public final void onResponse(Object response) {
                ApiResponse apiResponse = (ApiResponse) response;
                if (apiResponse.isSuccess()) {
                    StoreNewsListRP listRP = new Gson().fromJson(apiResponse.getResult(), StoreNewsListRP.class);
                    adapter.items = listRP.StoreNewsList;
                    // The list is replaced wholesale, so the whole adapter is refreshed rather
                    // than a range.
                    adapter.e_3.a();

                    // A null or empty list only hides the spinner and leaves the list view hidden,
                    // so no empty rows are shown.
                    if (listRP.StoreNewsList != null && listRP.StoreNewsList.size() > 0) {
                        activity2.showContent(recyclerView);
                    } else {
                        activity2.hideLoading();
                    }
                } else {
                    // On a failed status the alert has no callback, so the user stays on this
                    // screen.
                    activity2.showAlert(apiResponse.getAlert(), null);
                    activity2.hideLoading();
                }
            }
        }, new ApiUtils.ApiErrorListener(activity2, "StoreNewsList"));
    }

    @Override
    public final void onViewClick(View view) {

    }

    /**
     * Rows bind one store news entry each; the link icon is shown only when the entry has a URL.
     */
    final class StoreEventAdapter extends RecyclerView.a_2<StoreEventHolder> {

        List<StoreNewsListRP.StoreNews> items;

        @Override
        public final StoreEventHolder a(ViewGroup parent, int type) {
            return new StoreEventHolder(f.a(LayoutInflater.from(parent.getContext()), R.layout.item_store_event, parent));
        }

        @Override
        public final void a(final StoreEventHolder holder, final int idx) {
            final StoreNewsListRP.StoreNews item = items.get(idx);
            holder.binding.setInfo(item);
            holder.binding.image.setImageURI(item.ImgAppUrl);
            // A listener set on a row with a URL is never cleared here, so a recycled holder later
            // bound to a row without a URL keeps the old click listener; only the icon is hidden
            // for it.
            if (!TextUtils.isEmpty(item.Url)) {
                holder.binding.b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The position is read again at click time through holder.e() rather than
                        // the captured idx, so a recycled or shifted holder opens the URL of the
                        // row it currently shows.
                        intent.setData(Uri.parse(items.get(holder.e()).Url));
                        StoreEventFragment.this.a(intent);
                    }
                });
            }
            holder.binding.icon.setVisibility(TextUtils.isEmpty(item.Url) ? View.INVISIBLE : View.VISIBLE);
        }

        @Override
        public final int a() {
            // Items stay null until the first successful response, so the count is zero before
            // then.
            return items != null ? items.size() : 0;
        }
    }

    final class StoreEventHolder extends RecyclerView.v {
        AbstractNewsBinding binding;

        StoreEventHolder(ViewDataBinding view) {
            super(view.b);
            this.binding = (AbstractNewsBinding) view;
        }
    }
}
