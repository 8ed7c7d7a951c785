/*
 * Shows two coupon lists in one RecyclerView, switched by a radio group: coupons the member can
 * claim and coupons the member already holds. Checking a tab calls onCheckedChanged, which
 * refreshes the shared adapter and fetches the first page if that list is empty; a scroll listener
 * fetches later pages. Each list has its own PagedRequest, whose StartRow carries the paging
 * cursor, and its own loading flag. Claiming a coupon removes it from the claimable list and
 * reloads the held list from the first row. With the select-mode argument set, only held coupons
 * are shown, and tapping a usable one returns it to the checkout screen.
 */
package com.brivetec.ec.member;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.brivetec.store.BaseFragment;
import com.brivetec.store.R;
import com.brivetec.ec.api.ApiUtils;
import com.brivetec.ec.api.general.ApiResponse;
import com.brivetec.ec.api.request.CheckoutRQ;
import com.brivetec.ec.api.request.PagedRequest;
import com.brivetec.ec.api.response.DisCouponListRP;
import com.brivetec.ec.api.response.DisCouponListRP.DisCoupon;
import com.brivetec.ec.binding.AbstractCouponTabBinding;
import com.brivetec.ec.binding.CouponBinding;
import com.brivetec.ec.helper.CommonUtils;
import com.brivetec.ec.recycler.DividerDecoration;
import com.brivetec.ec.widget.LoadMoreScrollListener;

