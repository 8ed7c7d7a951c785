/*
 * Lists the member's saved receivers (recipient name, mobile and address) for one of two uses,
 * chosen by a boolean argument: managing them, or picking one during checkout. onActivityCreated
 * first loads the city/area list and builds the adapter with it. Only then does it request
 * Member/MemberShipList and hand the result to the adapter, because each row needs the cities to
 * render its address. In select mode a row tap copies that receiver into the CheckoutRQ passed in
 * and navigates back with it; otherwise the tap opens ReceiverEditFragment. Deleting calls
 * Member/MemberShipRemove, then updates the list, the add button and the empty view.
 */
package com.brivetec.ec.member;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.brivetec.store.BaseFragment;
import com.brivetec.store.R;
import com.brivetec.ec.api.ApiUtils;
import com.brivetec.ec.api.general.CityAreaListResponse;
import com.brivetec.ec.api.request.CheckoutRQ;
import com.brivetec.ec.api.response.MemberShip;
import com.brivetec.ec.binding.AbstractReceiverInfoBinding;
import com.brivetec.ec.helper.CommonUtils;
import com.brivetec.ec.recycler.DividerDecoration;

import app.navigation.TransitionType;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiverFragment extends BaseFragment {
    RecyclerView receiverList;
    LinearLayout emptyView;
    Button addButton;
    ReceiverAdapter adapter;
    /**
     * Read from the arguments; true hides the add button and the tab bar, and makes a row tap fill
     * checkoutRequest instead of opening the editor.
     */
    boolean isSelectMode;
    /**
     * Read from the arguments only in select mode, so it stays null otherwise; row taps use it
     * only while isSelectMode is true.
     */
    CheckoutRQ checkoutRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.frag_receiver, container, false);
        emptyView = view.findViewById(R.id.emptyReceiver);
        receiverList = view.findViewById(R.id.rcvReceiver);
        DividerDecoration itemDecoration = new DividerDecoration(getResources(), R.dimen.unit19, LinearLayout.VERTICAL);
        itemDecoration.includeEdge = true;
        receiverList.addItemDecoration(itemDecoration);
        addButton = view.findViewById(R.id.btnAddReceiver);
        addButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        isSelectMode = CommonUtils.orEmptyBundle(getArguments()).getBoolean("ARG_BOOLEAN_IS_SELECT_RECEIVER_MODE");
        if (isSelectMode) {
            checkoutRequest = CommonUtils.orEmptyBundle(getArguments()).getParcelable("ARG_KEY_CHECKOUT_RQ");
        }
        addButton.setVisibility(isSelectMode ? View.GONE : View.VISIBLE);

        //載入地址資訊
        ApiUtils.getInstance().getWebCityAreaList(getContext(),
                response -> {
                    // The adapter is built only after the city list arrives, and the receiver list
                    // is requested inside this callback, so no row is bound before its cities are
                    // known.
                    adapter = new ReceiverAdapter(response.CityList);
                    receiverList.setAdapter(adapter);
                    activity.showProgress();
                    ApiUtils.getInstance().baseEmptyBodyRequest(ReceiverFragment.this, "Member/MemberShipList",
                            listResponse -> {
                                if (listResponse.isSuccess()) {
                                    MemberShip mMemberShip = new Gson().fromJson(listResponse.getResult(), MemberShip.class);
                                    if (mMemberShip.MemberShipList != null && mMemberShip.MemberShipList.size() > 0) {
                                        adapter.receivers = mMemberShip.MemberShipList;
                                        adapter.notifyDataSetChanged();
                                        receiverList.setVisibility(View.VISIBLE);
                                        emptyView.setVisibility(View.GONE);
                                        // At most five receivers may be added: with four the add
                                        // button stays enabled, with five it is disabled. In
                                        // select mode the button is already hidden, so this only
                                        // matters when managing the list.
                                        addButton.setEnabled(mMemberShip.MemberShipList.size() < 5);
                                    } else {
                                        // for check out mode
                                        if (isSelectMode) {
                                            // With no receivers in checkout mode, both the list
                                            // and the empty message are hidden, and the add button
                                            // is already gone.
                                            emptyView.setVisibility(View.GONE);
                                            receiverList.setVisibility(View.GONE);
                                        } else {//for user manager receiver list
                                            emptyView.setVisibility(View.VISIBLE);
                                            receiverList.setVisibility(View.GONE);
                                            addButton.setEnabled(true);
                                        }
                                    }
                                } else {
                                    // Dismissing the dialog also cancels progress, though progress
                                    // is cancelled just below in every case anyway.
                                    mainActivity.showResponseDialog(listResponse.getAlert(), () -> mainActivity.cancelProgress());
                                }

                                activity.cancelProgress();
                            }, new ApiUtils.ApiErrorListener(activity, "Member/MemberShipList"));
                }, null, false);
    }

    @Override
    public boolean isTabBarVisible() {
        // Reads the same argument as isSelectMode, so the tab bar is hidden exactly while a
        // receiver is being picked for checkout.
        return !CommonUtils.orEmptyBundle(getArguments()).getBoolean("ARG_BOOLEAN_IS_SELECT_RECEIVER_MODE");
    }

    @Override
    public void onViewClick(View view) {
        // The add button passes an empty bundle, so ReceiverEditFragment gets no
        // ARG_KEY_EDIT_RECEIVER_INFO, unlike a row tap, which passes the receiver to edit.
        Bundle arguments = new Bundle();
        switch (view.getId()) {
            case R.id.btnAddReceiver:
                activity.navigateTo(ReceiverEditFragment.class, TransitionType.LeftRightSwitch, arguments);
                break;
        }
    }

    @Override
    public String getTitleText() {
        return getString(R.string.receiverInfo);
    }

    /**
     * Rows come from receivers, which stays null until the list response arrives, and getItemCount
     * treats null as zero rows. cities is fixed at construction and used only to turn each
     * receiver's CityID and AreaID into titles.
     */
    final class ReceiverAdapter extends RecyclerView.Adapter<ReceiverHolder> {
        List<MemberShip.ReceiverInfo> receivers;
        List<CityAreaListResponse.City> cities;

        public ReceiverAdapter(List<CityAreaListResponse.City> cities) {
            this.cities = cities;
        }

        @Override
        public int getItemCount() {
            return receivers != null ? receivers.size() : 0;
        }

        @Override
        public ReceiverHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
            return new ReceiverHolder(DataBindingUtil.inflate(mInflater, R.layout.item_receiver, parent, false));
        }

        @Override
        public void onBindViewHolder(ReceiverHolder holder, int position) {
            final MemberShip.ReceiverInfo receiverInfo = receivers.get(position);
            holder.binding.setReceiverInfo(receiverInfo);

            CityAreaListResponse.City city = CommonUtils.findCityById(cities, receiverInfo.CityID);
            CityAreaListResponse.Area area = CommonUtils.findAreaById(city, receiverInfo.AreaID);
            // The three parts are joined with no separator, so city "A", area "B" and detail "12
            // Main St" show as "AB12 Main St".
            holder.binding.addressText.setText(String.format("%s%s%s", city.CityTitle, area.AreaTitle, receiverInfo.Detail));
            holder.itemView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                if (isSelectMode) {
                    // Copies six receiver fields into the checkout request and returns it under
                    // the same key it arrived with, so the previous screen can read the chosen
                    // recipient.
                    checkoutRequest.setRecipientName(receiverInfo.Name);
                    checkoutRequest.setRecipientMobile(receiverInfo.Mobile);
                    checkoutRequest.setAddress(receiverInfo.Detail);
                    checkoutRequest.setCity(receiverInfo.CityID);
                    checkoutRequest.setArea(receiverInfo.AreaID);
                    checkoutRequest.setPostCode(receiverInfo.ZipCode);
                    bundle.putParcelable("ARG_KEY_CHECKOUT_RQ", checkoutRequest);
                    activity.navigateBack(TransitionType.LeftRightSwitch, bundle);
                } else {
                    bundle.putParcelable("ARG_KEY_EDIT_RECEIVER_INFO", receiverInfo);
                    activity.navigateTo(ReceiverEditFragment.class, TransitionType.LeftRightSwitch, bundle);
                }
            });
            holder.binding.deleteButton.setOnClickListener(v -> {
                try {
                    activity.showProgress();
                    // The position is read when delete is tapped rather than captured at bind
                    // time, because earlier removals shift rows without rebinding them.
                    int adapterPosition = holder.getAdapterPosition();
                    JSONObject jsonParams = new JSONObject();
                    jsonParams.put("ID", receivers.get(adapterPosition).ID);

                    ApiUtils.getInstance().baseJsonRequest(ReceiverFragment.this,
                            "Member/MemberShipRemove",
                            jsonParams,
                            response -> {
                                if (response.isSuccess()) {
                                    // Removing from the list and then calling notifyItemRemoved
                                    // keeps the adapter and its data in step; going from five
                                    // receivers to four this way re-enables the add button.
                                    receivers.remove(adapterPosition);
                                    notifyItemRemoved(adapterPosition);
                                    addButton.setEnabled(receivers.size() < 5);
                                    // With the last receiver gone, the managed list shows its
                                    // empty message, as after loading none.
                                    if (receivers.isEmpty() && !isSelectMode) {
                                        emptyView.setVisibility(View.VISIBLE);
                                        receiverList.setVisibility(View.GONE);
                                    }
                                } else {
                                    mainActivity.showResponseDialog(response.getAlert(), null);
                                }
                                activity.cancelProgress();
                            }, new ApiUtils.ApiErrorListener(activity, "Member/MemberShipRemove"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    final class ReceiverHolder extends RecyclerView.ViewHolder {
        AbstractReceiverInfoBinding binding;

        /**
         * The cast requires R.layout.item_receiver to produce an AbstractReceiverInfoBinding; any
         * other binding type makes onCreateViewHolder fail with a ClassCastException.
         */
        public ReceiverHolder(ViewDataBinding dataBinding) {
            super(dataBinding.getRoot());
            this.binding = (AbstractReceiverInfoBinding) dataBinding;
        }
    }
}
