package com.brivetec.ec.member;

import android.content.DialogInterface;
import android.databinding.f;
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
import com.brivetec.store.DialogOptions;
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
		binding = (MemberCardBinding) f.a(inflater, R.layout.frag_member, container);
		binding.setFragment(this);

		return binding.b;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A saved scroll offset is restored after layout, and only then is tracking started. Any
		// later scroll writes the new offset back into the arguments, so returning to this screen
		// restores it.
		if (CommonUtils.orEmptyBundle(q).getInt("ARG_INT_SCROLL_POSITION") > 0) {
			binding.scrollView.post(new Runnable() {

				@Override
				public final void run() {
					binding.scrollView.scrollTo(0, CommonUtils.orEmptyBundle(q).getInt("ARG_INT_SCROLL_POSITION"));
					binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

						@Override
						public final void onScrollChanged() {
							CommonUtils.orEmptyBundle(q).putInt("ARG_INT_SCROLL_POSITION",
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
	 * Fetches the member profile and caches the name and points in the user preferences. On error,
	 * the dialog offers a retry or a return to the first tab.
	 */
	private void loadMemberInfo() {
		activity2.showLoading();

		ApiUtils.getInstance().baseEmptyBodyRequest(this,
				"Member/MemberInfo",
				new Response.Listener<Object>() {

					@Override
					public final void onResponse(Object response) {
						ApiResponse apiResponse = (ApiResponse) response;
						if (apiResponse.isSuccess()) {
							memberInfo = new Gson().fromJson(apiResponse.getResult(), MemberInfo.class);

							// Store member name and point
							activity2.userPrefs.put("USP_KEY_MEMBER_NAME", memberInfo.Name);
							activity2.userPrefs.put("USP_KEY_MEMBER_JP_MED_POINT", memberInfo.Bonus);
							activity2.refreshMemberState();

							int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
							// Hours 6–11 are morning, 12–17 afternoon, and every other hour,
							// including 0–5, is evening.
							if (hour > 5 && hour < 12) {
								binding.tvGreeting.setText(getString(R.string.goodMorning, memberInfo.Name));
							} else if (hour >= 12 && hour <= 17) {
								binding.tvGreeting.setText(getString(R.string.goodAfternoon, memberInfo.Name));
							} else {
								binding.tvGreeting.setText(getString(R.string.goodEvening, memberInfo.Name));
							}

							// The barcode is drawn only when an external ID is present. If
							// encoding fails, the barcode and the ID text stay blank.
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
							activity2.showAlert(apiResponse.getAlert(), null);
						}

						activity2.hideLoading();
					}
		}, new ApiUtils.ApiErrorListener(activity2, "Member/MemberInfo", new DialogInterface.OnClickListener() {

			@Override
			public final void onClick(DialogInterface dialog, int which) {
				loadMemberInfo();
			}
		}, new DialogInterface.OnClickListener() {

			@Override
			public final void onClick(DialogInterface dialog, int which) {
				activity2.selectTab(0);
			}
		}));
	}

	@Override
	public final void onViewClick(View view) {
		// Every action needs the profile, so a click before it has loaded only retries the load.
		if (memberInfo == null) {
			loadMemberInfo();
			return;
		}

		Bundle bundle = new Bundle();
		switch (view.getId()) {
		case R.id.tvMemberProfile:
			bundle.putParcelable("ARG_KEY_MEMBER_INFO", memberInfo);
			activity2.switchFragment(MemberProfileFragment.class, TransitionType.LeftRightSwitch, bundle);
			break;
		case R.id.tvReceiverInfo:
			activity2.switchFragment(ReceiverInfoFragment.class, TransitionType.LeftRightSwitch, bundle);
			break;
		case R.id.ivCard:
			bundle.putParcelable("ARG_KEY_MEMBER_INFO", memberInfo);
			activity2.switchFragment(MemberCardFragment.class, TransitionType.LeftRightSwitch, bundle);
			break;
		case R.id.tvReference:
			bundle.putParcelable("ARG_KEY_MEMBER_INFO", memberInfo);
			activity2.switchFragment(ReferenceFragment.class, TransitionType.LeftRightSwitch, bundle);
			break;
		case R.id.tvCouponZone:
			activity2.switchFragment(CouponFragment.class, TransitionType.LeftRightSwitch, bundle);
			break;
		case R.id.tvOrderHistory:
			activity2.switchFragment(OrderHistoryFragment.class, TransitionType.LeftRightSwitch, bundle);
			break;
		case R.id.tvRewardWallet:
			activity2.switchFragment(RewardWalletFragment.class, TransitionType.LeftRightSwitch, bundle);
			break;
		case R.id.tvMyCollection:
			activity2.switchFragment(CollectionFragment.class, TransitionType.LeftRightSwitch, bundle);
			break;
		case R.id.btnLogout:
			// Logout wipes the user preferences and resets navigation first. The device info is
			// then sent again without a token, and success is recorded in the application
			// preferences rather than the wiped user preferences.
			activity2.userPrefs.preferences.edit().clear().commit();
			activity2.refreshMemberState();
			activity2.selectTab(0);
			activity2.clearBackStack();

			// Upload FCM Token
			try {
				ApiUtils.getInstance().
				baseJsonRequest(activity2,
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
	public final DialogOptions getToolbarOptions() {
		return new DialogOptions(true);
	}

	@Override
	public final int getSelectedTab() {
		return 4;
	}
}
