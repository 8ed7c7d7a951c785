/*
 * Binds refund commodities into rows showing photo, title, product ID, price and quantity.
 * onCreateViewHolder can build a commodity row, a next row or a blank fallback depending on the
 * view type, but getItemViewType reports the commodity type for every position, so each row goes
 * through the commodity branch of onBindViewHolder. No constructor or setter in this class fills
 * the list, and while it is null the adapter reports no rows.
 */
package com.brivetec.ec.order;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivetec.store.R;
import com.brivetec.ec.api.response.OrderRefundListRP;
import com.brivetec.ec.binding.AbstractProductBinding;
import com.brivetec.ec.helper.CommonUtils;

import java.util.List;

public final class RefundCommodityAdapter extends RecyclerView.Adapter {
    List<OrderRefundListRP.RefundCommodity> commodities;

    /**
     * These constants match the literal 0 and 1 cases in the switches below.
     */
    private final int viewTypeCommodity = 0;
    private final int viewTypeNext = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch(viewType){
            case 0:
                return new CommodityViewHolder(
                        DataBindingUtil.inflate(inflater, R.layout.item_refund_commodity, parent, false));
            case 1:
                return new NextViewHolder(
                        DataBindingUtil.inflate(inflater, R.layout.item_refund_next, parent, false));
            default:

                // An unknown view type gets a holder wrapping a blank View, so creation never
                // returns null.
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                    @Override
                    public String toString() {
                        return super.toString();
                    }
                };
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        switch(getItemViewType(position)){
            case 0:
                OrderRefundListRP.RefundCommodity commodity = commodities.get(position);
                CommodityViewHolder avh = (CommodityViewHolder) holder;
                AbstractProductBinding binding = avh.binding;

                // A missing photo passes an empty string instead of dereferencing null.
                binding.image.setImageURI(commodity.ProductPhoto != null ? commodity.ProductPhoto.getURL() : "");
                binding.titleText.setText(commodity.ProductTitle);
                binding.idText.setText(commodity.ProductID);
                // The price is formatted with the app's currency mark string, and the quantity
                // fills the count format.
                binding.salePriceText.setText(CommonUtils.formatCurrency(context.getString(R.string.moneyMark), commodity.Price));
                binding.commodityCountText.setText(context.getString(R.string.orderDetailCommodityCount, commodity.Quantity));
                break;
            // The next row has no data to bind.
            case 1:
                break;
        }
    }

    @Override
    public int getItemCount() {
        if(commodities!=null)
            return commodities.size();
        else
            return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypeCommodity;
    }




    final class CommodityViewHolder extends RecyclerView.ViewHolder{

        AbstractProductBinding binding;
        CommodityViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = (AbstractProductBinding)binding;
        }
    }

    final class NextViewHolder extends RecyclerView.ViewHolder
    {
        NextViewHolder(ViewDataBinding binding) {super(binding.getRoot());}
    }

}
