/*
 * Shows a notification list with two radio tabs, event and store, filled page by page from a
 * "PushList" request. Each tab keeps its own list, paging request and scroll position. The
 * fragment's arguments bundle holds copies of these so onActivityCreated can rebuild the screen
 * without a request. One adapter holds both lists and reads the checked tab on every call, so any
 * tab change must be followed by a rebind. The loading flag keeps scrolling from starting a second
 * page while one is in flight. A showing progress dialog tells loadPushList whether a page
 * replaces the list or is appended to it.
 */
package com.brivetec.ec.notify;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.brivetec.store.BaseFragment;
import com.brivetec.store.BriveTecApplication;
import com.brivetec.store.R;
import com.brivetec.ec.api.ApiUtils;
import com.brivetec.ec.api.general.ApiResponse;
import com.brivetec.ec.api.request.PushListRQ;
import com.brivetec.ec.api.response.PushListRP;
import com.brivetec.ec.binding.NotificationItemBaseBinding;
import com.brivetec.ec.helper.CommonUtils;
import com.brivetec.ec.recycler.DividerDecoration;
import com.brivetec.ec.widget.LoadMoreScrollListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationCenterFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    
    /**
     * First visible adapter position and its pixel offset, last recorded by scrollListener while
     * the store tab was checked; onCheckedChanged scrolls back to them when the store tab is
     * checked again.
     */
    private int storeScrollPosition;

    private int storeScrollOffset;

    /**
     * Same pair as the store fields, recorded while the event tab was checked.
     */
    private int eventScrollPosition;

    private int eventScrollOffset;
    
    private RadioGroup tabGroup;
    
    /**
     * Shared by both tabs: it holds both lists and picks one by the checked radio button, never by
     * a stored tab value.
     */
    NotificationAdapter adapter = new NotificationAdapter();
    
    RecyclerView recyclerView;
    
    /**
     * Set at the start of loadPushList and cleared by both the response and error callbacks;
     * loadMore skips paging while it is true.
     */
    boolean loading = false;
    
    /**
     * Index 0 pages the event tab and index 1 the store tab; loadPushList picks the index from the
     * checked tab and advances its startRow to the response's next value.
     */
    ArrayList<PushListRQ> pushListRequests;

    /**
     * True once an event page with items has arrived or an event list was restored; while false,
     * checking the event tab starts a first load instead of restoring scroll.
     */
    boolean eventLoaded;

    boolean storeLoaded;

    @Override
    public final boolean isTabBarVisible() {
        return false;
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.notificationCenter);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {

        View v = inflater.inflate(R.layout.frag_notify_message, container, false);
        recyclerView = v.findViewById(R.id.rcvMsg);
        recyclerView.addItemDecoration(new DividerDecoration(getResources(), R.dimen.unit1, LinearLayout.VERTICAL));
        tabGroup = v.findViewById(R.id.rgTab);
        
        tabGroup.setOnCheckedChangeListener(this);
        return v;
    }

    @Override
    public final void onViewClick(View v) {

    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setAdapter(adapter);

        // A saved request list in the arguments marks saved state; loadPushList writes it after
        // each successful response.
        if (CommonUtils.orEmptyBundle(getArguments()).getParcelableArrayList("ARG_ARRAY_PUSH_LIST_REQUEST") != null) {
            // restore the saved lists and scroll position
            final Bundle bundle = CommonUtils.orEmptyBundle(getArguments());
            // Written by scrollListener on every visible-position change; 0 and 0 mean the top of
            // the list.
            final int scrollPosition = bundle.getInt("ARG_INT_SCROLL_POSITION", 0);
            final int scrollOffset = bundle.getInt("ARG_INT_SCROLL_OFFSET", 0);

            // The requests and loaded marks are restored first: checking a tab that has not loaded
            // yet starts its load at once. A tab's list is saved only once it has loaded. The tab
            // is checked before the lists are added, so getItemCount and the add methods already
            // see the restored tab.
            pushListRequests = bundle.getParcelableArrayList("ARG_ARRAY_PUSH_LIST_REQUEST");
            eventLoaded = bundle.containsKey("ARG_ARRAY_EVENT_MSG_LIST");
            storeLoaded = bundle.containsKey("ARG_ARRAY_STORE_MSG_LIST");
            tabGroup.check(CommonUtils.orEmptyBundle(getArguments()).getInt("ARG_INT_SELECTED_RADIO_BUTTON_ID"));
            // The progress dialog stays up until the restored rows are laid out and scrolled into
            // place.
            mainActivity.showProgress();

            // The listener removes itself so it runs once, on the first layout after the lists are
            // added; posting defers the scroll and the cancel until that layout pass has finished.
            recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                        int oldBottom) {
                    recyclerView.removeOnLayoutChangeListener(this);
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (recyclerView.getLayoutManager() != null) {
                                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, scrollOffset);
                            }

                            // Paging is attached only on this path, after the saved position is
                            // restored.
                            recyclerView.addOnScrollListener(scrollListener);
                            mainActivity.cancelProgress();
                        }
                    });
                }
            });

            adapter.addEventNotifications(bundle.getParcelableArrayList("ARG_ARRAY_EVENT_MSG_LIST"));
            adapter.addStoreNotifications(bundle.getParcelableArrayList("ARG_ARRAY_STORE_MSG_LIST"));

            // With no rows for the checked tab, progress is closed here rather than left to the
            // layout callback.
            if (adapter.getItemCount() == 0) {
                mainActivity.cancelProgress();
            }
        } else {
            //default check event msg
            tabGroup.check(R.id.rbEventNotifyMsg);

            //init request
            pushListRequests = new ArrayList<>(Arrays.asList(new PushListRQ(1), new PushListRQ(2)));
            recyclerView.addOnScrollListener(scrollListener);

            try {
                mainActivity.showProgress();
                loadPushList();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Tracks scrolling for both tabs: it saves the first visible row to the bundle and the checked
     * tab's fields, and asks for the next page through loadMore.
     */
    LoadMoreScrollListener scrollListener = new LoadMoreScrollListener() {
        
        @Override
        public void onVisiblePositionChanged(int firstVisiblePosition, int firstVisibleOffset) {
            super.onVisiblePositionChanged(firstVisiblePosition, firstVisibleOffset);

            Bundle bundle = CommonUtils.orEmptyBundle(getArguments());

            // The bundle keeps only the latest position for whichever tab is checked, and the
            // restore path reads it back; the per-tab fields below serve tab switching.
            bundle.putInt("ARG_INT_SCROLL_POSITION", firstVisiblePosition);
            bundle.putInt("ARG_INT_SCROLL_OFFSET", firstVisibleOffset);

            // Any checked id other than the event button is treated as the store tab.
            if (tabGroup.getCheckedRadioButtonId() == R.id.rbEventNotifyMsg) {
                eventScrollPosition = firstVisiblePosition;
                eventScrollOffset = firstVisibleOffset;
            } else {
                storeScrollPosition = firstVisiblePosition;
                storeScrollOffset = firstVisibleOffset;
            }
        }

        @Override
        public void loadMore(RecyclerView view, int dx, int dy) {
            super.loadMore(view, dx, dy);
            
            if (tabGroup.getCheckedRadioButtonId() == R.id.rbEventNotifyMsg) {
                // A startRow of zero or less means that tab has no further page, so nothing is
                // requested.
                if (pushListRequests.get(0).getStartRow() > 0 && !loading) {
                    try {
                        loadPushList();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (pushListRequests.get(1).getStartRow() > 0 && !loading) {
                    try {
                        loadPushList();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    
    /**
     * Serialises the checked tab's request to JSON with Gson and posts it as "PushList". The
     * response is routed by the items' object type, not by the tab checked when it was sent. A
     * page that arrives after a tab switch still lands in the list it belongs to.
     */
    private void loadPushList() throws JSONException {
        loading = true;
        // The tab is read at send time, so a caller must check the tab before calling.
        int currentTab = tabGroup.getCheckedRadioButtonId() == R.id.rbEventNotifyMsg ? 0 : 1;
        JSONObject jsonObject = new JSONObject(new Gson().toJson(pushListRequests.get(currentTab)));
        
        ApiUtils.getInstance().baseJsonRequest(this, "PushList", jsonObject, new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                ApiResponse response = (ApiResponse) o;
                // Only this branch parses items; the plain success branch just closes progress,
                // and a failure shows the alert only while progress is showing.
                if (response.isZeroSuccess()) {
                    PushListRP pushListRP = new Gson().fromJson(response.getResult(),
                            PushListRP.class);
                    // An empty page sets no loaded flag and leaves startRow as it was, so that tab
                    // may load again when it is next checked.
                    if (pushListRP.getNotificationList().size() > 0) {
                        // The whole page is routed by its first item's type; any type other than 1
                        // or 2 changes no list.
                        int type = pushListRP.getNotificationList().get(0).getObjectType();
                        switch (type) {
                            case 1:
                                // event notify msg
                                eventLoaded = true;
                                // The next value becomes the start row of the following loadMore
                                // request; a next of 0 makes loadMore stop asking for this tab.
                                pushListRequests.get(0).setStartRow(pushListRP.getNext());

                                // A showing progress dialog while this tab is checked marks a first
                                // or restarting load, so the list is replaced. Otherwise the page
                                // came from scrolling and is appended. Callers must call
                                // showProgress before loadPushList for the replace path to apply.
                                if (mainActivity.isProgressShowing() && tabGroup.getCheckedRadioButtonId() == R.id.rbEventNotifyMsg) {
                                    adapter.eventNotifications = new ArrayList<>(pushListRP.getNotificationList());
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.addEventNotifications(pushListRP.getNotificationList());
                                }

                                // The whole list is saved so the restore path in onActivityCreated
                                // can rebuild it without a request.
                                CommonUtils.orEmptyBundle(getArguments()).putParcelableArrayList("ARG_ARRAY_EVENT_MSG_LIST", adapter.eventNotifications);

                                break;
                            case 2:
                                // store notify msg
                                storeLoaded = true;
                                // Same handling as the event case, on index 1 and the store list.
                                pushListRequests.get(1).setStartRow(pushListRP.getNext());

                                // The replace rule matches the event case, tested against the
                                // store tab.
                                if (mainActivity.isProgressShowing() && tabGroup.getCheckedRadioButtonId() == R.id.rbStoreNotifyMsg) {
                                    adapter.storeNotifications = new ArrayList<>(pushListRP.getNotificationList());
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.addStoreNotifications(pushListRP.getNotificationList());
                                }

                                // Saved whole, like the event list, for the restore path.
                                CommonUtils.orEmptyBundle(getArguments()).putParcelableArrayList("ARG_ARRAY_STORE_MSG_LIST", adapter.storeNotifications);

                                break;
                            default:
                                break;
                        }
                        
                        // Progress closes only after the changed rows are laid out; the one-shot
                        // listener removes itself and posts past the layout pass.
                        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                    int oldRight, int oldBottom) {
                                recyclerView.removeOnLayoutChangeListener(this);
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        recyclerView.addOnScrollListener(scrollListener);
                                        mainActivity.cancelProgress();
                                    }
                                });
                            }
                        });
                    } else {
                        mainActivity.cancelProgress();
                    }

                    // Saved after every successful response so a restore resumes paging from each
                    // tab's current startRow.
                    CommonUtils.orEmptyBundle(getArguments()).putParcelableArrayList("ARG_ARRAY_PUSH_LIST_REQUEST", pushListRequests);
                } else if (response.isSuccess()) {
                    mainActivity.cancelProgress();
                } else {
                    if (mainActivity.isProgressShowing()) {
                        mainActivity.showResponseDialog(response.getAlert(), null);
                        mainActivity.cancelProgress();
                    }
                }
                // Cleared for every response outcome so loadMore can page again.
                loading = false;
            }
        }, new ApiUtils.ApiErrorListener(mainActivity, "PushList") {
            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // Without this, a failed page would leave loading true and block every later
                // loadMore.
                loading = false;
            }
        });
    }

    /**
     * An unloaded tab is rebound to its empty list and then loads with progress showing, which
     * selects the replace path in loadPushList. A loaded tab is rebound and scrolled back to its
     * last recorded position once the new rows are laid out.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbEventNotifyMsg:
                if (!eventLoaded) {
                    // Rebinding first clears the other tab's rows before the request goes out.
                    adapter.notifyDataSetChanged();
                    try {
                        mainActivity.showProgress();
                        loadPushList();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Snapshot taken before the rebind, because scrollListener keeps writing these
                    // fields as the list moves.
                    final int scrollPosition = eventScrollPosition;
                    final int scrollOffset = eventScrollOffset;

                    recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                int oldRight, int oldBottom) {
                            recyclerView.removeOnLayoutChangeListener(this);
                            if (recyclerView.getLayoutManager() != null) {
                                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, scrollOffset);
                            }
                        }
                    });

                    adapter.notifyDataSetChanged();
                }

                break;
                
            case R.id.rbStoreNotifyMsg:
                if (!storeLoaded) {
                    adapter.notifyDataSetChanged();
                    try {
                        mainActivity.showProgress();
                        // Any pending "PushList" request, such as an event page still in flight,
                        // is cancelled before the store's first page is requested; the event
                        // branch does not do this.
                        BriveTecApplication.getInstance().cancelPendingRequests("PushList");
                        loadPushList();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Store snapshot, taken for the same reason as the event one.
                    final int scrollPosition = storeScrollPosition;
                    final int scrollOffset = storeScrollOffset;

                    recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                int oldRight, int oldBottom) {
                            recyclerView.removeOnLayoutChangeListener(this);
                            if (recyclerView.getLayoutManager() != null) {
                                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(scrollPosition, scrollOffset);
                            }
                        }
                    });

                    adapter.notifyDataSetChanged();
                }
                break;

            default:
                break;
        }

        // Saved so the restore path checks the same tab, which then drives getItemCount and
        // binding.
        CommonUtils.orEmptyBundle(getArguments()).putInt("ARG_INT_SELECTED_RADIO_BUTTON_ID", checkedId);
    }
    
    /**
     * Holds both tabs' rows. Counting, binding and insert notices all read the checked radio
     * button, so the lists must stay in step with what the view last saw.
     */
    final class NotificationAdapter extends RecyclerView.Adapter {
        
        /**
         * Replaced wholesale by loadPushList on a first load and appended to by
         * addEventNotifications when paging.
         */
        ArrayList<PushListRP.Notification> eventNotifications = new ArrayList<>();

        ArrayList<PushListRP.Notification> storeNotifications = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new NotificationViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_notify_msg, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            NotificationViewHolder notificationViewHolder = (NotificationViewHolder) holder;
            
            // Any checked id other than the store button binds from the event list.
            PushListRP.Notification notification = tabGroup.getCheckedRadioButtonId() == R.id.rbStoreNotifyMsg ? storeNotifications
                    .get(position) : eventNotifications.get(position);
            
            notificationViewHolder.binding.tvTitle.setText(notification.getTitle());
            notificationViewHolder.binding.tvContent.setText(notification.getBody());

            try {
                // The push date is parsed by CommonUtils.parseDateTime and shown as
                // year/month/day; on a ParseException the raw string is shown instead.
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
                Date date = CommonUtils.parseDateTime(notification.getPushDate());
                notificationViewHolder.binding.tvNotifyDate.setText(format.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
                notificationViewHolder.binding.tvNotifyDate.setText(notification.getPushDate());
            }
        }

        @Override
        public int getItemCount() {
            int count = 0;
            // With no tab checked the count is 0, so nothing is bound.
            switch (tabGroup.getCheckedRadioButtonId()) {
                case R.id.rbEventNotifyMsg:
                    count = eventNotifications.size();
                    break;

                case R.id.rbStoreNotifyMsg:
                    count = storeNotifications.size();
                    break;

                default:
                    break;
            }
            return count;
        }

        /**
         * A null list is ignored; the restore path passes null when no event list was saved. Rows
         * are always stored, but an insert is announced only while the event tab is showing. For
         * example, 20 rows plus a page of 10 gives notifyItemRangeInserted(20, 10).
         */
        void addEventNotifications(List<PushListRP.Notification> eventNotifications) {
            if (eventNotifications == null) {
                return;
            }
            int positionStart = this.eventNotifications.size();
            this.eventNotifications.addAll(eventNotifications);
            if (tabGroup.getCheckedRadioButtonId() == R.id.rbEventNotifyMsg) {
                notifyItemRangeInserted(positionStart, eventNotifications.size());
            }
        }

        /**
         * Store twin of addEventNotifications, with the same null and visibility rules.
         */
        void addStoreNotifications(List<PushListRP.Notification> storeNotifications) {
            if (storeNotifications == null) {
                return;
            }
            int positionStart = this.storeNotifications.size();
            this.storeNotifications.addAll(storeNotifications);
            if (tabGroup.getCheckedRadioButtonId() == R.id.rbStoreNotifyMsg) {
                notifyItemRangeInserted(positionStart, storeNotifications.size());
            }
        }

        public final class NotificationViewHolder extends RecyclerView.ViewHolder {
            NotificationItemBaseBinding binding;
            
            /**
             * The item_notify_msg layout's binding must be a NotificationItemBaseBinding, or this
             * cast throws.
             */
            public NotificationViewHolder(ViewDataBinding binding) {
                super(binding.getRoot());
                
                this.binding = (NotificationItemBaseBinding) binding;
            }
        }
    }
}
