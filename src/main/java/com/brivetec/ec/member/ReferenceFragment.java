/*
 * Shows the member's sponsor information and, when neither a sponsor name nor a sponsor store name
 * is set, lets the member bind a sponsor by choosing a store and entering an employee number.
 * Member info comes from the ARG_KEY_MEMBER_INFO argument or, if that is absent, from
 * Member/MemberInfo. When no sponsor is bound, the sponsor store list is loaded and both inputs
 * are watched, so the bind button is enabled only while both have text. Binding posts the chosen
 * store's StoreID and the employee number to Member/SponsorVerify; on success, dismissing the
 * result dialog reloads member info to show the new sponsor.
 */
package com.brivetec.ec.member;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.brivetec.store.BaseFragment;
import com.brivetec.store.R;
import com.brivetec.ec.api.ApiUtils;
import com.brivetec.ec.api.response.MemberInfo;
import com.brivetec.ec.api.response.SponsorStoreListRP;
import com.brivetec.ec.binding.MemberFormBaseBinding;
import com.brivetec.ec.helper.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferenceFragment extends BaseFragment implements TextWatcher {
    public MemberFormBaseBinding binding;
    MemberInfo memberInfo;
    List<SponsorStoreListRP.SponsorStore> storeList;
    /**
     * Filled in the same order as storeList, so the index a list dialog returns picks the matching
     * store.
     */
    List<CharSequence> storeNames = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_reference, container, false);
        binding.setHandler(this);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        memberInfo = CommonUtils.orEmptyBundle(getArguments()).getParcelable("ARG_KEY_MEMBER_INFO");
        if (memberInfo != null) {
            binding.setMemberInfo(memberInfo);
            if (TextUtils.isEmpty(memberInfo.SponsorName) && TextUtils.isEmpty(memberInfo.SponsorStoreName)) {
                loadStoreList();
                // Watchers are added only for members with no sponsor; this fragment is itself the
                // watcher, so each edit reaches afterTextChanged.
                binding.employeeIdEdit.addTextChangedListener(this);
                binding.storeText.addTextChangedListener(this);
            }
        } else {
            loadMemberInfo();
        }
    }

    private void loadMemberInfo() {
        activity.showProgress();
        ApiUtils.getInstance().baseEmptyBodyRequest(this, "Member/MemberInfo", response -> {
            if (response.isSuccess()) {
                memberInfo = new Gson().fromJson(response.getResult(), MemberInfo.class);
                binding.setMemberInfo(memberInfo);
                // The member's name is also saved in the activity's stateStore under
                // USP_KEY_MEMBER_NAME.
                activity.stateStore.putString("USP_KEY_MEMBER_NAME", memberInfo.Name);
                if (TextUtils.isEmpty(memberInfo.SponsorName) && TextUtils.isEmpty(memberInfo.SponsorStoreName)) {
                    // Progress is left running here because loadStoreList shows it again and
                    // cancels it when the store list response arrives; only the already-bound case
                    // cancels it directly.
                    loadStoreList();
                    binding.employeeIdEdit.addTextChangedListener(this);
                    binding.storeText.addTextChangedListener(this);
                } else {
                    activity.cancelProgress();
                }
            } else {
                mainActivity.showResponseDialog(response.getAlert(), null);
                activity.cancelProgress();
            }
        }, new ApiUtils.ApiErrorListener(activity, "Member/MemberInfo", (dialog, which) -> loadMemberInfo(), (dialog, which) -> activity.goBack()));
    }

    private void loadStoreList() {
        activity.showProgress();
        ApiUtils.getInstance().baseEmptyBodyRequest(this, "SponsorStoreList",
                response -> {
                    if (response.isSuccess()) {
                        SponsorStoreListRP rp = new Gson().fromJson(response.getResult(), SponsorStoreListRP.class);
                        storeList = rp.SponsorStoreList;
                        for (SponsorStoreListRP.SponsorStore store : rp.SponsorStoreList) {
                            storeNames.add(store.StoreName);
                        }
                    } else {
                        mainActivity.showResponseDialog(response.getAlert(), () -> mainActivity.cancelProgress());
                    }
                    activity.cancelProgress();
                }, new ApiUtils.ApiErrorListener(activity, "SponsorStoreList"));
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btnScan:
                IntentIntegrator integrator = new IntentIntegrator(activity);
                // Only CODE_128 barcodes are accepted, and the scan is started from the host
                // activity.
                integrator.setDesiredBarcodeFormats(Arrays.asList("CODE_128"));
                integrator.initiateScan();
                break;
            case R.id.btnBinding:
                activity.showProgress();
                JSONObject jsonParams = new JSONObject();
                try {
                    // The selected store is kept in the store layout's tag; if no store was
                    // chosen, this cast and dereference fail.
                    jsonParams.put("StoreID", ((SponsorStoreListRP.SponsorStore) binding.storeLayout.getTag()).StoreID);
                    jsonParams.put("EmployeeNo", binding.employeeIdEdit.getText());
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                ApiUtils.getInstance().baseJsonRequest(this, "Member/SponsorVerify", jsonParams, response -> {
                    // The alert is shown for both success and failure. Only on success does
                    // dismissing it start a fresh Member/MemberInfo request, and progress stays up
                    // until that request finishes.
                    mainActivity.showResponseDialog(response.getAlert(), () -> {
                        if (response.isSuccess()) {
                            ApiUtils.getInstance().baseEmptyBodyRequest(ReferenceFragment.this, "Member/MemberInfo", infoResponse -> {
                                if (infoResponse.isSuccess()) {
                                    memberInfo = new Gson().fromJson(infoResponse.getResult(), MemberInfo.class);
                                    binding.setMemberInfo(memberInfo);
                                } else {
                                    mainActivity.showResponseDialog(infoResponse.getAlert(), () -> mainActivity.cancelProgress());
                                }
                                activity.cancelProgress();
                            }, new ApiUtils.ApiErrorListener(activity, "Member/MemberInfo"));
                        }
                    });
                    // After a failure nothing more is requested, so progress is cancelled here
                    // instead of in the follow-up callback.
                    if (!response.isSuccess())
                        activity.cancelProgress();
                }, new ApiUtils.ApiErrorListener(activity, "Member/SponsorVerify"));
                break;
            case R.id.flSelectedStore:
                // The picker opens only once a non-empty store list has loaded; a tap before that
                // does nothing.
                if (storeList != null && storeList.size() > 0)
                    CommonUtils.showListDialog(activity, getString(R.string.selectStore), storeNames.toArray(new CharSequence[0]), (dialog, which) -> {
                        // Setting the text fires afterTextChanged, which re-checks the bind
                        // button; the tag keeps the whole store object for the bind request.
                        binding.storeText.setText(storeList.get(which).StoreName);
                        binding.storeLayout.setTag(storeList.get(which));
                    });
                break;
        }
    }

    @Override
    public String getTitleText() {
        return getString(R.string.referenceInfo);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields must be non-empty: a chosen store with a blank employee number keeps the
        // button disabled.
        binding.primaryButton.setEnabled(!TextUtils.isEmpty(binding.storeText.getText())
                && !TextUtils.isEmpty(binding.employeeIdEdit.getText()));
    }
}
