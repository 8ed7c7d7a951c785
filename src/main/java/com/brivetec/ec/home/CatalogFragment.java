/*
 * Shows a swipeable gallery of promotion images fetched by the "PromotionMain" request, with a
 * "current/total" page label under it. Loading starts in onActivityCreated, after onCreateView has
 * bound the pager and the label. A successful response builds a CatalogPagerAdapter over the
 * returned list and adds a page listener that rewrites the label. A failed result or a request
 * error instead offers either a retry or a step back through the main activity.
 */
package com.brivetec.ec.home;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.facebook.drawee.drawable.ScalingUtils;
import com.google.gson.Gson;
import com.brivetec.store.BaseFragment;
import com.brivetec.store.R;
import com.brivetec.ec.api.ApiUtils;
import com.brivetec.ec.api.general.ApiResponse;
import com.brivetec.ec.api.response.DMListRP;
import com.brivetec.ec.widget.ConfirmDialog;

import java.util.List;
import java.util.Locale;

import me.relex.photodraweeview.PhotoDraweeView;

public class CatalogFragment extends BaseFragment {

    TextView pageIndicator;

    CatalogPagerAdapter adapter;
    ViewPager viewPager;

    public CatalogFragment() { }

    @Override
    public String getTitleText() {
        return getString(R.string.latestCatalog);
    }

    @Override
    public boolean isTabBarVisible() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.frag_latest_catalog, container, false);

        viewPager = (ViewPager)view.findViewById(R.id.viewPager);
        pageIndicator = (TextView)view.findViewById(R.id.tvPage);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so viewPager and pageIndicator are already assigned when the
        // response handler writes to them.
        loadPromotions();
    }

    void loadPromotions() {
        // The response listener cancels this progress indicator at its end, in both the success
        // and the failure branch.
        mainActivity.showProgress();

        ApiUtils.getInstance().baseEmptyBodyRequest(this, "PromotionMain", new Response.Listener<ApiResponse>() {
                    @Override
                    public void onResponse(ApiResponse response) {
                        if(response.isZeroSuccess()) {
                            Gson gson = new Gson();
                            DMListRP rp = gson.fromJson(response.getResult(), DMListRP.class);
                            adapter = new CatalogPagerAdapter(rp.getDMList());
                            viewPager.setAdapter(adapter);
                            // The label starts on page one, so five returned images show 1/5.
                            pageIndicator.setText(String.format(Locale.getDefault(), "%d/%d", 1, adapter.getCount()));
                            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                                @Override
                                public void onPageSelected(int position) {
                                    // Positions are zero-based: selecting position 2 of five pages
                                    // shows 3/5.
                                    pageIndicator.setText(String.format(Locale.getDefault(), "%d/%d", position + 1, adapter.getCount()));
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) { }
                            });
                        } else {
                            // Confirming reissues the same request, and cancelling leaves the
                            // screen through goBack.
                            mainActivity.showConfirmDialog(response.getAlert().getTitle(), response.getAlert().getMessage(), new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    loadPromotions();
                                }

                                @Override
                                public void onCancel() {
                                    mainActivity.goBack();
                                }
                            });
                        }

                        mainActivity.cancelProgress();
                    }
                },

                new ApiUtils.ApiErrorListener(mainActivity, "PromotionMain", new DialogInterface.OnClickListener() {
                    // The first handler retries the request and the second handler leaves the
                    // screen.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadPromotions();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mainActivity.goBack();
                    }
                }
        ));
    }

    @Override
    public void onViewClick(View view) {

    }

    final class CatalogPagerAdapter extends PagerAdapter {

        /**
         * The list is held as given, and a null list yields zero pages.
         */
        private final List<DMListRP.DM> banners;

        CatalogPagerAdapter(final List<DMListRP.DM> banners) {
            this.banners = banners;
        }

        @Override
        public int getCount() {
            return banners != null ? banners.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so each view matches only
            // its own object.
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A new zoomable view is built for each page that is instantiated.
            PhotoDraweeView photoView = new PhotoDraweeView(container.getContext());
            // A value of -1 for both sizes is MATCH_PARENT, so each page fills the pager.
            photoView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            com.facebook.drawee.generic.GenericDraweeHierarchyBuilder builder = new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(CatalogFragment.this.getResources());
            // A failed load shows the empty-image drawable stretched to fill the view, while a
            // loaded image is fitted and centred without cropping.
            builder.setFailureImage(builder.getResources().getDrawable(R.drawable.image_empty));
            builder.setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            photoView.setHierarchy(builder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER).build());
            photoView.setPhotoUri(Uri.parse(banners.get(position).getImgAppUrl()));

            container.addView(photoView, 0);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the view that instantiateItem added, so removing it undoes that add.
            container.removeView((View)object);
        }
    }
}
