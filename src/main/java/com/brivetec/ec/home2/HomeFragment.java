/*
 * Shows the home screen as a two-column grid whose rows all span both columns, filled from a
 * single "APPIndex" request. onActivityCreated creates the HomeAdapter, shows progress and, on
 * success, rebuilds adapter.items in a fixed order: member card, key visual pager, time-limited
 * block, then one row per ad block. The first visible position and offset are written into the
 * fragment's arguments by scrollListener and read back after the first layout following a load, so
 * returning here restores the scroll. Progress is dismissed on every branch of the response, and
 * onDestroyView cancels the adapter's refresh timer.
 */
package com.brivetec.ec.home2;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.brivetec.store.BaseFragment;
import com.brivetec.store.ToolbarOptions;
import com.brivetec.store.R;
import com.brivetec.ec.api.ApiUtils;
import com.brivetec.ec.api.general.ApiResponse;
import com.brivetec.ec.api.general.LoginType;
import com.brivetec.ec.api.response.HomePageRP;
import com.brivetec.ec.helper.CommonUtils;
import com.brivetec.ec.recycler.FlexibleData;
import com.brivetec.ec.recycler.ProductListAdapter;
import com.brivetec.ec.widget.LoadMoreScrollListener;

public class HomeFragment extends BaseFragment implements ProductListAdapter.ClickListener {

    RecyclerView recyclerView;
    HomeAdapter adapter;

    /**
     * Writes the first visible position and its offset into the arguments on each visible-position
     * change.
     */
    LoadMoreScrollListener scrollListener = new LoadMoreScrollListener() {
        @Override
        public void onVisiblePositionChanged(int firstVisiblePosition, int offset) {
            super.onVisiblePositionChanged(firstVisiblePosition, offset);
            CommonUtils.orEmptyBundle(getArguments()).putInt("ARG_INT_SCROLL_POSITION", firstVisiblePosition);
            CommonUtils.orEmptyBundle(getArguments()).putInt("ARG_INT_SCROLL_OFFSET", offset);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.frag_home, container, false);
        // Two spans per row; every item built below sets spanCount 2, so each row takes the full
        // width.
        recyclerView.setLayoutManager(new GridLayoutManager(mainActivity, 2));
        return recyclerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new HomeAdapter(mainActivity);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);

        mainActivity.showProgress();
        ApiUtils.getInstance().baseEmptyBodyRequest(this, "APPIndex", new Response.Listener<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response) {
                if (response.isSuccess()) {
                    HomePageRP rp = new Gson().fromJson(response.getResult(), HomePageRP.class);
                    // Cleared first so a repeated response replaces the rows instead of appending
                    // to them.
                    adapter.items.clear();
                    // The member card is added only when the user has not closed it (HomeAdapter
                    // saves that flag) and the login type is not Guest; it carries no data and
                    // must stay first because its close button removes index 0.
                    if (!adapter.activity.stateStore.getBoolean("ARG_KEY_IS_CLOSE_MEMBER_CARD") && !ApiUtils.getInstance().getServiceVerifyResponse(adapter.activity).getLoginType().equals(LoginType.Guest)) {
                        FlexibleData<Object> member = new FlexibleData<>();
                        member.viewType = 8;
                        member.spanCount = 2;
                        adapter.items.add(member);
                    }
                    // Each section is added only when its list is non-empty, so a missing section
                    // leaves no empty row and later rows move up.
                    if (rp.KeyVisual != null && rp.KeyVisual.KeyVisualList != null && rp.KeyVisual.KeyVisualList.size() > 0) {
                        FlexibleData<Object> header = new FlexibleData<>();
                        header.viewType = 0;
                        header.data = rp.KeyVisual.KeyVisualList;
                        header.spanCount = 2;
                        adapter.items.add(header);
                    }
                    if (rp.TimeLimitPDInfo != null && rp.TimeLimitPDInfo.TimeLimitPDList != null && rp.TimeLimitPDInfo.TimeLimitPDList.size() > 0) {
                        FlexibleData<Object> today = new FlexibleData<>();
                        today.viewType = 2;
                        today.data = rp.TimeLimitPDInfo;
                        today.spanCount = 2;
                        adapter.items.add(today);
                    }
                    // One full-width row per ad block, in the order the server returned them.
                    for (HomePageRP.ADBlockResult.ADBlock ad : rp.ADBlockResult.ADBlockList) {
                        FlexibleData<Object> mid = new FlexibleData<>();
                        mid.viewType = 1;
                        mid.data = ad;
                        mid.spanCount = 2;
                        adapter.items.add(mid);
                    }
                    adapter.notifyDataSetChanged();
                    // When no section has items there is nothing to lay out, so progress is
                    // dismissed at once and no scroll listener is attached.
                    if (rp.KeyVisual.KeyVisualList.size() > 0 || rp.ADBlockResult.ADBlockList.size() > 0 || rp.TimeLimitPDInfo.TimeLimitPDList.size() > 0) {
                        // Restores the saved scroll position once the list has been laid out.
                        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                // Removed on its first call so later layouts, such as after the
                                // member card is closed, do not jump back to the saved position.
                                recyclerView.removeOnLayoutChangeListener(this);
                                final int scrollPosition = CommonUtils.orEmptyBundle(getArguments()).getInt("ARG_INT_SCROLL_POSITION");
                                final int scrollOffset = CommonUtils.orEmptyBundle(getArguments()).getInt("ARG_INT_SCROLL_OFFSET");
                                // Position 0 with offset 0 is already the top, so no scroll is
                                // issued; a saved position 5 with offset 120 is passed straight to
                                // scrollToPositionWithOffset.
                                if (recyclerView.getLayoutManager() != null && (scrollPosition > 0 || scrollOffset > 0)) {
                                    ((GridLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, scrollOffset);
                                }
                                // Attached only after the saved values have been read, so
                                // positions reported during the initial layout cannot overwrite
                                // them first.
                                recyclerView.addOnScrollListener(scrollListener);
                                mainActivity.cancelProgress();
                            }
                        });
                    } else {
                        mainActivity.cancelProgress();
                    }
                } else {
                    // On an unsuccessful response the existing rows stay as they are and only the
                    // alert is shown.
                    mainActivity.showResponseDialog(response.getAlert(), null);
                    mainActivity.cancelProgress();
                }
            }
        }, new ApiUtils.ApiErrorListener(mainActivity, "APPIndex"));
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the adapter's refresh timer when the view goes away; the null check covers the
        // case where no timer exists.
        if (adapter.refreshTimer != null) adapter.refreshTimer.cancel();
    }

    @Override
    public ToolbarOptions getToolbarOptions() {
        return new ToolbarOptions(true);
    }

    @Override
    public int getSelectedTab() {
        // Returns tab index 0 for this fragment.
        return 0;
    }
}
