/*
 * Builds the member center: it fetches member info, greets the member by time of day, draws the
 * member ID as a Code 39 barcode and sends taps to the member sub-screens. The loaded info is kept
 * in memberInfo, and a tap made before it arrives starts a reload instead of navigating. The
 * scroll offset is kept in the arguments bundle so the page can reopen where it was left. Logout
 * clears the stored preferences, resets navigation and sends the device token.
 */
package com.brivetec.ec.member;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.brivetec.store.BaseFragment;
import com.brivetec.store.ToolbarOptions;
import com.brivetec.store.BriveTecApplication;
import com.brivetec.store.R;
import com.brivetec.ec.api.ApiUtils;
import com.brivetec.ec.api.general.ApiResponse;
import com.brivetec.ec.api.request.DeviceInfoRequest;
import com.brivetec.ec.api.response.MemberInfo;
import com.brivetec.ec.binding.MemberCardBinding;
import com.brivetec.ec.helper.CommonUtils;
import com.brivetec.ec.helper.QrCodeUtil;
import com.brivetec.ec.order.OrderHistoryFragment;

import app.navigation.TransitionType;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberFragment extends BaseFragment {

	MemberCardBinding binding;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
		binding = DataBindingUtil.inflate(inflater, R.layout.frag_member, container, false);
		binding.setPresenter(this);

		return binding.getRoot();
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Restores a saved scroll offset after layout by posting to the view, so the content has a
		// height to scroll within. From then on, each scroll writes the new offset back into the
		// arguments. When no saved offset above 0 exists, neither step happens.
		if (CommonUtils.orEmptyBundle(getArguments()).getInt("ARG_INT_SCROLL_POSITION") > 0) {
			binding.scrollView.post(new Runnable() {

				@Override
				public final void run() {
					binding.scrollView.scrollTo(0, CommonUtils.orEmptyBundle(getArguments()).getInt("ARG_INT_SCROLL_POSITION"));
					binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

						@Override
						public final void onScrollChanged() {
							CommonUtils.orEmptyBundle(getArguments()).putInt("ARG_INT_SCROLL_POSITION",
									binding.scrollView.getScrollY());
						}
					});
				}
			});
		}

		loadMemberInfo();
	}

	MemberInfo memberInfo;

	/**
	 * Also called by the error dialog's retry button and by any tap made while memberInfo is still
	 * null.
	 */
	private void loadMemberInfo() {
		mainActivity.showProgress();

		ApiUtils.getInstance().baseEmptyBodyRequest(this,
				"Member/MemberInfo",
				new Response.Listener<Object>() {

					@Override
					public final void onResponse(Object response) {
						ApiResponse apiResponse = (ApiResponse) response;
						if (apiResponse.isSuccess()) {
							memberInfo = new Gson().fromJson(apiResponse.getResult(), MemberInfo.class);

							// Store member name and point
							mainActivity.stateStore.put("USP_KEY_MEMBER_NAME", memberInfo.Name);
							mainActivity.stateStore.put("USP_KEY_MEMBER_JP_MED_POINT", memberInfo.Bonus);
							mainActivity.updateGreeting();

							// Hours 6 to 11 get the morning greeting and 12 to 17 the afternoon
							// greeting. Every other hour, such as 5 or 18, gets the evening
							// greeting.
							int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
							if (hour > 5 && hour < 12) {
								binding.tvGreeting.setText(getString(R.string.goodMorning, memberInfo.Name));
							} else if (hour >= 12 && hour <= 17) {
								binding.tvGreeting.setText(getString(R.string.goodAfternoon, memberInfo.Name));
							} else {
								binding.tvGreeting.setText(getString(R.string.goodEvening, memberInfo.Name));
							}

							// The barcode and ID text are set only when the member has an external
							// ID. If encoding throws, neither of them is set.
							if (!TextUtils.isEmpty(memberInfo.ExternalID)) {
								try {
									// the barcode is at least 95 pixels wide
									int barcodeWidth = Math.max(95, getResources().getDimensionPixelSize(R.dimen.unit270));
									int barcodeHeight = getResources().getDimensionPixelSize(R.dimen.unit59);
									binding.ivBarcode.setImageBitmap(QrCodeUtil.toBitmap(new MultiFormatWriter()
											.encode(memberInfo.ExternalID, BarcodeFormat.CODE_39, barcodeWidth, barcodeHeight, null)));
									binding.tvExternalId.setText(memberInfo.ExternalID);
								} catch (WriterException e) {
									e.printStackTrace();
								}
							}
						} else {
							mainActivity.showResponseDialog(apiResponse.getAlert(), null);
						}

						mainActivity.cancelProgress();
					}
		}, new ApiUtils.ApiErrorListener(mainActivity, "Member/MemberInfo", new DialogInterface.OnClickListener() {

			// The error dialog's first button repeats the whole request; the second button goes to
			// tab 0.
			@Override
			public final void onClick(DialogInterface dialog, int which) {
				loadMemberInfo();
			}
		}, new DialogInterface.OnClickListener() {

			@Override
			public final void onClick(DialogInterface dialog, int which) {
				mainActivity.selectTab(0);
			}
		}));
	}

	@Override
	public final void onViewClick(View view) {
		// Until member info has loaded, any tap, including logout, retries the load instead of
		// acting. This means the sub-screens are never opened with a null memberInfo.
		if (memberInfo == null) {
			loadMemberInfo();
			return;
		}

		Bundle bundle = new Bundle();
		switch (view.getId()) {
		case R.id.tvMemberProfile:
			// The profile, rank and reference screens receive the loaded member info; the other
			// screens get an empty bundle.
			bundle.putParcelable("ARG_KEY_MEMBER_INFO", memberInfo);
			mainActivity.navigateTo(MemberProfileFragment.class, TransitionType.LeftRightSwitch, bundle);
			break;
		case R.id.tvReceiverInfo:
			mainActivity.navigateTo(ReceiverFragment.class, TransitionType.LeftRightSwitch, bundle);
			break;
		case R.id.ivCard:
			bundle.putParcelable("ARG_KEY_MEMBER_INFO", memberInfo);
			mainActivity.navigateTo(MemberRankFragment.class, TransitionType.LeftRightSwitch, bundle);
			break;
		case R.id.tvReference:
			bundle.putParcelable("ARG_KEY_MEMBER_INFO", memberInfo);
			mainActivity.navigateTo(ReferenceFragment.class, TransitionType.LeftRightSwitch, bundle);
			break;
		case R.id.tvCouponZone:
			mainActivity.navigateTo(CouponFragment.class, TransitionType.LeftRightSwitch, bundle);
			break;
		case R.id.tvOrderHistory:
			mainActivity.navigateTo(OrderHistoryFragment.class, TransitionType.LeftRightSwitch, bundle);
			break;
		case R.id.tvRewardWallet:
			mainActivity.navigateTo(RewardWalletFragment.class, TransitionType.LeftRightSwitch, bundle);
			break;
		case R.id.tvMyCollection:
			mainActivity.navigateTo(CollectionFragment.class, TransitionType.LeftRightSwitch, bundle);
			break;
		case R.id.btnLogout:
			// Logging out wipes the stored preferences with a synchronous commit, then returns to
			// the first tab with an empty back stack.
			mainActivity.stateStore.preferences.edit().clear().commit();
			mainActivity.updateGreeting();
			mainActivity.selectTab(0);
			mainActivity.getBackStack().clear();

			// Upload FCM Token
			try {
				// The token request is tied to the activity rather than to this fragment and
				// passes no error listener. On success, the application preferences record that
				// the token was uploaded.
				ApiUtils.getInstance().
				baseJsonRequest(mainActivity,
						"UpdateDeviceToken",
						new JSONObject(new Gson().toJson(new DeviceInfoRequest())),
						new Response.Listener<Object>() {

					@Override
					public final void onResponse(Object response) {
						ApiResponse apiResponse = (ApiResponse) response;
						if (apiResponse.isSuccess()) {
							BriveTecApplication.getInstance().prefs.put("USP_KEY_FCM_TOKEN_UPLOADED",
									true);
						}
					}
				}, null);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public final String getTitleText() {
		return getString(R.string.memberCenter);
	}

	@Override
	public final ToolbarOptions getToolbarOptions() {
		return new ToolbarOptions(true);
	}

	@Override
	public final int getSelectedTab() {
		// Tab index reported as selected while this screen is shown.
		return 4;
	}
}
