/*
 * Handles the ProductDetail response requested in onActivityCreated. On status "00" it parses the
 * result into the fragment's detail and binds it. It then chooses between the sub-product list and
 * the plain single-product fields, based on the promotion types. Finally it reveals the screen and
 * updates the stored recently viewed list shown in rvRecentView. Any other status shows the server
 * alert with a callback that leaves the screen, and the progress indicator is cancelled in both
 * cases.
 */
package com.brivetec.ec.comment;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivetec.store.BriveTecApplication;
import com.brivetec.store.R;
import com.brivetec.ec.api.general.ApiResponse;
import com.brivetec.ec.api.general.ProductPhoto;
import com.brivetec.ec.api.response.CommodityDetail;
import com.brivetec.ec.helper.CommonUtils;
import com.brivetec.ec.recycler.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

final class ProductDetailListener implements Response.Listener<ApiResponse> {
    final CommodityDetailFragment fragment;

    ProductDetailListener(CommodityDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse response) {
        if (response.getStatus().getCode().equals("00")) {
            fragment.detail = new Gson().fromJson(response.getResult(), CommodityDetail.class);
            fragment.binding.setCommodityDetail(fragment.detail);
            // Posted to run later on the UI thread, so the height is read after this handler
            // returns rather than before the newly bound text is laid out.
            fragment.binding.tvSizeInfo.post(new ResetHeightTask(fragment));

            // Only the first promotion's type is checked: "Choose" hides the non-choose section
            // and its divider, while a null or empty Promotion list shows them.
            if (fragment.detail.Promotion != null && fragment.detail.Promotion.size() > 0 && "Choose".equals(fragment.detail.Promotion.get(0).PMType)) {
                fragment.binding.nonChooseSection.setVisibility(View.GONE);
                fragment.binding.nonChooseDivider.setVisibility(View.GONE);
            } else {
                fragment.binding.nonChooseSection.setVisibility(View.VISIBLE);
                fragment.binding.nonChooseDivider.setVisibility(View.VISIBLE);
            }

            // Set only for a SINGLE product with a "Group" promotion anywhere in the list; for
            // example, types [Choose, Group] set it on a SINGLE product but not on a FIX one.
            boolean groupFlag = false;
            if (fragment.detail.Promotion != null && fragment.detail.Promotion.size() > 0) {
                if ("SINGLE".equals(fragment.detail.ProductType)) {
                    for (CommodityDetail.PromotionInfo info : fragment.detail.Promotion) {
                        if ("Group".equals(info.PMType)) {
                            groupFlag = true;
                        }
                    }
                }
            }
            if (groupFlag) {
                fragment.binding.llChooseSpec.setVisibility(View.VISIBLE);
                fragment.binding.groupSpecDivider.setVisibility(View.VISIBLE);
                fragment.specNames = new ArrayList<>();
                // Builds specNames in SubProductList order for the specification dialog, then
                // shows the first entry, so this branch expects at least one sub-product.
                for (CommodityDetail.SubProduct sub : fragment.detail.SubProductList) {
                    fragment.specNames.add(sub.ProductTitle);
                }
                fragment.showSubProduct(fragment.detail.SubProductList.get(0));
            } else {
                // Without group promotions, the top-level detail's photos, product id and prices
                // fill the same views that showSubProduct fills, apart from the title.
                List<String> urls = new ArrayList<>();
                for (ProductPhoto photo : fragment.detail.ProductPhotoList) {
                    urls.add(photo.getURL());
                }
                fragment.binding.tvProductId.setText(fragment.detail.ProductID);
                fragment.binding.imageSlider.setImageUriList(urls);
                fragment.binding.tvOriginalPrice.setText(CommonUtils.formatCurrency(fragment.getString(R.string.moneyMark), fragment.detail.OriginalPrice));
                fragment.binding.tvSalePrice.setText(CommonUtils.formatCurrency(fragment.getString(R.string.moneyMark), fragment.detail.SalePrice));
            }

            fragment.binding.singleOrFixSection.setVisibility("SINGLE".equals(fragment.detail.ProductType) ||
                    "FIX".equals(fragment.detail.ProductType) ? View.VISIBLE : View.GONE);
            // The root view is made visible here, after all the fields above are filled.
            fragment.binding.getRoot().setVisibility(View.VISIBLE);

            {
                CommodityDetail current = fragment.detail;
                final DividerDecoration dividerDecoration = new DividerDecoration(fragment.getResources(), R.dimen.unit19, RecyclerView.HORIZONTAL);
                dividerDecoration.includeEdge = true;
                fragment.binding.rvRecentView.addItemDecoration(dividerDecoration);
                BriveTecApplication app = BriveTecApplication.getInstance();
                String json = app.prefs.getString(CommodityDetailFragment.RECENT_VIEW_LIST_KEY);
                List<CommodityDetail> detailList;
                // A missing or empty stored string starts an empty history; otherwise the JSON
                // list written at the end of this block is parsed back.
                if (TextUtils.isEmpty(json)) {
                    detailList = new ArrayList<>();
                } else {
                    detailList = new Gson().fromJson(json, new TypeToken<List<CommodityDetail>>(){}.getType());
                }

                // show the other recently viewed items, then store the current one first
                detailList.remove(current);
                // The adapter copies detailList, so inserting the current item below does not add
                // it to the carousel.
                fragment.binding.rvRecentView.setAdapter(fragment.new CommodityAdapter(detailList));

                detailList.add(0, current);
                // At most 11 entries are stored: if the list reaches 12 after the insert,
                // subList(0, 11) drops the oldest entry at the end.
                if (detailList.size() > 11) {
                    json = new Gson().toJson(detailList.subList(0, 11));
                } else {
                    json = new Gson().toJson(detailList);
                }
                app.prefs.putString(CommodityDetailFragment.RECENT_VIEW_LIST_KEY, json);
            }
        } else {
            // Non-"00" status: shows the server alert, and LeaveDetailCallback's action leaves the
            // screen.
            fragment.mainActivity.showResponseDialog(response.getAlert(), new LeaveDetailCallback(this));
        }
        // Cancels the progress shown before the request, on success and on failure alike.
        fragment.activity.cancelProgress();
    }
}