import app.navigation.TransitionType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
	
	/**
	 * Holds the data binding of one coupon row so onBindViewHolder can reach its views without
	 * looking them up.
	 */
	final class CouponViewHolder extends RecyclerView.ViewHolder {

		CouponBinding itemBinding;
		
		CouponViewHolder(ViewDataBinding binding) {
			super(binding.getRoot());
			itemBinding = (CouponBinding) binding;
		}
	}
	
	/**
	 * Serves both tabs from one adapter: every callback reads the checked radio button to decide
	 * which list it indexes, so a tab switch must be followed by notifyDataSetChanged. Either list
	 * stays null until its first page arrives.
	 */
	final class CouponAdapter extends RecyclerView.Adapter {
		
		List<DisCoupon> myCoupons;
		List<DisCoupon> availableCoupons;
		
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			return new CouponViewHolder(DataBindingUtil.inflate(inflater, R.layout.item_coupon, parent, false));
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			DisCoupon data = null;
			
			final CouponViewHolder couponHolder = (CouponViewHolder) holder;
			final CouponBinding binding = couponHolder.itemBinding;
			
			// The same row layout is bound for either list, so the click listener and enabled
			// state are set again on every bind; a recycled row may come from the other tab.
			switch (CouponFragment.this.binding.rgTab.getCheckedRadioButtonId()) {
			case R.id.rbAvailableCoupon:
				data = availableCoupons.get(position);
				binding.couponStateView.setText(R.string.receiveNow);
				binding.getRoot().setOnClickListener(new View.OnClickListener() {
					
					@Override
					public final void onClick(View v) {
						// Reads the position when the row is tapped instead of capturing the bind
						// position, because rows shift after earlier removals.
						final int couponPosition = couponHolder.getAdapterPosition();
						
						try {
							mainActivity.showProgress();
							JSONObject jsonRequest = new JSONObject();
							jsonRequest.put("DisCouponID", availableCoupons.get(couponPosition).DisCouponID);
							jsonRequest.put("ButtonGet", "Y");
							
							ApiUtils.getInstance().baseJsonRequest(CouponFragment.this,
									"InsertMemberDisCoupon",
									jsonRequest,
									new Response.Listener<Object>() {

										@Override
										public final void onResponse(Object response) {
											ApiResponse apiResponse = (ApiResponse) response;
											if (apiResponse.isZeroSuccess()) {
												// On a successful claim the coupon leaves the
												// claimable list. The held list is then emptied and
												// its cursor set back to the first row, so the
												// reload rebuilds that list from the start and
												// includes the newly claimed coupon.
												couponAdapter.removeCoupon(couponPosition);
												mainActivity.showProgress();
												try {
													if (couponAdapter.myCoupons != null) {
														couponAdapter.myCoupons.clear();
													}
													if (myCouponRequest != null) {
														myCouponRequest.StartRow = 0; // force to reload all data
													}
													loadMyCoupons();
												} catch (JSONException e) {
													e.printStackTrace();
												}
											} else {
												mainActivity.showResponseDialog(apiResponse.getAlert(), null);
											}
											mainActivity.cancelProgress();
										}
							}, new ApiUtils.ApiErrorListener(mainActivity, "InsertMemberDisCoupon"));
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
				binding.getRoot().setEnabled(true);
				
				break;
			case R.id.rbMyCoupon:
				data = myCoupons.get(position);
				binding.couponStateView.setText(data.StatusTitle);
				
				// In select mode each held coupon hands itself back to the checkout flow; outside
				// select mode the rows have no click action and are disabled.
				if (CommonUtils.orEmptyBundle(getArguments()).getBoolean("ARG_BOOLEAN_COUPON_SELECT_MODE")) {
					final DisCoupon coupon = data;
					binding.getRoot().setOnClickListener(new View.OnClickListener() {
						
						@Override
						public final void onClick(View v) {
							Bundle bundle = new Bundle();
							// The checkout request comes in through the arguments bundle and goes
							// back in the result bundle; if no request was passed, the tap does
							// nothing.
							CheckoutRQ checkoutRequest = CommonUtils.orEmptyBundle(getArguments()).getParcelable("ARG_KEY_CHECKOUT_RQ");
							if (checkoutRequest != null) {
								checkoutRequest.setDisCoupon(coupon.DisCouponID);
								bundle.putString("ARG_STRING_SELECTED_COUPON", coupon.DisCouponName);
								bundle.putParcelable("ARG_KEY_CHECKOUT_RQ", checkoutRequest);
								mainActivity.navigateBack(TransitionType.LeftRightSwitch, bundle);
							}
						}
					});
					// Only coupons whose Status is "01" can be tapped to select; the others stay
					// in the list but are disabled.
					binding.getRoot().setEnabled(data.Status.equals("01"));
				} else {
					binding.getRoot().setOnClickListener(null);
					binding.getRoot().setEnabled(false);
				}
				
				break;
			}
			
			if (data != null) {
				// Type "2" is shown as a percentage and type "1" as a money amount. For any other
				// type the row keeps whatever title, background and discount text it had from its
				// previous use.
				if ("2".equals(data.DisCouponType)) {
					binding.couponStateView.setTextColor(Color.parseColor("#8e8e93"));
					binding.getRoot().setBackgroundResource(R.drawable.bg_coupon_a);
					binding.titleView.setText(data.DisCouponName);
					// Every '0' character is removed from the value's text before it goes into the
					// percent-off string. The span then shrinks everything after that number to
					// 0.625 size so the number stands out.
					String discountNumber = String.valueOf(data.DisCouponValue).replace("0", "");
					SpannableString offCount = new SpannableString(getString(R.string.whatPercentOffCoupon, discountNumber));
					offCount.setSpan(new RelativeSizeSpan(0.625f), discountNumber.length(), offCount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					binding.discountView.setText(offCount);
				} else if ("1".equals(data.DisCouponType)) {
					binding.couponStateView.setTextColor(Color.parseColor("#ffffff"));
					binding.getRoot().setBackgroundResource(R.drawable.bg_coupon_b);
					binding.titleView.setText(data.DisCouponName);
					SpannableString offCount = new SpannableString(
							CommonUtils.formatCurrency(getString(R.string.moneyMark), data.DisCouponValue));
					// Shrinks only the leading characters, as many as the moneyMark string has.
					// This relies on formatCurrency putting that mark first.
					offCount.setSpan(new RelativeSizeSpan(0.375f), 0, getString(R.string.moneyMark).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					binding.discountView.setText(offCount);
				}
				binding.conditionView.setText(String.format("*%s", data.Description));
				binding.effectiveDateView.setText(getString(R.string.effectiveDuration, data.DisCouponStartDate, data.DisCouponEndDate));
			}
		}

		@Override
		public final int getItemCount() {
			if (binding.rgTab.getCheckedRadioButtonId() == R.id.rbAvailableCoupon) {
				return availableCoupons != null ? availableCoupons.size() : 0;
			} else {
				return myCoupons != null ? myCoupons.size() : 0;
			}
		}

		@Override
		public final int getItemViewType(int position) {
			return super.getItemViewType(position);
		}
		
		void removeCoupon(int position) {
			// Ignores positions outside the list, such as the -1 that getAdapterPosition returns
			// when a holder is no longer attached.
			if (position < 0 || position >= availableCoupons.size()) return;
			availableCoupons.remove(position);
			notifyItemRemoved(position);
		}
	}
	
	private AbstractCouponTabBinding binding;

	@Override
	public final boolean isTabBarVisible() {
		// Hides the tab bar while a coupon is being picked for checkout; otherwise the base class
		// decides.
		return !CommonUtils.orEmptyBundle(getArguments()).getBoolean("ARG_BOOLEAN_COUPON_SELECT_MODE") && super.isTabBarVisible();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
		binding = DataBindingUtil.inflate(inflater, R.layout.frag_coupon, container, false);
		binding.rgTab.setOnCheckedChangeListener(this);
		
		DividerDecoration decorator = new DividerDecoration(getResources(),
				R.dimen.unit18, LinearLayout.VERTICAL);
		decorator.includeEdge = true;
		binding.rcvCoupon.addItemDecoration(decorator);
		
		return binding.getRoot();
	}
	
	CouponAdapter couponAdapter;
	
	/**
	 * StartRow is the paging cursor. It is 0 before the first page, then the positive next row
	 * reported by the server, and -1 once a response says there are no more pages.
	 */
	private PagedRequest availableCouponRequest;
	PagedRequest myCouponRequest;
	
	/**
	 * Set while a request for that list is in flight, so scrolling cannot start a second one. Both
	 * the response and the error callbacks clear it.
	 */
	private boolean isAvailableLoading = false;
	private boolean isMyCouponLoading = false;
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The adapter must exist before a radio button is checked, because checking fires
		// onCheckedChanged, which notifies the adapter and starts the first load.
		couponAdapter = new CouponAdapter();
		binding.rcvCoupon.setAdapter(couponAdapter);
		
		if (CommonUtils.orEmptyBundle(getArguments()).getBoolean("ARG_BOOLEAN_COUPON_SELECT_MODE")) {
			// Select mode fixes the view on the held-coupons tab and hides the tab switcher.
			binding.rbMyCoupon.setChecked(true);
			binding.rgTab.setVisibility(View.GONE);
		} else {
			binding.rbAvailableCoupon.setChecked(true);
		}
		
		binding.rcvCoupon.addOnScrollListener(new LoadMoreScrollListener() {
			
			@Override
			public final void loadMore(RecyclerView recyclerView, int dx, int dy) {
				super.loadMore(recyclerView, dx, dy);
				
				switch (binding.rgTab.getCheckedRadioButtonId()) {
				case R.id.rbAvailableCoupon:
					// A further page is fetched only after a first page has set a positive cursor,
					// no request is pending and the list is not empty. A cursor of 0 or -1 stops
					// scrolling from fetching.
					if (availableCouponRequest.StartRow > 0 && !isAvailableLoading && couponAdapter.getItemCount() > 0) {
						try {
							loadAvailableCoupons();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					break;
				case R.id.rbMyCoupon:
					if (myCouponRequest.StartRow > 0 && !isMyCouponLoading && couponAdapter.getItemCount() > 0) {
						try {
							loadMyCoupons();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					break;
				}
			}
		});
	}
	
	private void loadAvailableCoupons() throws JSONException {
		if (availableCouponRequest == null) availableCouponRequest = new PagedRequest();
		
		isAvailableLoading = true;
		// The request body is the PagedRequest serialized by Gson, so its current StartRow selects
		// the page that is returned.
		ApiUtils.getInstance().baseJsonRequest(this,
				"MemberPickUpDisCoupon",
				new JSONObject(new Gson().toJson(availableCouponRequest)),
				new Response.Listener<Object>() {

					@Override
					public final void onResponse(Object response) {
						ApiResponse apiResponse = (ApiResponse) response;
						
						if (apiResponse.isZeroSuccess()) {
							DisCouponListRP couponList = new Gson().fromJson(apiResponse.getResult(), DisCouponListRP.class);
							// Keeps the server's next row as the cursor for the following page.
							availableCouponRequest.StartRow = couponList.PageInfo.Next;
							List<DisCoupon> coupons = couponList.ListDisCoupon;
							if (couponAdapter.availableCoupons == null) {
								couponAdapter.availableCoupons = new ArrayList<>();
							}
							// Appends the page and notifies only the inserted range; for example,
							// 10 existing rows and 5 new ones notify positions 10 to 14. If the
							// other tab is showing, the notifyDataSetChanged call on the next tab
							// switch covers the new rows.
							int startPosition = couponAdapter.availableCoupons.size();
							couponAdapter.availableCoupons.addAll(coupons);
							if (binding.rgTab.getCheckedRadioButtonId() == R.id.rbAvailableCoupon) {
								couponAdapter.notifyItemRangeInserted(startPosition, coupons.size());
							}
						} else if (apiResponse.isSuccess()) {
							// no more pages
							availableCouponRequest.StartRow = -1;
						} else if (mainActivity.isProgressShowing()) {
							// Failures are shown only while a progress indicator is up. That is
							// the case for loads started by a tab switch, but not for scroll
							// loads.
							mainActivity.showResponseDialog(apiResponse.getAlert(), null);
						}
						mainActivity.cancelProgress();
						isAvailableLoading = false;
					}
				}, new ApiUtils.ApiErrorListener(mainActivity, "MemberPickUpDisCoupon", mainActivity.isProgressShowing()) {

					// Clears the loading flag after the base listener has handled the error, so a
					// later scroll or tab switch can try again.
					@Override
					public final void onErrorResponse(VolleyError error) {
						super.onErrorResponse(error);
						isAvailableLoading = false;
					}
				});
	}
	
	/**
	 * Works like loadAvailableCoupons, but sends myCouponRequest to DisCouponList and fills
	 * myCoupons; the claim handler in the adapter also calls it.
	 */
	final void loadMyCoupons() throws JSONException {
		if (myCouponRequest == null) myCouponRequest = new PagedRequest();
		
		isMyCouponLoading = true;
		ApiUtils.getInstance().baseJsonRequest(this,
				"DisCouponList",
				new JSONObject(new Gson().toJson(myCouponRequest)),
				new Response.Listener<Object>() {

					@Override
					public final void onResponse(Object response) {
						ApiResponse apiResponse = (ApiResponse) response;
						
						if (apiResponse.isZeroSuccess()) {
							DisCouponListRP couponList = new Gson().fromJson(apiResponse.getResult(), DisCouponListRP.class);
							myCouponRequest.StartRow = couponList.PageInfo.Next;
							List<DisCoupon> coupons = couponList.ListDisCoupon;
							if (couponAdapter.myCoupons == null) {
								couponAdapter.myCoupons = new ArrayList<>();
							}
							int startPosition = couponAdapter.myCoupons.size();
							couponAdapter.myCoupons.addAll(coupons);
							if (binding.rgTab.getCheckedRadioButtonId() == R.id.rbMyCoupon) {
								couponAdapter.notifyItemRangeInserted(startPosition, coupons.size());
							}
						} else if (apiResponse.isSuccess()) {
							// no more pages
							myCouponRequest.StartRow = -1;
						} else if (mainActivity.isProgressShowing()) {
							mainActivity.showResponseDialog(apiResponse.getAlert(), null);
						}
						mainActivity.cancelProgress();
						isMyCouponLoading = false;
					}
				}, new ApiUtils.ApiErrorListener(mainActivity, "DisCouponList", mainActivity.isProgressShowing()) {

					@Override
					public final void onErrorResponse(VolleyError error) {
						super.onErrorResponse(error);
						isMyCouponLoading = false;
					}
				});
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rbAvailableCoupon:
			couponAdapter.notifyDataSetChanged();
			// Fetches when this list has never loaded, or when it is empty and the cursor is not
			// -1. getItemCount already reads the new tab at this point. The null check comes
			// first, so availableCouponRequest, which the first load creates, is never read before
			// it exists.
			if (couponAdapter.availableCoupons == null || 
					(couponAdapter.getItemCount() == 0 && availableCouponRequest.StartRow >= 0)) {
				
				try {
					mainActivity.showProgress();
					loadAvailableCoupons();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.rbMyCoupon:
			couponAdapter.notifyDataSetChanged();
			// Uses the same rule for the held list and myCouponRequest.
			if (couponAdapter.myCoupons == null ||
					(couponAdapter.getItemCount() == 0 && myCouponRequest.StartRow >= 0)) {
				try {
					mainActivity.showProgress();
					loadMyCoupons();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			break;
		}
	}
	
	@Override
	public final void onViewClick(View view) {}

	@Override
	public final String getTitleText() {
		return getString(R.string.couponZone);
	}
}
