/*
 * Shows the shopping cart as two tabs, each listing one section's cart products plus the add-on
 * purchases offered for that section. loadCart fetches the cart and the checked tab's add-on list
 * as two separate requests. Each callback stores its result and calls refreshCommodities, which
 * draws only once the cart is present and no add-on request is in flight. The cart and each tab's
 * add-on list are cached in fields, where null means not yet loaded, and quantity updates or
 * deletions reload both by force. The Next button passes the checked tab's chosen add-ons on to
 * PayAndTransportFragment.
 */
package com.brivetec.ec.cart;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.brivetec.store.BaseFragment;
import com.brivetec.store.R;
import com.brivetec.ec.api.ApiUtils;
import com.brivetec.ec.api.general.ApiResponse;
import com.brivetec.ec.api.general.ProductPhoto;
import com.brivetec.ec.api.request.CartRequest;
import com.brivetec.ec.api.request.CheckoutRQ;
import com.brivetec.ec.api.request.DeleteCartRequest;
import com.brivetec.ec.api.response.CheckoutAddPurchaseRP;
import com.brivetec.ec.api.response.ShoppingCart;
import com.brivetec.ec.helper.CommonUtils;
import com.brivetec.ec.widget.ConfirmDialog;
import app.navigation.TransitionType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * My Shopping Cart Fragment. contains pro-order commodity && spot commodity
 */
public class ShoppingCartFrag extends BaseFragment implements RadioGroup.OnCheckedChangeListener, CartAdapter.CartActionListener {

    /**
     * The cached cart. Null means it is not loaded yet or is being reloaded, and
     * refreshCommodities draws nothing while it is null.
     */
    ShoppingCart cart;
    private RadioGroup tabGroup;
    private Button nextButton;

    private RecyclerView cartList;
    private CartAdapter adapter;

