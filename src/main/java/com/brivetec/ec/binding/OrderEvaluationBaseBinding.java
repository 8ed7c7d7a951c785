/*
 * Holds public final references to the views of an order evaluation row: a button, a guideline, a
 * Fresco image view and five text views. Subclasses supply the views, and the constructor stores
 * each argument in the matching field after passing 0 observed fields to ViewDataBinding.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

@SuppressWarnings("unchecked")
public abstract class OrderEvaluationBaseBinding extends ViewDataBinding {

    /**
     * Exposed so callers can attach their own click handling; this class sets no listener.
     */
    public final Button btnEvaluation;
    public final Guideline guideline2;
    public final SimpleDraweeView ivImage;
    public final TextView tvCommodityCount;
    public final TextView tvEvent;
    public final TextView tvID;
    public final TextView tvSalePrice;
    public final TextView tvTitle;

    protected OrderEvaluationBaseBinding(DataBindingComponent bindingComponent, View root_
        , Button btnEvaluation
        , Guideline guideline2
        , SimpleDraweeView ivImage
        , TextView tvCommodityCount
        , TextView tvEvent
        , TextView tvID
        , TextView tvSalePrice
        , TextView tvTitle
        ) {
        super(bindingComponent, root_, 0);
        this.btnEvaluation = btnEvaluation;
        this.guideline2 = guideline2;
        this.ivImage = ivImage;
        this.tvCommodityCount = tvCommodityCount;
        this.tvEvent = tvEvent;
        this.tvID = tvID;
        this.tvSalePrice = tvSalePrice;
        this.tvTitle = tvTitle;
    }

}
