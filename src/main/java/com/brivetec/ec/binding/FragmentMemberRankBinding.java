/*
 * Gives typed access to the member rank layout: an image, six texts for rank, next rank, greeting
 * and the coupon, reward and wallet figures, and three pairs of ConstraintLayout guidelines. It
 * has no binding variables or setters, so whatever owns it writes every value directly into these
 * views.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of the member rank page; the values are set by the fragment.
 */
public abstract class FragmentMemberRankBinding extends ViewDataBinding {

    /**
     * These horizontal and vertical pairs position other views, so changing a guideline's percent
     * or offset from code moves everything constrained to it.
     */
    public final Guideline glCouponH;
    public final Guideline glCouponV;
    public final Guideline glRewardH;
    public final Guideline glRewardV;
    public final Guideline glWalletH;
    public final Guideline glWalletV;
    public final ImageView rankImage;
    public final TextView couponText;
    public final TextView rankText;
    public final TextView nextRankText;
    public final TextView rewardText;
    public final TextView greetingText;
    public final TextView walletText;

    protected FragmentMemberRankBinding(DataBindingComponent bindingComponent, View root, Guideline glCouponH, Guideline glCouponV, Guideline glRewardH, Guideline glRewardV, Guideline glWalletH, Guideline glWalletV, ImageView rankImage, TextView couponText, TextView rankText, TextView nextRankText, TextView rewardText, TextView greetingText, TextView walletText) {
        super(bindingComponent, root, 0);
        this.glCouponH = glCouponH;
        this.glCouponV = glCouponV;
        this.glRewardH = glRewardH;
        this.glRewardV = glRewardV;
        this.glWalletH = glWalletH;
        this.glWalletV = glWalletV;
        this.rankImage = rankImage;
        this.couponText = couponText;
        this.rankText = rankText;
        this.nextRankText = nextRankText;
        this.rewardText = rewardText;
        this.greetingText = greetingText;
        this.walletText = walletText;
    }
}
