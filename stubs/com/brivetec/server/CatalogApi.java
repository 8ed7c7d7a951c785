// Stands in for the shop's backend server (the real one can't be had): catalogue, home page, lists and
// device/push actions of the replacement server.
package com.brivetec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.brivetec.server.Api.a;
import static com.brivetec.server.Api.o;

final class CatalogApi {

    private CatalogApi() {
    }

    static void register(ShopServer s) {
        ShopState st = s.state;
        s.on("UpdateDeviceToken", false, c -> updateDeviceToken(st, c));
        s.on("CityAreaList", false, c -> cityAreaList(st, c));
        s.on("APPIndex", false, c -> appIndex(st, c));
        s.on("CategoryList", false, c -> Api.ok(o("CategoryList", ShopState.copy(st.seed.Categories))));
        s.on("PromotionMain", false, c -> {
            List<JsonObject> dms = new ArrayList<>();
            for (JsonElement e : st.seed.DMs) dms.add(o("ImgAppUrl", c.img(e.getAsString(), 750, 1000)));
            return Api.ok(o("DMList", a(dms)));
        });
        s.on("ProductBanner", false, c -> productBanner(st, c));
        s.on("ProductList", false, c -> productList(st, c));
        s.on("ProductDetail", false, c -> productDetail(st, c));
        s.on("ProdcutRateList", false, c -> rateList(st, c));
        s.on("ProductRateList", false, c -> rateList(st, c));
        s.on("ReturnDescription", false, c -> Api.ok(o("AppContent", st.seed.ReturnDescription)));
        s.on("StoreList", false, c -> storeList(st, c));
        s.on("StoreNewsList", false, c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : st.seed.StoreNews) {
                JsonObject n = e.getAsJsonObject();
                list.add(o("Title", n.get("Title"), "PublishDate", st.ago(n.get("DaysAgo").getAsInt()), "SubContent", n.get("SubContent"),
                        "ImgAppUrl", c.img(n.get("Img").getAsString(), 750, 420), "Url", n.get("Url")));
            }
            return Api.ok(o("StoreNewsList", a(list)));
        });
        s.on("SponsorStoreList", true, c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : st.seed.SponsorStores) {
                JsonObject x = e.getAsJsonObject();
                list.add(o("StoreID", x.get("StoreID"), "StoreName", x.get("StoreName")));
            }
            return Api.ok(o("SponsorStoreList", a(list)));
        });
        s.on("BankList", true, c -> bankList(st, c));
        s.on("PaymentDelivery", true, c -> Api.ok(o("PaymentCountryList", ShopState.copy(st.seed.PaymentDelivery))));
        s.on("CollectList", true, c -> Api.ok(o("CollectList", ShopState.copy(st.seed.CollectPoints))));
        s.on("CarrierTypeList", true, c -> Api.ok(o("CarrierTypeList", a(List.of(
                o("CarrierTypeID", "01", "CarrierTypeName", "手機條碼", "ListOrgPreserve", new JsonArray()),
                o("CarrierTypeID", "02", "CarrierTypeName", "自然人憑證", "ListOrgPreserve", new JsonArray()),
                o("CarrierTypeID", "03", "CarrierTypeName", "捐贈發票", "ListOrgPreserve", ShopState.copy(st.seed.Npos)),
                o("CarrierTypeID", "04", "CarrierTypeName", "會員載具", "ListOrgPreserve", new JsonArray()))))));
        s.on("OrderReturnItemList", true, c -> Api.ok(o("ReturnItemList", ShopState.copy(st.seed.ReturnReasons))));
        s.on("PushList", false, c -> pushList(st, c));
    }

    // ---- device / push ----

    private static Api.Reply updateDeviceToken(ShopState st, Api.Call c) {
        String token = c.str("deviceToken").trim();
        Api.check(!token.isEmpty(), "裝置註冊失敗", "缺少裝置推播代碼");
        st.devices.put(token, c.member == null ? null : c.member.Account);
        return Api.done("", "");
    }

    private static Api.Reply pushList(ShopState st, Api.Call c) {
        int type = c.num("PushType", 1);
        String token = c.str("deviceToken").trim();
        String account = c.member != null ? c.member.Account : st.devices.get(token);
        List<ShopState.Push> all = new ArrayList<>();
        for (ShopState.Push p : st.seed.PushMessages) {
            if (p.PushType != type) continue;
            if (p.Account != null && !p.Account.isEmpty() && !p.Account.equals(account)) continue;
            all.add(p);
        }
        all.sort(Comparator.comparing((ShopState.Push p) -> p.date).reversed());
        int[] next = new int[1];
        List<ShopState.Push> rows = ShopState.page(all, c.num("StartRow", 0), c.num("PageSize", 30), next);
        if (rows.isEmpty()) return Api.soft("目前沒有通知");
        List<JsonObject> list = new ArrayList<>();
        for (ShopState.Push p : rows) {
            list.add(o("pushID", p.pushID, "title", p.title, "body", p.body, "objectType", type, "objectID", p.objectID,
                    "isRedirect", p.isRedirect, "pushDate", p.date, "redirectType", p.redirectType));
        }
        return Api.ok(o("next", next[0], "notificationList", a(list)));
    }

    // ---- cities, stores, banks ----

    private static Api.Reply cityAreaList(ShopState st, Api.Call c) {
        int type = 0;
        for (String k : new String[]{"Type", "CityAreaType", "ListType", "AreaType"}) {
            if (!c.str(k).isEmpty()) type = c.num(k, 0);
        }
        List<JsonObject> cities = new ArrayList<>();
        for (ShopState.City city : st.seed.Cities) {
            if (type == 1 && city.Island || type == 2 && !city.Island) continue;
            List<JsonObject> areas = new ArrayList<>();
            for (ShopState.Area ar : city.AreaList) areas.add(o("AreaID", ar.AreaID, "AreaTitle", ar.AreaTitle, "ZipCode", ar.ZipCode));
            cities.add(o("CityID", city.CityID, "CityTitle", city.CityTitle, "AreaList", a(areas)));
        }
        return Api.ok(o("CityList", a(cities)));
    }

    private static Api.Reply storeList(ShopState st, Api.Call c) {
        String cityId = c.str("CityID"), areaId = c.str("AreaID");
        double lat = parse(c.str("LatitudeNo")), lng = parse(c.str("LongitudeNo"));
        boolean near = !Double.isNaN(lat) && !Double.isNaN(lng);
        List<Object[]> found = new ArrayList<>();
        for (ShopState.Store s : st.seed.Stores) {
            if (!near && (!cityId.isEmpty() && !cityId.equals(s.CityID) || !areaId.isEmpty() && !areaId.equals(s.AreaID))) continue;
            found.add(new Object[]{s, near ? km(lat, lng, s.Lat, s.Lng) : 0.0});
        }
        if (near) found.sort(Comparator.comparingDouble(x -> (Double) x[1]));
        List<JsonObject> list = new ArrayList<>();
        for (Object[] x : found) {
            ShopState.Store s = (ShopState.Store) x[0];
            list.add(o("Distance", Math.round((Double) x[1] * 10) / 10.0, "Title", s.Title, "Address", s.Address, "Phone", s.Phone,
                    "OpenTime", s.OpenTime, "MainImgAppUrl", c.img(s.Img, 750, 420), "StoreType", s.StoreType, "Remark", s.Remark));
        }
        return Api.ok(o("MuseumUrl", st.seed.MuseumUrl, "UHuParkUrl", st.seed.UHuParkUrl, "StoreList", a(list)),
                "門市查詢", list.isEmpty() ? "此區域目前沒有門市" : "");
    }

    private static double parse(String s) {
        try {
            return s.isEmpty() ? Double.NaN : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private static Api.Reply bankList(ShopState st, Api.Call c) {
        String code = c.str("BankCode").trim();
        List<JsonObject> list = new ArrayList<>();
        if (code.isEmpty()) {
            for (JsonElement e : st.seed.Banks) list.add(o("BankName", e.getAsJsonObject().get("BankName"), "BankCode", e.getAsJsonObject().get("BankCode")));
        } else {
            JsonObject b = bank(st, code);
            if (b == null) throw Api.fail("查詢失敗", "查無此銀行代碼：" + code);
            for (JsonElement br : b.getAsJsonArray("Branches")) list.add(br.getAsJsonObject().deepCopy());
        }
        return Api.ok(o("BankList", a(list)));
    }

    /** The seeded bank with this code, or null. */
    static JsonObject bank(ShopState st, String code) {
        for (JsonElement e : st.seed.Banks) {
            if (code.equals(e.getAsJsonObject().get("BankCode").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    // ---- home, banners, products ----

    private static Api.Reply appIndex(ShopState st, Api.Call c) {
        JsonObject home = st.seed.Home;
        List<JsonObject> kv = new ArrayList<>();
        for (JsonElement e : home.getAsJsonArray("KeyVisuals")) {
            JsonObject k = e.getAsJsonObject();
            int w = k.get("W").getAsInt(), h = k.get("H").getAsInt();
            kv.add(o("ImgAppHeight", h, "ImgAppWidth", w, "ImgAppUrl", c.img(k.get("Img").getAsString(), w, h),
                    "LinkType", k.get("LinkType"), "LinkSubType", k.get("LinkSubType"), "LinkValue", k.get("LinkValue").deepCopy()));
        }
        List<JsonObject> ads = new ArrayList<>();
        for (JsonElement e : home.getAsJsonArray("ADBlocks")) {
            JsonObject k = e.getAsJsonObject();
            int w = k.get("W").getAsInt(), h = k.get("H").getAsInt();
            ads.add(o("ImgAppWidth", w, "ImgAppHeight", h, "ImgAppUrl", c.img(k.get("Img").getAsString(), w, h),
                    "ADBlockPDList", summaries(st, c, k.getAsJsonArray("SaleIDs"))));
        }
        JsonObject today = o("Title", home.get("TodayTitle"), "LimitDate", ShopState.todayLimit(),
                "TimeLimitPDList", summaries(st, c, home.getAsJsonArray("TodaySaleIDs")));
        return Api.ok(o("KeyVisual", o("KeyVisualList", a(kv)), "ADBlockResult", o("ADBlockList", a(ads)), "TimeLimitPDInfo", today));
    }

    private static JsonArray summaries(ShopState st, Api.Call c, JsonArray saleIds) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : saleIds) {
            ShopState.Product p = st.product(id.getAsString());
            if (p != null) list.add(st.summary(c.base, p));
        }
        return a(list);
    }

    private static Api.Reply productBanner(ShopState st, Api.Call c) {
        String cat = c.str("item1");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : st.seed.ProductBanners) {
            JsonObject b = e.getAsJsonObject();
            String bc = b.get("Cat").getAsString();
            if (!bc.isEmpty() && !bc.equals(cat)) continue;
            String w = b.get("W").getAsString(), h = b.get("H").getAsString();
            list.add(o("ImgAppUrl", c.img(b.get("Img").getAsString(), Integer.parseInt(w), Integer.parseInt(h)), "ImgAppWidth", w,
                    "ImgAppHeight", h, "LinkValue", b.get("LinkValue").deepCopy(), "LinkType", b.get("LinkType"), "LinkSubType", b.get("LinkSubType")));
        }
        return Api.ok(o("ProductBannerList", a(list)));
    }

    private static boolean inCategory(ShopState.Product p, String c1, String c2, String c3) {
        if (c1.isEmpty() && c2.isEmpty() && c3.isEmpty()) return true;
        for (List<String> path : p.Cats) {
            if ((c1.isEmpty() || path.size() > 0 && c1.equals(path.get(0))) && (c2.isEmpty() || path.size() > 1 && c2.equals(path.get(1)))
                    && (c3.isEmpty() || path.size() > 2 && c3.equals(path.get(2)))) return true;
        }
        return false;
    }

    private static Api.Reply productList(ShopState st, Api.Call c) {
        String keyword = c.str("KeyWord").trim().toLowerCase(Locale.ROOT), promotion = c.str("PromotionID").trim(), other = c.str("Other").trim();
        int min = c.num("MinPrice", 0), max = c.num("MaxPrice", 0);
        List<ShopState.Product> found = new ArrayList<>();
        for (ShopState.Product p : st.seed.Products) {
            if (!inCategory(p, c.str("item1"), c.str("item2"), c.str("item3"))) continue;
            if (!promotion.isEmpty() && !p.Promotions.contains(promotion)) continue;
            if (!other.isEmpty() && !p.Tags.contains(other)) continue;
            if (!keyword.isEmpty() && !(p.Title + " " + p.Description + " " + p.ProductID).toLowerCase(Locale.ROOT).contains(keyword)) continue;
            if (min > 0 && p.Price < min || max > 0 && p.Price > max) continue;
            found.add(p);
        }
        if (found.isEmpty()) return new Api.Reply("01", "商品列表", "查無符合條件的商品", new JsonObject());
        Comparator<ShopState.Product> order;
        switch (c.num("OrderCol", 3)) {
            case 2:
                order = Comparator.comparingInt(p -> p.DaysAgo);
                break;
            case 4:
                Map<ShopState.Product, double[]> ratings = new HashMap<>();
                for (ShopState.Product p : found) ratings.put(p, rating(st, p));
                order = Comparator.comparingDouble((ShopState.Product p) -> -ratings.get(p)[0]).thenComparingInt(p -> -(int) ratings.get(p)[1]);
                break;
            case 1:
                order = Comparator.comparingInt(p -> p.Price);
                break;
            case 0:
                order = Comparator.comparingInt(p -> -p.Price);
                break;
            default:
                order = Comparator.comparingInt(p -> -p.Sales);
        }
        found.sort(order);
        int[] next = new int[1];
        List<JsonObject> list = new ArrayList<>();
        for (ShopState.Product p : ShopState.page(found, c.num("StartRow", 0), c.num("PageSize", 30), next)) {
            list.add(o("ProductID", p.ProductID, "SaleID", p.SaleID, "ProductPhotoList", st.photo(c.base, p), "SalePrice", p.Price,
                    "OriginalPrice", p.Original, "ProductTitle", p.Title));
        }
        return Api.ok(o("Next", next[0], "ProductList", a(list)));
    }

    /** {average rate, count} over the reviews of the product and its sub-products. */
    static double[] rating(ShopState st, ShopState.Product p) {
        List<ShopState.Review> all = reviewsOf(st, p);
        double sum = 0;
        for (ShopState.Review r : all) sum += r.RateLevel;
        return new double[]{all.isEmpty() ? 0 : sum / all.size(), all.size()};
    }

    /** The reviews of the product and its sub-products, in stored order. */
    static List<ShopState.Review> reviewsOf(ShopState st, ShopState.Product p) {
        List<String> ids = new ArrayList<>();
        ids.add(p.ProductID);
        for (ShopState.Product s : p.Subs) ids.add(s.ProductID);
        List<ShopState.Review> all = new ArrayList<>();
        for (ShopState.Review r : st.reviews) if (ids.contains(r.ProductID)) all.add(r);
        return all;
    }

    static JsonArray promotionJson(ShopState st, ShopState.Product p) {
        List<JsonObject> list = new ArrayList<>();
        for (ShopState.Promotion pm : st.promotionsOf(p)) {
            list.add(o("PromotionID", pm.PromotionID, "PromotionTitle", pm.PromotionTitle, "OnlineDateTime", st.pmStart(pm),
                    "OfflineDateTime", st.pmEnd(pm), "SalePrice", pm.SalePrice > 0 ? pm.SalePrice : p.Price, "PMType", pm.PMType, "OnSale", "Y"));
        }
        return a(list);
    }

    static JsonObject subProduct(ShopState st, Api.Call c, ShopState.Product s, String pmType) {
        boolean fix = "FIX".equals(s.Type);
        int qty = fix ? s.Qty : Math.min(s.Stock, s.Max);
        return o("SaleID", s.SaleID, "ProductTitle", s.Title, "ProductID", s.ProductID, "Quantity", qty, "OriginalPrice", s.Original,
                "SalePrice", s.Price, "PMType", pmType, "ProductPhotoList", a(List.of(st.photo(c.base, s))),
                "isNotice", !fix && s.Stock <= 0 ? "Y" : "N", "ColorID", s.ColorID, "SizeID", s.SizeID);
    }

    private static Api.Reply productDetail(ShopState st, Api.Call c) {
        ShopState.Product p = st.product(c.str("SaleID"));
        if (p != null && p.parent != null) p = p.parent;
        if (p == null) throw Api.fail("商品已下架", "找不到這個商品，可能已經下架");
        List<ShopState.Promotion> pms = st.promotionsOf(p);
        String pmType = pms.isEmpty() ? "" : pms.get(0).PMType;
        List<JsonObject> subs = new ArrayList<>();
        for (ShopState.Product s : p.Subs) subs.add(subProduct(st, c, s, pmType));
        List<JsonObject> photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) photos.add(st.photo(c.base, p.photo(i), 600, 600));
        double[] rate = rating(st, p);
        int available = p.available();
        String info = "<p>" + WebPages.esc(p.Description) + "</p><p>商品編號：" + p.ProductID + "</p>"
                + (pms.isEmpty() ? "" : "<p>活動：" + WebPages.esc(pms.get(0).PromotionTitle) + "</p>");
        String content = "<html><body><h3>" + WebPages.esc(p.Title) + "</h3><p>" + WebPages.esc(p.Description)
                + "</p><ul><li>產地：台灣</li><li>保存期限：3年</li><li>重量：" + p.Weight + " kg</li></ul></body></html>";
        return Api.ok(o("ProductPhotoList", a(photos), "ProductID", p.ProductID, "SaleID", p.SaleID, "Description", p.Description,
                "ProductTitle", p.Title, "PDRate", (int) Math.round(rate[0]), "PDInfo", info, "OriginalPrice", p.Original, "SalePrice", p.Price,
                "Promotion", promotionJson(st, p), "ProductType", p.Type, "isFix", "FIX".equals(p.Type) ? "Y" : "N", "SubProductList", a(subs),
                "ContentInfo", content, "SizeInfoAPP", "<p>容量／規格請見商品名稱</p>", "MaxQuantity", Math.max(0, Math.min(p.Max, available)),
                "MinQuantity", p.Min, "IsNotice", available <= 0 ? "Y" : "N", "ColorID", p.ColorID, "SizeID", p.SizeID));
    }

    private static Api.Reply rateList(ShopState st, Api.Call c) {
        ShopState.Product p = st.product(c.str("SaleID"));
        if (p != null && p.parent != null) p = p.parent;
        if (p == null) throw Api.fail("查詢失敗", "找不到這個商品");
        List<ShopState.Review> all = reviewsOf(st, p);
        all.sort(Comparator.comparing((ShopState.Review r) -> r.date).reversed());
        int[] next = new int[1];
        List<JsonObject> list = new ArrayList<>();
        for (ShopState.Review r : ShopState.page(all, c.num("StartRow", 0), c.num("PageSize", 30), next)) {
            list.add(o("ProductID", r.ProductID, "RateLevel", r.RateLevel, "Comment", r.Comment, "CreatedDatetime", r.date));
        }
        return Api.ok(o("ProductRateList", a(list), "Next", next[0]), "商品評價", all.isEmpty() ? "目前還沒有評價" : "");
    }
}
