/*
 * Builds and submits a cash refund request to a bank account. On start it loads the bank list by
 * calling loadBankList with an empty code. Picking a bank calls it again with that bank's code to
 * load the branches, and the captured code decides which list the response fills. Every text
 * change in the watched fields re-checks whether the transfer button is enabled. Submitting posts
 * to RefundCash; after a success alert is confirmed it navigates back with the reload flag that
 * RewardWalletFragment checks.
 */
package com.brivetec.ec.member;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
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
import com.brivetec.ec.api.general.ApiResponse;
import com.brivetec.ec.api.request.BankAccountRequest;
import com.brivetec.ec.api.response.BankListRP;
import com.brivetec.ec.binding.WalletTransferBaseBinding;
import com.brivetec.ec.helper.CommonUtils;
import com.brivetec.ec.widget.ConfirmDialog;

import app.navigation.TransitionType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SettleAccountFragment extends BaseFragment implements TextWatcher {
    WalletTransferBaseBinding binding;

    /**
     * banks and bankNames run in parallel, as do branches and branchNames: the index picked in a
     * list dialog selects the entry at the same index.
     */
    List<BankListRP.Bank> banks;
    List<BankListRP.Bank> branches;
    ArrayList<CharSequence> bankNames = new ArrayList<>();
    ArrayList<CharSequence> branchNames = new ArrayList<>();

    /**
     * Picking a different bank resets selectedBranch to null, so a branch always belongs to the
     * bank currently selected.
     */
    private BankListRP.Bank selectedBank;
    private BankListRP.Bank selectedBranch;

    /**
     * Holds the second space-separated token of a country code label, so a label such as "Name
     * +12" gives "+12".
     */
    private String countryPrefix;
    private CharSequence[] countryCodes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_settle_account, container, false);
        binding.setPresenter(this);
        // Texts set from the dialogs also go through afterTextChanged, so choosing a bank, branch
        // or country re-checks the button; remarkInput is not watched because the remark is
        // optional.
        binding.bankText.addTextChangedListener(this);
        binding.bankBranchText.addTextChangedListener(this);
        binding.accountInput.addTextChangedListener(this);
        binding.accountNameInput.addTextChangedListener(this);
        binding.countryCodeText.addTextChangedListener(this);
        binding.phoneInput.addTextChangedListener(this);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        countryCodes = new CharSequence[]{getString(R.string.countryCodeTaiwan), getString(R.string.countryCodeChina),
                getString(R.string.countryCodeHongKong), getString(R.string.countryCodeMacau)};
        // Taiwan's code is the default prefix until another country is picked.
        countryPrefix = getString(R.string.countryCodeTaiwan).split(" ")[1];

        // The balance is the wallet total that RewardWalletFragment passes in ARG_INT_WALLET.
        binding.balanceView.setText(CommonUtils.formatCurrency(getString(R.string.moneyMark),
                CommonUtils.orEmptyBundle(getArguments()).getInt("ARG_INT_WALLET")));

        try {
            // An empty code asks for the top-level bank list, not branches.
            loadBankList("");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tvBankID:
                CommonUtils.showListDialog(activity, getString(R.string.bankID), bankNames.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Picking the same bank again does nothing, so the branch list is not
                        // reloaded needlessly.
                        if (selectedBank == null || !selectedBank.equals(banks.get(which))) {
                            selectedBank = banks.get(which);
                            binding.bankText.setText(bankNames.get(which));
                            selectedBranch = null;
                            // Clearing the branch text makes afterTextChanged disable the transfer
                            // button until a new branch is picked; branchNames keeps the old
                            // bank's branches until the new list arrives.
                            binding.bankBranchText.setText("");
                            try {
                                loadBankList(selectedBank.getBankCode());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                break;
            case R.id.tvBankBranchName:
                // branchNames is empty until a bank has been chosen and its branch list has loaded.
                CommonUtils.showListDialog(activity, getString(R.string.bankBranch), branchNames.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (selectedBranch == null || !selectedBranch.equals(branches.get(which))) {
                            selectedBranch = branches.get(which);
                            binding.bankBranchText.setText(branchNames.get(which));
                        }
                    }
                });
                break;
            case R.id.tvCountryCode:
                CommonUtils.showListDialog(activity, getString(R.string.phoneCountryCode), countryCodes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (TextUtils.isEmpty(countryPrefix) ||
                                !countryPrefix.equals(countryCodes[which].toString())) {
                            countryPrefix = countryCodes[which].toString().split(" ")[1];
                            binding.countryCodeText.setText(countryCodes[which]);
                        }
                    }
                });
                break;
            case R.id.btnBottom:
                BankAccountRequest request = new BankAccountRequest();
                request.setAccount(binding.accountInput.getText().toString());
                request.setAccountName(binding.accountNameInput.getText().toString());
                // Reads selectedBank and selectedBranch directly, so it depends on both having
                // been picked from the lists.
                request.setBankCode(selectedBank.getBankCode());
                request.setBankName(selectedBank.getBankName());
                request.setBranchCode(selectedBranch.getBankCode());
                request.setBranchName(selectedBranch.getBankName());
                // The phone number is sent as prefix, dash, trimmed number: "+12" and " 345 " give
                // "+12-345".
                request.setPhone(countryPrefix + "-" + binding.phoneInput.getText().toString().trim());
                request.setRemark(binding.remarkInput.getText().toString());

                JSONObject object = null;
                try {
                    // The body is the Gson serialization of the request; if it cannot be turned
                    // into JSON, nothing is sent.
                    object = new JSONObject(new Gson().toJson(request));
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                ApiUtils.getInstance().baseJsonRequest(this, "RefundCash", object,
                        new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        final ApiResponse apiResponse = (ApiResponse)response;
                        // The server alert is shown whatever the result, but only a success leads
                        // back once the dialog is acted on.
                        mainActivity.showResponseDialog(apiResponse.getAlert(), new ConfirmDialog.DialogCallback() {
                            @Override
                            public void onAction() {
                                if (apiResponse.isZeroSuccess()) {
                                    Bundle args = new Bundle();
                                    // Tells RewardWalletFragment to ignore its saved lists and
                                    // fetch the wallet again, since the balance has changed.
                                    args.putBoolean("ARG_BOOLEAN_REFUND_CASH_RELOAD", true);
                                    activity.navigateBack(TransitionType.LeftRightSwitch, args);
                                }
                            }
                        });

                    }
                }, new ApiUtils.ApiErrorListener(activity, "RefundCash"));
                break;
        }
    }

    @Override
    public String getTitleText() {
        return getString(R.string.settleAccount);
    }

    /**
     * 載入銀行代碼，banks 以及 branch 皆由此方法回應載入結果
     * */
    private void loadBankList(final String bankCode) throws JSONException {
        JSONObject requestObject = new JSONObject();
        // Each BankList call sends exactly one BankCode field: an empty value for banks, or a
        // bank's code for its branches.
        requestObject.put("BankCode", bankCode);
        activity.showProgress();

        ApiUtils.getInstance().baseJsonRequest(this, "BankList", requestObject,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        ApiResponse rp = (ApiResponse)response;
                        if (rp.isZeroSuccess()) {
                            BankListRP bankList = new Gson().fromJson(rp.getResult(), BankListRP.class);
                            // bankCode is captured as final, so each response fills the list its
                            // own request asked for.
                            if (TextUtils.isEmpty(bankCode)) {
                                banks = bankList.getBankList();
                                // The name list is rebuilt as a new list of "code name" labels,
                                // index-aligned with banks.
                                bankNames = new ArrayList<>();
                                for (BankListRP.Bank bank : banks) {
                                    bankNames.add(bank.getBankCode() + " " + bank.getBankName());
                                }
                            } else {
                                branches = bankList.getBankList();
                                branchNames = new ArrayList<>();
                                for (BankListRP.Bank bank : branches) {
                                    branchNames.add(bank.getBankCode() + " " + bank.getBankName());
                                }
                            }
                        } else {
                            // A failed bank or branch lookup shows the alert and then leaves the
                            // screen once it is confirmed.
                            mainActivity.showResponseDialog(rp.getAlert(), new ConfirmDialog.DialogCallback() {
                                @Override
                                public void onAction() {
                                    activity.goBack();
                                }
                            });
                        }
                        // Runs on both paths, matching the showProgress call made before the
                        // request.
                        activity.cancelProgress();
                    }
                }, new ApiUtils.ApiErrorListener(activity, "BankList"));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Bank, branch, account, account name, country prefix and phone must all be set, and blank
        // input counts as empty after trimming; the remark is not required.
        binding.transferButton.setEnabled(
                selectedBank != null &&
                selectedBranch != null &&
                !TextUtils.isEmpty(binding.accountInput.getText().toString().trim()) &&
                !TextUtils.isEmpty(binding.accountNameInput.getText().toString().trim()) &&
                !TextUtils.isEmpty(countryPrefix) &&
                !TextUtils.isEmpty(binding.phoneInput.getText().toString().trim()));
    }
}
