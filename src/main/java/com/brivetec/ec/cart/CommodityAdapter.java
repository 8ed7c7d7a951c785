/*
 * Lists the sub-products of a sale, each with an image, a title, a sale price, a struck-through
 * original price, and a number picker for how many to choose. The owner fills the products and
 * quantities lists and keeps them matched index for index. Each picker change writes its own slot
 * in quantities, sums the whole list and reports the total through listener.
 */
package com.brivetec.ec.cart;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brivetec.store.R;
import com.brivetec.ec.api.response.CommodityDetail;
import com.brivetec.ec.binding.AbstractProductCountBinding;
import com.brivetec.ec.helper.CommonUtils;
import com.brivetec.ec.widget.NumberPicker;

import java.util.List;

public final class CommodityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 商品列表
    List<CommodityDetail.SubProduct> products;
    // 商品列表對應的數量列表
    List<Integer> quantities;

    /**
     * Optional; when it is null, quantity changes are still stored but no total is computed.
     */
    QuantityChangeListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommodityHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_sheet_commodity,
                parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final CommodityHolder commodityHolder = (CommodityHolder) holder;

        final Context context = commodityHolder.itemView.getContext();
        final CommodityDetail.SubProduct subProduct = products.get(position);

        // set commodity image
        if (subProduct.ProductPhotoList != null &&
                subProduct.ProductPhotoList.size() > 0) {
            // Only the first photo is shown; with no photos an empty URI is set, so a recycled row
            // does not keep the previous product's image.
            commodityHolder.binding.image.setImageURI(subProduct.ProductPhotoList.get(0).getURL());
        } else {
            commodityHolder.binding.image.setImageURI("");
        }

        commodityHolder.binding.titleText.setText(subProduct.ProductTitle);

        commodityHolder.binding.salePriceText.setText(
                CommonUtils.formatCurrency(context.getString(R.string.moneyMark),
                        subProduct.SalePrice)
        );

        commodityHolder.binding.originalPriceText.setText(
                CommonUtils.formatCurrency(context.getString(R.string.moneyMark),
                        subProduct.OriginalPrice)
        );

        // The picker is loaded from quantities, so quantities needs an entry for every product
        // position; its range is 0 up to the sub-product's stock Quantity.
        commodityHolder.binding.countPicker.setNumberWithoutListener(quantities.get(position));
        commodityHolder.binding.countPicker.setMinValue(0);
        commodityHolder.binding.countPicker.setMaxValue(subProduct.Quantity);
        commodityHolder.binding.countPicker.setOnNumberChangeListener(new NumberPicker.NumberChangeListener() {
            @Override
            public boolean onNumberChange(int newNumber) {
                // getAdapterPosition is read at the moment of the change rather than reusing the
                // bound position, so the slot for the row's current place is updated.
                quantities.set(commodityHolder.getAdapterPosition(), newNumber);
                if (listener != null) {
                    // The total is recounted over all rows on each change; for example, quantities
                    // [2, 0, 3] report 5.
                    int total = 0;
                    for (Integer integer : quantities) {
                        total += integer;
                    }

                    listener.onTotalChanged(total);
                }

                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero until products is assigned, so the adapter can be attached before its data
        // arrives.
        return ((products != null) ?
                products.size() :
                0);
    }

    public interface QuantityChangeListener {

        void onTotalChanged(int total);

    }

    final class CommodityHolder extends RecyclerView.ViewHolder {

        AbstractProductCountBinding binding;

        private CommodityHolder(ViewDataBinding binding) {
            super(binding.getRoot());

            this.binding = (AbstractProductCountBinding) binding;
            // The strike-through is set once per holder, because every row shows the original
            // price this way.
            this.binding.originalPriceText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

    }

}
