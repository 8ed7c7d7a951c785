// Stands in for the shop's backend server (the real one can't be had): the replacement server's in-memory
// state (catalogue, members, tokens, carts, orders, coupons, ledgers), seeded from seed.json beside this file.
package com.brivetec.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.brivetec.server.Api.o;

final class ShopState {

    static final Gson GSON = new Gson();
    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final SecureRandom RND = new SecureRandom();
    static final String SEED_PATH = "stubs/com/brivetec/server/seed.json";

    // ---- seed shapes (field names = seed.json keys) ----

    static final class Product {
        String SaleID, ProductID, Title, Description = "", Type = "SINGLE", Section = "01";
        String ColorID = "", ColorTitle = "", SizeID = "", SizeTitle = "";
        int Price, Original, Stock, Max = 10, Min = 1, Sales, DaysAgo, Qty = 1;
        double Weight;
        List<List<String>> Cats = new ArrayList<>();
        List<String> Tags = new ArrayList<>();
        List<String> Promotions = new ArrayList<>();
        List<Product> Subs = new ArrayList<>();
        transient Product parent;

        boolean hasSubs() {
            return Subs != null && !Subs.isEmpty();
        }

        /** Stock that can be sold: own stock, or the sum of the choosable sub-products. */
        int available() {
            if (hasSubs() && !"FIX".equals(Type)) {
                int n = 0;
                for (Product s : Subs) n += s.Stock;
                return n;
            }
            return Stock;
        }

        String photo(int i) {
            return "p" + ProductID + (i > 0 ? "_" + i : "");
        }
    }

    static final class Promotion {
        String PromotionID, PromotionTitle, PMType;
        int SalePrice, StartDays, EndDays;
    }

    static final class City {
        String CityID, CityTitle;
        boolean Island;
        List<Area> AreaList = new ArrayList<>();
    }

    static final class Area {
        String AreaID, AreaTitle, ZipCode;
    }

    static final class Store {
        String Title, Address, Phone, OpenTime, Img, StoreType, Remark, CityID, AreaID;
        double Lat, Lng;
    }

    static final class Ship {
        int Fee, Free;
    }

    static final class Push {
        String pushID, title, body, objectID, Account;
        int PushType, redirectType, DaysAgo;
        boolean isRedirect;
        transient String date;
    }

    static final class CouponDef {
        String DisCouponID, DisCouponName, DisCouponType, Description;
        long DisCouponValue;
        int MinSpend, StartDays, EndDays, Total;
        transient int claimed;
        transient LocalDateTime start, end;

        boolean running(LocalDateTime now) {
            return !now.isBefore(start) && now.isBefore(end);
        }

        /** The discount on a goods total, or -1 when the total is under the threshold. */
        int discount(int total) {
            if (total < MinSpend) return -1;
            int d = "2".equals(DisCouponType) ? total - (int) Math.round(total * DisCouponValue / 100.0) : (int) DisCouponValue;
            return Math.min(d, total);
        }
    }

    static final class CodeDef {
        String Code, Name;
        int Amount, MinSpend;
    }

    static final class Level {
        String Level, Name, Next;
        int Discount, UpgradeAt;
    }

    static final class Review {
        String ProductID, Comment;
        int RateLevel, DaysAgo;
        transient String date;
    }

    static final class AddrSeed {
        String ZipCode = "", CityID = "", AreaID = "", Detail = "";
    }

    static final class LedgerSeed {
        String Title;
        int Amount, DaysAgo;
    }

    static final class OrderSeed {
        int DaysAgo;
        String PaymentWay, DeliveryWay, StoreName = "", StoreAddress = "";
        boolean Arrived, Shipped;
        List<List<Object>> Lines = new ArrayList<>();
    }

    static final class Receiver {
        String ID, Name, Mobile, CityID, AreaID, ZipCode, Detail;
    }

