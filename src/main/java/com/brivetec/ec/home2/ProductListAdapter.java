/*
 * Builds and binds the rows of a two-column product grid: an optional banner pager, a filter bar,
 * then one row per product. The fragment hands in copies of its banner and product lists through
 * setBanners and setProducts, then calls rebuildItems to turn them into FlexibleData entries in
 * the inherited items list. setViewType later retags only the product entries between the vertical
 * and horizontal layouts. onBindViewHolder picks the holder by view type, and product clicks and
 * banner clicks are sent to the activity.
 */
package com.brivetec.ec.home2;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.brivetec.store.MainActivity;
import com.brivetec.store.R;
import com.brivetec.ec.api.response.ProductBanners;
import com.brivetec.ec.api.response.ProductListRP;
import com.brivetec.ec.product.ProductItem;
import com.brivetec.ec.recycler.FlexibleData;
import com.brivetec.ec.widget.vpwithdot.ViewPagerWithDot;

import java.util.ArrayList;
import java.util.List;

public final class ProductListAdapter extends com.brivetec.ec.recycler.ProductListAdapter {
    /**
     * Filled only through setProducts, and the fragment also appends later pages to it directly,
     * so it holds every product loaded so far.
     */
    ArrayList<ProductListRP.Product> products;
    ArrayList<ProductBanners.ProductBanner> banners;
    // item view types: 0 banner pager, 5 vertical product, 6 horizontal product, 7 filter bar
    int viewType = 5;
    /**
     * Set when the filter bar is bound; setViewType and the fragment's price confirm read it, so
     * both rely on a filter bar having been bound first.
     */
    FilterBarHolder filterHolder;
    /**
     * Read when the filter bar is bound to show or hide its price panel; the fragment flips it and
     * then rebinds that row.
     */
    boolean filterEnabled = false;
    private ProductListFragment fragment;

    ProductListAdapter(MainActivity activity, ProductListFragment fragment) {
        super(activity);
        this.fragment = fragment;
    }

    /**
     * Any value other than 5 or 6 falls back to 5, the vertical layout.
     */
    void setViewType(int viewType) {
        this.viewType = viewType;
        if (this.viewType != 5 && this.viewType != 6) {
            this.viewType = 5;
        }
        filterHolder.binding.setChecked(this.viewType == 5);
        // Before both lists are set, or with no products, there are no product entries to retag,
        // so only the checkbox changes.
        if (banners == null || products == null || products.size() == 0) {
            return;
        }
        // product items start behind the banner (if any) and the filter bar
        int startIndex = banners.size() > 0 ? 2 : 1;
        for (int i = startIndex; i < items.size(); i ++) {
            // A span of 1 puts two vertical items side by side in the fragment's two-span grid; a
            // span of 2 gives each horizontal item a full row.
            if (this.viewType == 5) {
                items.get(i).viewType = 5;
                items.get(i).spanCount = 1;
            } else {
                items.get(i).viewType = 6;
                items.get(i).spanCount = 2;
            }
        }
        notifyItemRangeChanged(startIndex, items.size());
    }

    void setProducts(List<ProductListRP.Product> products) {
        // Copying into a new ArrayList lets the fragment append pages to products without touching
        // the caller's list; a null argument would throw here.
        this.products = new ArrayList<>(products);
    }

    void setBanners(List<ProductBanners.ProductBanner> banners) {
        this.banners = new ArrayList<>(banners);
    }

