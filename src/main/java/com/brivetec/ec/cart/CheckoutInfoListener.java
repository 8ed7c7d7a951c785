/*
 * Applies a checkout reply to the screen. A successful reply is stored as checkoutInfo and drives
 * three things: the coupon area, the reward and wallet text, and the enabled and checked state of
 * the bonus and cash switches. Each switch gets a new listener that resubmits through
 * submitCheckout, which again ends here, so every discount change goes through one request and
 * reply cycle. A failed reply opens a dialog whose callback, CheckoutErrorHandler, decides which
 * discounts to drop before trying again.
 */
package com.brivetec.ec.cart;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.brivetec.store.R;
import com.brivetec.ec.api.general.ApiResponse;
import com.brivetec.ec.api.response.OrderPaymentRP;
import com.brivetec.ec.helper.CommonUtils;

final class CheckoutInfoListener implements Response.Listener {
    final PayAndTransportFragment fragment;

    CheckoutInfoListener(PayAndTransportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        ApiResponse apiResponse = (ApiResponse) response;
        // Success is tested with isZeroSuccess. MemberInfoListener uses isSuccess for its own
        // reply.
        if (apiResponse.isZeroSuccess()) {
            // Overwrites the previous reply; onStore711Requested and the switch listeners read
            // this latest value.
            fragment.checkoutInfo = new Gson().fromJson(apiResponse.getResult(), OrderPaymentRP.class);
            // For delivery way "3", the store URL is also saved in the arguments, so
            // onStore711Requested still has a URL when checkoutInfo carries none.
            if ("3".equals(fragment.checkoutRequest.getDeliveryWay()))
                CommonUtils.orEmptyBundle(fragment.getArguments()).putString("ARG_STRING_711_URL", fragment.checkoutInfo.StoreURL);
            // The coupon states exclude each other and are tested in order: an applied discount
            // coupon wins over a coupon code, a coupon code wins over nothing. Each branch clears
            // the request field of the other kind, so the next submit does not send both.
            if (fragment.checkoutInfo.DisCoupon > 0) {
                fragment.binding.discountCouponCheck.setChecked(true);
                fragment.binding.selectedCouponText.setText(CommonUtils.orEmptyBundle(fragment.getArguments()).getString("ARG_STRING_SELECTED_COUPON"));
                fragment.binding.couponNameCheck.setChecked(false);
                fragment.binding.couponCodeInput.setText("");
                fragment.binding.couponCodeInput.setEnabled(true);
                fragment.binding.btnApplyCoupon.setText(R.string.useCouponCode);
                fragment.checkoutRequest.setCoupon("");
            } else if (fragment.checkoutInfo.Coupon != null) {
                fragment.binding.discountCouponCheck.setChecked(false);
                fragment.binding.selectedCouponText.setText("");
                CommonUtils.orEmptyBundle(fragment.getArguments()).putString("ARG_STRING_SELECTED_COUPON", null);
                fragment.checkoutRequest.setDisCoupon("");
                fragment.binding.couponNameCheck.setChecked(true);
                fragment.binding.couponNameText.setText(fragment.checkoutInfo.Coupon.CouponName);
                fragment.binding.couponCodeInput.setEnabled(false);
                fragment.binding.btnApplyCoupon.setText(R.string.cancelCouponCode);
            } else {
                fragment.binding.discountCouponCheck.setChecked(false);
                fragment.binding.selectedCouponText.setText("");
                CommonUtils.orEmptyBundle(fragment.getArguments()).putString("ARG_STRING_SELECTED_COUPON", null);
                fragment.checkoutRequest.setDisCoupon("");
                fragment.binding.couponNameCheck.setChecked(false);
                fragment.binding.couponNameText.setText("");
                fragment.binding.couponCodeInput.setEnabled(true);
                fragment.binding.couponCodeInput.setText("");
                fragment.binding.btnApplyCoupon.setText(R.string.useCouponCode);
                fragment.checkoutRequest.setCoupon("");
            }
            {
                // memberInfo is always set before the first submitCheckout, because
                // MemberInfoListener assigns it just before calling it.
                SpannableString spannable = new SpannableString(fragment.getString(R.string.haveBriveTecReward, fragment.memberInfo.Bonus));
                // The red span starts where "%d" sits in the unformatted template and ends one
                // character before the end of the formatted text. For example, "Have %d."
                // formatted with 120 gives "Have 120.", so indices 5 to 8 colour "120". The
                // template must contain the token, because a start of -1 makes setSpan throw.
                spannable.setSpan(new ForegroundColorSpan(android.support.v4.content.ContextCompat.getColor(fragment.mainActivity, R.color.priceRed)), fragment.getString(R.string.haveBriveTecReward).indexOf("%d"), spannable.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                fragment.binding.haveRewardText.setText(spannable);
            }
            {
                SpannableString spannable = new SpannableString(fragment.getString(R.string.briveTecRewardDiscount, fragment.checkoutInfo.Bonus));
                // Here the span starts at "$%d", so the currency sign is coloured together with
                // the number.
                spannable.setSpan(new ForegroundColorSpan(android.support.v4.content.ContextCompat.getColor(fragment.mainActivity, R.color.priceRed)), fragment.getString(R.string.briveTecRewardDiscount).indexOf("$%d"), spannable.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                fragment.binding.bonusDiscountText.setText(spannable);
            }
            {
                SpannableString spannable = new SpannableString(fragment.getString(R.string.briveTecRewardMaxDiscount, fragment.checkoutInfo.UseBonus));
                spannable.setSpan(new ForegroundColorSpan(android.support.v4.content.ContextCompat.getColor(fragment.mainActivity, R.color.priceRed)), fragment.getString(R.string.briveTecRewardMaxDiscount).indexOf("%d"), spannable.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                fragment.binding.rewardMaxText.setText(spannable);
            }
            // The switch can only be used when the server reports a positive usable bonus. Its
            // checked state shows whether a bonus is currently applied.
            fragment.binding.bonusSwitch.setEnabled(fragment.checkoutInfo.UseBonus > 0);
            fragment.binding.bonusSwitch.setChecked(fragment.checkoutInfo.Bonus > 0);
            // The listener is attached after setChecked, so the state change made in code does not
            // trigger another submit.
            fragment.binding.bonusSwitch.setOnCheckedChangeListener(new BonusCheckedListener(this));
            {
                SpannableString spannable = new SpannableString(fragment.getString(R.string.haveBriveTecWallet, fragment.memberInfo.Cash));
                spannable.setSpan(new ForegroundColorSpan(android.support.v4.content.ContextCompat.getColor(fragment.mainActivity, R.color.priceRed)), fragment.getString(R.string.haveBriveTecWallet).indexOf("%d"), spannable.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                fragment.binding.haveWalletText.setText(spannable);
            }
            {
                SpannableString spannable = new SpannableString(fragment.getString(R.string.briveTecWalletDiscount, fragment.checkoutInfo.Cash));
                spannable.setSpan(new ForegroundColorSpan(android.support.v4.content.ContextCompat.getColor(fragment.mainActivity, R.color.priceRed)), fragment.getString(R.string.briveTecWalletDiscount).indexOf("$%d"), spannable.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                fragment.binding.cashDiscountText.setText(spannable);
            }
            {
                SpannableString spannable = new SpannableString(fragment.getString(R.string.briveTecWalletMaxDiscount, fragment.checkoutInfo.UseCash));
                spannable.setSpan(new ForegroundColorSpan(android.support.v4.content.ContextCompat.getColor(fragment.mainActivity, R.color.priceRed)), fragment.getString(R.string.briveTecWalletMaxDiscount).indexOf("%d"), spannable.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                fragment.binding.walletMaxText.setText(spannable);
            }
            // Follows the same enable, check and then attach order as the bonus switch, for the
            // same reason.
            fragment.binding.cashSwitch.setEnabled(fragment.checkoutInfo.UseCash > 0);
            fragment.binding.cashSwitch.setChecked(fragment.checkoutInfo.Cash > 0);
            fragment.binding.cashSwitch.setOnCheckedChangeListener(new CashCheckedListener(this));
        } else {
            // Progress is still hidden below. If CheckoutErrorHandler resubmits, submitCheckout
            // shows it again.
            fragment.mainActivity.showResponseDialog(apiResponse.getAlert(), new CheckoutErrorHandler(this, apiResponse));
        }
        // Runs on both paths, so every checkout request shown with progress ends by hiding it
        // here.
        fragment.mainActivity.cancelProgress();
    }
}
