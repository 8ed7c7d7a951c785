/*
 * Bottom sheet for choosing how many items of a sale to add to the shopping cart, driven by a
 * CommoditySheetData from the arguments. Sale types 0, 1 and 2 show one count picker whose value
 * sets the count and price text. Types 3 and 4 show a CommodityAdapter list of sub-products with a
 * running chosen total, and type 4 also needs that total to be a whole multiple of minQuantity.
 * The confirm button turns the choices into a CartRequest and posts it to "AddShoppingCart", then
 * shows the server alert. On success it refreshes the cart badge and closes the sheet, and for buy
 * now it also opens the shopping cart.
 */
package com.brivetec.ec.cart;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.brivetec.store.MainActivity;
import com.brivetec.store.R;
import com.brivetec.ec.api.ApiUtils;
import com.brivetec.ec.api.general.ApiResponse;
import com.brivetec.ec.api.request.CartRequest;
import com.brivetec.ec.api.response.CommodityDetail;
import com.brivetec.ec.binding.CartCommodityBaseBinding;
import com.brivetec.ec.helper.CommonUtils;
import com.brivetec.ec.recycler.DividerDecoration;
import com.brivetec.ec.widget.ConfirmDialog;
import com.brivetec.ec.widget.NumberPicker;

import app.navigation.TransitionType;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommoditySheetFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Set in onActivityCreated; every later step, onClick included, reads saleType and the ids
     * from it.
     */
    private CommoditySheetData sheetData;
    CartCommodityBaseBinding binding;
    /**
     * Created only for sale types 3 and 4, the only cases in which onClick reads it.
     */
    private CommodityAdapter adapter;

    /**
     * True for buy now: it changes the button label and opens the cart after a successful add.
     */
    boolean goShoppingCart;
    /**
     * Assigned in onActivityCreated and used by onClick for progress, dialogs and navigation.
     */
    MainActivity activity;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.sheet_shopping_cart, container, false);

        binding.confirmButton.setOnClickListener(this);

        // divider between list items
        DividerDecoration decoration = new DividerDecoration(getResources(),
                R.dimen.unit1,
                RecyclerView.VERTICAL);
        decoration.divider = android.support.v4.content.ContextCompat.getDrawable(inflater.getContext(),
                R.drawable.bg_jp_med_main_gradation_pink);
        binding.commodityList.addItemDecoration(decoration);

        return binding.getRoot();
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (MainActivity) getActivity();
        // Turns off hiding the sheet by dragging it down.
        BottomSheetBehavior.from((View) binding.getRoot().getParent()).setHideable(false);

        Bundle arguments = CommonUtils.orEmptyBundle(getArguments());
        sheetData = arguments.getParcelable("ARG_COMMODITY_SHEET_DATA");
        // Defaults to false, which means a plain add to cart.
        goShoppingCart = arguments.getBoolean("ARG_GO_SHOPPING_CART", false);

        if (sheetData != null) {

            // notice takes priority over goShoppingCart: when notice is set, the label is out of
            // stock in either mode.
            binding.confirmButton.setText(getString(sheetData.notice ?
                    R.string.outOfStock :
                    (goShoppingCart ?
                            R.string.commodityDetailBuyNow :
                            R.string.addToCart)
            ));

            switch (sheetData.saleType) {
                // single commodity with a count picker
                case 0:
                case 1:
                case 2:
                    binding.llCommodity.setVisibility(View.VISIBLE);
                    binding.multipleLayout.setVisibility(View.GONE);

                    // The picker range is 0 to maxQuantity; each change rewrites the count text,
                    // the price and whether confirm is allowed.
                    binding.countPicker.setMaxValue(sheetData.maxQuantity);
                    binding.countPicker.setMinValue(0);
                    binding.countPicker.setOnNumberChangeListener(
                            new NumberPicker.NumberChangeListener() {
                                @Override
                                public boolean onNumberChange(int newNumber) {
                                    binding.countText.setText(getString(R.string.sheetCommodityCount, newNumber));

                                    // The price is salePrice times the count, grouped by the
                                    // device locale; for example, 1200 times 3 gives 3,600 where
                                    // commas group digits.
                                    NumberFormat format = NumberFormat.getNumberInstance();
                                    binding.priceText.setText(
                                            String.format("%s%s",
                                                    getString(R.string.moneyMark),
                                                    format.format(sheetData.salePrice * newNumber))
                                    );

                                    // A count of 0 cannot be confirmed.
                                    binding.confirmButton.setEnabled(newNumber > 0);
                                    return true;
                                }
                            }
                    );
                    // Starts at 1, or at 0 when notice is set, the same flag that labels the
                    // button out of stock.
                    binding.countPicker.setNumber((!sheetData.notice) ?
                            1 :
                            0);

                    binding.titleText.setText(sheetData.productTitle);
                    break;

                case 4:
                    // minQuantity is the step the chosen total must be a multiple of, as checked
                    // in onTotalChanged below.
                    binding.limitText.setText(getString(R.string.countLimit, sheetData.minQuantity));

                    // Stock is summed over all sub-products; for example, stocks of 1 and 1 with
                    // minQuantity 3 can never reach a valid total, so the button reads out of
                    // stock.
                    int total = 0;
                    for (CommodityDetail.SubProduct subProduct : sheetData.subProducts) {
                        total += subProduct.Quantity;
                    }

                    if (sheetData.minQuantity > total) {
                        binding.confirmButton.setText(getString(R.string.outOfStock));
                    }
                    // fall through

                case 3:
                    // Shared by types 3 and 4: hide the single picker, show the list and start the
                    // chosen count at 0.
                    binding.llCommodity.setVisibility(View.GONE);
                    binding.multipleLayout.setVisibility(View.VISIBLE);

                    binding.chosenCountText.setText(getString(R.string.chosenCount, 0));

                    adapter = new CommodityAdapter();
                    binding.commodityList.setAdapter(adapter);
                    // With more than two rows the list height is fixed at half the screen height,
                    // so the sheet does not grow past that.
                    if (sheetData.subProducts.size() > 2) {
                        ViewGroup.LayoutParams layoutParams = binding.commodityList.getLayoutParams();
                        layoutParams.height = CommonUtils.getScreenSize(binding.getRoot().getContext()).y / 2;
                        binding.commodityList.setLayoutParams(layoutParams);
                    }
                    List<CommodityDetail.SubProduct> subProducts = sheetData.subProducts;
                    // The adapter gets its own copy of the list and one zero quantity per
                    // sub-product, which keeps both lists the same length as the adapter needs.
                    adapter.products = new ArrayList<>(subProducts);
                    adapter.quantities = new ArrayList<>();
                    for (int size = subProducts.size(); size != 0; size--) {
                        adapter.quantities.add(0);
                    }
                    // notify the list that its data changed
                    adapter.notifyDataSetChanged();
                    adapter.listener = new CommodityAdapter.QuantityChangeListener() {
                        @Override
                        public void onTotalChanged(int total) {
                            binding.chosenCountText.setText(getString(R.string.chosenCount, total));

                            // Type 3 accepts any positive total. Type 4 needs a positive multiple
                            // of minQuantity: with minQuantity 3, totals of 3 or 6 pass but 4 or 0
                            // do not. When minQuantity is 0 or less, type 4 falls back to any
                            // positive total, which also keeps the modulo from dividing by zero.
                            switch (sheetData.saleType) {
                                case 3:
                                    binding.confirmButton.setEnabled(total > 0);
                                    break;
                                case 4:
                                    if (sheetData.minQuantity > 0) {
                                        binding.confirmButton
                                                .setEnabled(total % sheetData.minQuantity == 0 &&
                                                        total / sheetData.minQuantity > 0);
                                    } else {
                                        binding.confirmButton.setEnabled(total > 0);
                                    }
                                    break;
                            }
                        }
                    };
                    break;

                default:
                    break;
            }
        } else {
            Toast.makeText(getContext(), R.string.commodityDataError, Toast.LENGTH_SHORT).show();
            dismiss();
        }

        final BottomSheetBehavior behavior = BottomSheetBehavior.from((View) binding.getRoot().getParent());
        // Posted so it runs after layout, when the root has a height; the peek height then equals
        // the whole content height, so the collapsed sheet shows everything.
        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                behavior.setPeekHeight(binding.getRoot().getHeight());
            }
        });
    }

    @Override
    public void onClick(View v) {

        CartRequest cartRequest = new CartRequest();
        List<CartRequest.CartProductDetail> cartProductDetails = new ArrayList<>();
        cartRequest.CartProductDetailList = cartProductDetails;
        switch (sheetData.saleType) {
            case 0:
            case 1:
            case 2:

                // Single-picker types send one line holding sheetData's ids, the picked count and
                // sheetData.productType.
                cartProductDetails.add(new CartRequest.CartProductDetail(
                                sheetData.saleId,
                                sheetData.productId,
                                sheetData.colorId,
                                sheetData.sizeId,
                                binding.countPicker.getNumber(),
                                sheetData.productType
                        )
                );
                break;

            case 3:
            case 4:

                List<CommodityDetail.SubProduct> subProducts = adapter.products;
                List<Integer> quantities = adapter.quantities;
                CartRequest.CartProductDetail cartProduct;
                // Only rows with a positive quantity are sent. Each carries its own ids, a type of
                // CHOOSELIMIT for sale type 4 or CHOOSE for type 3, and the parent saleId as its
                // last argument.
                for (int i = 0; i < subProducts.size(); i++) {
                    if (quantities.get(i) > 0) {

                        cartProduct = new CartRequest.CartProductDetail(subProducts.get(i).SaleID,
                                subProducts.get(i).ProductID,
                                subProducts.get(i).ColorID,
                                subProducts.get(i).SizeID,
                                quantities.get(i),
                                sheetData.saleType == 4 ?
                                        "CHOOSELIMIT" :
                                        "CHOOSE",
                                sheetData.saleId);

                        cartProductDetails.add(cartProduct);
                    }
                }

                break;

            // Any other sale type sends an empty product list.
            default:
                break;
        }

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(new Gson().toJson(cartRequest));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // The progress shown here is cancelled in the response listener once the alert dialog is
        // up.
        activity.showProgress();
        ApiUtils.getInstance().baseJsonRequest(
                activity,
                this,
                "AddShoppingCart",
                jsonObject,
                new Response.Listener() {
                    @Override
                    public void onResponse(Object obj) {
                        final ApiResponse apiResponse = (ApiResponse) obj;

                        // The alert is shown for every reply, but its action only acts on success,
                        // so after a failure the sheet stays open for another try.
                        activity.showResponseDialog(
                                apiResponse.getAlert(),
                                new ConfirmDialog.DialogCallback() {
                                    @Override
                                    public void onAction() {
                                        if (apiResponse.isZeroSuccess()) {
                                            if (goShoppingCart) {
                                                activity.navigateTo(ShoppingCartFrag.class, TransitionType.Pop);
                                            }
                                            activity.refreshCartBubble();
                                            dismiss();
                                        }
                                    }
                                }
                        );

                        activity.cancelProgress();
                    }
                },
                new ApiUtils.ApiErrorListener(
                        activity,
                        "AddShoppingCart"));
    }

}
