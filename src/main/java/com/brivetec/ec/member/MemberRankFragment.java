/*
 * Shows the member's rank summary: a greeting that depends on the time of day, a rank image and
 * next-rank text chosen by level code, and three counts for coupons, rewards and cash. The member
 * comes from the fragment's arguments, and everything is set once in onActivityCreated. The
 * formatted number in each count is enlarged and colored.
 */
package com.brivetec.ec.member;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivetec.store.BaseFragment;
import com.brivetec.store.R;
import com.brivetec.ec.api.response.MemberInfo;
import com.brivetec.ec.binding.FragmentMemberRankBinding;
import com.brivetec.ec.helper.CommonUtils;

import java.text.NumberFormat;
import java.util.Calendar;

public class MemberRankFragment extends BaseFragment {
    private FragmentMemberRankBinding binding;

    private MemberInfo memberInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_member_rank, container, false);

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = CommonUtils.orEmptyBundle(getArguments());
        memberInfo = bundle.getParcelable("ARG_KEY_MEMBER_INFO");

        // Hours 6 to 11 give the morning greeting and 12 to 17 the afternoon one. Hours 0 to 5 and
        // 18 to 23 fall through to the evening greeting. For example, hour 5 is evening and hour 6
        // is morning.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour > 5 && hour < 12) {
            binding.greetingText.setText(getString(R.string.goodMorning, memberInfo.Name));
        } else if (hour >= 12 && hour <= 17) {
            binding.greetingText.setText(getString(R.string.goodAfternoon, memberInfo.Name));
        } else {
            binding.greetingText.setText(getString(R.string.goodEvening, memberInfo.Name));
        }

        // The first two codes also show the amount still needed and the name of the next rank.
        // "J003" and any unlisted code show no next-rank text, and they get different images.
        switch (memberInfo.MembershipLevel) {
            case "J001":
                binding.rankImage.setImageResource(R.drawable.class_a);
                binding.nextRankText.setText(getString(R.string.nextMemberRank, memberInfo.MembershipUpgradeAmount, memberInfo.MembershipUpgradeName));
                break;
            case "J002":
                binding.rankImage.setImageResource(R.drawable.class_b);
                binding.nextRankText.setText(getString(R.string.nextMemberRank, memberInfo.MembershipUpgradeAmount, memberInfo.MembershipUpgradeName));
                break;
            case "J003":
                binding.rankImage.setImageResource(R.drawable.class_c);
                binding.nextRankText.setText("");
                break;
            default:
                binding.rankImage.setImageResource(R.drawable.class_d);
                binding.nextRankText.setText("");
        }
        binding.rankText.setText(getString(R.string.yourMemberRank, memberInfo.MembershipLevelName));
        // Uses the device locale's grouping, so a count of 12345 shows as "12,345" in a US locale.
        NumberFormat numberFormat = NumberFormat.getInstance();
        SpannableString couponCount = new SpannableString(getString(R.string.couponCount, numberFormat.format(memberInfo.Coupon)));
        // The span starts where "%s" sits in the unformatted template and ends one character
        // before the end of the formatted text, so the last character is left unstyled. The
        // formatted number is where the placeholder was, so it falls inside the span.
        couponCount.setSpan(new RelativeSizeSpan(2f), getString(R.string.couponCount).indexOf("%s"), couponCount.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        couponCount.setSpan(new ForegroundColorSpan(Color.parseColor("#e60012")), getString(R.string.couponCount).indexOf("%s"), couponCount.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.couponText.setText(couponCount);
        // Rewards and cash use the same enlargement and color as the coupon line, with each start
        // taken from its own template.
        SpannableString rewardCount = new SpannableString(getString(R.string.rewardCount, numberFormat.format(memberInfo.Bonus)));
        rewardCount.setSpan(new RelativeSizeSpan(2f), getString(R.string.rewardCount).indexOf("%s"), rewardCount.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        rewardCount.setSpan(new ForegroundColorSpan(Color.parseColor("#e60012")), getString(R.string.rewardCount).indexOf("%s"), rewardCount.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.rewardText.setText(rewardCount);
        SpannableString walletCount = new SpannableString(getString(R.string.walletCount, numberFormat.format(memberInfo.Cash)));
        walletCount.setSpan(new RelativeSizeSpan(2f), getString(R.string.walletCount).indexOf("%s"), walletCount.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        walletCount.setSpan(new ForegroundColorSpan(Color.parseColor("#e60012")), getString(R.string.walletCount).indexOf("%s"), walletCount.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.walletText.setText(walletCount);
    }

    @Override
    public void onViewClick(View v) {}

    @Override
    public String getTitleText() {
        return getString(R.string.memberLevel);
    }

}
