// Stands in for the shop's backend server (the real one can't be had): cart, checkout, orders, returns,
// order Q&A and product rating actions of the replacement server.
package com.brivetec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.brivetec.server.Api.a;
import static com.brivetec.server.Api.blank;
import static com.brivetec.server.Api.check;
import static com.brivetec.server.Api.o;

final class OrderApi {

    private OrderApi() {
    }

    static void register(ShopServer s) {
        ShopState st = s.state;
        s.on("AddShoppingCart", true, c -> addToCart(st, c));
        s.on("CartQuantity", true, c -> Api.ok(o("Quantity", count(c.member.cart))));
        s.on("ShoppingCart", true, c -> cart(st, c));
        s.on("AddPurchaseList", true, c -> addPurchaseList(st, c));
        s.on("UpdateShoppingCart", true, c -> updateCart(st, c));
        s.on("DeleteShoppingCart", true, c -> deleteFromCart(c));
        s.on("CheckOut", true, c -> checkout(st, c));
        s.on("OrderList", true, c -> orderList(st, c));
        s.on("OrderDetail", true, c -> orderDetail(st, c));
        s.on("OrderCancel", true, c -> cancel(st, c));
        s.on("OrderReturnProductList", true, c -> returnProducts(st, c));
        s.on("OrderReturnApply", true, c -> returnApply(st, c));
        s.on("OrderReturnInfo", true, c -> {
            ShopState.Order o = order(st, c);
            check(o.returnApply != null, "查詢失敗", "此訂單沒有退貨申請");
            return Api.ok(o.returnApply.deepCopy());
        });
        s.on("OrderQAList", true, c -> qaList(st, c));
        s.on("OrderQAAdd", true, c -> qaAdd(st, c));
        s.on("AddProductRate", true, c -> rate(st, c));
    }

    // ---- cart ----

    static int count(List<ShopState.CartLine> lines) {
        int n = 0;
        for (ShopState.CartLine l : lines) n += l.qty;
        return n;
    }

    static int maxFor(ShopState.Product p) {
        return Math.max(0, Math.min(p.Max, p.Stock));
    }

