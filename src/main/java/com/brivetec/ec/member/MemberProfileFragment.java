/*
 * Lets a member edit their own profile and save it to the server. The member arrives in the
 * fragment's arguments, and the matching form fields are filled in from it. A city and area list
 * is fetched in the background and used to find the member's saved city and area. Those picks can
 * be changed through two list dialogs, each backed by its own adapter. A text watcher turns the
 * save button on or off as fields change. Saving posts the form to "Member/Modify" and, on
 * success, copies the saved values back into the same member object.
 */
package com.brivetec.ec.member;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.brivetec.store.BaseFragment;
import com.brivetec.store.R;
import com.brivetec.ec.api.ApiUtils;
import com.brivetec.ec.api.general.Address;
import com.brivetec.ec.api.general.ApiResponse;
import com.brivetec.ec.api.general.CityAreaListResponse;
import com.brivetec.ec.api.request.UserProfileRequest;
import com.brivetec.ec.api.response.MemberInfo;
import com.brivetec.ec.binding.AddressEditBinding;
import com.brivetec.ec.helper.CommonUtils;
import com.brivetec.ec.dialog.ChangePasswordDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the member's own profile. The saved address is read from and written back to the member's
 * Address.
 */
public class MemberProfileFragment extends BaseFragment {
    /**
     * Generated binding for the profile layout; it holds every field, label and button the
     * fragment reads or writes.
     */
    private AddressEditBinding binding;

