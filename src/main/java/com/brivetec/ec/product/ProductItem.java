/*
 * Holds the display text for one product entry, built from any of three API data shapes, along
 * with click actions that subclasses supply. Each constructor copies the product title and turns
 * the original and sale prices into strings prefixed with the app's money mark.
 */
package com.brivetec.ec.product;

import android.content.Context;

import com.brivetec.store.R;
import com.brivetec.ec.api.general.ProductSummary;
import com.brivetec.ec.api.response.CommodityDetail;
import com.brivetec.ec.api.response.ProductListRP;

import java.text.NumberFormat;

public abstract class ProductItem {
    public String title;
    public String originalPriceText;
    public String salePriceText;

    /**
     * Subclasses decide what selecting the item and adding it to the cart do.
     */
    public abstract void onItemClick();
    public abstract void onAddToCartClick();

    public ProductItem(Context context, ProductSummary data) {
        // Uses the default locale's grouping. Example: the mark M and a price of 1299 give
        // "M1,299" in a locale that groups with commas.
        final NumberFormat formatter = NumberFormat.getInstance();
        final String mark = context.getString(R.string.moneyMark);

        this.title = data.ProductTitle;
        // The original and sale prices get the same formatting, so the view can show them side by
        // side.
        this.originalPriceText = mark + formatter.format(data.OriginalPrice);
        this.salePriceText = mark + formatter.format(data.SalePrice);
    }

    /**
     * Same conversion as the ProductSummary constructor, applied to a product from the list
     * response.
     */
    public ProductItem(Context context, ProductListRP.Product data) {
        final NumberFormat formatter = NumberFormat.getInstance();
        final String mark = context.getString(R.string.moneyMark);

        this.title = data.ProductTitle;
        this.originalPriceText = mark + formatter.format(data.OriginalPrice);
        this.salePriceText = mark + formatter.format(data.SalePrice);
    }

    /**
     * Same conversion again, for a commodity detail response.
     */
    public ProductItem(Context context, CommodityDetail data) {
        final NumberFormat formatter = NumberFormat.getInstance();
        final String mark = context.getString(R.string.moneyMark);

        this.title = data.ProductTitle;
        this.originalPriceText = mark + formatter.format(data.OriginalPrice);
        this.salePriceText = mark + formatter.format(data.SalePrice);
    }
}