    static final class Member {
        String Account, Password, Name = "", Email = "", Birthday = "", Gender = "1", Mobile = "", PhoneNationalCode = "886";
        String ExternalID, MemberKey, Level = "J001", SponsorName = "", SponsorStoreName = "", SponsorStoreID = "";
        boolean Verified;
        int Spent;
        AddrSeed Address = new AddrSeed();
        List<Receiver> Receivers = new ArrayList<>();
        List<LedgerSeed> SeedBonus = new ArrayList<>(), SeedCash = new ArrayList<>();
        List<String> SeedCoupons = new ArrayList<>(), SeedFavorites = new ArrayList<>();
        List<OrderSeed> SeedOrders = new ArrayList<>();
        // runtime
        transient List<BonusRow> bonus = new ArrayList<>();
        transient List<CashRow> cash = new ArrayList<>();
        transient List<Held> coupons = new ArrayList<>();
        transient List<String[]> favorites = new ArrayList<>();
        transient List<CartLine> cart = new ArrayList<>();
        transient List<String> usedCodes = new ArrayList<>();

        int bonusBalance() {
            int n = 0;
            for (BonusRow r : bonus) n += r.amount;
            return Math.max(0, n);
        }

        int cashBalance() {
            int n = 0;
            for (CashRow r : cash) n += r.amount;
            return Math.max(0, n);
        }
    }

    static final class Seed {
        JsonArray Categories, DMs, StoreNews, SponsorStores, CollectPoints, Stores711, Banks, Npos, PaymentDelivery,
                ReturnReasons, ReturnDelivery, ProductBanners;
        JsonObject Home;
        List<Promotion> Promotions = new ArrayList<>();
        List<Product> Products = new ArrayList<>();
        List<City> Cities = new ArrayList<>();
        List<String> ExcludedIslandAreas = new ArrayList<>();
        String MuseumUrl = "", UHuParkUrl = "", ReturnDescription = "", GiftTitle = "";
        List<Store> Stores = new ArrayList<>();
        Map<String, Ship> Shipping = new HashMap<>();
        int GiftThreshold, BonusRate = 100;
        List<Push> PushMessages = new ArrayList<>();
        List<CouponDef> Coupons = new ArrayList<>();
        List<CodeDef> CouponCodes = new ArrayList<>();
        List<Level> Levels = new ArrayList<>();
        JsonArray AddPurchase;
        List<Review> Reviews = new ArrayList<>();
        List<Member> Members = new ArrayList<>();
    }

    // ---- runtime records ----

    static final class Session {
        String token, refresh, account;
        LocalDateTime issued, expires;
    }

    static final class BonusRow {
        int id, amount;
        String orderId = "", title, online, offline, used = "";
    }

    static final class CashRow {
        String id, orderId = "", title, date;
        int amount;
    }

    static final class Held {
        String couponId, status = "01", used = "", orderId = "";
    }

    static final class CartLine {
        String id, saleId, productId, colorId, sizeId, type, chooseId, section, added;
        int qty;
    }

    static final class OrderLine {
        String detailId, saleId, productId, title, colorId = "", colorTitle = "", sizeId = "", sizeTitle = "", photo;
        int qty, price;
        double weight;
        boolean gift, addOn, rated;
    }

    static final class QA {
        String subject, content, answer = "", created, replied = "";
    }

    static final class Order {
        String id, account, payment, delivery, created, paidAt = "", shippedAt = "", arrivedAt = "", cancelledAt = "";
        String name = "", mobile = "", phone = "", storeName = "", address = "", memo = "";
        String companyId = "", companyTitle = "", npo = "", invoiceNo = "", vanNumber = "";
        String couponCode = "", disCouponId = "", shippingNo = "";
        int summary, memberDiscount, codeDiscount, couponDiscount, bonus, cash, shippingFee, amount, quantity, bonusEarned;
        List<OrderLine> lines = new ArrayList<>();
        List<QA> qa = new ArrayList<>();
        JsonObject returnApply;
    }

    // ---- state ----

