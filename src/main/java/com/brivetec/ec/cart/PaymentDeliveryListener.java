/*
 * Turns the payment-delivery reply into the adapter's three-level option tree: country, then
 * payment, then delivery. It then restores the screen state saved before the user left for a
 * sub-page: scroll position, selected stores, invoice carrier label, recipient fields, city, area
 * and address. Restoring a city or area depends on cityList and islandCityList, which the earlier
 * steps of the chain have filled. A failed reply shows the server alert instead.
 */
package com.brivetec.ec.cart;

import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.brivetec.store.R;
import com.brivetec.ec.api.general.ApiResponse;
import com.brivetec.ec.api.general.CityAreaListResponse;
import com.brivetec.ec.api.response.PaymentCountryListRP;
import com.brivetec.ec.helper.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class PaymentDeliveryListener implements Response.Listener {
    final PayAndTransportFragment fragment;

    PaymentDeliveryListener(PayAndTransportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        ApiResponse apiResponse = (ApiResponse) response;
        if (apiResponse.isZeroSuccess()) {
            PaymentCountryListRP result = new Gson().fromJson(apiResponse.getResult(), PaymentCountryListRP.class);
            PayAndDeliveryAdapter adapter = fragment.deliveryAdapter;
            // Only the country with ID "TW" is added, and other countries are skipped entirely.
            for (PaymentCountryListRP.Country orgCountry : result.PaymentCountryList) {
                if (orgCountry.CountryID.equals("TW")) {
                    List<PayAndDeliveryAdapter.PaymentOption> cities = new ArrayList<>();
                    for (PaymentCountryListRP.Payment org : orgCountry.PaymentList) {
                        // Only payment codes "008", "010" and "011" are kept. A kept payment is
                        // added even when none of its deliveries pass the filter below.
                        switch (org.PaymentCode) {
                            case "008":
                            case "010":
                            case "011":
                                List<PayAndDeliveryAdapter.PaymentOption> deliveryItems = new ArrayList<>();
                                for (PaymentCountryListRP.Delivery orgCity : org.DeliveryList) {
                                    switch (orgCity.DeliveryCode) {
                                        case "3":
                                        case "91":
                                        case "1":
                                        case "ISL":
                                            // Delivery options are level 2 leaves with an empty
                                            // child list. Only codes "3", "91", "1" and "ISL" are
                                            // kept.
                                            deliveryItems.add(adapter.new PaymentOption(2, orgCity.DeliveryCode, orgCity.DeliveryName, new ArrayList<>()));
                                            break;
                                    }
                                }
                                cities.add(adapter.new PaymentOption(1, org.PaymentCode, org.PaymentName, deliveryItems));
                                break;
                        }
                    }
                    adapter.regions.add(adapter.new PaymentOption(0, orgCountry.CountryID, orgCountry.CountryTitle, cities));
                }
            }
            // Called once, after every region has been added.
            adapter.rebuildRows();
            // Lets the list scroll together with the outer scroll view instead of on its own.
            ViewCompat.setNestedScrollingEnabled(fragment.binding.recyclerView, false);
            // A saved position above 0 is restored in a posted runnable, which then starts saving.
            // Otherwise saving starts right away. A saved 0 counts as nothing to restore.
            if (CommonUtils.orEmptyBundle(fragment.getArguments()).getInt("ARG_INT_SCROLL_POSITION") > 0)
                fragment.binding.scrollView.post(new ScrollRestoreRunnable(this));
            else
                fragment.binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollPositionSaverInit(this));

            if ("ISL".equals(fragment.checkoutRequest.getDeliveryWay()) || "1".equals(fragment.checkoutRequest.getDeliveryWay()))
                fragment.binding.llAddressSection.setVisibility(View.VISIBLE);
            else fragment.binding.llAddressSection.setVisibility(View.GONE);

            // These stores were saved by openPage. Re-selecting them puts the adapter back to
            // where it was before navigation.
            PayAndDeliveryAdapter.StoreData lastSelected711Store = CommonUtils.orEmptyBundle(fragment.getArguments()).getParcelable("ARG_OBJECT_LAST_SELECTED_711_STORE");
            if (lastSelected711Store != null) fragment.deliveryAdapter.selectStore711(lastSelected711Store);
            PayAndDeliveryAdapter.StoreData lastSelectedJPStore = CommonUtils.orEmptyBundle(fragment.getArguments()).getParcelable("ARG_OBJECT_LAST_SELECTED_JP_MED_STORE");
            if (lastSelectedJPStore != null)
                fragment.deliveryAdapter.selectStoreCollect(lastSelectedJPStore);
            // Carrier types other than "01" to "04" leave the label unchanged.
            switch (fragment.checkoutRequest.getCarrierType()) {
                case "01":
                    fragment.binding.carrierText.setText(R.string.phoneBarcode);
                    break;
                case "02":
                    fragment.binding.carrierText.setText(R.string.citizenDigitalCertificate);
                    break;
                case "03":
                    fragment.binding.carrierText.setText(R.string.donate);
                    break;
                case "04":
                    fragment.binding.carrierText.setText(R.string.memberCarrier);
                    break;
            }
            // setText fires the recipient watchers, which write the same values back and refresh
            // the submit button.
            fragment.binding.recipientName.setText(fragment.checkoutRequest.getRecipientName());
            fragment.binding.recipientMobile.setText(fragment.checkoutRequest.getRecipientMobile());
            if (!TextUtils.isEmpty(fragment.checkoutRequest.getCity())) {
                if ("1".equals(fragment.checkoutRequest.getDeliveryWay())) {
                    // Looks up the saved city ID, then the saved area ID inside that city. If
                    // several areas match, the last one wins.
                    for (CityAreaListResponse.City city : fragment.cityList)
                        if (fragment.checkoutRequest.getCity().equals(city.CityID)) {
                            fragment.setCity(city);
                            for (CityAreaListResponse.Area area : city.AreaList)
                                if (area.AreaID.equals(fragment.checkoutRequest.getArea()))
                                    fragment.setArea(area);
                        }
                    // If either ID is not found in the current list, city, area and address are
                    // all cleared, so the user has to pick them again.
                    if (fragment.selectedCity == null || fragment.selectedArea == null) {
                        fragment.setCity(null);
                        fragment.setArea(null);
                        fragment.checkoutRequest.setAddress("");
                    }
                } else if ("ISL".equals(fragment.checkoutRequest.getDeliveryWay())) {
                    for (CityAreaListResponse.City city : fragment.islandCityList)
                        if (fragment.checkoutRequest.getCity().equals(city.CityID)) {
                            fragment.setCity(city);
                            for (CityAreaListResponse.Area area : city.AreaList)
                                if (area.AreaID.equals(fragment.checkoutRequest.getArea()))
                                    fragment.setArea(area);
                        }
                    // Uses the same four excluded area IDs as the district dialog, so a saved area
                    // that can no longer be chosen is cleared too.
                    List<String> keys = Arrays.asList(new String[]{"2016", "2302", "2305", "2406"});
                    if (fragment.selectedCity == null || fragment.selectedArea == null || keys.contains(fragment.checkoutRequest.getArea())) {
                        fragment.setCity(null);
                        fragment.setArea(null);
                        fragment.checkoutRequest.setAddress("");
                    }
                } else {
                    // For any other delivery way, a leftover city and area are cleared, but the
                    // address is kept.
                    fragment.setCity(null);
                    fragment.setArea(null);
                }
            }
            // Set last, so any clearing above is shown in the field.
            fragment.binding.address.setText(fragment.checkoutRequest.getAddress());
        } else {
            fragment.mainActivity.showResponseDialog(apiResponse.getAlert(), new PaymentDeliveryErrorRetry(this));
        }
        fragment.mainActivity.cancelProgress();
    }
}
