/*
 * Sends a question about one order to the OrderQAAdd API. onActivityCreated takes the order detail
 * from the arguments and shows its delivery name, order id and order date. It then attaches this
 * fragment as the text watcher of both the subject and the content fields, and afterTextChanged
 * enables the send button only when both are non-blank. onViewClick builds the request from the
 * order id and the typed text and shows a progress indicator. The response dialog's confirm action
 * closes the page on success and cancels the progress.
 */
package com.brivetec.ec.order;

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
import com.brivetec.ec.api.request.QuestionRequest;
import com.brivetec.ec.api.response.OrderDetailRP;
import com.brivetec.ec.binding.QuestionBaseBinding;
import com.brivetec.ec.helper.CommonUtils;
import com.brivetec.ec.widget.ConfirmDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 訂單詢問
 */

public class OrderQuestionFragment extends BaseFragment implements TextWatcher {

	/**
	 * Binding
	 */
	private QuestionBaseBinding binding;

	/**
	 * 訂單資料
	 */
	private OrderDetailRP orderDetail;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container) {
		binding = DataBindingUtil.inflate(inflater, R.layout.frag_order_ask_question, container, false);
		binding.btnSend.setOnClickListener(this);
		return binding.getRoot();
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		orderDetail = (OrderDetailRP) CommonUtils.orEmptyBundle(getArguments()).getParcelable("ARG_OBJECT_ORDER_DETAIL_RP");
		// When no order detail is passed, the header stays empty and no watchers are attached, so
		// typing never changes the send button's enabled state.
		if (orderDetail != null) {
			binding.tvDeliveryName.setText(orderDetail.DeliveryName);
			binding.tvOrderId.setText(orderDetail.OrderID);
			try {
				// The order date is reformatted as year.month.day with dots, and values that
				// cannot be parsed are shown as received.
				binding.tvOrderDate.setText(new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(CommonUtils.parseDateTime(orderDetail.OrderDateTime)));
			} catch (final ParseException e) {
				e.printStackTrace();
				binding.tvOrderDate.setText(orderDetail.OrderDateTime);
			}

			binding.edtSubject.addTextChangedListener(this);
			binding.edtContent.addTextChangedListener(this);
		}
	}

	@Override
	public void onViewClick(final View v) {
		switch (v.getId()) {
			case R.id.btnSend:
				QuestionRequest request = new QuestionRequest();
				request.setOrderID(orderDetail.OrderID);
				request.setQuestionSubject(binding.edtSubject.getText().toString());
				request.setQuestionContent(binding.edtContent.getText().toString());
				request.setQAType("01");
				// The device's local IP address from CommonUtils is sent with the question, next
				// to the fixed question type code.
				request.setIP(CommonUtils.getLocalIpAddress());
				JSONObject jsonObject;
				try {
					// Gson serializes the request bean, and the string is re-parsed into the
					// JSONObject body that baseJsonRequest expects; a JSONException returns before
					// any progress indicator is shown.
					jsonObject = new JSONObject(new Gson().toJson(request));
				} catch (final JSONException e) {
					e.printStackTrace();
					return;
				}

				// Progress is shown before the request; after a response it is cancelled only once
				// the user confirms the result dialog.
				mainActivity.showProgress();
				ApiUtils.getInstance().baseJsonRequest(this, "OrderQAAdd", jsonObject, new Response.Listener() {
					@Override
					public void onResponse(final Object response) {
						final ApiResponse apiResponse = (ApiResponse) response;
						mainActivity.showResponseDialog(apiResponse.getAlert(), new ConfirmDialog.DialogCallback() {
							@Override
							public void onAction() {
								if (apiResponse.isZeroSuccess())
									mainActivity.goBack();
								mainActivity.cancelProgress();
							}
						});
					}
				}, new ApiUtils.ApiErrorListener(mainActivity, "OrderQAAdd"));
				break;
		}
	}

	@Override
	public String getTitleText() {
		return getString(R.string.orderQA);
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

	}

	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

	}

	@Override
	public void afterTextChanged(final Editable s) {
		// One handler serves both fields, so it re-reads both texts instead of using the edited
		// Editable; for example subject "Hi" with content of only spaces leaves the button
		// disabled.
		if (!TextUtils.isEmpty(binding.edtSubject.getText().toString().trim()) && !TextUtils.isEmpty(binding.edtContent.getText().toString().trim()))
			binding.btnSend.setEnabled(true);
		else
			binding.btnSend.setEnabled(false);
	}
}
