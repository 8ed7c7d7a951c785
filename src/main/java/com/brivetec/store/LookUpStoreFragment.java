/*
 * Store lookup screen with two tabs: stores by chosen city and area, and stores near a location.
 * When the activity is created, it fetches the city list to fill the city picker and then selects
 * the search tab. On each resume it either asks once for location permission or asks
 * LocationTracker for a fix. A fix, timeout or failure then calls loadStores(false). loadStores
 * posts a StoreList request with either coordinates or city/area IDs. It fills one of the
 * adapter's two lists, keeps the park and museum links that the view holders open, and after the
 * first success restores and then tracks the scroll position in the argument bundle.
 */
package com.brivetec.store;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.brivetec.ec.api.ApiUtils;
import com.brivetec.ec.api.general.ApiResponse;
import com.brivetec.ec.api.general.CityAreaListResponse;
import com.brivetec.ec.api.request.StoreListRequest;
import com.brivetec.ec.api.response.StoreListRP;
import com.brivetec.ec.binding.SelectableItemBinding;
import com.brivetec.ec.binding.StoreSearchBinding;
import com.brivetec.ec.helper.CommonUtils;
import com.brivetec.ec.helper.LocationTracker;
import com.brivetec.ec.recycler.DividerDecoration;
import com.brivetec.ec.widget.LoadMoreScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LookUpStoreFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, LocationTracker.LocationResultListener {

    /**
     * Screen binding, set in onCreateView; the adapter's setStores also reads its nearby tab
     * state.
     */
    StoreSearchBinding binding;

    /**
     * Stays null until the city list arrives; until then cityTitles is empty, so the city dialog
     * offers nothing to pick.
     */
    List<CityAreaListResponse.City> cityList;  //Data set
    /**
     * Same order as cityList, so a dialog index picks the matching city; areaTitles likewise
     * follows selectedCity.AreaList.
     */
    List<CharSequence> cityTitles = new ArrayList<>();
    List<CharSequence> areaTitles = new ArrayList<>();

    /**
     * Null sends an empty ID in the request, and a new city resets selectedArea to null.
     */
    CityAreaListResponse.City selectedCity;
    CityAreaListResponse.Area selectedArea;

    /**
     * Starts from the ARG_KEY_LOCATION argument, which may be absent, and is replaced by each
     * onLocation; the nearby tab loads only when it is non-null.
     */
    private Location location;
    private StoreAdapter adapter;
    private LocationTracker locationHelper;

    /**
     * Set on the first successful load, so the layout listener that restores the scroll position
     * is added only once.
     */
    private boolean scrollRestored = false;

    /**
     * The location permission is asked for once per screen: closing the prompt resumes the screen,
     * and a denial is not asked again then.
     */
    private boolean permissionRequested = false;

    //Store urls
    private String parkUrl;
    /**
     * Both links are overwritten by each successful load; while null or empty, tapping the
     * matching check view does nothing.
     */
    private String museumUrl;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_look_up_store, container, false);

        binding.rcvStoreList.addItemDecoration(new DividerDecoration(getResources(), R.dimen.unit19, LinearLayoutManager.VERTICAL));
        // Tab changes go to onCheckedChanged, which switches the adapter between its two lists.
        binding.rgTab.setOnCheckedChangeListener(this);

        binding.setPresenter(this);
        return binding.getRoot();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new StoreAdapter();
        binding.rcvStoreList.setAdapter(adapter);

        locationHelper = new LocationTracker(mainActivity);
        // orEmptyBundle lets this read work when the fragment was given no arguments.
        location = CommonUtils.orEmptyBundle(getArguments()).getParcelable("ARG_KEY_LOCATION");

        // The progress is cancelled when the list arrives; on error, the dialog's button leaves
        // the screen instead of retrying.
        mainActivity.showProgress();
        ApiUtils.getInstance().getWebCityAreaList(mainActivity, new Response.Listener<CityAreaListResponse>() {
            @Override
            public void onResponse(CityAreaListResponse response) {
                cityList = response.CityList;

                for (CityAreaListResponse.City city : cityList) {
                    cityTitles.add(city.CityTitle);
                }

                mainActivity.cancelProgress();
                // Clicking checks the search tab; if it was not already checked, this fires
                // onCheckedChanged, which shows the city/area row and the city/area list.
                binding.rbSearchStore.performClick();
            }
        }, new ApiUtils.ApiErrorListener(mainActivity, "CityAreaList", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mainActivity.goBack();
            }
        }), false);
    }

    //**For load location
    @Override
    public final void onResume() {
        super.onResume();
        boolean permissionGranted = true;
        // From API 23 on, missing either the fine or the coarse permission sends this path to the
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ActivityCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED)) {
            if (permissionRequested)
                return;
            permissionRequested = true;
            // The rationale state is recorded before asking so the result handler can compare it
            // with the state after a denial: false before and false after is read as "don't ask
            // again" (case 3), while true before gives case 2.
            locationHelper.showRationaleBeforeRequest = shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION");
            String[] permissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
            // Both permissions are asked under 3245, the code that onRequestPermissionsResult
            // checks for.
            requestPermissions(permissions, 3245);
            permissionGranted = false;
        }
        if (permissionGranted) {
            // Progress is shown only here; the location callbacks and the result handlers cancel
            // it.
            mainActivity.showProgress();
            locationHelper.requestLocation(this);
        }
    }

    @Override
    public final void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tvCity:
                CommonUtils.showListDialog(mainActivity, getString(R.string.pleaseSelectCity), cityTitles.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choosing the current city again returns early and keeps the chosen area
                        // and the list.
                        if (selectedCity != null && cityList.get(which).CityID.equals(selectedCity.CityID))
                            return;

                        selectedCity = cityList.get(which);
                        // A new city clears the area and its titles, so the area dialog offers
                        // only this city's areas.
                        selectedArea = null;
                        areaTitles.clear();

                        for (CityAreaListResponse.Area area : selectedCity.AreaList) {
                            areaTitles.add(area.AreaTitle);
                        }

                        binding.cityText.setText(selectedCity.CityTitle);
                        binding.districtText.setText("");
                        try {
                            // The city ID is sent with an empty area ID, since the area was just
                            // cleared.
                            loadStores(false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.tvArea:
                CommonUtils.showListDialog(mainActivity, getString(R.string.pleaseSelectDistrict), areaTitles.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // areaTitles is filled only after a city is picked, so selectedCity is set
                        // whenever an item can be chosen here.
                        if (selectedArea != null && selectedCity.AreaList.get(which).AreaID.equals(selectedArea.AreaID))
                            return;

                        selectedArea = selectedCity.AreaList.get(which);
                        binding.districtText.setText(selectedArea.AreaTitle);
                        // The old area's stores are cleared so they do not show while the new area
                        // loads.
                        adapter.setStores(new ArrayList<StoreListRP.Store>());
                        try {
                            loadStores(false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbSearchStore:
                binding.llCityArea.setVisibility(View.VISIBLE);
                adapter.setNearBy(false);
                break;
            case R.id.rbStoreNearBy:
                binding.llCityArea.setVisibility(View.GONE);

                adapter.setNearBy(true);

                // Nearby stores are fetched only while the nearby list is empty, so later tab
                // switches reuse it; with no location, only an alert is shown.
                if (adapter.nearbyStores == null || adapter.nearbyStores.size() == 0) {
                    if (location == null) {
                        mainActivity.showAlertDialog("", getString(R.string.noLocationDataForNearByStore), null);
                    } else {
                        try {
                            loadStores(true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // locationCallback stays null until a location has been requested, so this check covers
        // pauses before any request.
        if (locationHelper.locationCallback != null) {
            locationHelper.fusedClient.removeLocationUpdates(locationHelper.locationCallback);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 1: granted, 2: denied, 3: denied and not to be asked again, -1: not the location request
        int result;
        if (requestCode == 3245) {
            // Here the result counts as denied only when both permissions are missing, so either
            // one granted gives case 1.
            if (ActivityCompat.checkSelfPermission(locationHelper.activity, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(locationHelper.activity, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                result = !locationHelper.showRationaleBeforeRequest
                        && !locationHelper.activity.shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION") ? 3 : 2;
            } else {
                result = 1;
            }
        } else {
            result = -1;
        }
        switch (result) {
            case 1:
                locationHelper.requestLocation(this);
                break;
            case 2:
                // After a denial, the city/area load runs with the current selection, which means
                // empty IDs if nothing is picked yet.
                Toast.makeText(mainActivity, R.string.searchingForSatelliteFail, Toast.LENGTH_SHORT).show();
                try {
                    loadStores(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mainActivity.cancelProgress();
                break;
            case 3:
                // The positive button opens this app's system settings page; cancel falls back to
                // the same city/area load as a plain denial.
                mainActivity.showHtmlDialog(getString(R.string.whenNeverRequestGPSAgainTitle), getString(R.string.whenNeverRequestGPSAgainMessage), getString(R.string.setting), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", mainActivity.getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(mainActivity, R.string.searchingForSatelliteFail, Toast.LENGTH_SHORT).show();
                        try {
                            loadStores(false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mainActivity.cancelProgress();
                    }
                });
                break;
            default:
                // Request codes other than 3245 are passed to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The location settings prompt answers with LocationTracker's request code; on success the
        // location is requested again.
        if (requestCode == LocationTracker.SETTINGS_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                mainActivity.showProgress();
                locationHelper.requestLocation(this);
            } else {
                Toast.makeText(mainActivity, R.string.searchingForSatelliteFail, Toast.LENGTH_SHORT).show();
                mainActivity.cancelProgress();
            }
        }
    }

    @Override
    public void onLocation(Location location) {
        // The fix is kept for the nearby tab, but this load uses city/area IDs, and nearby stores
        // already loaded are not refreshed.
        this.location = location;
        try {
            loadStores(false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mainActivity.cancelProgress();
    }

    @Override
    public void onTimeout() {
        // Timeout and failure both keep the earlier location, if any, and still load the city/area
        // list.
        Toast.makeText(mainActivity, R.string.searchingForSatelliteFail, Toast.LENGTH_SHORT).show();
        try {
            loadStores(false);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        mainActivity.cancelProgress();
    }

    @Override
    public void onFailure() {
        Toast.makeText(mainActivity, R.string.searchingForSatelliteFail, Toast.LENGTH_SHORT).show();
        try {
            loadStores(false);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        mainActivity.cancelProgress();
    }

    private void loadStores(final boolean nearBy) throws JSONException {
        StoreListRequest request = new StoreListRequest();
        if (nearBy) {
            // With a location, the ternary boxes the double, so valueOf gives text such as
            // "121.5"; without one it gives "".
            request.setLongitudeNo(String.valueOf(location != null ? location.getLongitude() : ""));
            request.setLatitudeNo(String.valueOf(location != null ? location.getLatitude() : ""));
        } else {
            request.setCityID(selectedCity != null ? selectedCity.CityID : "");
            request.setAreaID(selectedArea != null ? selectedArea.AreaID : "");
        }

        // Progress ends in the layout listener on the first successful load, right away on later
        // successes, or after the response dialog on a non-"00" status.
        mainActivity.showProgress();
        ApiUtils.getInstance().baseJsonRequest(this, "StoreList", new JSONObject(new Gson().toJson(request)), new Response.Listener<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response) {
                // Only status code "00" is read as success; any other code shows the response's
                // alert.
                if (response.getStatus().getCode().equals("00")) {
                    StoreListRP result = new Gson().fromJson(response.getResult(), StoreListRP.class);

                    parkUrl = result.UHuParkUrl;
                    museumUrl = result.MuseumUrl;
                    if (nearBy) {
                        // Setting the fields directly leaves storeList alone, which setStores
                        // would replace.
                        adapter.nearbyStores = new ArrayList<>(result.StoreList);
                        adapter.nearBy = true;
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.setStores(result.StoreList);
                    }

                    if (!scrollRestored) {
                        scrollRestored = true;
                        // Waiting for the next layout lets the saved position apply once the new
                        // items are laid out; the listener removes itself, so it runs once.
                        binding.rcvStoreList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                mainActivity.cancelProgress();
                                binding.rcvStoreList.removeOnLayoutChangeListener(this);

                                Bundle scrollState = CommonUtils.orEmptyBundle(getArguments());
                                int savedPosition = scrollState.getInt("ARG_INT_SCROLL_POSITION", 0), savedOffset = scrollState.getInt("ARG_INT_SCROLL_OFFSET", 0);
                                // A saved 0/0 is the top of the list, so no scroll is needed.
                                if (savedPosition != 0 || savedOffset != 0)
                                    ((LinearLayoutManager) binding.rcvStoreList.getLayoutManager()).scrollToPositionWithOffset(savedPosition, savedOffset);

                                // Added after restoring, this listener keeps the two keys in the
                                // same bundle current as the user scrolls.
                                binding.rcvStoreList.addOnScrollListener(new LoadMoreScrollListener() {
                                    @Override
                                    public void onVisiblePositionChanged(int position, int offset) {
                                        super.onVisiblePositionChanged(position, offset);
                                        scrollState.putInt("ARG_INT_SCROLL_POSITION", position);
                                        scrollState.putInt("ARG_INT_SCROLL_OFFSET", offset);
                                    }
                                });
                            }
                        });
                    } else {
                        mainActivity.cancelProgress();
                    }
                } else {
                    mainActivity.showResponseDialog(response.getAlert(), null);
                    mainActivity.cancelProgress();
                }
            }
        }, new ApiUtils.ApiErrorListener(mainActivity, "StoreList", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A failed store load leaves the screen instead of retrying.
                mainActivity.goBack();
            }
        }));
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.lookUpStore);
    }

    @Override
    public final ToolbarOptions getToolbarOptions() {
        return new ToolbarOptions(true);
    }

    @Override
    public final int getSelectedTab() {
        // This screen marks the tab at index 3 as selected.
        return 3;
    }

    //**Recycler view adapter
    public final class StoreAdapter extends RecyclerView.Adapter<StoreViewHolder> {

        /**
         * storeList holds city/area results and nearbyStores holds nearby results; nearBy picks
         * which one binds and counts.
         */
        List<StoreListRP.Store> storeList, nearbyStores;
        boolean nearBy = false;

        @Override
        public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StoreViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_look_up_store, parent, false));
        }

        @Override
        public void onBindViewHolder(StoreViewHolder holder, int position) {
            StoreListRP.Store store;
            if (nearBy)
                store = nearbyStores.get(position);
            else
                store = storeList.get(position);

            holder.binding.setItem(store);
            // A distance of 1.2 shows "1.2km"; 0 or less shows nothing.
            holder.binding.distanceText.setText(store.Distance > 0 ? store.Distance + "km" : "");
            // Store type "03" checks both views, "02" only the park view and "01" only the museum
            // view; any other type checks neither.
            holder.binding.parkCheckView.setChecked("02".equals(store.StoreType) || "03".equals(store.StoreType));
            holder.binding.museumCheckView.setChecked("01".equals(store.StoreType) || "03".equals(store.StoreType));
            holder.binding.imageView.setImageURI(Uri.parse(store.MainImgAppUrl));
        }

        public void setNearBy(boolean nearBy) {
            this.nearBy = nearBy;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items, so the adapter is empty before its first load.
            if (nearBy) {
                if (nearbyStores != null)
                    return nearbyStores.size();
                else
                    return 0;
            }

            if (storeList != null)
                return storeList.size();
            else
                return 0;
        }

        void setStores(List<StoreListRP.Store> storeList) {
            // The list is copied, so later changes to the caller's list do not reach the adapter.
            this.storeList = new ArrayList<>(storeList);
            // The list shown follows the checked tab, so a city/area load on the nearby tab leaves
            // the nearby list showing.
            nearBy = binding.rbStoreNearBy.isChecked();
            notifyDataSetChanged();
        }
    }

    final class StoreViewHolder extends RecyclerView.ViewHolder {

        /**
         * This is the item row's binding and hides the fragment's binding field inside the holder.
         */
        SelectableItemBinding binding;

        StoreViewHolder(SelectableItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            this.binding.parkCheckView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The links are read at tap time, so each tap uses the links from the latest
                    // successful load.
                    if (!TextUtils.isEmpty(parkUrl)) {
                        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(parkUrl));
                        startActivity(webIntent);
                    }
                }
            });
            this.binding.museumCheckView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(museumUrl)) {
                        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(museumUrl));
                        startActivity(webIntent);
                    }
                }
            });
        }
    }

}
