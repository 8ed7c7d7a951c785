/*
 * Response listing groups of add-on purchase products offered at checkout, which it turns into
 * cart commodities. getCheckoutAddPurchaseList walks every group and every product in it. For each
 * product it builds a CheckoutRQ.AddPurchase from the group ID and the product's first color and
 * first size, wraps that in a ShoppingCartFrag.AddPurchaseCommodity and copies the display fields
 * onto it.
 */
package com.brivetec.ec.api.response;

import com.brivetec.ec.api.general.ColorSizeGroup;
import com.brivetec.ec.api.general.ProductPhoto;
import com.brivetec.ec.api.request.CheckoutRQ;
import com.brivetec.ec.cart.ShoppingCartFrag;

import java.util.ArrayList;
import java.util.List;

/**
 * 結帳換贈商品列表回應類別
 */

public class CheckoutAddPurchaseRP {

    public List< AddPurchaseGroup > AddPurchaseList;


    public final class AddPurchaseGroup {

        public String AddPruchaseID;

        public List< AddPurchaseProduct > AddPurchasePDList;

    }

    public final class AddPurchaseProduct {

        public String ProductID;

        public ProductPhoto ProductPhoto;

        public String ProductTitle;

        public int Price;

        public List<ColorSizeGroup> ColorList;

    }

    public ArrayList<ShoppingCartFrag.AddPurchaseCommodity> getCheckoutAddPurchaseList() {

        ArrayList<ShoppingCartFrag.AddPurchaseCommodity> apCommodityList = new ArrayList<ShoppingCartFrag.AddPurchaseCommodity>();

        // Output keeps group order, then product order. Each product yields at most one commodity,
        // preset to its first color and size.
        for (AddPurchaseGroup apGroup : AddPurchaseList) {

            for (AddPurchaseProduct addPurchaseProduct : apGroup.AddPurchasePDList) {

                try {

                    CheckoutRQ.AddPurchase ap = new CheckoutRQ.AddPurchase(apGroup.AddPruchaseID,
                            addPurchaseProduct.ProductID,
                            addPurchaseProduct.ColorList.get(0).ColorID,
                            addPurchaseProduct.ColorList.get(0).SizeList.get(0).SizeID, 0);

                    ShoppingCartFrag.AddPurchaseCommodity apCommodity = new
                            ShoppingCartFrag.AddPurchaseCommodity(ap);

                    apCommodity.maxQuantity = addPurchaseProduct.ColorList.get(0).SizeList.get(0).MaxQuantity;

                    apCommodity.photo = addPurchaseProduct.ProductPhoto;

                    apCommodity.title = addPurchaseProduct.ProductTitle;

                    apCommodity.price = addPurchaseProduct.Price;

                    apCommodityList.add(apCommodity);

                } catch (IndexOutOfBoundsException e) {

                    e.printStackTrace();

                }
            }
        }

        return apCommodityList;

    }
}
