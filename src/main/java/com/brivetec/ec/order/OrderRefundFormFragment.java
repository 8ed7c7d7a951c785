/*
 * Collects the refund details (delivery method, reason, name, phone, city, district and address)
 * and packs them with the returned items into an OrderRefundRQ for OrderRefundConfirmFragment.
 * onActivityCreated reads the items from the previous screen and starts two requests, one for the
 * city/area list and one for the return reasons. The loading indicator is cancelled once both
 * lists have arrived. Each picker opens a list dialog whose chosen index maps back into a parallel
 * model list, and codes or IDs are kept in the label tags. afterTextChanged enables the send
 * button only when every required field has text.
 */
package com.brivetec.ec.order;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.brivetec.store.BaseFragment;
import com.brivetec.store.R;
import com.brivetec.ec.api.ApiUtils;
import com.brivetec.ec.api.general.Address;
import com.brivetec.ec.api.general.ApiResponse;
import com.brivetec.ec.api.general.CityAreaListResponse;
import com.brivetec.ec.api.request.OrderRefundRQ;
import com.brivetec.ec.api.response.OrderRefundListRP;
import com.brivetec.ec.api.response.ReturnItemListRP;
import com.brivetec.ec.binding.RefundFormBaseBinding;
import com.brivetec.ec.helper.CommonUtils;
import com.brivetec.ec.widget.ConfirmDialog;

import app.navigation.TransitionType;

import java.util.ArrayList;
import java.util.List;

/**
 * As the TextWatcher for every required field, the fragment re-checks the whole form in one
 * afterTextChanged whenever any of those fields changes.
 */
public class OrderRefundFormFragment extends BaseFragment implements TextWatcher {

    /**
     * Passed on unchanged as the request's return-detail list.
     */
    List<OrderRefundListRP.RefundCommodity> returnCommodities;
    /**
     * Holds only "BC" deliveries and stays null when no list argument was given.
     */
    private List<OrderRefundListRP.RefundDelivery> refundDeliveries;

    /**
     * Display names for the delivery picker; when built from arguments, they are index-aligned
     * with refundDeliveries.
     */
    List<CharSequence> deliveryNames = new ArrayList<CharSequence>();

    /**
     * Index-aligned with cities, so a dialog index picks the matching City.
     */
    List<CharSequence> cityNames = new ArrayList<CharSequence>();
    List<CityAreaListResponse.City> cities;

    String orderId;
    CityAreaListResponse.City selectedCity;


    /**
     * Rebuilt whenever a different city is picked, so it always mirrors selectedCity.AreaList.
     */
    List<CharSequence> areaNames = new ArrayList<CharSequence>();
    CityAreaListResponse.Area selectedArea;

    /**
     * Index-aligned with returnItems for the reason picker.
     */
    List<CharSequence> reasonTitles = new ArrayList<CharSequence>();
    List<ReturnItemListRP.ReturnItem> returnItems;

