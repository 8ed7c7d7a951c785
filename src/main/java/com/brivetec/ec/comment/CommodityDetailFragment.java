/*
 * Shows a single sale item and handles every tap on it. onActivityCreated reads the sale id and
 * requests ProductDetail; ProductDetailListener then fills detail, the binding, specNames and the
 * recently viewed carousel, while a failed request's dialog leaves the screen. onViewClick sends
 * each tap through one switch: cart and buy-now open the commodity sheet for the selected
 * sub-product or the whole detail, guests get the login dialog, and other taps start requests or
 * navigate. The size-info panel is toggled by animating its height between 0 and expandedHeight,
 * and isAnimating is shared with both animation listeners to block overlapping toggles.
 */
package com.brivetec.ec.comment;

import android.animation.ValueAnimator;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.brivetec.store.BaseFragment;
import com.brivetec.store.R;
import com.brivetec.store.WebViewFragment;
import com.brivetec.ec.api.ApiUtils;
import com.brivetec.ec.api.general.ApiResponse;
import com.brivetec.ec.api.general.LoginType;
import com.brivetec.ec.api.general.ProductPhoto;
import com.brivetec.ec.api.request.SaleProductKey;
import com.brivetec.ec.api.response.AppContentRP;
import com.brivetec.ec.api.response.CommodityDetail;
import com.brivetec.ec.binding.CommodityDetailBindingBase;
import com.brivetec.ec.binding.ProductSummaryBinding;
import com.brivetec.ec.cart.CommoditySheetData;
import com.brivetec.ec.cart.ShoppingCartFrag;
import com.brivetec.ec.helper.CommonUtils;
import com.brivetec.ec.product.ProductItem;