    final Seed seed;
    final LocalDateTime started = LocalDateTime.now();
    final Map<String, Product> products = new LinkedHashMap<>(); // every SaleID, parents and sub-products
    final Map<String, Promotion> promotions = new HashMap<>();
    final Map<String, CouponDef> coupons = new LinkedHashMap<>();
    final Map<String, Member> members = new LinkedHashMap<>();
    final Map<String, Session> tokens = new HashMap<>();
    final Map<String, Session> refreshTokens = new HashMap<>();
    final Map<String, String[]> otps = new HashMap<>(); // "code-mobile" -> {otp, expiry}
    final Map<String, String> lastOtp = new HashMap<>();
    final Map<String, String> lastTempPassword = new HashMap<>();
    final Map<String, String> devices = new HashMap<>(); // push token -> account, null for a guest
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Review> reviews = new ArrayList<>();
    int seq = 1;

    private ShopState(Seed seed) {
        this.seed = seed;
        for (Promotion p : seed.Promotions) promotions.put(p.PromotionID, p);
        for (Product p : seed.Products) {
            products.put(p.SaleID, p);
            for (Product s : p.Subs) {
                s.parent = p;
                s.Type = p.Type;
                s.Section = p.Section;
                if (s.Max == 10) s.Max = p.Max;
                if (s.Weight == 0) s.Weight = p.Weight;
                products.putIfAbsent(s.SaleID, s);
            }
        }
        for (CouponDef c : seed.Coupons) {
            c.start = started.plusDays(c.StartDays).withHour(0).withMinute(0).withSecond(0).withNano(0);
            c.end = started.plusDays(c.EndDays).withHour(23).withMinute(59).withSecond(59).withNano(0);
            coupons.put(c.DisCouponID, c);
        }
        for (Review r : seed.Reviews) {
            r.date = ago(r.DaysAgo);
            reviews.add(r);
        }
        for (Push p : seed.PushMessages) p.date = ago(p.DaysAgo);
        for (Member m : seed.Members) {
            members.put(m.Account, m);
            if (m.MemberKey == null) m.MemberKey = token(16);
            for (LedgerSeed b : m.SeedBonus) addBonus(m, b.Amount, b.Title, "", started.minusDays(b.DaysAgo));
            for (LedgerSeed c : m.SeedCash) addCash(m, c.Amount, c.Title, "", started.minusDays(c.DaysAgo));
            for (String id : m.SeedCoupons) {
                Held h = new Held();
                h.couponId = id;
                m.coupons.add(h);
                if (coupons.containsKey(id)) coupons.get(id).claimed++;
            }
            for (String sale : m.SeedFavorites) {
                Product p = products.get(sale);
                if (p != null) m.favorites.add(new String[]{p.SaleID, p.ProductID, p.ColorID, p.SizeID});
            }
            for (OrderSeed os : m.SeedOrders) seedOrder(m, os);
        }
    }

