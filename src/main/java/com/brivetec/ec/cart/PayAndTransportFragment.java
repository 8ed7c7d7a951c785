/*
 * Checkout screen for payment, delivery, recipient, invoice and discounts. All choices collect in
 * one CheckoutRQ held by this fragment. That request is changed by the text watchers, the delivery
 * adapter callbacks and the reply listeners, and it is sent by submitCheckout. On entry,
 * MemberInfoListener starts a chain of requests: city lists, then payment-delivery options, which
 * fill the adapter and restore earlier choices. Before going to any sub-page, openPage saves the
 * request and selected stores into the arguments, so the same state is rebuilt when the user comes
 * back.
 */
package com.brivetec.ec.cart;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.brivetec.store.BaseFragment;
import com.brivetec.store.R;
import com.brivetec.ec.api.ApiUtils;
import com.brivetec.ec.api.general.CityAreaListResponse;
import com.brivetec.ec.api.request.CheckoutRQ;
import com.brivetec.ec.api.response.CollectListRP;
import com.brivetec.ec.api.response.MemberInfo;
import com.brivetec.ec.api.response.OrderPaymentRP;
import com.brivetec.ec.binding.CheckoutBaseBinding;
import com.brivetec.ec.helper.CommonUtils;
import com.brivetec.ec.member.CouponFragment;
import com.brivetec.ec.member.ReceiverFragment;
import com.brivetec.ec.recycler.DividerDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayAndTransportFragment extends BaseFragment implements PayAndDeliveryAdapter.DeliveryWayListener, PayAndDeliveryAdapter.DeliveryStoreListener {

    CheckoutBaseBinding binding;
    /**
     * Collect-store list, null until first fetched; onCollectStoreRequested uses null to decide
     * whether to fetch.
     */
    CollectListRP collectListResponse;
    /**
     * The one request object shared by every listener. It is serialized on each submit and handed
     * to sub-pages.
     */
    CheckoutRQ checkoutRequest;
    /**
     * Latest successful checkout reply, null until the first one arrives.
     */
    OrderPaymentRP checkoutInfo;

    PayAndDeliveryAdapter deliveryAdapter;
    MemberInfo memberInfo;

    List<CityAreaListResponse.City> cityList;
    List<CityAreaListResponse.City> islandCityList;
    /**
     * The selected city and area are kept in step with the request fields and labels only through
     * setCity and setArea.
     */
    CityAreaListResponse.City selectedCity;
    CityAreaListResponse.Area selectedArea;

    @Override
    public final String getTitleText() {
        return getString(R.string.shoppingCart);
    }

    @Override
    public final boolean isTabBarVisible() {
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.frag_pay_and_transport, container, false);
        // Adds a divider only between two neighbouring rows whose view types are both non-zero.
        // For example, with types [0,1,1,0,2], only position 1 gets an offset: position 2 is
        // followed by type 0, position 3 is type 0, and position 4 is the last row.
        binding.recyclerView.addItemDecoration(new DividerDecoration(getResources(), R.color.briveTecGrayDivider) {
            @Override
            public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getAdapter() == null) return;
                int position = parent.getChildAdapterPosition(view);
                if (position < parent.getAdapter().getItemCount() - 1 && parent.getAdapter().getItemViewType(position) != 0 && parent.getAdapter().getItemViewType(position + 1) != 0)
                    super.getItemOffsets(outRect, view, parent, state);
            }
        });
        // The switches stay off until CheckoutInfoListener enables them from UseBonus and UseCash.
        binding.bonusSwitch.setEnabled(false);
        binding.bonusDiscountText.setText(getString(R.string.briveTecRewardDiscount, 0));
        binding.cashSwitch.setEnabled(false);
        binding.cashDiscountText.setText(getString(R.string.briveTecWalletDiscount, 0));
        binding.setHandler(this);
        return binding.getRoot();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A request saved by openPage is reused when coming back from a sub-page. Otherwise a new
        // one is created.
        checkoutRequest = CommonUtils.orEmptyBundle(getArguments()).getParcelable("ARG_KEY_CHECKOUT_RQ");
        if (checkoutRequest == null) checkoutRequest = new CheckoutRQ(false);
        // The additional-commodity list is read from the arguments again on every creation.
        checkoutRequest.setListAddPurchase(CommonUtils.orEmptyBundle(getArguments()).getParcelableArrayList("ARG_KEY_ADDITIONAL_COMMODITY"));
        // Watchers are attached before PaymentDeliveryListener fills these fields from the
        // request, so that fill writes the same values back and re-evaluates the button.
        binding.recipientName.addTextChangedListener(new RecipientNameWatcher(this));
        binding.recipientMobile.addTextChangedListener(new RecipientMobileWatcher(this));
        binding.address.addTextChangedListener(new AddressWatcher(this));

        // 輸出送貨地
        deliveryAdapter = new PayAndDeliveryAdapter(checkoutRequest);
        deliveryAdapter.deliveryListener = this;
        deliveryAdapter.storeListener = this;
        binding.recyclerView.setAdapter(deliveryAdapter);

        // Starts the loading chain. If the request itself fails, the dialog only hides the
        // progress indicator.
        ApiUtils.getInstance().baseEmptyBodyRequest(this, "Member/MemberInfo", new MemberInfoListener(this),
                new ApiUtils.ApiErrorListener(mainActivity, "Member/MemberInfo", (dialog, which) -> mainActivity.cancelProgress()));
    }

    /**
     * Serializes the whole request through Gson into a JSONObject and posts it. If conversion
     * fails it returns before showing progress. The error dialog's retry button calls this method
     * again, and its cancel button hides progress.
     */
    final void submitCheckout() {
        JSONObject json;
        try {
            json = new JSONObject(new Gson().toJson(checkoutRequest));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        mainActivity.showProgress();
        ApiUtils.getInstance().baseJsonRequest(this, "CheckOut", json, new CheckoutInfoListener(this),
                new ApiUtils.ApiErrorListener(mainActivity, "CheckOut", (dialog, which) -> submitCheckout(), (dialog, which) -> mainActivity.cancelProgress()));
    }

    /**
     * The request and both selected stores are written into this fragment's arguments first.
     * onActivityCreated and PaymentDeliveryListener read them from there after navigation returns.
     */
    private void openPage(Bundle args, Class<? extends app.navigation.BaseFragment> clazz) {
        CommonUtils.orEmptyBundle(getArguments()).putParcelable("ARG_KEY_CHECKOUT_RQ", checkoutRequest);
        CommonUtils.orEmptyBundle(getArguments()).putParcelable("ARG_OBJECT_LAST_SELECTED_711_STORE", deliveryAdapter.store711);
        CommonUtils.orEmptyBundle(getArguments()).putParcelable("ARG_OBJECT_LAST_SELECTED_JP_MED_STORE", deliveryAdapter.storeCollect);
        args.putParcelable("ARG_KEY_CHECKOUT_RQ", checkoutRequest);
        mainActivity.navigateTo(clazz, app.navigation.TransitionType.LeftRightSwitch, args);
    }

    @Override
    public final void onViewClick(View view) {
        Bundle args = new Bundle();
        switch (view.getId()) {
            case R.id.btnUseCouponCode:
                // The button label also acts as state: the use label means apply the typed code,
                // and any other label means remove the current coupon.
                if (binding.btnApplyCoupon.getText().toString().equals(getString(R.string.useCouponCode))) {
                    // Submits only when the trimmed code is not empty and differs from the one
                    // already sent. For example, typing " ABC " while the coupon is "ABC" sends
                    // nothing.
                    if (!TextUtils.isEmpty(binding.couponCodeInput.getText().toString().trim()) && !(binding.couponCodeInput.getText().toString().trim().equals(checkoutRequest.getCoupon()))) {
                        checkoutRequest.setCoupon(binding.couponCodeInput.getText().toString().trim());
                        submitCheckout();
                    }
                } else {
                    checkoutRequest.setCoupon("");
                    submitCheckout();
                }
                break;
            case R.id.btnNext:
                openPage(args, CheckoutFragment.class);
                break;
            case R.id.tvRemark:
                openPage(args, CheckoutNoteFragment.class);
                break;
            case R.id.tvSelectCoupon:
                args.putBoolean("ARG_BOOLEAN_COUPON_SELECT_MODE", true);
                openPage(args, CouponFragment.class);
                break;
            case R.id.btnLoadReceiver:
                args.putBoolean("ARG_BOOLEAN_IS_SELECT_RECEIVER_MODE", true);
                openPage(args, ReceiverFragment.class);
                break;
            case R.id.flInvoiceInfo:
                args.putParcelable("ARG_KEY_SELECTED_DONATE_NPO", CommonUtils.orEmptyBundle(getArguments()).getParcelable("ARG_KEY_SELECTED_DONATE_NPO"));
                openPage(args, InvoiceTypeFragment.class);
                break;
            // The city list depends on the delivery way. For any way other than "1" or "ISL", no
            // dialog is shown. Choosing a city clears the area, because areas belong to a city.
            case R.id.flCountyOrCity:
                List<CharSequence> cityNames = new ArrayList<>();
                if ("1".equals(checkoutRequest.getDeliveryWay())) {
                    for (CityAreaListResponse.City city : cityList) {
                        cityNames.add(city.CityTitle);
                    }
                    CommonUtils.showListDialog(mainActivity, getString(R.string.pleaseSelectCity),
                            cityNames.toArray(new CharSequence[]{}), (dialog, which) -> {
                                setCity(cityList.get(which));
                                setArea(null);
                            });
                } else if ("ISL".equals(checkoutRequest.getDeliveryWay())) {
                    for (CityAreaListResponse.City city : islandCityList) {
                        cityNames.add(city.CityTitle);
                    }
                    CommonUtils.showListDialog(mainActivity, getString(R.string.pleaseSelectCity),
                            cityNames.toArray(new CharSequence[]{}), (dialog, which) -> {
                                setCity(islandCityList.get(which));
                                setArea(null);
                            });
                }
                break;
            case R.id.flDistrict:
                // Areas need a selected city. For "ISL", the four listed area IDs are left out,
                // and shownAreas keeps the visible entries in dialog order. For example, if the
                // second area is left out, dialog item 1 maps to the third area.
                if (selectedCity != null && selectedCity.AreaList != null) {
                    List<CharSequence> areaNames = new ArrayList<>();
                    final List<CityAreaListResponse.Area> shownAreas = new ArrayList<>();
                    for (CityAreaListResponse.Area area : selectedCity.AreaList) {
                        if ("ISL".equals(checkoutRequest.getDeliveryWay())) {
                            String[] keys = new String[]{"2016", "2302", "2305", "2406"};
                            if (Arrays.asList(keys).contains(area.AreaID)) continue;
                        }
                        areaNames.add(area.AreaTitle);
                        shownAreas.add(area);
                    }
                    CommonUtils.showListDialog(mainActivity, getString(R.string.pleaseSelectDistrict),
                            areaNames.toArray(new CharSequence[]{}), (dialog, which) -> {
                                // The index is the position in the list shown in the dialog.
                                setArea(shownAreas.get(which));
                            });
                }
                break;
        }
    }

    @Override
    public final void onStore711Requested() {
        // Prefers the URL from the latest checkout reply and falls back to the one saved in the
        // arguments. The page opens only when a reply exists and a URL was found.
        String url = checkoutInfo == null || TextUtils.isEmpty(checkoutInfo.StoreURL) ?
                CommonUtils.orEmptyBundle(getArguments()).getString("ARG_STRING_711_URL") :
                checkoutInfo.StoreURL;
        if (checkoutInfo != null && !TextUtils.isEmpty(url)) {
            Bundle args = new Bundle();
            args.putString("ARG_KEY_URL", url);
            openPage(args, StoreSelectFragment.class);
        }
    }

    @Override
    public final void onCollectStoreRequested(String title) {
        // The first request fetches the list, and CollectListListener shows the dialog. Once the
        // list is cached, the dialog is built here without a network call.
        if (collectListResponse == null) {
            mainActivity.showProgress();
            ApiUtils.getInstance().baseEmptyBodyRequest(this, "CollectList",
                    new CollectListListener(this, title),
                    new ApiUtils.ApiErrorListener(mainActivity, "CollectList"));
            return;
        }
        List<CharSequence> collectNames = new ArrayList<>();
        for (CollectListRP.Collect collect : collectListResponse.getCollectList()) {
            collectNames.add(collect.CollectName);
        }
        CommonUtils.showListDialog(mainActivity, title, collectNames, (dialog, which) -> {
            CollectListRP.Collect collect = collectListResponse.getCollectList().get(which);
            deliveryAdapter.selectStoreCollect(new PayAndDeliveryAdapter.StoreData(collect));
            updateSubmitButton();
        });
    }

    @Override
    public final void onDeliveryWayChanged(String deliveryWay) {
        // For "1" and "ISL", the address section is shown, and city, area and address are cleared
        // so a choice from the other list cannot carry over. Other ways only hide the section and
        // keep those values.
        switch (deliveryWay) {
            case "1":
            case "ISL":
                binding.llAddressSection.setVisibility(View.VISIBLE);
                setCity(null);
                setArea(null);
                binding.address.setText("");
                checkoutRequest.setAddress("");
                break;
            default:
                binding.llAddressSection.setVisibility(View.GONE);
        }
        updateSubmitButton();
    }

    /**
     * null clears the request's CityID to an empty string and blanks the label, which
     * updateSubmitButton treats as missing.
     */
    public final void setCity(CityAreaListResponse.City city) {
        selectedCity = city;
        checkoutRequest.setCity(selectedCity != null ? selectedCity.CityID : "");
        binding.cityText.setText(selectedCity != null ? selectedCity.CityTitle : "");
    }

    /**
     * Area ID and post code are set together from the same area, and both become empty when area
     * is null.
     */
    public final void setArea(CityAreaListResponse.Area area) {
        selectedArea = area;
        checkoutRequest.setArea(selectedArea != null ? selectedArea.AreaID : "");
        checkoutRequest.setPostCode(selectedArea != null ? selectedArea.ZipCode : "");
        binding.areaText.setText(selectedArea != null ? selectedArea.AreaTitle : "");
    }

    /**
     * The button is enabled only when country, payment way, delivery way and recipient name and
     * mobile are all set. Delivery ways "1" and "ISL" also need city, area and address. Ways "3"
     * and "91" also need store ID, name and address. For example, way "3" with a store ID but no
     * store name stays disabled.
     */
    final void updateSubmitButton() {
        boolean enable = true;
        if (TextUtils.isEmpty(checkoutRequest.getCountry())) enable = false;
        if (TextUtils.isEmpty(checkoutRequest.getPaymentWay())) enable = false;
        if (TextUtils.isEmpty(checkoutRequest.getDeliveryWay())) enable = false;
        if (TextUtils.isEmpty(checkoutRequest.getRecipientName())) enable = false;
        if (TextUtils.isEmpty(checkoutRequest.getRecipientMobile())) enable = false;
        // getDeliveryWay() is only dereferenced while enable is still true, which means it passed
        // the isEmpty check and is not null.
        if (enable && (checkoutRequest.getDeliveryWay().equals("1") || checkoutRequest.getDeliveryWay().equals("ISL"))) {
            if (TextUtils.isEmpty(checkoutRequest.getCity())) enable = false;
            if (TextUtils.isEmpty(checkoutRequest.getArea())) enable = false;
            if (TextUtils.isEmpty(checkoutRequest.getAddress())) enable = false;
        }
        if (enable && (checkoutRequest.getDeliveryWay().equals("3") || checkoutRequest.getDeliveryWay().equals("91"))) {
            if (TextUtils.isEmpty(checkoutRequest.getStoreID())) enable = false;
            if (TextUtils.isEmpty(checkoutRequest.getStoreName())) enable = false;
            if (TextUtils.isEmpty(checkoutRequest.getStoreAddress())) enable = false;
        }
        binding.btnSubmitOrder.setEnabled(enable);
    }
}
