/*
 * Lets the user choose how a checkout's invoice is carried and writes that choice into the
 * CheckoutRQ passed in the arguments. The options are phone barcode, citizen digital certificate,
 * donation to an organisation, or member carrier with an optional company ID and title.
 * onActivityCreated restores the request and any earlier organisation, then checks the radio
 * button that matches the request's carrier code. Each radio change and each edit in the four text
 * fields calls updateConfirmState, which enables the send button only when the checked option's
 * input is valid. The donation button fetches the organisations to pick from, and the send button
 * clears the old carrier fields, fills the chosen ones and navigates back with the updated
 * request.
 */
package com.brivetec.ec.cart;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.brivetec.store.BaseFragment;
import com.brivetec.store.R;
import com.brivetec.ec.api.ApiUtils;
import com.brivetec.ec.api.general.ApiResponse;
import com.brivetec.ec.api.request.CheckoutRQ;
import com.brivetec.ec.api.response.CarrierTypeListRP;
import com.brivetec.ec.binding.InvoiceCarrierBinding;
import com.brivetec.ec.helper.CommonUtils;
import app.navigation.TransitionType;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class InvoiceTypeFragment extends BaseFragment implements TextWatcher, RadioGroup.OnCheckedChangeListener {
	/**
	 * Created in onCreateView, and every other method reaches its views through it.
	 */
	InvoiceCarrierBinding binding;
	/**
	 * Set from the arguments or from the donation list dialog, and the rbDonate option enables
	 * sending only when it is non-null.
	 */
	CarrierTypeListRP.OrgPreserve selectedDonateNpo;
	/**
	 * The request being edited. onActivityCreated goes back at once when the arguments carry none.
	 */
	private CheckoutRQ checkoutRq;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
		binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.frag_invoice_type_choose, container, false);
		binding.radioGroup.setOnCheckedChangeListener(this);
		binding.donateNpoButton.setOnClickListener(this);
		binding.sendButton.setOnClickListener(this);
		binding.edtCitizenDigitalCertificate.addTextChangedListener(this);
		binding.edtPhoneBarcode.addTextChangedListener(this);
		binding.edtUniCode.addTextChangedListener(this);
		binding.edtCompanyName.addTextChangedListener(this);
		return binding.getRoot();
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		checkoutRq = CommonUtils.orEmptyBundle(getArguments()).getParcelable("ARG_KEY_CHECKOUT_RQ");
		selectedDonateNpo = CommonUtils.orEmptyBundle(getArguments()).getParcelable("ARG_KEY_SELECTED_DONATE_NPO");
		if (checkoutRq == null) {
			mainActivity.goBack();
			return;
		}
		// The codes map to the buttons as "01" phone barcode, "02" citizen certificate, "03"
		// donate and "04" member carrier, and any other code leaves the group unchecked. Because
		// the listener is already set, checking a button runs updateConfirmState.
		switch (checkoutRq.getCarrierType()) {
			case "01":
				binding.radioGroup.check(R.id.rbPhoneBarcode);
				break;
			case "02":
				binding.radioGroup.check(R.id.rbCitizenDigitalCertificate);
				break;
			case "03":
				binding.radioGroup.check(R.id.rbDonate);
				break;
			case "04":
				binding.radioGroup.check(R.id.rbMemberCarrier);
				break;
		}

		// Restores the organisation label when the screen reopens with an earlier donation choice.
		if (selectedDonateNpo != null) {
			binding.donateNpoButton.setText(selectedDonateNpo.OrgPreserveCodeName);
		}
	}

	@Override
	public final void onViewClick(View v) {
		switch (v.getId()) {
			case R.id.btnDonateNPO:
				mainActivity.showProgress();
				// The progress shown above is cancelled at the end of onResponse on both the
				// success and alert branches.
				ApiUtils.getInstance().baseEmptyBodyRequest(this, "CarrierTypeList", new Response.Listener<ApiResponse>() {
					@Override
					public void onResponse(ApiResponse response) {
						if (response.isZeroSuccess()) {
							CarrierTypeListRP carrierTypeListRP = new Gson().fromJson(response.getResult(), CarrierTypeListRP.class);
							List<CharSequence> donates = new ArrayList<>();
							// Only the first carrier type with ID "03" is used. Its organisations
							// are listed in order, so dialog index which maps to the same index in
							// ListOrgPreserve.
							for (final CarrierTypeListRP.CarrierType carrierType : carrierTypeListRP.CarrierTypeList) {
								if ("03".equals(carrierType.CarrierTypeID)) {
									// donation carrier
									for (CarrierTypeListRP.OrgPreserve orgPreserve : carrierType.ListOrgPreserve) {
										donates.add(orgPreserve.OrgPreserveCodeName);
									}
									CommonUtils.showListDialog(mainActivity, getString(R.string.pleaseChooseDonateNPO), donates.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// For example, which = 2 picks the third organisation,
											// and updateConfirmState then enables sending if
											// rbDonate is checked.
											selectedDonateNpo = carrierType.ListOrgPreserve.get(which);
											binding.donateNpoButton.setText(selectedDonateNpo.OrgPreserveCodeName);
											updateConfirmState();
										}
									});

									break;
								}
							}
						} else {
							mainActivity.showResponseDialog(response.getAlert(), null);
						}
						mainActivity.cancelProgress();
					}
				}, new ApiUtils.ApiErrorListener(mainActivity, "CarrierTypeList", true));
				break;
			case R.id.btnStore:
				Bundle args = new Bundle();

				// clean all
				checkoutRq.setNOPBAN("");
				checkoutRq.setCarrierid1("");
				checkoutRq.setCarrierid2("");
				checkoutRq.setCompanyTitle("");
				checkoutRq.setCompanyID("");
				// A null entry makes the previous screen forget any earlier organisation unless
				// donation is chosen below.
				args.putParcelable("ARG_KEY_SELECTED_DONATE_NPO", null);

				// write the answer
				switch (binding.radioGroup.getCheckedRadioButtonId()) {
					case R.id.rbDonate:
						checkoutRq.setCarrierType("03");
						checkoutRq.setNOPBAN(selectedDonateNpo.OrgPreserveCode);
						args.putParcelable("ARG_KEY_SELECTED_DONATE_NPO", selectedDonateNpo);
						break;
					case R.id.rbCitizenDigitalCertificate:
						checkoutRq.setCarrierType("02");
						checkoutRq.setCarrierid1(binding.edtCitizenDigitalCertificate.getText().toString());
						// Both carrier IDs receive the same text, here and for the phone barcode.
						checkoutRq.setCarrierid2(binding.edtCitizenDigitalCertificate.getText().toString());
						break;
					case R.id.rbMemberCarrier:
						checkoutRq.setCarrierType("04");
						checkoutRq.setCompanyTitle(binding.edtCompanyName.getText().toString());
						checkoutRq.setCompanyID(binding.edtUniCode.getText().toString());
						break;
					case R.id.rbPhoneBarcode:
						checkoutRq.setCarrierType("01");
						checkoutRq.setCarrierid1(binding.edtPhoneBarcode.getText().toString());
						checkoutRq.setCarrierid2(binding.edtPhoneBarcode.getText().toString());
						break;
				}
				args.putParcelable("ARG_KEY_CHECKOUT_RQ", checkoutRq);
				// The updated request and organisation go back to the previous screen through
				// args.
				mainActivity.navigateBack(TransitionType.LeftRightSwitch, args);
				break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		updateConfirmState();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		updateConfirmState();
	}

	/**
	 * Sets the send button from the checked option's rule. With no option checked, no case matches
	 * and the button's state is left unchanged.
	 */
	final void updateConfirmState() {
		boolean enabled = false;
		switch (binding.radioGroup.getCheckedRadioButtonId()) {
			case R.id.rbPhoneBarcode:
				// Accepts "/" plus exactly 7 characters, e.g. "/ab1+2.X"; inside the brackets the
				// dash is escaped, so only '+', '-' and '.' are allowed besides letters and digits.
				enabled = Pattern.matches("^/[0-9a-zA-Z+\\-.]{7}$", binding.edtPhoneBarcode.getText());
				// Rewriting to upper case calls afterTextChanged again, and that second pass
				// matches the upper-case pattern, so there is no further rewrite. For example,
				// "/ab1+2.x" becomes "/AB1+2.X".
				boolean isUpperCase = Pattern.matches("^/[0-9A-Z+\\-.]{7}$", binding.edtPhoneBarcode.getText());
				if (enabled && !isUpperCase) {
					// auto upper case transform
					binding.edtPhoneBarcode.setText(binding.edtPhoneBarcode.getText().toString().toUpperCase());
				}
				binding.sendButton.setEnabled(enabled);
				break;
			case R.id.rbCitizenDigitalCertificate:
				// Two letters followed by 14 digits. For example, "ab12345678901234" is accepted
				// and rewritten to "AB12345678901234".
				enabled = Pattern.matches("^[a-zA-Z]{2}[0-9]{14}$", binding.edtCitizenDigitalCertificate.getText());
				isUpperCase = Pattern.matches("^[A-Z]{2}[0-9]{14}$", binding.edtCitizenDigitalCertificate.getText());
				if (enabled && !isUpperCase) {
					// auto upper case transform
					binding.edtCitizenDigitalCertificate.setText(binding.edtCitizenDigitalCertificate.getText().toString().toUpperCase());
				}
				binding.sendButton.setEnabled(enabled);
				break;
			case R.id.rbDonate:
				enabled = selectedDonateNpo != null;
				binding.sendButton.setEnabled(enabled);
				break;
			case R.id.rbMemberCarrier:
				// Pattern.matches needs the whole input to match, so exactly 8 digits such as
				// "12345678" pass, as does an empty field, while "1234567" fails.
				boolean companyIdCorrect = Pattern.matches("[0-9]{8}$", binding.edtUniCode.getText()) || TextUtils.isEmpty(binding.edtUniCode.getText());
				// The ID and the name must both be empty or both be filled. For example, ID
				// "12345678" with an empty name disables sending, and two empty fields enable it.
				boolean companyIdAndTitleExist = TextUtils.isEmpty(binding.edtUniCode.getText()) && TextUtils.isEmpty(binding.edtCompanyName.getText())
					|| (!TextUtils.isEmpty(binding.edtUniCode.getText())) && (!TextUtils.isEmpty(binding.edtCompanyName.getText()));
				enabled = companyIdCorrect && companyIdAndTitleExist;
				binding.sendButton.setEnabled(enabled);
				break;
		}
	}

	@Override
	public final String getTitleText() {
		return getString(R.string.chooseInvoice);
	}

	@Override
	public final boolean isTabBarVisible() {
		return false;
	}
}