    static ShopState load() {
        try (Reader r = openSeed()) {
            return new ShopState(GSON.fromJson(r, Seed.class));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static Reader openSeed() throws java.io.IOException {
        InputStream in = ShopServer.class.getResourceAsStream("seed.json");
        if (in != null) return new InputStreamReader(in, StandardCharsets.UTF_8);
        Path p = Paths.get(SEED_PATH);
        if (!Files.exists(p)) throw new java.io.FileNotFoundException("seed.json not on the classpath nor at " + p.toAbsolutePath());
        return Files.newBufferedReader(p, StandardCharsets.UTF_8);
    }

    private void seedOrder(Member m, OrderSeed os) {
        Order o = new Order();
        LocalDateTime when = started.minusDays(os.DaysAgo);
        o.id = newOrderId(when);
        o.account = m.Account;
        o.payment = os.PaymentWay;
        o.delivery = os.DeliveryWay;
        o.created = when.format(DT);
        o.paidAt = when.plusMinutes(5).format(DT);
        o.name = m.Name;
        o.mobile = m.Mobile;
        o.storeName = os.StoreName;
        o.address = os.StoreAddress.isEmpty() ? cityTitle(m.Address.CityID) + areaTitle(m.Address.CityID, m.Address.AreaID) + m.Address.Detail : os.StoreAddress;
        o.invoiceNo = invoiceNo();
        for (List<Object> l : os.Lines) {
            Product p = products.get(String.valueOf(l.get(0)));
            int q = ((Number) l.get(1)).intValue();
            OrderLine line = orderLine(o, p, q, p.Price);
            o.lines.add(line);
            o.summary += line.price * q;
            o.quantity += q;
        }
        Ship s = seed.Shipping.get(o.delivery);
        o.shippingFee = s == null || o.summary >= s.Free ? 0 : s.Fee;
        o.amount = o.summary + o.shippingFee;
        if (os.Shipped || os.Arrived) {
            o.shippedAt = when.plusDays(1).format(DT);
            o.shippingNo = "SN" + token(8).toUpperCase(Locale.ROOT);
        }
        if (os.Arrived) o.arrivedAt = when.plusDays(3).format(DT);
        orders.put(o.id, o);
    }

    OrderLine orderLine(Order o, Product p, int qty, int price) {
        OrderLine line = new OrderLine();
        line.detailId = o.id + "-" + (o.lines.size() + 1);
        line.saleId = p.SaleID;
        line.productId = p.ProductID;
        line.title = p.Title;
        line.colorId = p.ColorID;
        line.colorTitle = p.ColorTitle;
        line.sizeId = p.SizeID;
        line.sizeTitle = p.SizeTitle;
        line.photo = p.photo(0);
        line.qty = qty;
        line.price = price;
        line.weight = p.Weight;
        return line;
    }

    // ---- helpers ----

    /** End of today's "today only" sale: tonight 23:59:59, or a day ahead when less than an hour is left. */
    static String todayLimit() {
        LocalDateTime now = LocalDateTime.now(), endOfDay = LocalDate.now().atTime(23, 59, 59);
        return (endOfDay.isAfter(now.plusHours(1)) ? endOfDay : now.plusHours(24).withMinute(0).withSecond(0).withNano(0)).format(DT);
    }

    static String now() {
        return LocalDateTime.now().format(DT);
    }

    String ago(int days) {
        return started.minusDays(days).format(DT);
    }

    static String token(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", RND.nextInt(256)));
        return sb.toString();
    }

    static String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RND.nextInt(10));
        return sb.toString();
    }

    String newOrderId(LocalDateTime when) {
        return "BT" + when.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%04d", seq++);
    }

    static String invoiceNo() {
        return (char) ('A' + RND.nextInt(26)) + "" + (char) ('A' + RND.nextInt(26)) + digits(8);
    }

    static String imageUrl(String base, String name, int w, int h) {
        return base + "/img/" + name + "_" + w + "x" + h + ".png";
    }

    /** The photo object of an image, or null (sent as no photo) for an item that has none. */
    JsonObject photo(String base, String name, int w, int h) {
        return name == null ? null : o("URL", imageUrl(base, name, w, h), "Width", w, "Height", h);
    }

    JsonObject photo(String base, Product p) {
        return photo(base, p.photo(0), 600, 600);
    }

    /** ProductSummary: SaleID, ProductTitle, ProductPhoto, OriginalPrice, SalePrice. */
    JsonObject summary(String base, Product p) {
        return o("SaleID", p.SaleID, "ProductID", p.ProductID, "ProductTitle", p.Title, "ProductPhoto", photo(base, p),
                "OriginalPrice", p.Original, "SalePrice", p.Price);
    }

    Product product(String saleId) {
        return saleId == null ? null : products.get(saleId.trim());
    }

    List<Promotion> promotionsOf(Product p) {
        Product root = p.parent != null ? p.parent : p;
        List<Promotion> list = new ArrayList<>();
        for (String id : root.Promotions) {
            Promotion pm = promotions.get(id);
            if (pm != null && running(pm)) list.add(pm);
        }
        return list;
    }

    boolean running(Promotion pm) {
        LocalDateTime n = LocalDateTime.now();
        return !n.isBefore(started.plusDays(pm.StartDays).toLocalDate().atStartOfDay())
                && n.isBefore(started.plusDays(pm.EndDays + 1L).toLocalDate().atStartOfDay());
    }

    String pmStart(Promotion pm) {
        return started.plusDays(pm.StartDays).toLocalDate().atStartOfDay().format(DT);
    }