    /**
     * Only the banner slot at index 0 is replaced in place; the filter bar and product entries are
     * appended after whatever items already holds.
     */
    void rebuildItems() {
        if (banners != null && banners.size() > 0) {
            FlexibleData<List<ProductBanners.ProductBanner>> banner = new FlexibleData<>();
            banner.spanCount = 2;
            banner.data = banners;
            banner.viewType = 0;
            // A banner entry already at index 0 is swapped for the new one, otherwise it is
            // inserted in front so it stays first.
            if (items.size() == 0) {
                items.add(banner);
            } else {
                if (items.get(0).viewType == 0) {
                    items.set(0, banner);
                } else {
                    items.add(0, banner);
                }
            }
        }
        if (products != null) {
            // The filter bar is added only when there is at least one product, which is why the
            // product start index in setViewType is 2 with a banner and 1 without.
            if (products.size() > 0) {
                FlexibleData<Void> filterBar = new FlexibleData<>();
                filterBar.spanCount = 2;
                filterBar.viewType = 7;
                items.add(filterBar);
            }
            for (ProductListRP.Product product : products) {
                FlexibleData<ProductListRP.Product> data = new FlexibleData<>();
                // New entries take the current layout, so products built after a toggle match the
                // rows already shown.
                data.spanCount = viewType == 5 ? 1 : 2;
                data.data = product;
                data.viewType = viewType;
                items.add(data);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean hasBottomSpacing(int position) {
        // Product rows and the filter bar get bottom spacing; the banner pager and any other type
        // get none.
        switch (items.get(position).viewType) {
            case 5:
            case 6:
            case 7:
                return true;
            default:
                return false;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        FlexibleData data = items.get(position);
        final List<ProductBanners.ProductBanner> bannerList;
        final ProductListRP.Product product;
        switch (getItemViewType(position)) {
            case 5:
                final CommodityVerticalHolder verticalHolder = (CommodityVerticalHolder) holder;
                product = (ProductListRP.Product) data.data;
                verticalHolder.binding.image.setImageURI(Uri.parse(product.ProductPhotoList.getURL()));
                // Both the row click and the add-to-cart click open the detail screen for the
                // product's SaleID; nothing is added to a cart from this list.
                verticalHolder.binding.setItem(new ProductItem(verticalHolder.itemView.getContext(), product) {
                    @Override
                    public void onItemClick() {
                        activity.openCommodityDetail(product.SaleID);
                    }

                    @Override
                    public void onAddToCartClick() {
                        activity.openCommodityDetail(product.SaleID);
                    }
                });
                break;
            case 6:
                final CommodityHorizontalHolder horizontalHolder = (CommodityHorizontalHolder) holder;
                product = (ProductListRP.Product) data.data;
                horizontalHolder.binding.image.setImageURI(Uri.parse(product.ProductPhotoList.getURL()));
                horizontalHolder.binding.setItem(new ProductItem(horizontalHolder.itemView.getContext(), product) {
                    @Override
                    public void onItemClick() {
                        activity.openCommodityDetail(product.SaleID);
                    }

                    @Override
                    public void onAddToCartClick() {
                        activity.openCommodityDetail(product.SaleID);
                    }
                });
                break;
            case 7:
                FilterBarHolder filterBarHolder = (FilterBarHolder) holder;
                // Keeping this holder lets the fragment read the price inputs later and lets
                // setViewType update the checkbox without a rebind.
                this.filterHolder = filterBarHolder;
                filterBarHolder.binding.setListener(fragment);
                // The filter bar shows the fragment's current request and sends its clicks to the
                // fragment.
                filterBarHolder.binding.setProduct(fragment.request);
                filterBarHolder.binding.setChecked(viewType == 5);
                filterBarHolder.binding.setPanelVisible(filterEnabled);
                break;
            case 0:
                final ViewPagerHolder viewPagerHolder = (ViewPagerHolder) holder;
                bannerList = (List<ProductBanners.ProductBanner>) data.data;
                List<String> urls = new ArrayList<>();
                boolean isRatioSet = false;
                // The default ratio is 2 (width twice the height) when no banner has a positive
                // width and height. For example, 750 by 300 gives 2.5. A size that is missing or
                // not a number is not a valid size.
                float ratio = 2;
                // the first banner with a valid size defines the pager's aspect ratio
                for (ProductBanners.ProductBanner productBanner : bannerList) {
                    try {
                        if (! isRatioSet
                                && Float.parseFloat(productBanner.ImgAppWidth) > 0
                                && Float.parseFloat(productBanner.ImgAppHeight) > 0) {
                            ratio = Float.parseFloat(productBanner.ImgAppWidth) / Float.parseFloat(productBanner.ImgAppHeight);
                            isRatioSet = true;
                        }
                    } catch (NumberFormatException | NullPointerException e) {
                        // not a valid size: a later banner's or the default ratio is used
                    }
                    // The URL is added outside the try, so a banner whose size fails to parse
                    // still gets a page and stays aligned with bannerList.
                    urls.add(productBanner.ImgAppUrl);
                }
                viewPagerHolder.pager.setImageUriList(urls);
                viewPagerHolder.pager.setViewPagerLayoutRatio(ratio);
                viewPagerHolder.pager.setLoadFailImage(R.drawable.image_empty);
                viewPagerHolder.pager.setOnPageClickListener(new ViewPagerWithDot.DotPageClickListener() {
                    @Override
                    public void onPageClick(int position) {
                        // Pages line up with bannerList because urls is built in the same order.
                        ProductBanners.ProductBanner selectedBanner = bannerList.get(position);
                        // The banner's link type, sub type and three link values are passed
                        // unchanged to the activity, which decides where to go.
                        activity.navigateByType(selectedBanner.LinkType, selectedBanner.LinkSubType,
                                selectedBanner.LinkValue.item1, selectedBanner.LinkValue.item2, selectedBanner.LinkValue.item3);
                    }
                });
                break;
        }

    }

}
