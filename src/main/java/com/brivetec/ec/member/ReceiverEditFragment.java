/*
 * Adds a new delivery receiver or edits an existing one. Editing happens when one arrives in the
 * arguments. The city and area list is fetched first. Its callback builds the city titles, fills
 * in the form when editing, and only then attaches the completeness watcher. City and district are
 * picked from title lists through a shared list dialog, with list positions mapped back to the
 * city and area objects. Saving posts to an add or modify endpoint, and the reply goes to
 * ReceiverSaveListener.
 */
package com.brivetec.ec.member;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.brivetec.store.BaseFragment;
import com.brivetec.store.R;
import com.brivetec.ec.api.ApiUtils;
import com.brivetec.ec.api.general.CityAreaListResponse;
import com.brivetec.ec.api.general.CityAreaListResponse.Area;
import com.brivetec.ec.api.general.CityAreaListResponse.City;
import com.brivetec.ec.api.response.MemberShip;
import com.brivetec.ec.binding.ReceiverFormBaseBinding;
import com.brivetec.ec.helper.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiverEditFragment extends BaseFragment {
    /**
     * Field access is package-level so the watcher and save listener in this package can read the
     * binding and the current picks.
     */
    List<City> cities;
    ReceiverFormBaseBinding binding;

    MemberShip.ReceiverInfo receiverInfo;
    City selectedCity;
    Area selectedArea;
    /**
     * Titles shown in the two list dialogs. Each is built in the same order as its source list, so
     * a dialog's position indexes straight into cities or into selectedCity.AreaList.
     */
    List<CharSequence> cityTitles = new ArrayList<>();
    List<CharSequence> areaTitles = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_receiver_edit, container, false);
        binding.setHandler(this);

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = CommonUtils.orEmptyBundle(getArguments());
        receiverInfo = bundle.getParcelable("ARG_KEY_EDIT_RECEIVER_INFO");

        // Progress is cancelled only inside the success callback below.
        mainActivity.showProgress();
        ApiUtils.getInstance().getWebCityAreaList(mainActivity, new Response.Listener<CityAreaListResponse>() {

            @Override
            public void onResponse(CityAreaListResponse response) {
                cities = response.CityList;
                for (City city: cities) {
                    cityTitles.add(city.CityTitle);
                }
                // Filled in only when editing. A new receiver starts with blank fields and no city
                // or area, so the watcher keeps the submit button off until both are picked.
                if (receiverInfo != null) {
                    binding.nameEdit.setText(receiverInfo.Name);
                    binding.phoneEdit.setText(receiverInfo.Mobile);
                    binding.addressEdit.setText(receiverInfo.Detail);
                    selectedCity = CommonUtils.findCityById(cities, receiverInfo.CityID);
                    selectedArea = CommonUtils.findAreaById(selectedCity, receiverInfo.AreaID);
                    // Builds the district titles for the saved city, so the district dialog works
                    // without first picking a city again.
                    for (CityAreaListResponse.Area area: selectedCity.AreaList) {
                        areaTitles.add(area.AreaTitle);
                    }
                    binding.cityLabel.setText(selectedCity.CityTitle);
                    binding.districtLabel.setText(selectedArea.AreaTitle);
                }
                // Attached after the fields are filled, so filling them does not run the check.
                // Both labels are watched because picking a city or district rewrites them, and
                // that reruns the check.
                TextWatcher textWatcher = new ReceiverEditWatcher(ReceiverEditFragment.this);
                binding.phoneEdit.addTextChangedListener(textWatcher);
                binding.addressEdit.addTextChangedListener(textWatcher);
                binding.nameEdit.addTextChangedListener(textWatcher);
                binding.cityLabel.addTextChangedListener(textWatcher);
                binding.districtLabel.addTextChangedListener(textWatcher);
                mainActivity.cancelProgress();
            }

        }, new ApiUtils.ApiErrorListener(mainActivity, "CityAreaList"), false);
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
        case R.id.flCountyOrCity:
            CommonUtils.showListDialog(mainActivity, getString(R.string.pleaseSelectCity), cityTitles.toArray(new CharSequence[]{}), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A different city moves the area to that city's first area and rebuilds the
                    // district titles. Picking the same city keeps the current area.
                    if (selectedCity == null || !cities.get(which).CityID.equals(selectedCity.CityID)) {
                        selectedCity = cities.get(which);
                        selectedArea = selectedCity.AreaList.get(0);
                        areaTitles.clear();
                        for (CityAreaListResponse.Area area: selectedCity.AreaList) {
                            areaTitles.add(area.AreaTitle);
                        }
                        binding.cityLabel.setText(selectedCity.CityTitle);
                        binding.districtLabel.setText(selectedArea.AreaTitle);
                    }
                }

            });
            break;
        case R.id.flDistrict:
            CommonUtils.showListDialog(mainActivity, getString(R.string.pleaseSelectDistrict), areaTitles.toArray(new CharSequence[]{}), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Position maps into selectedCity.AreaList, because areaTitles was built from
                    // that same list.
                    if (selectedArea == null || !selectedCity.AreaList.get(which).AreaID.equals(selectedArea.AreaID)) {
                        selectedArea = selectedCity.AreaList.get(which);
                        binding.districtLabel.setText(selectedArea.AreaTitle);
                    }
                }

            });
            break;
        case R.id.btnStore:
            // An existing receiver is modified and keeps its ID. A new one is added with a null
            // ID.
            String url = receiverInfo != null ? "Member/MemeberShipModify" : "Member/MemeberShipAdd";
            MemberShip.ReceiverInfo newReceiverInfo = new MemberShip.ReceiverInfo();
            newReceiverInfo.ID = receiverInfo != null ? receiverInfo.ID : null;
            newReceiverInfo.Name = binding.nameEdit.getText().toString().trim();
            newReceiverInfo.Mobile = binding.phoneEdit.getText().toString().trim();
            newReceiverInfo.CityID = selectedCity.CityID;
            newReceiverInfo.AreaID = selectedArea.AreaID;
            newReceiverInfo.ZipCode = selectedArea.ZipCode;
            newReceiverInfo.Detail = binding.addressEdit.getText().toString().trim();
            JSONObject jsonObject;
            try {
                // Serializes through Gson's JSON text into a JSONObject for the request helper. If
                // parsing fails, the method returns before progress is shown.
                jsonObject = new JSONObject(new Gson().toJson(newReceiverInfo));
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            mainActivity.showProgress();
            ApiUtils.getInstance().baseJsonRequest(this, url, jsonObject, new ReceiverSaveListener(this), new ApiUtils.ApiErrorListener(mainActivity, url));
            break;
        }
    }

    @Override
    public String getTitleText() {
        return getString(R.string.editReceiverInfo);
    }

}