    String pmEnd(Promotion pm) {
        return started.plusDays(pm.EndDays).toLocalDate().atTime(23, 59, 59).format(DT);
    }

    City city(String id) {
        for (City c : seed.Cities) if (c.CityID.equals(id)) return c;
        return null;
    }

    Area area(String cityId, String areaId) {
        City c = city(cityId);
        if (c != null) for (Area a : c.AreaList) if (a.AreaID.equals(areaId)) return a;
        return null;
    }

    String cityTitle(String id) {
        City c = city(id);
        return c == null ? "" : c.CityTitle;
    }

    String areaTitle(String cityId, String areaId) {
        Area a = area(cityId, areaId);
        return a == null ? "" : a.AreaTitle;
    }

    Level level(String id) {
        for (Level l : seed.Levels) if (l.Level.equals(id)) return l;
        return seed.Levels.get(0);
    }

    /** Moves the member up while the amount spent reaches the next level's threshold. */
    void upgrade(Member m) {
        Level l = level(m.Level);
        while (!Api.blank(l.Next) && l.UpgradeAt > 0 && m.Spent >= l.UpgradeAt) {
            m.Level = l.Next;
            l = level(m.Level);
        }
    }

    Member memberByLogin(String login) {
        if (login == null) return null;
        String s = login.trim();
        Member m = members.get(s);
        if (m != null) return m;
        for (Member x : members.values()) {
            if (s.equalsIgnoreCase(x.Email) || s.equals(x.Mobile) || s.equals(x.PhoneNationalCode + x.Mobile)
                    || (s.startsWith("+") && s.substring(1).equals(x.PhoneNationalCode + x.Mobile.replaceFirst("^0", "")))) return x;
        }
        return null;
    }

    Member memberByMobile(String code, String mobile) {
        for (Member x : members.values()) {
            if (x.Mobile.equals(mobile) && (Api.blank(code) || code.equals(x.PhoneNationalCode))) return x;
        }
        return null;
    }

    Session newSession(String account) {
        Session s = new Session();
        s.token = token(24);
        s.refresh = token(24);
        s.account = account;
        s.issued = LocalDateTime.now();
        s.expires = s.issued.plusDays(14);
        tokens.put(s.token, s);
        refreshTokens.put(s.refresh, s);
        return s;
    }

    void addBonus(Member m, int amount, String title, String orderId, LocalDateTime when) {
        BonusRow r = new BonusRow();
        r.id = seq++;
        r.amount = amount;
        r.title = title;
        r.orderId = orderId;
        r.online = when.format(DT);
        r.offline = amount > 0 ? when.plusYears(1).format(DT) : "";
        r.used = amount < 0 ? when.format(DT) : "";
        m.bonus.add(0, r);
    }

    void addCash(Member m, int amount, String title, String orderId, LocalDateTime when) {
        CashRow r = new CashRow();
        r.id = "CA" + String.format("%06d", seq++);
        r.amount = amount;
        r.title = title;
        r.orderId = orderId;
        r.date = when.format(DT);
        m.cash.add(0, r);
    }

    /** Coupon status right now: "01" usable, "02" used, "03" expired. */
    String couponStatus(Held h) {
        if (!"01".equals(h.status)) return h.status;
        CouponDef d = coupons.get(h.couponId);
        return d == null || LocalDateTime.now().isAfter(d.end) ? "03" : "01";
    }

    int usableCoupons(Member m) {
        int n = 0;
        for (Held h : m.coupons) if ("01".equals(couponStatus(h))) n++;
        return n;
    }

    /** One page of rows from StartRow; next[0] becomes the StartRow of the next page, or -1 after the last. */
    static <T> List<T> page(List<T> all, int start, int size, int[] next) {
        next[0] = -1;
        if (start < 0) return new ArrayList<>();
        int from = start;
        int n = size <= 0 ? 30 : size;
        int to = Math.min(all.size(), from + n);
        next[0] = to < all.size() ? to : -1;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, to));
    }

    static JsonElement copy(JsonElement e) {
        return e == null ? new JsonArray() : e.deepCopy();
    }
}
