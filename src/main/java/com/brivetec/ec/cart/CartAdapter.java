/*
 * Turns a flat shopping-cart product list into the ordered rows a RecyclerView shows, and binds
 * each row to its view holder. buildRows sorts products by type and fills the shared rows list,
 * which getItemViewType, onBindViewHolder and getItemCount all read by position. Quantity pickers
 * and delete buttons report back through the optional CartActionListener, except the
 * additional-purchase picker, which writes its count straight into the row's purchase object. The
 * adapter must be attached to a RecyclerView before buildRows is given additional-purchase items
 * or those rows are bound, because the label string and currency mark come from the stored
 * context.
 */
package com.brivetec.ec.cart;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.brivetec.store.R;
import com.brivetec.ec.api.request.CartRequest;
import com.brivetec.ec.api.response.CommodityDetail;
import com.brivetec.ec.api.response.ShoppingCart;
import com.brivetec.ec.helper.CommonUtils;
import com.brivetec.ec.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public final class CartAdapter extends CartItemAdapter {

    /******** Variables ********/
    private Context context;
    /**
     * Null until the first buildRows call, so getItemCount guards against null; every bind and
     * click handler indexes into this same list.
     */
    List<CartRow> rows;

    /**
     * May be null; every callback checks it first and does nothing when no listener is set.
     */
    CartActionListener listener;

    /**
     * updateQuantity receives the full sale, product, colour and size key with the new count, and
     * removeSale receives one or more sale IDs.
     */
    public interface CartActionListener {
        void updateQuantity(CartRequest.CartProductDetail detail);
        void removeSale(String... ids);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Taken from the RecyclerView because buildRows and the add-purchase bind need a Context
        // for string resources, and the adapter has no other source for one.
        context = recyclerView.getContext();
    }

    /**
     * Rebuilds rows in a fixed order: single products, then each fixed set as a label, its
     * sub-products and a set picker, then each promotion group as a label and its products, then
     * additional purchases. For example, SINGLE A, FIX B with two sub-products, and CHOOSELIMIT C
     * and D sharing promotion "P1" give 8 rows: A, label B, sub, sub, picker B, label C, C, D.
     */
    final void buildRows(List<ShoppingCart.CartProduct> list, List<ShoppingCartFrag.AddPurchaseCommodity> addPurchaseCommodities) {
        if (rows == null) {
            rows = new ArrayList<>();
        } else {
            rows.clear();
        }

        // SINGLE and CHOOSE share one bucket and both get their own picker row; product types
        // other than the four listed are left out of the rows.
        List<ShoppingCart.CartProduct> singles = new ArrayList<>();
        List<ShoppingCart.CartProduct> fixes = new ArrayList<>();
        List<ShoppingCart.CartProduct> choose = new ArrayList<>();

        for (ShoppingCart.CartProduct product : list) {
            switch (product.getProductType()) {
                case "SINGLE":
                case "CHOOSE":
                    singles.add(product);
                    break;
                case "FIX":
                    fixes.add(product);
                    break;
                case "CHOOSELIMIT":
                    choose.add(product);
                    break;
            }
        }

        // CHOOSELIMIT products with no promotion ID are dropped here and never appear in the cart.
        List<List<ShoppingCart.CartProduct>> chooseLists = groupByPromotion(choose);

        /******** Singles ********/
        for (ShoppingCart.CartProduct product : singles) {
            rows.add(new CartRow(CartRow.TYPE_WITH_PICKER, product));
        }

        /******** Fixes ********/
        for (ShoppingCart.CartProduct fix : fixes) {
            // The label row keeps the set's product so its delete button can remove the whole set
            // by sale ID.
            rows.add(new CartRow(fix, fix.getProductTitle()));
            for (CommodityDetail.SubProduct detail : fix.getFixProductList())
                rows.add(new CartRow(detail));
            // One picker for the whole set follows its sub-products, so its quantity applies to
            // the set as a unit.
            rows.add(new CartRow(CartRow.TYPE_SET_PICKER, fix));
        }

        /******** Choose ********/
        for (List<ShoppingCart.CartProduct> o : chooseLists) {
            // The group header uses the first product's first promotion title, and a missing
            // promotion list falls back to an empty title instead of stopping the build.
            try {
                rows.add(new CartRow(o.get(0), o.get(0).getPromotion().get(0).getPromotionTitle()));
            } catch (NullPointerException e) {
                e.printStackTrace();
                rows.add(new CartRow(o.get(0), ""));
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                rows.add(new CartRow(o.get(0), ""));
            }
            for (ShoppingCart.CartProduct p : o) {
                rows.add(new CartRow(CartRow.TYPE_WITHOUT_PICKER, p));
            }
        }

        /******** Additional Purchase ********/
        if (addPurchaseCommodities != null && addPurchaseCommodities.size() > 0) {
            // This is the only use of context in buildRows, so it can run before attachment only
            // when there are no additional purchases.
            rows.add(new CartRow(context.getString(R.string.memberAdditionalPurchase)));
            for (ShoppingCartFrag.AddPurchaseCommodity a : addPurchaseCommodities) {
                rows.add(new CartRow(a));
            }
        }

        // A full refresh is needed because rows were cleared and refilled in place.
        notifyDataSetChanged();
    }

    // Groups products by their first promotion ID, ignoring case
    private static List<List<ShoppingCart.CartProduct>> groupByPromotion(List<ShoppingCart.CartProduct> products) {
        // Groups keep the order in which their first product appears, and products inside a group
        // keep list order.
        List<List<ShoppingCart.CartProduct>> promotions = new ArrayList<>();

        for (ShoppingCart.CartProduct product : products) {
            // Products that are null or have no first promotion ID are skipped, so they belong to
            // no group.
            if (product != null && product.getPromotion() != null && product.getPromotion().size() != 0 && product.getPromotion().get(0).getPromotionID() != null) {
                boolean create = true;
                for (List<ShoppingCart.CartProduct> c : promotions) {
                    // Every group's first product passed the check above, so its promotion ID is
                    // known to be non-null here; "P1" and "p1" land in the same group.
                    if (c != null && c.size() > 0 && c.get(0).getPromotion().get(0).getPromotionID().toLowerCase().equals(product.getPromotion().get(0).getPromotionID().toLowerCase())) {
                        c.add(product);
                        create = false;
                    }
                }
                if (create) {  // Create new promotion
                    List<ShoppingCart.CartProduct> c = new ArrayList<>();
                    c.add(product);
                    promotions.add(c);
                }
            }
        }

        return promotions;
    }

    /******** Adapter ********/

    @Override
    public final int getItemViewType(int position) {
        // Returns one of the CartRow.TYPE_* values, which CartItemDecoration also reads to choose
        // spacing.
        return rows.get(position).type;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder v, int position) {
        CartRow row = rows.get(position);

        // Each case casts the holder to the class the base adapter creates for that view type, so
        // type constants and holders must stay matched.
        switch (row.type) {
            case CartRow.TYPE_WITH_PICKER:
                final CommodityHolder holder = (CommodityHolder) v;

                if (row.product.getProductPhoto() != null) {
                    holder.binding.imageView.setImageURI(row.product.getProductPhoto().getURL());
                } else {
                    // An empty URI is set so a recycled holder does not keep the previous
                    // product's image.
                    holder.binding.imageView.setImageURI("");
                }

                holder.binding.titleText.setText(row.product.getProductTitle());
                holder.binding.idText.setText(row.product.getProductID());
                // The promotion title is cleared when there is none, so a recycled holder keeps no
                // title from an earlier product.
                if (row.product.getPromotion() != null &&  row.product.getPromotion().size() > 0 && !TextUtils.isEmpty(row.product.getPromotion().get(0).getPromotionTitle())) {
                    holder.binding.eventText.setText(row.product.getPromotion().get(0).getPromotionTitle());
                } else {
                    holder.binding.eventText.setText("");
                }
                // The sale price is cast to int before currency formatting, so any fractional part
                // is dropped.
                holder.binding.salePriceText.setText(CommonUtils.formatCurrency(v.itemView.getContext().getString(R.string.moneyMark), (int) row.product.getSalePrice()));
                holder.binding.countPicker.setMaxValue(row.product.getMaxQuantity());
                // Minimum 1 means the picker cannot reach zero; removing an item goes through the
                // delete button instead.
                holder.binding.countPicker.setMinValue(1);
                // Sets the shown count without firing the change listener, so binding does not
                // send a quantity update.
                holder.binding.countPicker.setNumberWithoutListener(row.product.getQuantity());
                holder.binding.countPicker.setOnNumberChangeListener(new NumberPicker.NumberChangeListener() {
                    @Override
                    public final boolean onNumberChange(int i) {
                        if (listener != null) {
                            // Looks up the row by the holder's position at event time rather than
                            // by the bound row, so the update matches the row currently shown in
                            // this recycled holder.
                            CartRow row = rows.get(holder.getAdapterPosition());
                            listener.updateQuantity(new CartRequest.CartProductDetail(row.product.getSaleID(),
                                    row.product.getProductID(), row.product.getColorID(), row.product.getSizeID(), i));
                        }
                        return false;
                    }
                });

                holder.binding.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        if (listener != null) {
                            CartRow row = rows.get(holder.getAdapterPosition());
                            listener.removeSale(row.product.getSaleID());
                        }
                    }
                });
                break;

            case CartRow.TYPE_WITHOUT_PICKER:
                final CommodityWithoutPickerHolder withoutPickerHolder = (CommodityWithoutPickerHolder) v;
                // A WITHOUT_PICKER row holds either a promotion-group product or a fixed-set
                // sub-product, and exactly one of the two fields is set by the constructors.
                if (row.product != null) {

                    // Side borders are shown only for set sub-products, framing them as one block;
                    // each branch sets them because holders are reused across both kinds.
                    withoutPickerHolder.binding.borderLeft.setVisibility(View.GONE);
                    withoutPickerHolder.binding.borderRight.setVisibility(View.GONE);

                    if (row.product.getProductPhoto() != null) {
                        withoutPickerHolder.binding.imageView.setImageURI(row.product.getProductPhoto().getURL());
                    } else {
                        withoutPickerHolder.binding.imageView.setImageURI("");
                    }

                    withoutPickerHolder.binding.titleText.setText(row.product.getProductTitle());
                    withoutPickerHolder.binding.idText.setText(row.product.getProductID());
                    if (row.product.getPromotion() != null && row.product.getPromotion().size() > 0 && !TextUtils.isEmpty(row.product.getPromotion().get(0).getPromotionTitle())) {
                        withoutPickerHolder.binding.eventText.setText(row.product.getPromotion().get(0).getPromotionTitle());
                    } else {
                        withoutPickerHolder.binding.eventText.setText("");
                    }
                    withoutPickerHolder.binding.salePriceText.setText(CommonUtils.formatCurrency(v.itemView.getContext().getString(R.string.moneyMark), (int) row.product.getSalePrice()));
                    withoutPickerHolder.binding.commodityCountText.setText(v.itemView.getContext().getString(R.string.sheetCommodityCount, row.product.getQuantity()));
                } else if (row.subProduct != null) {

                    withoutPickerHolder.binding.borderLeft.setVisibility(View.VISIBLE);
                    withoutPickerHolder.binding.borderRight.setVisibility(View.VISIBLE);

                    if (row.subProduct.ProductPhotoList != null && row.subProduct.ProductPhotoList.size() > 0) {
                        withoutPickerHolder.binding.imageView.setImageURI(row.subProduct.ProductPhotoList.get(0).getURL());
                    } else {
                        withoutPickerHolder.binding.imageView.setImageURI("");
                    }

                    withoutPickerHolder.binding.titleText.setText(row.subProduct.ProductTitle);
                    withoutPickerHolder.binding.idText.setText(row.subProduct.ProductID);
                    // Sub-products have no promotion, so the text is cleared to stop a recycled
                    // holder from showing an old title.
                    withoutPickerHolder.binding.eventText.setText("");
                    withoutPickerHolder.binding.salePriceText.setText(CommonUtils.formatCurrency(v.itemView.getContext().getString(R.string.moneyMark), row.subProduct.SalePrice));
                    withoutPickerHolder.binding.commodityCountText.setText(v.itemView.getContext().getString(R.string.sheetCommodityCount, row.subProduct.Quantity));
                }
                break;

            case CartRow.TYPE_LABEL:
                final LabelHolder labelHolder = (LabelHolder) v;
                labelHolder.label.setText(row.title);

                // Only labels built with a product, such as fixed sets and promotion groups, get a
                // delete button; the additional-purchase heading has none.
                if (row.product != null) {
                    labelHolder.deleteButton.setVisibility(View.VISIBLE);
                    labelHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            if (listener != null) {
                                CartRow row = rows.get(labelHolder.getAdapterPosition());
                                // For a promotion-group label this passes the sale ID of the
                                // group's first product, which is the product stored on the label
                                // row.
                                listener.removeSale(row.product.getSaleID());
                            }
                        }
                    });
                } else {
                    labelHolder.deleteButton.setVisibility(View.GONE);
                }
                break;
            case CartRow.TYPE_ADD_PURCHASE:
                final CommodityHolder addPurchaseHolder = (CommodityHolder) v;

                if (row.addPurchase.photo != null) {
                    addPurchaseHolder.binding.imageView.setImageURI(row.addPurchase.photo.getURL());
                } else {
                    addPurchaseHolder.binding.imageView.setImageURI("");
                }

                addPurchaseHolder.binding.titleText.setText(row.addPurchase.title);
                addPurchaseHolder.binding.idText.setText(row.addPurchase.purchase.ProductID);
                addPurchaseHolder.binding.salePriceText.setText(CommonUtils.formatCurrency(context.getString(R.string.moneyMark), row.addPurchase.price));
                addPurchaseHolder.binding.countPicker.setMaxValue(row.addPurchase.maxQuantity);
                // Unlike cart items, an additional purchase can be set to 0, meaning it is not
                // chosen.
                addPurchaseHolder.binding.countPicker.setMinValue(0);
                addPurchaseHolder.binding.countPicker.setNumberWithoutListener(row.addPurchase.purchase.Quantity);
                addPurchaseHolder.binding.countPicker.setOnNumberChangeListener(new NumberPicker.NumberChangeListener() {
                    @Override
                    public final boolean onNumberChange(int i) {
                        // The new count is kept only in the row's purchase object; the listener is
                        // not called, so whoever reads these objects later sees the chosen
                        // quantity.
                        CartRow row = rows.get(addPurchaseHolder.getAdapterPosition());

                        row.addPurchase.purchase.Quantity = i;

                        return true;
                    }
                });
                break;
            case CartRow.TYPE_SET_PICKER:
                final SetNumberPickerHolder setPickerHolder = (SetNumberPickerHolder) v;

                // Same range and listener rules as the single-product picker, applied to the fixed
                // set's product.
                setPickerHolder.numberPicker.setMaxValue(row.product.getMaxQuantity());
                setPickerHolder.numberPicker.setMinValue(1);
                setPickerHolder.numberPicker.setNumberWithoutListener(row.product.getQuantity());
                setPickerHolder.numberPicker.setOnNumberChangeListener(new NumberPicker.NumberChangeListener() {
                    @Override
                    public final boolean onNumberChange(int i) {
                        if (listener != null) {
                            CartRow row = rows.get(setPickerHolder.getAdapterPosition());
                            listener.updateQuantity(new CartRequest.CartProductDetail(row.product.getSaleID(),
                                    row.product.getProductID(), row.product.getColorID(), row.product.getSizeID(), i));
                        }
                        return false;
                    }
                });
                break;
        }
    }

    @Override
    public final int getItemCount() {
        if (rows != null)
            return rows.size();
        else
            return 0;
    }


    /******** Rows ********/

    public final class CartRow {
        /**
         * These values double as RecyclerView view types and are compared directly in
         * CartItemDecoration.
         */
        static final int TYPE_WITH_PICKER = 0;
        static final int TYPE_WITHOUT_PICKER = 1;
        static final int TYPE_LABEL = 2;
        static final int TYPE_SET_PICKER = 3;
        static final int TYPE_ADD_PURCHASE = 4;

        int type;
        String title;
        ShoppingCart.CartProduct product;
        CommodityDetail.SubProduct subProduct;
        ShoppingCartFrag.AddPurchaseCommodity addPurchase;

        /**
         * Used for picker rows and promotion-group products, where the type must be passed in.
         */
        CartRow(int type, ShoppingCart.CartProduct product) {
            this.type = type;
            this.product = product;
        }

        /**
         * A label with no product, so no delete button is shown for it.
         */
        CartRow(String title) {
            this.type = TYPE_LABEL;
            this.title = title;
        }

        CartRow(CommodityDetail.SubProduct subProduct) {
            this.type = TYPE_WITHOUT_PICKER;
            this.subProduct = subProduct;
        }

        CartRow(ShoppingCartFrag.AddPurchaseCommodity purchaseCommodity) {
            this.type = TYPE_ADD_PURCHASE;
            this.addPurchase = purchaseCommodity;
        }

        /**
         * A label tied to a product, used for fixed-set and promotion-group headers so that their
         * delete button can remove by sale ID.
         */
        CartRow(ShoppingCart.CartProduct product, String title) {
            this.type = TYPE_LABEL;
            this.product = product;
            this.title = title;
        }
    }

}
