/*
 * Keeps typed references to the views of the product detail layout, so callers can reach them
 * without lookups. It also holds two variables, the product and a fragment for actions, which
 * concrete subclasses receive through the abstract setters and bind into those views. Most views
 * arrive as constructor arguments, while four sections are found by id under the root once the
 * superclass is set up. Nothing here writes to a view, so what is shown changes only through a
 * subclass's setters or direct use of the public fields.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import app.navigation.BaseFragment;
import com.brivetec.ec.api.response.CommodityDetail;
import com.brivetec.ec.widget.vpwithdot.ViewPagerWithOutsideDot;
import com.brivetec.store.R;

/**
 * Holds the views of the commodity detail page, the bound CommodityDetail and the handler that receives their clicks.
 */
public abstract class CommodityDetailBindingBase extends ViewDataBinding {

    public final Button btnAddCart;
    public final Button btnBuyNow;
    public final View specDivider;
    public final View groupSpecDivider;
    public final ImageView ivTabIcon;
    public final LinearLayout llCollect;
    public final LinearLayout llShare;
    public final LinearLayout llAsk;
    public final LinearLayout llChooseSpec;
    public final RecyclerView rvRecentView;
    public final RatingBar rbRating;
    public final TextView tvCustomerService;
    public final TextView tvChooseSpecification;
    public final TextView tvPromotionTag;
    public final TextView tvOriginalPrice;
    public final TextView tvProductId;
    public final TextView tvBuyLater;
    public final TextView tvSalePrice;
    public final TextView tvAddWishlist;
    public final TextView tvSizeInfo;
    public final TextView tvCartQuantity;
    public final TextView tvTabName;
    public final ViewPagerWithOutsideDot imageSlider;
    public final View nonChooseSection;
    public final View nonChooseDivider;
    public final View singleOrFixSection;
    public final TextView tvProductTitle;
    /**
     * Protected so the subclass implementing setCommodityDetail can keep the product here for its
     * bindings; nothing in this class assigns it, so it starts null.
     */
    protected CommodityDetail commodityDetail;
    /**
     * Same arrangement for the fragment given to setActionHandler, typed as BaseFragment rather
     * than as a click interface.
     */
    protected BaseFragment actionHandler;

    /**
     * Arguments are assigned in declaration order, and most share a type (many TextViews), so
     * passing two in swapped positions still compiles but writes to the wrong view.
     */
    protected CommodityDetailBindingBase(DataBindingComponent bindingComponent, View root, Button btnAddCart, Button btnBuyNow, View specDivider, View groupSpecDivider, ImageView ivTabIcon, LinearLayout llCollect, LinearLayout llShare, LinearLayout llAsk, LinearLayout llChooseSpec, RecyclerView rvRecentView, RatingBar rbRating, TextView tvCustomerService, TextView tvChooseSpecification, TextView tvPromotionTag, TextView tvOriginalPrice, TextView tvProductId, TextView tvBuyLater, TextView tvSalePrice, TextView tvAddWishlist, TextView tvSizeInfo, TextView tvCartQuantity, TextView tvTabName, ViewPagerWithOutsideDot imageSlider) {
        // The 0 tells ViewDataBinding that this binding tracks no observable fields of its own.
        super(bindingComponent, root, 0);
        this.btnAddCart = btnAddCart;
        this.btnBuyNow = btnBuyNow;
        this.specDivider = specDivider;
        this.groupSpecDivider = groupSpecDivider;
        this.ivTabIcon = ivTabIcon;
        this.llCollect = llCollect;
        this.llShare = llShare;
        this.llAsk = llAsk;
        this.llChooseSpec = llChooseSpec;
        this.rvRecentView = rvRecentView;
        this.rbRating = rbRating;
        this.tvCustomerService = tvCustomerService;
        this.tvChooseSpecification = tvChooseSpecification;
        this.tvPromotionTag = tvPromotionTag;
        this.tvOriginalPrice = tvOriginalPrice;
        this.tvProductId = tvProductId;
        this.tvBuyLater = tvBuyLater;
        this.tvSalePrice = tvSalePrice;
        this.tvAddWishlist = tvAddWishlist;
        this.tvSizeInfo = tvSizeInfo;
        this.tvCartQuantity = tvCartQuantity;
        this.tvTabName = tvTabName;
        this.imageSlider = imageSlider;
        // These four aren't parameters: findViewById searches under root, so each is null when the
        // inflated layout has no view with that id, and callers must check before using them.
        this.nonChooseSection = root.findViewById(R.id.nonChooseSection);
        this.nonChooseDivider = root.findViewById(R.id.nonChooseDivider);
        this.singleOrFixSection = root.findViewById(R.id.singleOrFixSection);
        this.tvProductTitle = root.findViewById(R.id.tvProductTitle);
    }

    public abstract void setCommodityDetail(CommodityDetail commodityDetail);

    public abstract void setActionHandler(BaseFragment actionHandler);
}
