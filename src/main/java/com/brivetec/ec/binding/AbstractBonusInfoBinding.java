/*
 * Base for the reward-row binding. The protected constructor stores nine views, one Barrier and
 * eight TextViews, in final fields, and subclasses implement setBonusInfo to bind a BonusInfo.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.Barrier;
import android.view.View;
import android.widget.TextView;

import com.brivetec.ec.api.response.BriveTecRewardListRP;

/**
 * Holds the views of a reward row and the BonusInfo bound into them.
 */
public abstract class AbstractBonusInfoBinding extends ViewDataBinding {

    public final Barrier barrier;
    public final TextView effectiveDate;
    public final TextView expiryDate;
    public final TextView pointCount;
    public final TextView rewardType;
    public final TextView effectiveDateText;
    public final TextView expiryDateText;
    public final TextView bonusAmountView;
    public final TextView bonusTitleText;
    /**
     * This class never assigns it, so it stays null until a subclass sets it.
     */
    protected BriveTecRewardListRP.BonusInfo bonusInfo;

    /**
     * Eight parameters are TextViews, so a caller that swaps two of them still compiles and wires
     * the wrong view; the argument order must follow this signature.
     */
    protected AbstractBonusInfoBinding(DataBindingComponent bindingComponent, View root, Barrier barrier, TextView effectiveDate, TextView expiryDate, TextView pointCount, TextView rewardType, TextView effectiveDateText, TextView expiryDateText, TextView bonusAmountView, TextView bonusTitleText) {
        super(bindingComponent, root, 0);
        this.barrier = barrier;
        this.effectiveDate = effectiveDate;
        this.expiryDate = expiryDate;
        this.pointCount = pointCount;
        this.rewardType = rewardType;
        this.effectiveDateText = effectiveDateText;
        this.expiryDateText = expiryDateText;
        this.bonusAmountView = bonusAmountView;
        this.bonusTitleText = bonusTitleText;
    }

    public abstract void setBonusInfo(BriveTecRewardListRP.BonusInfo bonusInfo);
}
