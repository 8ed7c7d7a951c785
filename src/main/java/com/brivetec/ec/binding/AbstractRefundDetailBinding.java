/*
 * Base for the refund result header binding, holding seventeen views in final fields: two
 * Barriers, a plain View and fourteen TextViews. It has no model field or setter, so whatever
 * shows the refund writes into these views directly.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.Barrier;
import android.view.View;
import android.widget.TextView;

/**
 * Holds the views of the refund result header; the values are set by the fragment.
 */
public abstract class AbstractRefundDetailBinding extends ViewDataBinding {

    /**
     * ConstraintLayout helpers that line up with the edge of the views they reference; they are
     * held here but show no text.
     */
    public final Barrier barrier1;
    public final Barrier barrier2;
    public final View divider1;
    public final TextView note;
    public final TextView refundAmount;
    public final TextView refundDate;
    public final TextView refundID;
    public final TextView refundReason;
    public final TextView refundUserName;
    public final TextView refundUserPhone;
    public final TextView remarkText;
    public final TextView totalAmountText;
    public final TextView applyDateText;
    public final TextView applyIdText;
    public final TextView reasonText;
    public final TextView shopperNameText;
    public final TextView phoneText;

    /**
     * Fourteen TextView parameters follow in a row, so the caller's order must match exactly.
     * Swapped arguments still compile and misplace text, for example refundDate passed where
     * refundID is expected.
     */
    protected AbstractRefundDetailBinding(DataBindingComponent bindingComponent, View root, Barrier barrier1, Barrier barrier2, View divider1, TextView note, TextView refundAmount, TextView refundDate, TextView refundID, TextView refundReason, TextView refundUserName, TextView refundUserPhone, TextView remarkText, TextView totalAmountText, TextView applyDateText, TextView applyIdText, TextView reasonText, TextView shopperNameText, TextView phoneText) {
        // 0 as the local field count means no observable field is watched, so the views change
        // only when written.
        super(bindingComponent, root, 0);
        this.barrier1 = barrier1;
        this.barrier2 = barrier2;
        this.divider1 = divider1;
        this.note = note;
        this.refundAmount = refundAmount;
        this.refundDate = refundDate;
        this.refundID = refundID;
        this.refundReason = refundReason;
        this.refundUserName = refundUserName;
        this.refundUserPhone = refundUserPhone;
        this.remarkText = remarkText;
        this.totalAmountText = totalAmountText;
        this.applyDateText = applyDateText;
        this.applyIdText = applyIdText;
        this.reasonText = reasonText;
        this.shopperNameText = shopperNameText;
        this.phoneText = phoneText;
    }
}
