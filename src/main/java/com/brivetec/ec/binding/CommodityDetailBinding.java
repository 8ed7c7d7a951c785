/*
 * Binds a CommodityDetail and a BaseFragment click handler to the product detail page. The detail
 * setter raises 0x1, the handler setter raises 0x2 and invalidateAll sets 0x4. executeBindings
 * then rewrites only the groups whose bits are set: texts, rating and promotion tag for 0x5, and
 * click listeners for 0x6. All clickable views share one ClickDispatcher that forwards to the
 * handler's onViewClick.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.navigation.BaseFragment;
import com.brivetec.store.R;
import com.brivetec.ec.api.response.CommodityDetail;
import com.brivetec.ec.widget.vpwithdot.ViewPagerWithOutsideDot;

import java.util.List;

public final class CommodityDetailBinding extends CommodityDetailBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  /**
   * Starts with every bit set so hasPendingBindings is true until invalidateAll in the constructor
   * replaces it with 0x4.
   */
  private long dirtyFlags = -1L;
  /**
   * Kept across passes so that a new handler reuses the same listener object instead of allocating
   * another.
   */
  private ClickDispatcher clickDispatcher;
  private final LinearLayout llTopContainer;
  private final LinearLayout llBottomContainer;
  private final TextView tvDescription;
  private final TextView tvTitle;
  private final TextView tvPdInfo;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The 28 slots run from 0 to 27. Views in slots 17 to 27 are found by id, while slots 0 to 16
    // hold the views that bindings or listeners touch.
    sViewsWithIds.put(R.id.viewPagerWithOutsideDot, 17);
    sViewsWithIds.put(R.id.tvProductID, 18);
    sViewsWithIds.put(R.id.tvChooseSpecification, 19);
    sViewsWithIds.put(R.id.dividerSpecification, 20);
    sViewsWithIds.put(R.id.tvOriginalPrice, 21);
    sViewsWithIds.put(R.id.tvSalePrice, 22);
    sViewsWithIds.put(R.id.dividerSpecInfo, 23);
    sViewsWithIds.put(R.id.rcvRecentView, 24);
    sViewsWithIds.put(R.id.iv_tabIcon, 25);
    sViewsWithIds.put(R.id.tv_tabBubble, 26);
    sViewsWithIds.put(R.id.tv_tabName, 27);
  }
  public CommodityDetailBinding(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, mapBindings(bindingComponent, view, 28, sIncludes, sViewsWithIds));
  }
  private CommodityDetailBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    super(bindingComponent, view, (android.widget.Button) bindings[15]
        , (android.widget.Button) bindings[16]
        , (android.view.View) bindings[23]
        , (android.view.View) bindings[20]
        , (android.widget.ImageView) bindings[25]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.LinearLayout) bindings[14]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[6]
        , (android.support.v7.widget.RecyclerView) bindings[24]
        , (android.widget.RatingBar) bindings[4]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[21]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[22]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[26]
        , (android.widget.TextView) bindings[27]
        , (ViewPagerWithOutsideDot) bindings[17]
        );
    // Only views that receive a listener or bound value, plus the two containers, have their tags
    // cleared here.
    this.btnAddCart.setTag(null);
    this.btnBuyNow.setTag(null);
    this.llChooseSpec.setTag(null);
    this.llCollect.setTag(null);
    this.llShare.setTag(null);
    this.llAsk.setTag(null);
    this.llTopContainer = (android.widget.LinearLayout) bindings[0];
    this.llTopContainer.setTag(null);
    this.llBottomContainer = (android.widget.LinearLayout) bindings[1];
    this.llBottomContainer.setTag(null);
    this.tvDescription = (android.widget.TextView) bindings[2];
    this.tvDescription.setTag(null);
    this.tvTitle = (android.widget.TextView) bindings[3];
    this.tvTitle.setTag(null);
    this.tvPdInfo = (android.widget.TextView) bindings[5];
    this.tvPdInfo.setTag(null);
    this.rbRating.setTag(null);
    this.tvCustomerService.setTag(null);
    this.tvPromotionTag.setTag(null);
    this.tvBuyLater.setTag(null);
    this.tvAddWishlist.setTag(null);
    this.tvSizeInfo.setTag(null);
    setRootTag(view);
    // Makes the first pass run both the data group and the listener group, since 0x4 matches both
    // 0x5 and 0x6.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // The assignment drops pending 0x1 and 0x2 bits, which is fine because 0x4 alone triggers
        // every group.
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Id 5 takes a CommodityDetail and id 17 a BaseFragment; other ids return false. A wrong type
    // throws ClassCastException at the cast.
    if (variableId == 5) {
      setCommodityDetail((CommodityDetail) variable);
    } else if (variableId == 17) {
      setActionHandler((BaseFragment) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void setCommodityDetail(CommodityDetail commodityDetail) {
    this.commodityDetail = commodityDetail;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(5);
    // Only 0x1 is set, so the next pass refreshes text, rating and tag but leaves the click
    // listeners as they were.
    super.requestRebind();
  }

  @Override
  public final void setActionHandler(BaseFragment actionHandler) {
    this.actionHandler = actionHandler;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(17);
    // Only 0x2 is set, so the next pass swaps the listeners without touching the displayed data.
    super.requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are taken and cleared under one lock, so bits set during this pass cause another
      // pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    CommodityDetail commodityDetail = this.commodityDetail;
    String commodityDetailProductTitle = null;
    List<CommodityDetail.PromotionInfo> commodityDetailPromotion = null;
    String commodityDetailDescription = null;
    String commodityDetailSizeInfoAPP = null;
    int commodityDetailPDRate = 0;
    Spanned commodityDetailPDInfo = null;
    boolean commodityDetailHasPromotion = false;
    BaseFragment actionHandler = this.actionHandler;
    boolean firstPromotionIsChoose = false;
    int promotionTagVisibility = android.view.View.VISIBLE;

    // A null commodityDetail leaves every value at its default: null texts, rating 0 and no
    // promotions, so the tag stays VISIBLE.
    if ((dirtyFlags & 0x5L) != 0) {



            if (commodityDetail != null) {
                // read commodityDetail.ProductTitle
                commodityDetailProductTitle = commodityDetail.ProductTitle;
                // read commodityDetail.Promotion
                commodityDetailPromotion = commodityDetail.Promotion;
                // read commodityDetail.Description
                commodityDetailDescription = commodityDetail.Description;
                // read commodityDetail.SizeInfoAPP
                commodityDetailSizeInfoAPP = commodityDetail.SizeInfoAPP;
                // read commodityDetail.PDRate
                commodityDetailPDRate = commodityDetail.PDRate;
                // read commodityDetail.PDInfo
                commodityDetailPDInfo = commodityDetail.getPDInfo();
            }


            // read commodityDetail.Promotion.size() > 0
            commodityDetailHasPromotion = ((commodityDetailPromotion != null) ? commodityDetailPromotion.size() : 0) > 0;
            // Bit 0x10 is raised on the local copy only when the list has at least one entry. It
            // gates the get(0) below, so an empty or null list never reaches an out-of-range
            // index.
            if ((dirtyFlags & 0x5L) != 0) {
                if(commodityDetailHasPromotion) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
    }

    ClickDispatcher actionHandlerClickListener = null;

    // With a null handler the listener stays null, and the setOnClickListener calls below then
    // clear the earlier listeners instead of keeping a stale one.
    if ((dirtyFlags & 0x6L) != 0 && actionHandler != null) {
            // read actionHandler::onViewClick
            if (clickDispatcher == null) {
                actionHandlerClickListener = new ClickDispatcher();
                clickDispatcher = actionHandlerClickListener;
            } else {
                actionHandlerClickListener = clickDispatcher;
            }
            // On a reused dispatcher this reassignment redirects clicks on views that are already
            // wired to it.
            actionHandlerClickListener.handler = actionHandler;
    }

    // Example: a Promotion list whose first entry has PMType "Choose" gives true; a null first
    // entry or a null PMType gives false.
    if ((dirtyFlags & 0x10L) != 0) {
        // read commodityDetail.Promotion[0].PMType.equals("Choose")
        CommodityDetail.PromotionInfo firstPromotion = (commodityDetailPromotion != null) ? commodityDetailPromotion.get(0) : null;
        String firstPromotionPMType = (firstPromotion != null) ? firstPromotion.PMType : null;
        firstPromotionIsChoose = (firstPromotionPMType != null) ? firstPromotionPMType.equals("Choose") : false;
    }

    if ((dirtyFlags & 0x5L) != 0) {
        // read (commodityDetail.Promotion.size() > 0) && (commodityDetail.Promotion[0].PMType.equals("Choose"))
        firstPromotionIsChoose = commodityDetailHasPromotion && firstPromotionIsChoose;
        if ((dirtyFlags & 0x5L) != 0) {
            if(firstPromotionIsChoose) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }
        // the promotion tag is hidden when the first promotion is of type "Choose"
        promotionTagVisibility = ((firstPromotionIsChoose) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }

    // The same dispatcher, or null, goes to all ten clickable views, so the handler tells clicks
    // apart by the View passed to onViewClick.
    if ((dirtyFlags & 0x6L) != 0) {

        this.btnAddCart.setOnClickListener(actionHandlerClickListener);
        this.btnBuyNow.setOnClickListener(actionHandlerClickListener);
        this.llChooseSpec.setOnClickListener(actionHandlerClickListener);
        this.llCollect.setOnClickListener(actionHandlerClickListener);
        this.llShare.setOnClickListener(actionHandlerClickListener);
        this.llAsk.setOnClickListener(actionHandlerClickListener);
        this.tvCustomerService.setOnClickListener(actionHandlerClickListener);
        this.tvPromotionTag.setOnClickListener(actionHandlerClickListener);
        this.tvBuyLater.setOnClickListener(actionHandlerClickListener);
        this.tvAddWishlist.setOnClickListener(actionHandlerClickListener);
    }
    if ((dirtyFlags & 0x5L) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, commodityDetailDescription);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, commodityDetailProductTitle);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPdInfo, commodityDetailPDInfo);
        // The int PDRate widens to the float the rating bar takes; for example, 4 becomes a rating
        // of 4.0.
        android.databinding.adapters.RatingBarBindingAdapter.setRating(this.rbRating, commodityDetailPDRate);
        this.tvPromotionTag.setVisibility(promotionTagVisibility);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSizeInfo, commodityDetailSizeInfoAPP);
    }
  }
  /**
   * This listener is attached only after its handler field is set and is never given a null
   * handler, so onClick always has a handler to call.
   */
  public static final class ClickDispatcher implements android.view.View.OnClickListener {
    BaseFragment handler;
    @Override
    public final void onClick(android.view.View view) {
        this.handler.onViewClick(view);
    }
}
}