import app.navigation.TransitionType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommodityDetailFragment extends BaseFragment {

    /**
     * Argument key under which callers pass the sale id; it is read once, in onActivityCreated.
     */
    public static String SALE_ID_ARG_KEY = "ARG_KEY_COMMODITY_SALE_ID";
    /**
     * Assigned in onCreateView; the listener classes in this package read and change its views
     * directly.
     */
    public CommodityDetailBindingBase binding;

    /**
     * Preferences key for the JSON list of recently viewed details that ProductDetailListener
     * reads and rewrites on each successful load.
     */
    public static String RECENT_VIEW_LIST_KEY = "RECENT_VIEW_COMMODITY_LIST";
    /**
     * Titles of detail.SubProductList in the same order, so a dialog index selects the matching
     * sub-product; filled only when the response marks a group product.
     */
    List<String> specNames;
    /**
     * Sub-product chosen from the specification list; while it is null, cart, buy-now and favorite
     * fall back to detail and saleId.
     */
    private CommodityDetail.SubProduct selectedSubProduct;
    String saleId;
    /**
     * True from an accepted tvSpec tap until the running animation's last frame, when the collapse
     * or expand listener resets it.
     */
    boolean isAnimating;
    /**
     * Pixel height the panel expands to; the starting value is replaced by ResetHeightTask after
     * each detail load and by the text watcher on each text change.
     */
    int expandedHeight = 200;
    /**
     * Parsed ProductDetail result, assigned by ProductDetailListener only when the status is "00".
     */
    CommodityDetail detail;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_commodity_detail, container, false);
        binding.setActionHandler(this);
        return binding.getRoot();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle arg = CommonUtils.orEmptyBundle(getArguments());
        saleId = arg.getString(SALE_ID_ARG_KEY);

        binding.tvSizeInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-measures on each text change so later expand and collapse animations use the
                // current panel height; measured here at the panel's width, as layout has not yet
                // run for the new text and does not run while the panel is collapsed.
                binding.tvSizeInfo.measure(View.MeasureSpec.makeMeasureSpec(binding.tvSizeInfo.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                expandedHeight = binding.tvSizeInfo.getMeasuredHeight();
            }
        });

        // The request body is {"SaleID": saleId}. Success goes to ProductDetailListener, which
        // also cancels the progress shown here; the error dialog's button runs
        // DismissClickListener.
        try {
            JSONObject obj = new JSONObject();
            obj.put("SaleID", saleId);
            activity.showProgress();
            ApiUtils.getInstance().baseJsonRequest(this,
                    "ProductDetail", obj,
                    new ProductDetailListener(this),
                    new ApiUtils.ApiErrorListener(activity, "ProductDetail",
                            new DismissClickListener(this)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mainActivity.refreshCartBubble();
    }

    /**
     * Called for the first sub-product after a group detail loads, and again for each choice from
     * the specification dialog; it records the choice and redraws title, photos, product id and
     * both prices.
     */
    void showSubProduct(CommodityDetail.SubProduct sub) {
        selectedSubProduct = sub;
        List<String> urls = new ArrayList<>();
        // URLs keep the photo list's order for the image slider; an empty photo list passes an
        // empty list.
        for (ProductPhoto photo : sub.ProductPhotoList) {
            urls.add(photo.getURL());
        }
        binding.tvProductTitle.setText(sub.ProductTitle);
        binding.imageSlider.setImageUriList(urls);
        binding.tvProductId.setText(sub.ProductID);
        binding.tvOriginalPrice.setText(CommonUtils.formatCurrency(getString(R.string.moneyMark), sub.OriginalPrice));
        binding.tvSalePrice.setText(CommonUtils.formatCurrency(getString(R.string.moneyMark), sub.SalePrice));
    }

    @Override
    public final void onViewClick(View v) {
        // Shared by the navigation cases that need arguments; the refund case builds its own
        // bundle inside its callback.
        Bundle data = new Bundle();
        switch (v.getId()) {
            case R.id.btnAddToCart:
                // Each account-only action first checks the verify response's login type; a guest
                // gets the login dialog instead of the action.
                if (ApiUtils.getInstance().getServiceVerifyResponse(activity).getLoginType() != LoginType.Guest) {
                    if (selectedSubProduct != null) {
                        // Same call as the buy-now case except for the false flag passed to
                        // showCommoditySheet.
                        mainActivity.showCommoditySheet(new CommoditySheetData(selectedSubProduct), false);
                    } else {
                        // detail stays null until the detail response arrives; the screen is
                        // shown only then, so no tap comes before it.
                        mainActivity.showCommoditySheet(new CommoditySheetData(detail), false);
                    }
                } else {
                    mainActivity.showLoginDialog(null);
                }
                break;
            case R.id.btnBuyNow:
                if (ApiUtils.getInstance().getServiceVerifyResponse(activity).getLoginType() != LoginType.Guest) {
                    if (selectedSubProduct != null) {
                        mainActivity.showCommoditySheet(new CommoditySheetData(selectedSubProduct), true);
                    } else {
                        mainActivity.showCommoditySheet(new CommoditySheetData(detail), true);
                    }
                } else {
                    mainActivity.showLoginDialog(null);
                }
                break;
            case R.id.llCart:
                if (ApiUtils.getInstance().getServiceVerifyResponse(activity).getLoginType() != LoginType.Guest) {
                    activity.navigateTo(ShoppingCartFrag.class, TransitionType.Pop);
                } else {
                    // Unlike the other guest branches, which pass null or an empty string, this
                    // passes the cart fragment's class name to the login dialog.
                    mainActivity.showLoginDialog(ShoppingCartFrag.class.getName());
                }
                break;
            case R.id.llGoHomePage:
                mainActivity.selectTab(0);
                break;
            case R.id.llAddToFavorite:
                if (ApiUtils.getInstance().getServiceVerifyResponse(activity).getLoginType() != LoginType.Guest) {
                    // Each key field comes from the selected sub-product when there is one,
                    // otherwise from the sale id argument and the top-level detail.
                    SaleProductKey saleProductKey = new SaleProductKey();
                    saleProductKey.setSaleID( selectedSubProduct != null ? selectedSubProduct.SaleID : saleId );
                    saleProductKey.setProductID( selectedSubProduct != null ? selectedSubProduct.ProductID : detail.ProductID );
                    saleProductKey.setColorID( selectedSubProduct != null ? selectedSubProduct.ColorID : detail.ColorID);
                    saleProductKey.setSizeID( selectedSubProduct != null ? selectedSubProduct.SizeID : detail.SizeID);
                    JSONObject obj;
                    // Serialized with Gson and parsed back into a JSONObject, so the body uses the
                    // key's field names; a parse failure returns before any progress is shown.
                    try {
                        String json = new Gson().toJson(saleProductKey);
                        obj = new JSONObject(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    activity.showProgress();
                    // The status code is not checked here: every response just shows its alert,
                    // and the callback cancels the progress afterwards.
                    ApiUtils.getInstance().baseJsonRequest(this, "AddFavorite", obj,
                            (Response.Listener<ApiResponse>) response -> {
                                mainActivity.showResponseDialog(response.getAlert(), null);
                                activity.cancelProgress();
                            },
                            new ApiUtils.ApiErrorListener(activity, "AddFavorite", true));
                } else {
                    mainActivity.showLoginDialog("");
                }
                break;
            case R.id.llSpecification:
                // The dialog's which index goes straight into SubProductList, which is valid
                // because specNames was built from that list in the same order.
                CommonUtils.showListDialog(activity, getString(R.string.specification), specNames.toArray(new String[0]), (dialog, which) -> {
                    showSubProduct(detail.SubProductList.get(which));
                });
                break;
            case R.id.tvCharacteristic:
                // The web view receives detail.ContentInfo as its content string, together with a
                // localized title.
                data.putString("ARG_KEY_STRING_DATA", detail.ContentInfo);
                data.putString("ARG_KEY_TITLE", getString(R.string.commodityCharacteristic));
                activity.navigateTo(WebViewFragment.class, TransitionType.LeftRightSwitch, data);
                break;
            case R.id.tvComment:
                // The comment screen receives the sale id argument, not the selected sub-product's
                // SaleID.
                data.putString(CommentFragment.saleIdKey, saleId);
                activity.navigateTo(CommentFragment.class, TransitionType.LeftRightSwitch, data);
                break;
            case R.id.tvRefundNotice:
                activity.showProgress();
                ApiUtils.getInstance().baseEmptyBodyRequest(this, "ReturnDescription", (Response.Listener<ApiResponse>) response -> {
                    // Status "00" means success, as for the detail request: the result is parsed
                    // as AppContentRP and its AppContent opened in the web view; any other code
                    // shows the alert.
                    if (response.getStatus().getCode().equals("00")) {
                        AppContentRP contentRp = new Gson().fromJson(response.getResult(), AppContentRP.class);
                        Bundle refundBundle = new Bundle();
                        refundBundle.putString("ARG_KEY_STRING_DATA", contentRp.AppContent);
                        refundBundle.putString("ARG_KEY_TITLE", getString(R.string.refundNotice));
                        activity.navigateTo(WebViewFragment.class, TransitionType.LeftRightSwitch, refundBundle);
                    } else {
                        mainActivity.showResponseDialog(response.getAlert(), null);
                    }
                    // Progress is cancelled after either branch; errors go to the ApiErrorListener
                    // instead.
                    activity.cancelProgress();
                }, new ApiUtils.ApiErrorListener(activity, "ReturnDescription"));
                break;
            case R.id.tvSpec:
                // ignore taps while the spec panel is still animating
                if (isAnimating) return;
                isAnimating = true;
                // A visible panel collapses from expandedHeight to 0, and a hidden one grows from
                // 0 to expandedHeight; both run over 400 ms.
                if (binding.tvSizeInfo.getVisibility() == View.VISIBLE) {
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(expandedHeight, 0);
                    valueAnimator.addUpdateListener(new CollapseAnimationListener(this));
                    valueAnimator.setDuration(400);
                    valueAnimator.start();
                }
                else {
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(0, expandedHeight);
                    valueAnimator.addUpdateListener(new ExpandAnimationListener(this));
                    // Made visible before start so the growing height shows from the first frame;
                    // the expand listener sets these again on its final frame.
                    binding.tvSizeInfo.setVisibility(View.VISIBLE);
                    binding.specDivider.setVisibility(View.VISIBLE);

                    valueAnimator.setDuration(400);
                    valueAnimator.start();
                }
                break;
        }
    }


    @Override
    public final boolean isTabBarVisible() {
        return false;
    }

    /**
     * Adapter for the horizontal recently viewed carousel; it copies the given list, so later
     * changes the caller makes to that list do not reach the adapter.
     */
    final class CommodityAdapter extends RecyclerView.Adapter<CommodityViewHolder> {
        List<CommodityDetail> commodities;

        CommodityAdapter(List<CommodityDetail> commodities) {
            this.commodities = new ArrayList<>(commodities);
        }

        @Override
        public int getItemCount() {
            return commodities != null ? commodities.size() : 0;
        }

        @Override
        public CommodityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each card is inflated from item_commodity_vertical, and CommodityViewHolder casts
            // the binding to ProductSummaryBinding.
            return new CommodityViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_commodity_vertical, parent, false));
        }

        @Override
        public void onBindViewHolder(CommodityViewHolder holder, int position) {
            CommodityDetail detail = commodities.get(position);
            // Both an item tap and an add-to-cart tap open the detail for that item's sale id.
            holder.binding.setItem(new ProductItem(holder.itemView.getContext(), detail) {
                @Override
                public final void onItemClick() {
                    mainActivity.openCommodityDetail(detail.SaleID);
                }

                @Override
                public final void onAddToCartClick() {
                    mainActivity.openCommodityDetail(detail.SaleID);
                }
            });
            // Shows the first photo's URL, or an empty string when the item has no photos.
            holder.binding.image.setImageURI(detail.ProductPhotoList.size() > 0 ? detail.ProductPhotoList.get(0).getURL() : "");
        }
    }

    /**
     * Keeps the card's typed binding and sets the card's width once, when the holder is created.
     */
    final class CommodityViewHolder extends RecyclerView.ViewHolder {

        public ProductSummaryBinding binding;

        CommodityViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = (ProductSummaryBinding) binding;
            // each item takes 40% of the screen width
            ViewGroup.LayoutParams params = this.binding.getRoot().getLayoutParams();
            // Multiplying before dividing keeps the integer result exact enough: a 1080-pixel-wide
            // screen gives 1080 * 10 / 25 = 432 pixels.
            params.width = CommonUtils.getScreenSize(itemView.getContext()).x * 10 / 25;
            this.binding.getRoot().setLayoutParams(params);

        }
    }
}