    private static Api.Reply addToCart(ShopState st, Api.Call c) {
        JsonArray lines = c.arr("CartProductDetailList");
        check(lines.size() > 0, "加入購物車失敗", "請選擇商品數量");
        List<ShopState.CartLine> cart = c.member.cart;
        List<ShopState.CartLine> adds = new ArrayList<>();
        Map<String, Integer> limitTotals = new LinkedHashMap<>();
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject();
            ShopState.Product p = st.product(MemberApi.str(l, "SaleID"));
            check(p != null, "加入購物車失敗", "找不到這個商品");
            ShopState.Product parent = p.parent;
            check(parent == null || !"FIX".equals(parent.Type), "加入購物車失敗", "組合內容商品無法單獨購買");
            check(!p.hasSubs() || "FIX".equals(p.Type), "加入購物車失敗", "請選擇商品規格");
            int qty = l.has("Quantity") ? l.get("Quantity").getAsInt() : 0;
            if (qty <= 0) continue;
            ShopState.CartLine line = new ShopState.CartLine();
            line.saleId = p.SaleID;
            line.productId = p.ProductID;
            line.colorId = p.ColorID;
            line.sizeId = p.SizeID;
            line.type = parent == null ? p.Type : parent.Type;
            line.chooseId = parent != null && line.type.startsWith("CHOOSE") ? parent.SaleID : "";
            line.section = p.Section;
            line.qty = qty;
            ShopState.CartLine old = find(cart, line);
            int total = qty + (old == null ? 0 : old.qty);
            check(p.Stock > 0, "加入購物車失敗", "「" + p.Title + "」已售完");
            checkQuantity("加入購物車失敗", p, total);
            if ("CHOOSELIMIT".equals(line.type)) limitTotals.merge(line.chooseId, qty, Integer::sum);
            adds.add(line);
        }
        check(!adds.isEmpty(), "加入購物車失敗", "請選擇商品數量");
        for (Map.Entry<String, Integer> en : limitTotals.entrySet()) {
            checkSet("加入購物車失敗", st.product(en.getKey()), en.getValue());
        }
        for (ShopState.CartLine line : adds) {
            ShopState.CartLine old = find(cart, line);
            if (old != null) {
                old.qty += line.qty;
            } else {
                line.id = "CI" + st.seq++;
                line.added = ShopState.now();
                cart.add(line);
            }
        }
        return Api.done("加入購物車", "已加入購物車，購物車共 " + count(cart) + " 件商品");
    }

    /** A line's total quantity stays within the stock and the per-order limit. */
    private static void checkQuantity(String title, ShopState.Product p, int total) {
        check(total <= p.Stock, title, "「" + p.Title + "」庫存不足，目前剩餘 " + p.Stock + " 件");
        check(total <= p.Max, title, "「" + p.Title + "」每筆訂單限購 " + p.Max + " 件");
    }

    /** A pick-N set is bought in multiples of its minimum. */
    private static void checkSet(String title, ShopState.Product parent, int total) {
        check(total % parent.Min == 0, title, "「" + parent.Title + "」須選購 " + parent.Min + " 的倍數件");
    }

    private static ShopState.CartLine find(List<ShopState.CartLine> cart, ShopState.CartLine l) {
        for (ShopState.CartLine x : cart) {
            if (x.saleId.equals(l.saleId) && x.colorId.equals(l.colorId) && x.sizeId.equals(l.sizeId) && x.chooseId.equals(l.chooseId)) return x;
        }
        return null;
    }

    /** Unit price of a cart line: CHOOSELIMIT lines share the set price of their promotion. */
    static double unitPrice(ShopState st, ShopState.CartLine l) {
        ShopState.Product p = st.product(l.saleId);
        if ("CHOOSELIMIT".equals(l.type) && p.parent != null) return setPrice(st, p.parent) / (double) p.parent.Min;
        return p.Price;
    }

    static int setPrice(ShopState st, ShopState.Product parent) {
        for (ShopState.Promotion pm : st.promotionsOf(parent)) if (pm.SalePrice > 0) return pm.SalePrice;
        return parent.Price * parent.Min;
    }

    private static Api.Reply cart(ShopState st, Api.Call c) {
        List<JsonObject> sections = new ArrayList<>();
        for (String section : new String[]{"01", "02"}) {
            List<JsonObject> products = new ArrayList<>();
            for (ShopState.CartLine l : c.member.cart) {
                if (!section.equals(l.section)) continue;
                ShopState.Product p = st.product(l.saleId);
                List<JsonObject> promos = new ArrayList<>();
                for (ShopState.Promotion pm : st.promotionsOf(p)) {
                    promos.add(o("PromotionID", pm.PromotionID, "PromotionPDID", p.ProductID, "PromotionTitle", pm.PromotionTitle,
                            "OnlineDateTime", st.pmStart(pm), "OfflineDateTime", st.pmEnd(pm), "PMType", pm.PMType));
                }
                List<JsonObject> fix = new ArrayList<>();
                if ("FIX".equals(l.type)) for (ShopState.Product s : p.Subs) fix.add(CatalogApi.subProduct(st, c, s, "Fix"));
                products.add(o("ID", l.id, "ProductID", l.productId, "SaleID", l.saleId, "OnSale", "Y", "IsPremiums", "N",
                        "ProductTitle", p.Title, "SalePrice", unitPrice(st, l), "OriginalPrice", (double) p.Original, "ProductPhoto", st.photo(c.base, p),
                        "Promotion", a(promos), "ColorID", l.colorId, "SizeID", l.sizeId, "ColorTitle", p.ColorTitle, "SizeTitle", p.SizeTitle,
                        "Weight", p.Weight, "MaxQuantity", Math.max(l.qty, maxFor(p)), "MinQuantity", p.parent != null ? p.parent.Min : p.Min,
                        "Quantity", l.qty, "BaseQuantity", 1, "AddDate", l.added, "LimitPayment", "", "LimitDelivery", "", "IsDeposit", "N",
                        "ProductType", l.type, "FixProductList", a(fix)));
            }
            sections.add(o("CartItemSection", section, "CartProducts", a(products)));
        }
        return Api.ok(o("CartItemList", a(sections), "Quantity", count(c.member.cart)), "購物車",
                c.member.cart.isEmpty() ? "購物車內沒有商品" : "");
    }

    static int goodsTotal(ShopState st, List<ShopState.CartLine> lines) {
        int sum = 0;
        Map<String, Integer> sets = new LinkedHashMap<>();
        for (ShopState.CartLine l : lines) {
            if ("CHOOSELIMIT".equals(l.type)) sets.merge(l.chooseId, l.qty, Integer::sum);
            else sum += st.product(l.saleId).Price * l.qty;
        }
        for (Map.Entry<String, Integer> en : sets.entrySet()) {
            ShopState.Product parent = st.product(en.getKey());
            sum += en.getValue() / parent.Min * setPrice(st, parent) + en.getValue() % parent.Min * parent.Price;
        }
        return sum;
    }

    static List<ShopState.CartLine> section(ShopState.Member m, String section) {
        List<ShopState.CartLine> list = new ArrayList<>();
        for (ShopState.CartLine l : m.cart) if (section.equals(l.section)) list.add(l);
        return list;
    }

    /** The add-on groups open to a cart section: those whose spending threshold the section reaches. */
    static List<JsonObject> addOnGroups(ShopState st, String section, List<ShopState.CartLine> lines, int total) {
        List<JsonObject> groups = new ArrayList<>();
        if (lines.isEmpty()) return groups;
        for (JsonElement e : st.seed.AddPurchase) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("Section").getAsString().equals(section) && total >= g.get("MinSpend").getAsInt()) groups.add(g);
        }
        return groups;
    }

    private static Api.Reply addPurchaseList(ShopState st, Api.Call c) {
        String section = c.str("CartItemSection").isEmpty() ? "01" : c.str("CartItemSection");
        List<JsonObject> out = new ArrayList<>();
        List<ShopState.CartLine> lines = section(c.member, section);
        for (JsonObject g : addOnGroups(st, section, lines, goodsTotal(st, lines))) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement i : g.getAsJsonArray("Items")) {
                JsonObject it = i.getAsJsonObject();
                items.add(o("ProductID", it.get("ProductID"), "ProductPhoto", st.photo(c.base, "p" + it.get("ProductID").getAsString(), 600, 600),
                        "ProductTitle", it.get("Title"), "Price", it.get("Price"), "ColorList", it.get("Colors").deepCopy()));
            }
            out.add(o("AddPruchaseID", g.get("AddPruchaseID"), "AddPurchasePDList", a(items)));
        }
        if (out.isEmpty()) return Api.soft("目前沒有加價購商品");
        return Api.ok(o("AddPurchaseList", a(out)));
    }

    private static Api.Reply updateCart(ShopState st, Api.Call c) {
        String sale = c.str("SaleID"), color = c.str("ColorID"), size = c.str("SizeID");
        int qty = c.num("Quantity", 0);
        ShopState.CartLine line = null;
        for (ShopState.CartLine l : c.member.cart) {
            if (l.saleId.equals(sale) && (color.isEmpty() || l.colorId.equals(color)) && (size.isEmpty() || l.sizeId.equals(size))) line = l;
        }
        check(line != null, "更新失敗", "購物車內找不到這個商品");
        ShopState.Product p = st.product(line.saleId);
        check(qty >= 1, "更新失敗", "數量至少為1");
        checkQuantity("更新失敗", p, qty);
        if ("CHOOSELIMIT".equals(line.type)) {
            int total = qty;
            for (ShopState.CartLine l : c.member.cart) if (l != line && line.chooseId.equals(l.chooseId)) total += l.qty;
            checkSet("更新失敗", p.parent, total);
        }
        line.qty = qty;
        return Api.done("", "");
    }

    private static Api.Reply deleteFromCart(Api.Call c) {
        List<String> sales = new ArrayList<>();
        for (JsonElement e : c.arr("DeleteCartList")) sales.add(MemberApi.str(e.getAsJsonObject(), "SaleID"));
        if (sales.isEmpty() && !c.str("SaleID").isEmpty()) sales.add(c.str("SaleID"));
        List<String> groups = new ArrayList<>(sales);
        for (ShopState.CartLine l : c.member.cart) if (sales.contains(l.saleId) && "CHOOSELIMIT".equals(l.type)) groups.add(l.chooseId);
        boolean removed = c.member.cart.removeIf(l -> sales.contains(l.saleId) || !l.chooseId.isEmpty() && groups.contains(l.chooseId));
        check(removed, "刪除失敗", "購物車內找不到這個商品");
        return Api.done("", "");
    }

    // ---- checkout ----

    static final class Quote {
        String delivery;
        List<ShopState.CartLine> lines;
        List<Object[]> addOns = new ArrayList<>(); // {item json, qty, group id, color, size}
        int summary, memberDiscount, codeDiscount, couponDiscount, shipping, useBonus, bonus, useCash, cash, amount, count;
        ShopState.CodeDef code;
        ShopState.Held held;
    }

    static Quote quote(ShopState st, ShopState.Member m, Api.Call c) {
        Quote q = new Quote();
        String sectionId = c.str("CartItemSection").isEmpty() ? "01" : c.str("CartItemSection");
        q.lines = section(m, sectionId);
        if (q.lines.isEmpty()) throw Api.fail("830", "結帳失敗", "購物車內沒有商品");
        q.summary = goodsTotal(st, q.lines);
        q.count = count(q.lines);
        List<JsonObject> groups = addOnGroups(st, sectionId, q.lines, q.summary);
        for (JsonElement e : c.arr("ListAddPurchase")) {
            JsonObject ap = e.getAsJsonObject();
            int qty = ap.has("Quantity") ? ap.get("Quantity").getAsInt() : 0;
            if (qty <= 0) continue;
            JsonObject item = null;
            int max = 0;
            for (JsonObject g : groups) {
                if (!g.get("AddPruchaseID").getAsString().equals(MemberApi.str(ap, "AddPruchaseID"))) continue;
                for (JsonElement i : g.getAsJsonArray("Items")) {
                    if (!i.getAsJsonObject().get("ProductID").getAsString().equals(MemberApi.str(ap, "ProductID"))) continue;
                    for (JsonElement col : i.getAsJsonObject().getAsJsonArray("Colors")) {
                        if (!col.getAsJsonObject().get("ColorID").getAsString().equals(MemberApi.str(ap, "ColorID"))) continue;
                        for (JsonElement sz : col.getAsJsonObject().getAsJsonArray("SizeList")) {
                            if (sz.getAsJsonObject().get("SizeID").getAsString().equals(MemberApi.str(ap, "SizeID"))) {
                                item = i.getAsJsonObject();
                                max = sz.getAsJsonObject().get("MaxQuantity").getAsInt();
                            }
                        }
                    }
                }
            }
            check(item != null, "結帳失敗", "加價購商品不符合資格");
            check(qty <= max, "結帳失敗", "「" + item.get("Title").getAsString() + "」最多加購 " + max + " 件");
            q.addOns.add(new Object[]{item, qty, MemberApi.str(ap, "AddPruchaseID"), MemberApi.str(ap, "ColorID"), MemberApi.str(ap, "SizeID")});
            q.summary += item.get("Price").getAsInt() * qty;
            q.count += qty;
        }
        if (!"N".equalsIgnoreCase(c.str("UseMemberPromotion"))) q.memberDiscount = q.summary * st.level(m.Level).Discount / 100;
        int left = q.summary - q.memberDiscount;
        String code = c.str("Coupon").trim();
        if (!code.isEmpty()) {
            for (ShopState.CodeDef d : st.seed.CouponCodes) if (d.Code.equalsIgnoreCase(code)) q.code = d;
            if (q.code == null) throw Api.fail("812", "折扣碼無效", "查無此折扣碼，請確認後再輸入");
            if (m.usedCodes.contains(q.code.Code)) throw Api.fail("812", "折扣碼無效", "此折扣碼已使用過");
            if (q.summary < q.code.MinSpend) throw Api.fail("812", "折扣碼無效", "此折扣碼須消費滿 NT$" + q.code.MinSpend);
            q.codeDiscount = Math.min(q.code.Amount, left);
            left -= q.codeDiscount;
        }
        String dis = c.str("DisCoupon").trim();
        if (!dis.isEmpty()) {
            for (ShopState.Held h : m.coupons) if (h.couponId.equals(dis) && "01".equals(st.couponStatus(h))) q.held = h;
            if (q.held == null) throw Api.fail("904", "折價券無法使用", "此折價券已使用或已過期");
            int d = st.coupons.get(dis).discount(q.summary);
            if (d < 0) throw Api.fail("904", "折價券無法使用", "未達此折價券的使用門檻 NT$" + st.coupons.get(dis).MinSpend);
            q.couponDiscount = Math.min(d, left);
            left -= q.couponDiscount;
        }
        q.delivery = c.str("DeliveryWay").isEmpty() ? "3" : c.str("DeliveryWay");
        ShopState.Ship ship = st.seed.Shipping.get(q.delivery);
        q.shipping = ship == null || left >= ship.Free ? 0 : ship.Fee;
        int total = left + q.shipping;
        q.useBonus = Math.min(m.bonusBalance(), total);
        int bonus = c.num("Bonus", 0);
        if (bonus < 0 || bonus > m.bonusBalance()) throw Api.fail("811", "紅利折抵錯誤", "紅利點數不足，目前可用 " + m.bonusBalance() + " 點");
        q.bonus = Math.min(bonus, total);
        total -= q.bonus;
        q.useCash = Math.min(m.cashBalance(), total);
        int cash = c.num("Cash", 0);
        if (cash < 0 || cash > m.cashBalance()) throw Api.fail("829", "購物金折抵錯誤", "購物金餘額不足，目前可用 NT$" + m.cashBalance());
        q.cash = Math.min(cash, total);
        q.amount = total - q.cash;
        return q;
    }

    private static Api.Reply checkout(ShopState st, Api.Call c) {
        ShopState.Member m = c.member;
        Quote q = quote(st, m, c);
        JsonObject res = o("OrderID", "", "PaymentURLAPP", "", "StoreURL", c.base + "/web/store711", "Summary", q.summary,
                "ShippingFee", q.shipping, "Coupon", q.code == null ? null : o("CouponName", q.code.Name, "CouponAmount", q.codeDiscount),
                "DisCoupon", q.couponDiscount, "Bonus", q.bonus, "UseBonus", q.useBonus, "Cash", q.cash, "UseCash", q.useCash,
                "MemberDiscount", q.memberDiscount, "Amount", q.amount, "ProductCount", q.count);
        if (!"Y".equalsIgnoreCase(c.str("SubmitOrder"))) return Api.ok(res);

        String pay = c.str("PaymentWay"), way = q.delivery;
        check(!pay.isEmpty() || q.amount == 0, "結帳失敗", "請選擇付款方式");
        String payName = null, wayName = null;
        for (JsonElement e : st.seed.PaymentDelivery) {
            JsonObject country = e.getAsJsonObject();
            if (!"TW".equals(country.get("CountryID").getAsString())) continue;
            for (JsonElement pe : country.getAsJsonArray("PaymentList")) {
                JsonObject p = pe.getAsJsonObject();
                if (!pay.isEmpty() && !p.get("PaymentCode").getAsString().equals(pay)) continue;
                if (!pay.isEmpty()) payName = p.get("PaymentName").getAsString();
                for (JsonElement de : p.getAsJsonArray("DeliveryList")) {
                    if (de.getAsJsonObject().get("DeliveryCode").getAsString().equals(way)) wayName = de.getAsJsonObject().get("DeliveryName").getAsString();
                }
            }
        }
        check(pay.isEmpty() || payName != null, "結帳失敗", "不支援此付款方式");
        check(wayName != null, "結帳失敗", "所選付款方式不支援此配送方式");
        String name = c.str("RecipientName").trim(), mobile = c.str("RecipientMobile").trim();
        check(!name.isEmpty(), "結帳失敗", "請輸入收件人姓名");
        check(mobile.matches("09\\d{8}"), "結帳失敗", "收件人手機格式錯誤");
        String storeName = "", address;
        switch (way) {
            case "3":
            case "FM":
                check(!c.str("StoreID").trim().isEmpty(), "結帳失敗", "請選擇取貨門市");
                storeName = c.str("StoreName");
                address = c.str("StoreAddress");
                break;
            case "91": {
                JsonObject point = null;
                for (JsonElement e : st.seed.CollectPoints) if (MemberApi.str(e.getAsJsonObject(), "CollectID").equals(c.str("StoreID"))) point = e.getAsJsonObject();
                check(point != null, "結帳失敗", "請選擇自取門市");
                storeName = point.get("CollectName").getAsString();
                address = point.get("CollectAddr").getAsString();
                break;
            }
            default: {
                ShopState.City city = st.city(c.str("City"));
                ShopState.Area area = st.area(c.str("City"), c.str("Area"));
                check(city != null && area != null && city.Island == "ISL".equals(way), "結帳失敗", "請選擇正確的配送縣市與區域");
                check(!"ISL".equals(way) || !st.seed.ExcludedIslandAreas.contains(area.AreaID), "結帳失敗", "此區域不提供離島宅配");
                check(!c.str("Address").trim().isEmpty(), "結帳失敗", "請輸入收件地址");
                address = area.ZipCode + city.CityTitle + area.AreaTitle + c.str("Address").trim();
            }
        }
        String carrier = c.str("CarrierType").isEmpty() ? "04" : c.str("CarrierType");
        String company = c.str("CompanyID").trim();
        check(company.isEmpty() || company.matches("\\d{8}"), "結帳失敗", "統一編號須為8位數字");
        check(company.isEmpty() || !c.str("CompanyTitle").trim().isEmpty(), "結帳失敗", "請輸入發票抬頭");
        switch (carrier) {
            case "01":
                check(c.str("Carrierid1").trim().matches("/[0-9A-Z.+-]{7}"), "結帳失敗", "手機條碼格式錯誤");
                break;
            case "02":
                check(c.str("Carrierid1").trim().matches("[A-Z]{2}\\d{14}"), "結帳失敗", "自然人憑證條碼格式錯誤");
                break;
            case "03": {
                boolean found = false;
                for (JsonElement e : st.seed.Npos) found |= MemberApi.str(e.getAsJsonObject(), "OrgPreserveCode").equals(c.str("NOPBAN").trim());
                check(found, "結帳失敗", "請選擇捐贈單位");
                break;
            }
            default:
        }
        for (ShopState.CartLine l : q.lines) {
            ShopState.Product p = st.product(l.saleId);
            check(l.qty <= p.Stock, "結帳失敗", "「" + p.Title + "」庫存不足，目前剩餘 " + p.Stock + " 件");
        }

        LocalDateTime now = LocalDateTime.now();
        ShopState.Order o = new ShopState.Order();
        o.id = st.newOrderId(now);
        o.account = m.Account;
        o.payment = pay;
        o.delivery = way;
        o.created = now.format(ShopState.DT);
        o.name = name;
        o.mobile = mobile;
        o.phone = c.str("RecipientPhone");
        o.storeName = storeName;
        o.address = address;
        o.memo = c.str("Remark");
        o.companyId = company;
        o.companyTitle = c.str("CompanyTitle").trim();
        o.npo = "03".equals(carrier) ? c.str("NOPBAN").trim() : "";
        o.summary = q.summary;
        o.memberDiscount = q.memberDiscount;
        o.codeDiscount = q.codeDiscount;
        o.couponDiscount = q.couponDiscount;
        o.bonus = q.bonus;
        o.cash = q.cash;
        o.shippingFee = q.shipping;
        o.amount = q.amount;
        o.quantity = q.count;
        for (ShopState.CartLine l : q.lines) {
            ShopState.Product p = st.product(l.saleId);
            o.lines.add(st.orderLine(o, p, l.qty, (int) Math.round(unitPrice(st, l))));
            p.Stock -= l.qty;
            (p.parent != null ? p.parent : p).Sales += l.qty;
        }
        for (Object[] ad : q.addOns) {
            JsonObject item = (JsonObject) ad[0];
            ShopState.OrderLine line = new ShopState.OrderLine();
            line.detailId = o.id + "-" + (o.lines.size() + 1);
            line.saleId = (String) ad[2];
            line.productId = item.get("ProductID").getAsString();
            line.title = "【加價購】" + item.get("Title").getAsString();
            line.colorId = (String) ad[3];
            line.sizeId = (String) ad[4];
            line.photo = "p" + line.productId;
            line.qty = (Integer) ad[1];
            line.price = item.get("Price").getAsInt();
            line.addOn = true;
            o.lines.add(line);
        }
        if (st.seed.GiftThreshold > 0 && q.summary >= st.seed.GiftThreshold) {
            ShopState.OrderLine gift = new ShopState.OrderLine();
            gift.detailId = o.id + "-" + (o.lines.size() + 1);
            gift.saleId = "GIFT";
            gift.productId = "GIFT01";
            gift.title = st.seed.GiftTitle;
            gift.photo = "pGIFT01";
            gift.qty = 1;
            gift.gift = true;
            o.lines.add(gift);
        }
        if (q.code != null) {
            o.couponCode = q.code.Code;
            m.usedCodes.add(q.code.Code);
        }
        if (q.held != null) {
            q.held.status = "02";
            q.held.used = o.created;
            q.held.orderId = o.id;
            o.disCouponId = q.held.couponId;
        }
        if (o.bonus > 0) st.addBonus(m, -o.bonus, "訂單折抵", o.id, now);
        if (o.cash > 0) st.addCash(m, -o.cash, "訂單折抵", o.id, now);
        o.bonusEarned = o.amount / Math.max(1, st.seed.BonusRate);
        if (o.bonusEarned > 0) st.addBonus(m, o.bonusEarned, "購物回饋", o.id, now);
        if ("008".equals(pay)) o.vanNumber = "9" + ShopState.digits(13);
        m.cart.removeAll(q.lines);
        st.orders.put(o.id, o);
        if (o.amount == 0) markPaid(st, o);
        res.addProperty("OrderID", o.id);
        res.addProperty("PaymentURLAPP", paymentUrl(c.base, o));
        return Api.ok(res, "訂單成立", "訂單 " + o.id + " 已成立，感謝您的訂購");
    }

    static String paymentUrl(String base, ShopState.Order o) {
        if (!o.paidAt.isEmpty() || !o.cancelledAt.isEmpty()) return "";
        if ("010".equals(o.payment)) return base + "/web/pay/" + o.id;
        if ("011".equals(o.payment)) return base + "/web/qrpay/" + o.id;
        return "";
    }

    static void markPaid(ShopState st, ShopState.Order o) {
        if (!o.paidAt.isEmpty()) return;
        o.paidAt = ShopState.now();
        if (o.invoiceNo.isEmpty()) o.invoiceNo = ShopState.invoiceNo();
        ShopState.Member m = st.members.get(o.account);
        if (m != null) {
            m.Spent += o.amount;
            st.upgrade(m);
        }
    }

    /** Moves an order one step on (paid, shipped, arrived); answers its status, or null when there is no such order. */
    static String advance(ShopState st, String id) {
        ShopState.Order o = st.orders.get(id);
        if (o == null) return null;
        if (o.cancelledAt.isEmpty() && o.returnApply == null) {
            if (o.paidAt.isEmpty()) {
                markPaid(st, o);
            } else if (o.shippedAt.isEmpty()) {
                o.shippedAt = ShopState.now();
                o.shippingNo = "SN" + ShopState.digits(10);
            } else if (o.arrivedAt.isEmpty()) {
                o.arrivedAt = ShopState.now();
            }
        }
        return status(o);
    }

    // ---- orders ----

    static String status(ShopState.Order o) {
        if (!o.cancelledAt.isEmpty()) return "已取消";
        if (o.returnApply != null) return "退貨申請中";
        if (!o.arrivedAt.isEmpty()) return "已送達";
        if (!o.shippedAt.isEmpty()) return "已出貨";
        if (!o.paidAt.isEmpty()) return "處理中";
        return "008".equals(o.payment) ? "待付款（ATM轉帳）" : "待付款";
    }

    static String allowCancel(ShopState.Order o) {
        return o.cancelledAt.isEmpty() && o.shippedAt.isEmpty() && o.returnApply == null ? "Y" : "N";
    }

    static String allowReturn(ShopState.Order o) {
        if (o.returnApply != null) return "F";
        if (!o.cancelledAt.isEmpty() || o.arrivedAt.isEmpty()) return "N";
        return LocalDateTime.parse(o.arrivedAt, ShopState.DT).plusDays(7).isAfter(LocalDateTime.now()) ? "Y" : "N";
    }

    static ShopState.Order order(ShopState st, Api.Call c) {
        String id = c.str("OrderID").trim();
        ShopState.Order o = st.orders.get(id);
        check(o != null && o.account.equals(c.member.Account), "查詢失敗", "找不到訂單 " + id);
        return o;
    }

    private static Api.Reply orderList(ShopState st, Api.Call c) {
        List<ShopState.Order> mine = new ArrayList<>();
        for (ShopState.Order o : st.orders.values()) if (o.account.equals(c.member.Account)) mine.add(o);
        mine.sort(Comparator.comparing((ShopState.Order o) -> o.created).thenComparing(o -> o.id).reversed());
        int[] next = new int[1];
        List<JsonObject> rows = new ArrayList<>();
        for (ShopState.Order o : ShopState.page(mine, c.num("StartRow", 0), c.num("PageSize", 30), next)) {
            rows.add(o("OrderID", o.id, "OrderDateTime", o.created, "ShippingDate", o.shippedAt, "ArrivalDate", o.arrivedAt, "Amount", o.amount,
                    "AllowCancel", allowCancel(o), "AllowReturn", allowReturn(o), "Status", status(o)));
        }
        return Api.ok(o("Next", next[0], "OrderDetailList", a(rows)), "訂單查詢", mine.isEmpty() ? "目前沒有訂單" : "");
    }

    static String codeName(ShopState st, String code, boolean payment) {
        for (JsonElement e : st.seed.PaymentDelivery) {
            for (JsonElement pe : e.getAsJsonObject().getAsJsonArray("PaymentList")) {
                JsonObject p = pe.getAsJsonObject();
                if (payment && p.get("PaymentCode").getAsString().equals(code)) return p.get("PaymentName").getAsString();
                for (JsonElement de : p.getAsJsonArray("DeliveryList")) {
                    if (!payment && de.getAsJsonObject().get("DeliveryCode").getAsString().equals(code)) return de.getAsJsonObject().get("DeliveryName").getAsString();
                }
            }
        }
        return payment && code.isEmpty() ? "免付款" : code;
    }

    private static Api.Reply orderDetail(ShopState st, Api.Call c) {
        ShopState.Order o = order(st, c);
        boolean arrived = !o.arrivedAt.isEmpty() && o.cancelledAt.isEmpty();
        List<JsonObject> lines = new ArrayList<>();
        for (ShopState.OrderLine l : o.lines) {
            lines.add(o("OrderID", o.id, "IsPremiums", l.gift ? "Y" : "N", "ProductID", l.productId, "ProductTitle", l.title, "Quantity", l.qty,
                    "Price", l.price, "ProductPhoto", st.photo(c.base, l.photo, 600, 600), "AllowRate", arrived && !l.gift && !l.addOn && !l.rated ? "Y" : "N"));
        }
        String payUrl = paymentUrl(c.base, o);
        boolean van = "008".equals(o.payment);
        return Api.ok(o("Summary", o.summary, "Discount", o.memberDiscount + o.codeDiscount + o.couponDiscount, "UseBonus", o.bonus,
                "UseDiscountCode", o.codeDiscount, "UseCoupon", o.couponDiscount, "UseMemberDiscount", o.memberDiscount, "ShippingFee", o.shippingFee,
                "UseCash", o.cash, "Quantity", o.quantity, "Amount", o.amount, "VANNumber", van ? o.vanNumber : "", "VANBankCode", van ? "822" : "",
                "VANBankName", van ? "中國信託商業銀行" : "", "DeliveryName", o.name, "DeliveryPhone", o.phone, "DeliveryMobile", o.mobile,
                "DeliveryStore", o.storeName, "DeliveryAddress", o.address, "Memo", o.memo, "CompanyID", o.companyId, "CompanyTitle", o.companyTitle,
                "OrderID", o.id, "OrderDateTime", o.created, "Status", status(o), "PaymentWay", codeName(st, o.payment, true), "PaymentCode", o.payment,
                "DeliveryWay", codeName(st, o.delivery, false), "RecieptNumber", o.invoiceNo, "AllowCancel", allowCancel(o), "AllowReturn", allowReturn(o),
                "ReceiptURL", o.invoiceNo.isEmpty() ? "" : c.base + "/web/receipt/" + o.id, "ShippingDate", o.shippedAt, "ConfirmDate", o.paidAt,
                "ShippingNo", o.shippingNo, "IsVoid", o.cancelledAt.isEmpty() ? "N" : "Y", "PaymentURLWeb", payUrl, "PaymentURLAPP", payUrl,
                "ArrivalDate", o.arrivedAt, "listOrderProductDetail", a(lines)));
    }

    private static Api.Reply cancel(ShopState st, Api.Call c) {
        ShopState.Order o = order(st, c);
        check("Y".equals(allowCancel(o)), "取消失敗", "此訂單已出貨或已取消，無法取消");
        ShopState.Member m = c.member;
        LocalDateTime now = LocalDateTime.now();
        o.cancelledAt = now.format(ShopState.DT);
        for (ShopState.OrderLine l : o.lines) {
            ShopState.Product p = l.gift || l.addOn ? null : st.product(l.saleId);
            if (p != null) p.Stock += l.qty;
        }
        if (o.bonus > 0) st.addBonus(m, o.bonus, "訂單取消退回紅利", o.id, now);
        if (o.bonusEarned > 0) st.addBonus(m, -Math.min(o.bonusEarned, m.bonusBalance()), "訂單取消扣回回饋", o.id, now);
        if (o.cash > 0) st.addCash(m, o.cash, "訂單取消退回購物金", o.id, now);
        for (ShopState.Held h : m.coupons) {
            if (h.couponId.equals(o.disCouponId) && o.id.equals(h.orderId)) {
                h.status = "01";
                h.used = "";
                h.orderId = "";
            }
        }
        m.usedCodes.remove(o.couponCode);
        String refund = "";
        if (!o.paidAt.isEmpty()) {
            m.Spent = Math.max(0, m.Spent - o.amount);
            if (o.amount > 0) refund = "，已付款項 NT$" + o.amount + " 將退回原付款方式";
        }
        return Api.done("取消成功", "訂單 " + o.id + " 已取消" + refund);
    }

    private static JsonObject refundLine(ShopState st, Api.Call c, ShopState.OrderLine l, int qty) {
        return o("OrderDetailID", l.detailId, "ProductID", l.productId, "ProductPhoto", st.photo(c.base, l.photo, 600, 600), "ProductTitle", l.title,
                "ColorID", l.colorId, "ColorTitle", l.colorTitle, "SizeID", l.sizeId, "SizeTitle", l.sizeTitle, "Quantity", qty, "Weight", l.weight,
                "Volume", 0.0, "Price", l.price, "SubTotal", l.price * qty, "AllowReturn", "Y");
    }

    private static Api.Reply returnProducts(ShopState st, Api.Call c) {
        ShopState.Order o = order(st, c);
        check("Y".equals(allowReturn(o)), "無法退貨", "F".equals(allowReturn(o)) ? "此訂單已申請退貨" : "此訂單目前無法申請退貨（須於到貨7天內申請）");
        List<JsonObject> lines = new ArrayList<>();
        for (ShopState.OrderLine l : o.lines) if (!l.gift) lines.add(refundLine(st, c, l, l.qty));
        return Api.ok(o("ReturnProductList", a(lines), "ReturnDeliveryList", ShopState.copy(st.seed.ReturnDelivery)));
    }

    private static Api.Reply returnApply(ShopState st, Api.Call c) {
        ShopState.Order o = order(st, c);
        check("Y".equals(allowReturn(o)), "申請失敗", "此訂單目前無法申請退貨");
        String reason = null;
        for (JsonElement e : st.seed.ReturnReasons) {
            if (MemberApi.str(e.getAsJsonObject(), "ID").equals(c.str("Reason"))) reason = e.getAsJsonObject().get("Title").getAsString();
        }
        check(reason != null, "申請失敗", "請選擇退貨原因");
        boolean way = false;
        for (JsonElement e : st.seed.ReturnDelivery) way |= MemberApi.str(e.getAsJsonObject(), "DeliveryCode").equals(c.str("OrderReturnType"));
        check(way, "申請失敗", "請選擇退貨方式");
        check(!c.str("ShopperName").trim().isEmpty(), "申請失敗", "請輸入聯絡人姓名");
        check(c.str("Phone").replaceAll("[^0-9]", "").length() >= 8, "申請失敗", "請輸入聯絡電話");
        JsonObject addr = c.obj("Address");
        ShopState.Area area = st.area(MemberApi.str(addr, "CityID"), MemberApi.str(addr, "AreaID"));
        check(area != null && !MemberApi.str(addr, "Detail").isEmpty(), "申請失敗", "請輸入收件地址");
        List<JsonObject> lines = new ArrayList<>();
        int total = 0;
        for (JsonElement e : c.arr("ListReturnDetail")) {
            JsonObject d = e.getAsJsonObject();
            int qty = d.has("Quantity") ? d.get("Quantity").getAsInt() : 0;
            ShopState.OrderLine line = null;
            for (ShopState.OrderLine l : o.lines) if (!l.gift && l.detailId.equals(MemberApi.str(d, "OrderDetailID"))) line = l;
            check(line != null, "申請失敗", "退貨商品不在此訂單中");
            check(qty >= 1 && qty <= line.qty, "申請失敗", "「" + line.title + "」退貨數量錯誤");
            lines.add(refundLine(st, c, line, qty));
            total += line.price * qty;
        }
        check(!lines.isEmpty(), "申請失敗", "請選擇退貨商品");
        int discounts = o.memberDiscount + o.codeDiscount + o.couponDiscount;
        if (discounts > 0 && o.summary > 0) total -= (int) Math.round(discounts * (double) total / o.summary);
        o.returnApply = o("ReturnApplyID", "RA" + o.id.substring(2), "ShopperName", c.str("ShopperName").trim(), "CellPhoneNumber", c.str("Phone").trim(),
                "ReturnApplyDate", ShopState.now(), "Reason", reason, "Remark", c.str("Remark"), "TotalAmount", Math.max(0, total),
                "Address", area.ZipCode + st.cityTitle(MemberApi.str(addr, "CityID")) + area.AreaTitle + MemberApi.str(addr, "Detail"),
                "ListReturnDetail", a(lines));
        return Api.done("申請成功", "退貨申請已送出，將於3個工作天內安排收回");
    }

    private static Api.Reply qaList(ShopState st, Api.Call c) {
        ShopState.Order o = order(st, c);
        List<JsonObject> rows = new ArrayList<>();
        for (ShopState.QA q : o.qa) {
            rows.add(o("QuestionSubject", q.subject, "QuestionContent", q.content, "AnswerContent", q.answer, "CreatedDatetime", q.created,
                    "ReplyDatetime", q.replied));
        }
        return Api.ok(o("OrderQAList", a(rows)), "訂單問答", rows.isEmpty() ? "目前沒有提問紀錄" : "");
    }

    private static Api.Reply qaAdd(ShopState st, Api.Call c) {
        ShopState.Order o = order(st, c);
        String subject = c.str("QuestionSubject").trim(), content = c.str("QuestionContent").trim();
        check(!subject.isEmpty(), "送出失敗", "請輸入問題主旨");
        check(!content.isEmpty(), "送出失敗", "請輸入問題內容");
        check(content.length() <= 500, "送出失敗", "問題內容最多500字");
        ShopState.QA q = new ShopState.QA();
        q.subject = subject;
        q.content = content;
        q.created = ShopState.now();
        o.qa.add(0, q);
        return Api.done("送出成功", "您的問題已送出，客服將盡快回覆");
    }

    private static Api.Reply rate(ShopState st, Api.Call c) {
        ShopState.Order o = order(st, c);
        check(!o.arrivedAt.isEmpty() && o.cancelledAt.isEmpty(), "評價失敗", "商品送達後才能評價");
        ShopState.OrderLine line = null;
        for (ShopState.OrderLine l : o.lines) if (!l.gift && !l.addOn && l.productId.equals(c.str("ProductID"))) line = l;
        check(line != null, "評價失敗", "此商品不在訂單中");
        check(!line.rated, "評價失敗", "此商品已評價過");
        int level = c.num("Rate", 0);
        check(level >= 1 && level <= 5, "評價失敗", "請選擇1到5顆星");
        String comment = c.str("Comment").trim();
        check(comment.length() <= 500, "評價失敗", "評價內容最多500字");
        ShopState.Review r = new ShopState.Review();
        r.ProductID = line.productId;
        r.RateLevel = level;
        r.Comment = blank(comment) ? "（未留下文字評價）" : comment;
        r.date = ShopState.now();
        st.reviews.add(r);
        line.rated = true;
        return Api.done("評價成功", "感謝您的評價");
    }
}