    /**
     * The member passed in through the arguments. The watcher compares the form against it, and a
     * successful save writes the new values into it.
     */
    private MemberInfo memberInfo;
    /**
     * Stays null until the city and area request answers, so the dialogs and the save step depend
     * on that response having arrived.
     */
    private CityAreaListResponse cityAreaList;
    private CityAdapter cityAdapter;
    private AreaAdapter areaAdapter;
    /**
     * The current city and area picks. The list response sets them, the dialogs change them, and
     * the save step reads their IDs and ZIP code. They are null when no saved ID matched.
     */
    private CityAreaListResponse.City selectedCity;
    private CityAreaListResponse.Area selectedArea;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_member_profile, container, false);
        // Makes this fragment the layout's presenter, which is how clicks from the layout reach
        // onViewClick.
        binding.setPresenter(this);

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Reads the member from the arguments, using an empty bundle when there are none.
        Bundle bundle = CommonUtils.orEmptyBundle(getArguments());
        memberInfo = bundle.getParcelable("ARG_KEY_MEMBER_INFO");
        // The request finishes after the rest of this method has run. So the form is filled in
        // first, and selectedCity and selectedArea are set later, when the response arrives.
        ApiUtils.getInstance().getWebCityAreaList(mainActivity, new Response.Listener<CityAreaListResponse>() {

            @Override
            public void onResponse(CityAreaListResponse response) {
                cityAreaList = response;
                // A fresh area adapter starts with no areas. The district dialog stays empty until
                // a saved city is matched below or a city is picked.
                cityAdapter = new CityAdapter(cityAreaList.CityList);
                areaAdapter = new AreaAdapter();
                List<CityAreaListResponse.City> cities = cityAreaList.CityList;
                for (CityAreaListResponse.City city: cities) {
                    // Finds the saved city by ID, points the area adapter at that city's own area
                    // list, and then finds the saved area inside it. If no ID matches, the pick
                    // stays null.
                    if (city.CityID.equals(memberInfo.Address.CityID)) {
                        selectedCity = city;
                        areaAdapter.areas = selectedCity.AreaList;
                        for (CityAreaListResponse.Area area: city.AreaList) {
                            if (area.AreaID.equals(memberInfo.Address.AreaID)) {
                                selectedArea = area;
                            }
                        }
                    }
                }
            }

        }, new ApiUtils.ApiErrorListener(mainActivity, "CityAreaList"), false);

        if (memberInfo != null) {
            binding.edtName.setText(memberInfo.Name);
            binding.tvPhone.setText(memberInfo.Mobile);
            // Keeps only the text before the first space, so a date followed by a time shows just
            // the date.
            binding.tvBirthday.setText(TextUtils.isEmpty(memberInfo.Birthday) ? "" : memberInfo.Birthday.split(" ")[0]);
            // The code "1" checks the male button and "2" checks the female button. Any other
            // value leaves both unchecked.
            if (memberInfo.Gender.equals("1")) {
                binding.rbMale.setChecked(true);
            } else if (memberInfo.Gender.equals("2")) {
                binding.rbFemale.setChecked(true);
            }
            binding.edtEmail.setText(memberInfo.Email);
            // When no city or area is saved, the label stays empty and shows its hint instead, so
            // the watcher check counts it as unfilled until a city and area are picked.
            binding.tvCountyOrCity.setText(TextUtils.isEmpty(memberInfo.Address.CityTitle) ? "" : memberInfo.Address.CityTitle);
            binding.tvDistrict.setText(TextUtils.isEmpty(memberInfo.Address.AreaTitle) ? "" : memberInfo.Address.AreaTitle);
            binding.edtAddress.setText(memberInfo.Address.Detail);
            // Listeners are added only after the fields are filled, so filling them does not run
            // the check. The city label is not watched, but picking a city also rewrites the
            // district label, and that runs the check.
            binding.edtName.addTextChangedListener(textWatcher);
            binding.tvBirthday.addTextChangedListener(textWatcher);
            binding.edtEmail.addTextChangedListener(textWatcher);
            binding.tvDistrict.addTextChangedListener(textWatcher);
            binding.edtAddress.addTextChangedListener(textWatcher);
        }
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
        case R.id.btnChangePassword:
            // Removes any dialog already shown under the same tag, in the same transaction that
            // shows the new one. This keeps only one password dialog on screen.
            FragmentTransaction fragTransaction = getFragmentManager().beginTransaction();
            Fragment prev = getFragmentManager().findFragmentByTag("dialogFragment");
            if (prev != null) {
                fragTransaction.remove(prev);
            }
            ChangePasswordDialog changePasswordDialog = ChangePasswordDialog.newInstance();
            changePasswordDialog.show(fragTransaction, "dialogFragment");
            break;
        case R.id.flCountyOrCity:
            AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
            builder.setTitle(getString(R.string.pleaseSelectCity));
            builder.setAdapter(cityAdapter, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The area is reset only when a different city is picked. It then moves to the
                    // new city's first area, and the district dialog gets the new city's list.
                    // Picking the same city again keeps the current area.
                    if (selectedCity == null || !selectedCity.CityID.equals(cityAdapter.getCity(which).CityID)) {
                        selectedCity = cityAdapter.getCity(which);
                        selectedArea = selectedCity.AreaList.get(0);
                        areaAdapter.areas = selectedCity.AreaList;
                        binding.tvCountyOrCity.setText(selectedCity.CityTitle);
                        binding.tvDistrict.setText(selectedArea.AreaTitle);
                    }
                }
            });
            Dialog cityListDialog = builder.create();
            cityListDialog.show();
            break;
        case R.id.flDistrict:
            builder = new AlertDialog.Builder(mainActivity);
            builder.setTitle(getString(R.string.pleaseSelectDistrict));
            // Lists whatever areas the adapter holds, which are those of the city chosen most
            // recently.
            builder.setAdapter(areaAdapter, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Picking the area that is already selected changes nothing, so the watcher is
                    // not run again.
                    if (selectedArea == null || !selectedArea.AreaID.equals(areaAdapter.getArea(which).AreaID)) {
                        selectedArea = areaAdapter.getArea(which);
                        binding.tvDistrict.setText(selectedArea.AreaTitle);
                    }
                }
            });
            Dialog areaListDialog = builder.create();
            areaListDialog.show();
            break;
        case R.id.btnStore:
            // Sends the trimmed name, birthday and email. The address goes as IDs and a ZIP code
            // taken from the current picks, plus the typed detail line.
            UserProfileRequest request = new UserProfileRequest();
            request.setName(binding.edtName.getText().toString().trim());
            request.setBirthday(binding.tvBirthday.getText().toString().trim());
            request.setEmail(binding.edtEmail.getText().toString().trim());
            Address address = new Address();
            address.CityID = selectedCity.CityID;
            address.AreaID = selectedArea.AreaID;
            address.ZipCode = selectedArea.ZipCode;
            address.Detail = binding.edtAddress.getText().toString().trim();
            request.setAddress(address);
            JSONObject jsonObject;
            try {
                // Converts through Gson's JSON text because the request helper takes a JSONObject.
                // If parsing fails, the method returns before the progress indicator appears, so
                // none is left showing.
                jsonObject = new JSONObject(new Gson().toJson(request));
            } catch (JSONException e ) {
                e.printStackTrace();
                return;
            }
            // The response listener cancels this progress indicator.
            mainActivity.showProgress();
            ApiUtils.getInstance().baseJsonRequest(this, "Member/Modify", jsonObject, new Response.Listener<ApiResponse>() {

                @Override
                public void onResponse(ApiResponse response) {
                    // The form values are copied into memberInfo only when the server reports
                    // success. The server's alert is shown in both cases.
                    if (response.isSuccess()) {
                        memberInfo.Name = binding.edtName.getText().toString().trim();
                        memberInfo.Birthday = binding.tvBirthday.getText().toString().trim();
                        memberInfo.Email = binding.edtEmail.getText().toString().trim();
                        // Writes back into the member's Address, so other screens that read
                        // them see the new values. The city and area titles are not updated here.
                        memberInfo.Address.CityID = selectedCity.CityID;
                        memberInfo.Address.AreaID = selectedArea.AreaID;
                        memberInfo.Address.ZipCode = selectedArea.ZipCode;
                        memberInfo.Address.Detail = binding.edtAddress.getText().toString().trim();
                    }
                    mainActivity.showResponseDialog(response.getAlert(), null);
                    mainActivity.cancelProgress();
                }

            }, new ApiUtils.ApiErrorListener(mainActivity, "Member/Modify"));
            break;
        }
    }

    @Override
    public String getTitleText() {
        return getString(R.string.memberProfile);
    }

    /**
     * Adapter for the city dialog. It keeps its own copy of the list passed in, so later changes
     * to the response list do not reach it.
     */
    public static final class CityAdapter extends BaseAdapter {
        private ArrayList<CityAreaListResponse.City> cities = new ArrayList<>();

        CityAdapter(List<CityAreaListResponse.City> cities) {
            this.cities.clear();
            this.cities.addAll(cities);
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        public CityAreaListResponse.City getCity(int i) {
            return cities.get(i);
        }

        @Override
        public Object getItem(int i) {
            return getCity(i);
        }

        /**
         * Every row reports id 0. Rows are found only by position through getCity.
         */
        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses a recycled row when one is given. Otherwise it inflates the platform's
            // one-line list item, whose root is a TextView.
            TextView textView;
            if (view == null) {
                textView = (TextView) LayoutInflater.from(viewGroup.getContext()).inflate(android.R.layout.simple_list_item_1, viewGroup, false);
            } else {
                textView = (TextView) view;
            }
            textView.setText(cities.get(i).CityTitle);
            return textView;
        }
    }

    /**
     * Adapter for the district dialog. The fragment replaces its areas list directly, without
     * copying it, whenever the city changes.
     */
    public static final class AreaAdapter extends BaseAdapter {
        List<CityAreaListResponse.Area> areas = new ArrayList<>();

        AreaAdapter() {}

        @Override
        public int getCount() {
            return areas.size();
        }

        public CityAreaListResponse.Area getArea(int i) {
            return areas.get(i);
        }

        @Override
        public Object getItem(int i) {
            return getArea(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            TextView textView;
            if (view == null) {
                textView = (TextView) LayoutInflater.from(viewGroup.getContext()).inflate(android.R.layout.simple_list_item_1, viewGroup, false);
            } else {
                textView = (TextView) view;
            }
            textView.setText(areas.get(i).AreaTitle);
            return textView;
        }
    }

    // Enables the store button only when something changed and no field is empty.
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            // The comparison uses the values from when the screen opened, so typing the original
            // text back disables the button again. A null field in memberInfo or in its
            // Address would throw here.
            boolean isDataUnchanged = memberInfo.Name.equals(binding.edtName.getText().toString().trim()) &&
                                      memberInfo.Mobile.equals(binding.tvPhone.getText().toString().trim())  &&
                                      memberInfo.Email.equals(binding.edtEmail.getText().toString().trim())  &&
                                      memberInfo.Address.CityTitle.equals(binding.tvCountyOrCity.getText().toString().trim())  &&
                                      memberInfo.Address.AreaTitle.equals(binding.tvDistrict.getText().toString().trim())  &&
                                      memberInfo.Address.Detail.equals(binding.edtAddress.getText().toString().trim());

            // The phone label is checked too. Because the save button needs both a change and a
            // full form, clearing any field turns it off even if other fields changed.
            boolean isIncomplete = TextUtils.isEmpty(binding.edtName.getText().toString().trim()) ||
                                   TextUtils.isEmpty(binding.tvPhone.getText().toString().trim())  ||
                                   TextUtils.isEmpty(binding.edtEmail.getText().toString().trim())  ||
                                   TextUtils.isEmpty(binding.tvCountyOrCity.getText().toString().trim())  ||
                                   TextUtils.isEmpty(binding.tvDistrict.getText().toString().trim())  ||
                                   TextUtils.isEmpty(binding.edtAddress.getText().toString().trim());

            // Example: the user edits only the email and every field has text. Then
            // isDataUnchanged is false and isIncomplete is false, so the button is enabled.
            binding.saveButton.setEnabled(!isDataUnchanged && !isIncomplete);
        }

    };

}
