/*
 * Holds public final references to a commodity row's five views, one image view, one guideline and
 * three text views, which a subclass locates and passes in. Passing 0 to the ViewDataBinding
 * constructor means no observable fields are tracked for this layout.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

@SuppressWarnings("unchecked")
public abstract class CommodityItemBaseBinding extends ViewDataBinding {

    public final Guideline guideline4;
    /**
     * A Fresco view rather than a plain ImageView.
     */
    public final SimpleDraweeView ivCommodityImage;
    public final TextView tvCommodityCount;
    public final TextView tvCommodityName;
    public final TextView tvPrice;

    protected CommodityItemBaseBinding(DataBindingComponent bindingComponent, View root_
        , Guideline guideline4
        , SimpleDraweeView ivCommodityImage
        , TextView tvCommodityCount
        , TextView tvCommodityName
        , TextView tvPrice
        ) {
        super(bindingComponent, root_, 0);
        this.guideline4 = guideline4;
        this.ivCommodityImage = ivCommodityImage;
        this.tvCommodityCount = tvCommodityCount;
        this.tvCommodityName = tvCommodityName;
        this.tvPrice = tvPrice;
    }

}
