/*
 * Lets the user rate one product of an order, write a review and submit both through the
 * AddProductRate API. onActivityCreated reads the order and product ids from the arguments. When
 * either id is empty it shows an error dialog that navigates back; otherwise it fills in the
 * product name and image. The send button is enabled only while the review text has non-blank
 * content, and the rating bar is pushed back up to one star when it drops below one.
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
import android.widget.RatingBar;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.brivetec.store.BaseFragment;
import com.brivetec.store.R;
import com.brivetec.ec.api.ApiUtils;
import com.brivetec.ec.api.general.ApiResponse;
import com.brivetec.ec.api.request.ProductReviewRequest;
import com.brivetec.ec.binding.AbstractCommodityEvaluationBinding;
import com.brivetec.ec.helper.CommonUtils;
import com.brivetec.ec.widget.ConfirmDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 訂購-評價
 */

public class EvaluationFragment extends BaseFragment implements RatingBar.OnRatingBarChangeListener {

	/**
	 * Binding
	 */
	AbstractCommodityEvaluationBinding binding;

	/**
	 * 訂單編號
	 */
	String orderId;

	/**
	 * 商品編號
	 */
	String productId;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container) {
		binding = DataBindingUtil.inflate(inflater, R.layout.frag_evaluation, container, false);
		// The send button is the one view this file wires to the fragment's click handler, which
		// is why onViewClick does not check the view id.
		binding.btnSend.setOnClickListener(this);
		binding.rbEvaluation.setOnRatingBarChangeListener(this);
		binding.edtEvaluation.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

			}

			@Override
			public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

			}

			@Override
			public void afterTextChanged(final Editable s) {
				// Trimming means whitespace-only text keeps the button disabled; for example three
				// spaces trim to an empty string.
				binding.btnSend.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
			}
		});
		return binding.getRoot();
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final Bundle bundle = CommonUtils.orEmptyBundle(getArguments());
		orderId = bundle.getString("ARG_STRING_ORDER_ID");
		productId = bundle.getString("ARG_STRING_PRODUCT_ID");
		// The page is unusable when either id is missing; a review needs both.
		if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(productId)) {
			mainActivity.showAlertDialog("", getString(com.brivetec.store.R.string.commodityDataError), new ConfirmDialog.DialogCallback() {
				@Override
				public void onAction() {
					mainActivity.goBack();
				}
			});
		}
		else {
			binding.tvCommodityTitle.setText(bundle.getString("ARG_STRING_COMMODITY_NAME"));
			binding.sdvImage.setImageURI(bundle.getString("ARG_STRING_URL_COMMODITY_IMAGE"));
		}
	}

	@Override
	public void onViewClick(final View v) {
		// The float rating is truncated by the int cast, so 3.5 stars is sent as 3.
		final ProductReviewRequest request = new ProductReviewRequest(orderId, productId, binding.edtEvaluation.getText().toString(), (int) binding.rbEvaluation.getRating());
		String json = "";
		JSONObject jsonObject = null;
		try {
			// Gson serializes the request to a string, which is re-parsed into the JSONObject that
			// baseJsonRequest takes as its body; a JSONException stops the send with only a stack
			// trace.
			json = new Gson().toJson(request);
			jsonObject = new JSONObject(json);
		} catch (final JSONException e) {
			e.printStackTrace();
			return;
		}

		ApiUtils.getInstance().baseJsonRequest(this, "AddProductRate", jsonObject, new Response.Listener() {
			@Override
			public void onResponse(final Object response) {
				final ApiResponse apiResponse = (ApiResponse) response;
				mainActivity.showResponseDialog(apiResponse.getAlert(), new ConfirmDialog.DialogCallback() {
					@Override
					public void onAction() {
						// The dialog shows the server's alert either way, but the page closes only
						// when the response reports success.
						if (apiResponse.isZeroSuccess())
							mainActivity.goBack();
					}
				});
			}
		}, new ApiUtils.ApiErrorListener(mainActivity, "AddProductRate"));
	}

	@Override
	public String getTitleText() {
		return getString(R.string.evaluationOrder);
	}

	@Override
	public void onRatingChanged(final RatingBar ratingBar, final float rating, final boolean fromUser) {
		// Any rating below one, such as the bar being dragged to zero, is pushed back up to one
		// star.
		binding.rbEvaluation.setRating(rating < 1 ? 1 : rating);
	}
}