    private RefundFormBaseBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.frag_order_refund_2, container, false);
        binding.setHandler(this);
        // noteEdit is neither watched here nor checked in afterTextChanged, so the remark may be
        // left empty.
        binding.deliveryWayLabel.addTextChangedListener(this);
        binding.reasonLabel.addTextChangedListener(this);
        binding.nameEdit.addTextChangedListener(this);
        binding.phoneEdit.addTextChangedListener(this);
        binding.cityLabel.addTextChangedListener(this);
        binding.districtLabel.addTextChangedListener(this);
        binding.addressEdit.addTextChangedListener(this);
        return binding.getRoot();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        OrderRefundListRP listReturnProduct = CommonUtils.orEmptyBundle(getArguments()).getParcelable("ARG_LIST_REFUND_LIST_RP");
        if (listReturnProduct != null) {
            orderId = CommonUtils.orEmptyBundle(getArguments()).getString("ARG_STRING_ORDER_ID");
            returnCommodities = listReturnProduct.getReturnProductList();
            refundDeliveries = new ArrayList<>();
            // Only entries with code "BC" are listed, and refundDeliveries keeps the same entries,
            // so positions in the two lists match.
            for (OrderRefundListRP.RefundDelivery item : listReturnProduct.getReturnDeliveryList()) {
                if ("BC".equals(item.DeliveryCode)) {
                    refundDeliveries.add(item);
                    deliveryNames.add(item.DeliveryName);
                }
            }
        } else {
            // With no list argument, a single fixed name is offered and refundDeliveries stays
            // null.
            deliveryNames.add("黑貓");
        }

        activity.showProgress();
        ApiUtils.getInstance().getWebCityAreaList(activity, new Response.Listener<CityAreaListResponse>() {
            @Override
            public void onResponse(CityAreaListResponse data) {
                // The two requests can finish in either order, so each callback checks both lists,
                // and whichever finishes second cancels the indicator.
                cities = data.CityList;
                for (CityAreaListResponse.City city : cities) {
                    cityNames.add(city.CityTitle);
                }
                // Hide loading only once both the city list and the reason list have arrived
                if (cities != null && returnItems != null) activity.cancelProgress();
            }
        }, new ApiUtils.ApiErrorListener(activity, "CityAreaList"), false);

        ApiUtils.getInstance().baseEmptyBodyRequest(OrderRefundFormFragment.this, "OrderReturnItemList",
                new Response.Listener<ApiResponse>() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        // On failure the dialog sends the user back, and the indicator is
                        // cancelled here because the both-lists check would never pass.
                        if (response.isZeroSuccess()) {
                            ReturnItemListRP listReturnItem = new Gson().fromJson(response.getResult(), ReturnItemListRP.class);
                            returnItems = listReturnItem.getReturnItemList();
                            for (ReturnItemListRP.ReturnItem item : returnItems) {
                                reasonTitles.add(item.Title);
                            }
                            if (cities != null && returnItems != null) activity.cancelProgress();
                        } else {
                            mainActivity.showResponseDialog(response.getAlert(), new ConfirmDialog.DialogCallback() {
                                @Override
                                public void onAction() {
                                    activity.goBack();
                                }
                            });
                            activity.cancelProgress();
                        }
                    }
                },
                new ApiUtils.ApiErrorListener(activity, "OrderReturnItemList", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.goBack();
                    }
                }));
    }

    @Override
    public final void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btnSend: {
                OrderRefundRQ refundRequest = new OrderRefundRQ();
                refundRequest.setOrderID(orderId);
                // Reason and OrderReturnType come from the label tags set by the pickers, so they
                // carry IDs and codes rather than the displayed text.
                refundRequest.setReason(binding.reasonLabel.getTag().toString());
                refundRequest.setRemark(binding.noteEdit.getText().toString().trim());
                refundRequest.setOrderReturnType(binding.deliveryWayLabel.getTag().toString());
                refundRequest.setShopperName(binding.nameEdit.getText().toString().trim());
                refundRequest.setPhone(binding.phoneEdit.getText().toString().trim());
                // The city, area and zip code come from the picked records; only the street detail
                // is typed by the user.
                Address address = new Address();
                address.CityID = selectedCity.CityID;
                address.AreaID = selectedArea.AreaID;
                address.Detail = binding.addressEdit.getText().toString().trim();
                address.ZipCode = selectedArea.ZipCode;
                refundRequest.setAddress(address);
                refundRequest.setListReturnDetail(returnCommodities);

                Bundle bundle = new Bundle();
                // The confirm screen reads the request back under the same key.
                bundle.putParcelable("ARG_OBJECT_REFUND_RQ", refundRequest);
                activity.navigateTo(OrderRefundConfirmFragment.class, TransitionType.LeftRightSwitch, bundle);

                break;
            }
            case R.id.flCountyOrCity: {
                //select city
                CommonUtils.showListDialog(activity, getString(R.string.pleaseSelectCity), cityNames.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Picking the same city again keeps the chosen district. Picking a
                        // different one resets the district to that city's first area and rebuilds
                        // areaNames. For example, switching from city A to city B shows
                        // B.AreaList[0] in the district label. Both setText calls trigger
                        // afterTextChanged.
                        if (selectedCity == null || !cities.get(which).CityID.equals(selectedCity.CityID)) {
                            selectedCity = cities.get(which);
                            selectedArea = selectedCity.AreaList.get(0);
                            areaNames.clear();
                            for (CityAreaListResponse.Area area : selectedCity.AreaList) {
                                areaNames.add(area.AreaTitle);
                            }

                            binding.cityLabel.setText(selectedCity.CityTitle);
                            binding.districtLabel.setText(selectedArea.AreaTitle);
                        }
                    }
                });
                break;
            }
            case R.id.flDistrict: {
                // areaNames stays empty until a city is chosen, so this list has no entries before
                // then.
                CommonUtils.showListDialog(activity, getString(R.string.pleaseSelectDistrict), areaNames.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choosing the district that is already selected changes nothing.
                        if (selectedArea == null || !selectedCity.AreaList.get(which).AreaID.equals(selectedArea.AreaID)) {
                            selectedArea = selectedCity.AreaList.get(which);
                            binding.districtLabel.setText(selectedArea.AreaTitle);
                        }
                    }
                });
                break;
            }
            case R.id.flRefundDeliveryWay: {
                CommonUtils.showListDialog(activity, getString(R.string.refundDeliveryWay), deliveryNames.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The index is into deliveryNames, which lines up with refundDeliveries;
                        // an out-of-range index falls back to code "BC".
                        try {
                            binding.deliveryWayLabel.setTag(refundDeliveries.get(which).DeliveryCode);
                        } catch (IndexOutOfBoundsException e) {
                            binding.deliveryWayLabel.setTag("BC");
                        }
                        binding.deliveryWayLabel.setText(deliveryNames.get(which));
                    }
                });
                break;
            }
            case R.id.flRefundReason: {
                CommonUtils.showListDialog(activity, getString(R.string.refundReason), reasonTitles.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The tag holds the reason ID that btnSend sends as Reason, while the
                        // label shows its title.
                        binding.reasonLabel.setTag(returnItems.get(which).ID);
                        binding.reasonLabel.setText(returnItems.get(which).Title);
                    }
                });
                break;
            }
        }
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.applyForRefund);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // All seven watched fields must be non-empty. Name, phone and address are trimmed, so
        // whitespace alone does not count, while the picker labels are checked untrimmed.
        binding.confirmButton.setEnabled(!TextUtils.isEmpty(binding.deliveryWayLabel.getText().toString())
                && !TextUtils.isEmpty(binding.reasonLabel.getText().toString())
                && !TextUtils.isEmpty(binding.nameEdit.getText().toString().trim())
                && !TextUtils.isEmpty(binding.phoneEdit.getText().toString().trim())
                && !TextUtils.isEmpty(binding.cityLabel.getText())
                && !TextUtils.isEmpty(binding.districtLabel.getText())
                && !TextUtils.isEmpty(binding.addressEdit.getText().toString().trim()));
    }
}