    /**
     * The add-on lists for each tab, null until loaded; they can also be restored from the
     * fragment arguments. Each entry's purchase.Quantity decides whether onViewClick sends it on.
     */
    private ArrayList<AddPurchaseCommodity> spotCommodities, preOrderCommodities;
    private boolean requesting = false;//while checkout calling ,block.

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.frag_shopping_cart, parent, false);
        tabGroup = root.findViewById(R.id.rgTab);
        tabGroup.setOnCheckedChangeListener(this);

        cartList = root.findViewById(R.id.rcvCart);
        cartList.addItemDecoration(new CartItemDecoration(mainActivity, Color.parseColor("#c9c9c9")));

        nextButton = root.findViewById(R.id.btnNext);
        nextButton.setOnClickListener(this);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter reports quantity changes and deletions back through this fragment's
        // CartActionListener methods.
        adapter = new CartAdapter();
        adapter.listener = this;
        cartList.setAdapter(adapter);
        // When the base class's ready flag is set, the add-on lists that onViewClick saved into
        // the arguments are restored, so loadCart does not refetch them.
        if (ready) {
            spotCommodities = CommonUtils.orEmptyBundle(getArguments()).getParcelableArrayList("ARG_KEY_ADDITIONAL_SPOT_COMMODITY");
            preOrderCommodities = CommonUtils.orEmptyBundle(getArguments()).getParcelableArrayList("ARG_KEY_ADDITIONAL_PRE_ORDER_COMMODITY");
        }
        loadCart(false);
    }

    @SuppressWarnings("ConstantConditions")
    private void loadCart(final boolean force) {
        // The spinner is shown on every call, even when both results are cached and
        // refreshCommodities runs straight away.
        mainActivity.showProgress();
        if (force || cart == null) {
            // The cache is cleared first so refreshCommodities does not draw stale rows while the
            // new cart is on its way.
            cart = null;
            ApiUtils.getInstance().baseEmptyBodyRequest(this, "ShoppingCart", new Response.Listener<ApiResponse>() {
                @Override
                public void onResponse(ApiResponse response) {
                    if (response.isZeroSuccess()) {
                        ShoppingCartFrag.this.cart = new Gson().fromJson(response.getResult(), ShoppingCart.class);
                        mainActivity.setCartBubble(cart.getQuantity());
                        refreshCommodities();
                    } else {
                        mainActivity.showResponseDialog(response.getAlert(), new ConfirmDialog.DialogCallback() {
                            @Override
                            public void onAction() {
                                mainActivity.goBack();
                            }
                        });
                        // The spinner is dismissed here because refreshCommodities would return
                        // early while cart is still null.
                        mainActivity.cancelProgress();
                    }
                }
            }, new ApiUtils.ApiErrorListener(mainActivity, "ShoppingCart", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A retry repeats the whole loadCart with the same force flag, so it may also
                    // re-send the add-on request.
                    loadCart(force);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mainActivity.goBack();
                }
            }));
        }

        // The add-on list is requested only when forced or when the checked tab's list is still
        // null; otherwise the cached data is drawn at once.
        if (force
                || ((tabGroup.getCheckedRadioButtonId() == R.id.rbSpotCommodity && spotCommodities == null)
                || (tabGroup.getCheckedRadioButtonId() == R.id.rbProOrderCommodity && preOrderCommodities == null))) {
            // This is set before the request, so refreshCommodities waits for this list even when
            // the cart callback calls it first.
            requesting = true;
            final boolean spot = tabGroup.getCheckedRadioButtonId() == R.id.rbSpotCommodity;
            JSONObject param = null;
            try {
                param = new JSONObject();
                // The checked tab decides the CartItemSection value sent: "01" for the spot tab
                // and "02" otherwise.
                param.put("CartItemSection", tabGroup.getCheckedRadioButtonId() == R.id.rbSpotCommodity ? "01" : "02");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ApiUtils.getInstance().baseJsonRequest(this, "AddPurchaseList", param, new Response.Listener<ApiResponse>() {
                @Override
                public void onResponse(ApiResponse response) {
                    if (response.isZeroSuccess()) {
                        CheckoutAddPurchaseRP addPurchaseRP = new Gson().fromJson(response.getResult(), CheckoutAddPurchaseRP.class);
                        // The list goes to the tab that was checked when the request was sent, even
                        // if the user has switched tabs since.
                        if (spot) {
                            spotCommodities = addPurchaseRP.getCheckoutAddPurchaseList();
                        } else {
                            preOrderCommodities = addPurchaseRP.getCheckoutAddPurchaseList();
                        }
                    } else if ("01".equals(response.getStatus().getCode())) {
                        if (spot) {
                            spotCommodities = new ArrayList<>();
                        } else {
                            preOrderCommodities = new ArrayList<>();
                        }
                    }
                    // The flag is cleared on every response so the page is redrawn once this
                    // request ends.
                    requesting = false;
                    refreshCommodities();
                }
            }, new ApiUtils.ApiErrorListener(mainActivity, "AddPurchaseList", false) {
                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);
                    // After a request error the list stays null, so going back to this tab or
                    // forcing a load requests it again.
                    requesting = false;
                    refreshCommodities();
                }
            });
        } else {
            refreshCommodities();
        }
    }

    void refreshCommodities() {
        // Both request callbacks call this method, so it waits until the cart has arrived and the
        // add-on request has finished; whichever finishes last draws the rows.
        if (cart == null || requesting) return;

        if (tabGroup.getCheckedRadioButtonId() == R.id.rbSpotCommodity) {
            // Next is enabled only when the checked tab's section has at least one product. A null
            // section or an empty product list leaves it disabled.
            nextButton.setEnabled(cart.getSpotCartItem() != null && cart.getSpotCartItem().getCartProducts().size() > 0);

            if (cart.getSpotCartItem() == null || cart.getSpotCartItem().getCartProducts().size() <= 0) {
                // An empty section gets no rows at all, not even add-ons, and only the spinner is
                // dismissed.
                adapter.buildRows(new ArrayList(), new ArrayList());
                mainActivity.cancelProgress();
            } else {
                // The products and the matching add-on list go to the adapter together; the add-on
                // list can still be null after a failed request.
                adapter.buildRows(cart.getSpotCartItem().getCartProducts(), spotCommodities);
                mainActivity.showContent(cartList);
            }
        } else {
            nextButton.setEnabled(cart.getPreOrderCartItem() != null && cart.getPreOrderCartItem().getCartProducts().size() > 0);

            if (cart.getPreOrderCartItem() == null || cart.getPreOrderCartItem().getCartProducts().size() <= 0) {
                adapter.buildRows(new ArrayList(), new ArrayList());
                mainActivity.cancelProgress();
            } else {
                adapter.buildRows(cart.getPreOrderCartItem().getCartProducts(), preOrderCommodities);
                mainActivity.showContent(cartList);
            }
        }
    }

    @Override
    public void onViewClick(View view) {
        if (view.getId() == R.id.btnNext) {
            // Both lists are written back into the arguments under the keys onActivityCreated
            // reads, so a later onActivityCreated can restore them without new requests.
            CommonUtils.orEmptyBundle(getArguments()).putParcelableArrayList("ARG_KEY_ADDITIONAL_SPOT_COMMODITY", spotCommodities);
            CommonUtils.orEmptyBundle(getArguments()).putParcelableArrayList("ARG_KEY_ADDITIONAL_PRE_ORDER_COMMODITY", preOrderCommodities);
            // Only the checked tab's add-ons with a quantity above zero are passed on. For
            // example, a list with quantities 0, 2 and 1 gives two entries.
            ArrayList<CheckoutRQ.AddPurchase> purchases = new ArrayList<>();
            if (tabGroup.getCheckedRadioButtonId() == R.id.rbSpotCommodity) {
                if (spotCommodities != null) {
                    for (AddPurchaseCommodity pc : spotCommodities) {
                        if (pc.purchase.Quantity > 0) purchases.add(pc.purchase);
                    }
                }
            } else if (preOrderCommodities != null) {
                for (AddPurchaseCommodity pc : preOrderCommodities) {
                    if (pc.purchase.Quantity > 0) purchases.add(pc.purchase);
                }
            }

            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("ARG_KEY_ADDITIONAL_COMMODITY", purchases);
            mainActivity.navigateTo(PayAndTransportFragment.class, TransitionType.LeftRightSwitch, bundle);
        }
    }

    @Override
    public String getTitleText() {
        return getString(R.string.shoppingCart);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both tabs keep using the cached cart. A switch fetches only the newly checked tab's
        // add-on list, and only if that list has not been loaded.
        switch (checkedId) {
            case R.id.rbProOrderCommodity:
                loadCart(false);
                break;

            case R.id.rbSpotCommodity:
                loadCart(false);
                break;
        }
    }

    @Override
    public void updateQuantity(CartRequest.CartProductDetail product) {
        JSONObject param;
        try {
            // Gson turns the product into the request body, so its field names become the JSON
            // keys.
            param = new JSONObject(new Gson().toJson(product));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        mainActivity.showProgress();
        ApiUtils.getInstance().baseJsonRequest(this, "UpdateShoppingCart", param, new Response.Listener<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response) {
                // On success, the cart and the checked tab's add-on list are reloaded by force,
                // which replaces both caches.
                if (response.isZeroSuccess()) loadCart(true);
                else {
                    mainActivity.showResponseDialog(response.getAlert(), null);
                    mainActivity.cancelProgress();
                }
            }
        }, new ApiUtils.ApiErrorListener(mainActivity, "UpdateShoppingCart"));
    }

    @Override
    public void removeSale(String... sectionId) {
        // At least one section id must be passed; a call with none throws on sectionId[0].
        final List<DeleteCartRequest.DeleteCartItem> deleteCartItems = new ArrayList<>();
        // only the first section id is sent
        for (int txn = 0; txn <= 0; ++txn) {
            deleteCartItems.add(new DeleteCartRequest.DeleteCartItem(sectionId[txn]));
        }
        JSONObject param;
        try {
            param = new JSONObject(new Gson().toJson(new DeleteCartRequest(deleteCartItems)));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        mainActivity.showProgress();
        ApiUtils.getInstance().baseJsonRequest(this, "DeleteShoppingCart", param, new Response.Listener<ApiResponse>() {
            @Override
            public void onResponse(ApiResponse response) {
                // On success this does the same forced reload as a quantity update.
                if (response.isZeroSuccess()) loadCart(true);
                else {
                    mainActivity.showResponseDialog(response.getAlert(), null);
                    mainActivity.cancelProgress();
                }
            }
        }, new ApiUtils.ApiErrorListener(mainActivity, "DeleteShoppingCart"));
    }

    @Override
    public boolean isTabBarVisible() {
        return false;
    }

    /**
     * This Parcelable lets add-on entries move through Bundles. purchase is written first and
     * price last, and the Parcel constructor must read them back in that same order.
     */
    public static class AddPurchaseCommodity implements Parcelable {
        /**
         * Holds the Quantity that onViewClick checks and sends on to checkout; the other fields
         * are display data carried alongside it.
         */
        CheckoutRQ.AddPurchase purchase;
        public int maxQuantity, price;
        public String title;
        public ProductPhoto photo;

        public AddPurchaseCommodity(CheckoutRQ.AddPurchase purchase) {
            this.purchase = purchase;
        }

        /**
         * Fields are read in the full order purchase, photo, maxQuantity, title, price, which
         * matches writeToParcel.
         */
        AddPurchaseCommodity(Parcel in) {
            purchase = in.readParcelable(CheckoutRQ.AddPurchase.class.getClassLoader());
            photo = in.readParcelable(ProductPhoto.class.getClassLoader());
            maxQuantity = in.readInt();
            title = in.readString();
            price = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(purchase, flags);
            dest.writeParcelable(photo, flags);
            dest.writeInt(maxQuantity);
            dest.writeString(title);
            dest.writeInt(price);
        }

        /**
         * Bundle.getParcelableArrayList uses this to rebuild entries saved in the arguments.
         */
        public static final Creator<AddPurchaseCommodity> CREATOR = new Creator<AddPurchaseCommodity>() {
            @Override
            public AddPurchaseCommodity createFromParcel(Parcel in) {
                return new AddPurchaseCommodity(in);
            }

            @Override
            public AddPurchaseCommodity[] newArray(int size) {
                return new AddPurchaseCommodity[size];
            }
        };
    }

}
