/*
 * Creates the view holders for shopping-cart rows, and leaves the row data, count and binding to
 * subclasses. onCreateViewHolder maps each CartAdapter.CartRow view type to a layout and a holder
 * class. There are bound commodity rows with or without a number picker, a plain label row, a
 * set-count picker row, and add-on purchase rows that reuse the commodity layout. Each holder only
 * keeps references to its views so the binding code can fill them.
 */
package com.brivetec.ec.cart;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivetec.store.R;
import com.brivetec.ec.binding.AbstractCartItemBinding;
import com.brivetec.ec.binding.AbstractCartItemWithoutPickerBinding;
import com.brivetec.ec.widget.NumberPicker;

public abstract class CartItemAdapter extends RecyclerView.Adapter {
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A view type not listed here falls through to a holder wrapped around a blank View, so an
        // unknown type gives an empty row rather than a null holder.
        switch (viewType) {
            case CartAdapter.CartRow.TYPE_WITH_PICKER:
                ViewDataBinding commodityBinding = DataBindingUtil.inflate(inflater, R.layout.item_cart_commodity, parent, false);
                return new CommodityHolder(commodityBinding);

            case CartAdapter.CartRow.TYPE_WITHOUT_PICKER:
                ViewDataBinding commodityWithoutPicker = DataBindingUtil.inflate(inflater, R.layout.item_cart_commodity_without_number_picker, parent, false);
                return new CommodityWithoutPickerHolder(commodityWithoutPicker);

            case CartAdapter.CartRow.TYPE_LABEL:
                View label = inflater.inflate(R.layout.item_cart_commodity_label, parent, false);
                return new LabelHolder(label);

            case CartAdapter.CartRow.TYPE_SET_PICKER:
                View setPicker = inflater.inflate(R.layout.item_set_number_picker, parent, false);
                return new SetNumberPickerHolder(setPicker);

            case CartAdapter.CartRow.TYPE_ADD_PURCHASE:
                CommodityHolder addPurchaseHolder = new CommodityHolder(DataBindingUtil.inflate(inflater, R.layout.item_cart_commodity, parent, false));
                // An add-on row is a commodity row whose delete button is INVISIBLE rather than
                // GONE, so the button still takes up its space and the columns line up with
                // ordinary commodity rows.
                addPurchaseHolder.binding.deleteButton.setVisibility(View.INVISIBLE);
                return addPurchaseHolder;

        }

        //empty view.
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    //Commodity
    final class CommodityHolder extends RecyclerView.ViewHolder {
        AbstractCartItemBinding binding;

        CommodityHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            // The cast needs item_cart_commodity to generate AbstractCartItemBinding; any other
            // binding class fails here with a ClassCastException.
            this.binding = (AbstractCartItemBinding) binding;
        }


    }

    final class CommodityWithoutPickerHolder extends RecyclerView.ViewHolder {
        AbstractCartItemWithoutPickerBinding binding;

        CommodityWithoutPickerHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            // The same rule holds here: the layout without a number picker must generate
            // AbstractCartItemWithoutPickerBinding.
            this.binding = (AbstractCartItemWithoutPickerBinding) binding;
        }
    }

    //Label
    final class LabelHolder extends RecyclerView.ViewHolder {
        TextView label;
        View deleteButton;

        LabelHolder(View v) {
            super(v);
            label = v.findViewById(R.id.tvLabel);
            deleteButton = v.findViewById(R.id.btnDelete);
        }
    }


    //NumberPicker
    final class SetNumberPickerHolder extends RecyclerView.ViewHolder {
        NumberPicker numberPicker;

        SetNumberPickerHolder(View v) {
            super(v);
            numberPicker = v.findViewById(R.id.npCount);

        }
    }
}
