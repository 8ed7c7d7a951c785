// Stands in for the shop's backend server (the real one can't be had): member account, profile, receivers,
// sponsor, favourites, coupons, bonus and wallet actions of the replacement server.
package com.brivetec.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

import static com.brivetec.server.Api.a;
import static com.brivetec.server.Api.blank;
import static com.brivetec.server.Api.check;
import static com.brivetec.server.Api.o;

final class MemberApi {

    private MemberApi() {
    }

    static void register(ShopServer s) {
        ShopState st = s.state;
        s.on("Member/MemberInfo", true, c -> memberInfo(st, c.member));
        s.on("Member/Register", false, c -> register(st, c));
        s.on("Member/SendOTP", false, c -> sendOtp(st, c));
        s.on("Member/MobileVerify", false, c -> mobileVerify(st, c));
        s.on("Member/PasswordForget", false, c -> passwordForget(st, c));
        s.on("Member/PasswordUpdate", true, c -> passwordUpdate(c));
        s.on("Member/Modify", true, c -> modify(st, c));
        s.on("Member/MemberShipList", true, c -> Api.ok(o("MemberShipList", a(c.member.Receivers))));
        s.on("Member/MemeberShipAdd", true, c -> saveReceiver(st, c, false));
        s.on("Member/MemberShipAdd", true, c -> saveReceiver(st, c, false));
        s.on("Member/MemeberShipModify", true, c -> saveReceiver(st, c, true));
        s.on("Member/MemberShipModify", true, c -> saveReceiver(st, c, true));
        s.on("Member/MemberShipRemove", true, c -> removeReceiver(c));
        s.on("Member/SponsorVerify", true, c -> sponsorVerify(st, c));
        s.on("FavoriteList", true, c -> favoriteList(st, c));
        s.on("AddFavorite", true, c -> addFavorite(st, c));
        s.on("DeleteFavorite", true, c -> deleteFavorite(c));
        s.on("MemberPickUpDisCoupon", true, c -> pickUpCoupons(st, c));
        s.on("DisCouponList", true, c -> heldCoupons(st, c));
        s.on("InsertMemberDisCoupon", true, c -> claimCoupon(st, c));
        s.on("Member/BonusList", true, c -> bonusList(c.member));
        s.on("Member/CashList", true, c -> cashList(c));
        s.on("RefundCash", true, c -> refundCash(st, c));
    }

    // ---- account ----

    static Api.Reply memberInfo(ShopState st, ShopState.Member m) {
        st.upgrade(m);
        ShopState.Level level = st.level(m.Level);
        ShopState.Level next = blank(level.Next) ? null : st.level(level.Next);
        JsonObject address = o("ZipCode", m.Address.ZipCode, "CountryID", "TW", "CountryTitle", "台灣", "CityID", m.Address.CityID,
                "CityTitle", st.cityTitle(m.Address.CityID), "AreaID", m.Address.AreaID, "AreaTitle", st.areaTitle(m.Address.CityID, m.Address.AreaID),
                "Detail", m.Address.Detail);
        return Api.ok(o("Account", m.Account, "ExternalID", m.ExternalID, "Name", m.Name, "Email", m.Email, "Birthday", m.Birthday + " 00:00:00",
                "Phone", "", "Mobile", m.Mobile, "Address", address, "MemberKey", m.MemberKey, "MembershipLevel", m.Level,
                "MembershipLevelName", level.Name, "MembershipUpgradeAmount", next == null ? "0" : String.valueOf(Math.max(0, level.UpgradeAt - m.Spent)),
                "MembershipUpgradeName", next == null ? "" : next.Name, "Bonus", m.bonusBalance(), "Cash", m.cashBalance(),
                "Coupon", st.usableCoupons(m), "SponsorName", m.SponsorName, "SponsorStoreName", m.SponsorStoreName,
                "SponsorStoreID", m.SponsorStoreID, "Gender", m.Gender));
    }

    private static boolean validMobile(String code, String mobile) {
        switch (code) {
            case "886":
                return mobile.matches("09\\d{8}");
            case "86":
                return mobile.matches("1\\d{10}");
            case "852":
            case "853":
                return mobile.matches("\\d{8}");
            default:
                return false;
        }
    }

    private static boolean validDate(String s) {
        try {
            LocalDate d = LocalDate.parse(s.trim().split(" ")[0]);
            return d.isBefore(LocalDate.now()) && d.getYear() > 1900;
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    private static void checkPassword(String pw) {
        check(pw.length() >= 6 && pw.length() <= 20 && pw.matches(".*[A-Za-z].*") && pw.matches(".*\\d.*"), "密碼格式錯誤",
                "密碼須為6-20碼，且包含英文字母與數字");
    }

    private static Api.Reply register(ShopState st, Api.Call c) {
        String email = c.str("Email").trim(), pw = c.str("Password"), birthday = c.str("Birthday").trim(), gender = c.str("Gender");
        String name = c.str("Name").trim(), mobile = c.str("Mobile").trim(), code = c.str("PhoneNationalCode").trim();
        if (code.isEmpty()) code = "886";
        check(!name.isEmpty(), "註冊失敗", "請輸入姓名");
        check(email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), "註冊失敗", "電子信箱格式錯誤");
        checkPassword(pw);
        check(validDate(birthday), "註冊失敗", "生日格式錯誤");
        check("1".equals(gender) || "2".equals(gender), "註冊失敗", "請選擇性別");
        check(validMobile(code, mobile), "註冊失敗", "手機號碼格式錯誤");
        ShopState.Member m = st.memberByMobile(code, mobile);
        check(m == null || !m.Verified, "註冊失敗", "此手機號碼已註冊，請直接登入");
        for (ShopState.Member x : st.members.values()) {
            check(x == m || !x.Verified || !email.equalsIgnoreCase(x.Email), "註冊失敗", "此電子信箱已被使用");
        }
        if (m == null) {
            m = new ShopState.Member();
            m.Account = mobile;
            m.ExternalID = "BT" + String.format("%07d", st.members.size() + 1);
            m.MemberKey = ShopState.token(16);
            st.members.put(m.Account, m);
        }
        m.Email = email;
        m.Password = pw;
        m.Birthday = birthday.split(" ")[0];
        m.Gender = gender;
        m.Name = name;
        m.Mobile = mobile;
        m.PhoneNationalCode = code;
        issueOtp(st, code, mobile);
        return Api.done("註冊成功", "驗證碼已傳送至您的手機，請輸入簡訊驗證碼完成驗證");
    }

    private static void issueOtp(ShopState st, String code, String mobile) {
        String otp = ShopState.digits(6);
        st.otps.put(code + "-" + mobile, new String[]{otp, LocalDateTime.now().plusMinutes(10).format(ShopState.DT)});
        st.lastOtp.put(mobile, otp);
        System.out.println("[ShopServer] SMS to +" + code + " " + mobile + ": 驗證碼 " + otp);
    }

    private static Api.Reply sendOtp(ShopState st, Api.Call c) {
        String code = c.str("PhoneNationalCode").trim(), mobile = c.str("Mobile").trim();
        if (code.isEmpty()) code = "886";
        check(validMobile(code, mobile), "發送失敗", "手機號碼格式錯誤");
        ShopState.Member m = st.memberByMobile(code, mobile);
        check(m != null, "發送失敗", "此手機號碼尚未註冊");
        check(!m.Verified, "發送失敗", "此手機號碼已完成驗證，請直接登入");
        issueOtp(st, code, mobile);
        return Api.done("發送成功", "驗證碼已傳送，10分鐘內有效");
    }

    private static Api.Reply mobileVerify(ShopState st, Api.Call c) {
        String code = c.str("PhoneNationalCode").trim(), mobile = c.str("Mobile").trim(), otp = c.str("VerifyCode").trim();
        if (code.isEmpty()) code = "886";
        ShopState.Member m = st.memberByMobile(code, mobile);
        check(m != null, "驗證失敗", "此手機號碼尚未註冊");
        if (m.Verified) return Api.done("驗證成功", "手機已完成驗證，請登入");
        String[] sent = st.otps.get(code + "-" + mobile);
        check(sent != null, "驗證失敗", "請先發送驗證碼");
        check(LocalDateTime.parse(sent[1], ShopState.DT).isAfter(LocalDateTime.now()), "驗證失敗", "驗證碼已過期，請重新發送");
        check(sent[0].equals(otp), "驗證失敗", "驗證碼錯誤，請重新輸入");
        st.otps.remove(code + "-" + mobile);
        m.Verified = true;
        for (ShopState.CouponDef d : st.coupons.values()) {
            if ("DC001".equals(d.DisCouponID) && d.running(LocalDateTime.now()) && d.claimed < d.Total) hold(st, m, d);
        }
        st.addBonus(m, 100, "新會員註冊禮", "", LocalDateTime.now());
        return Api.done("驗證成功", "手機驗證完成，請使用手機號碼登入");
    }

    private static Api.Reply passwordForget(ShopState st, Api.Call c) {
        ShopState.Member m = st.memberByLogin(c.str("Account").trim());
        check(m != null && m.Verified, "查詢失敗", "查無此帳號，請確認輸入的手機號碼或電子信箱");
        String pw = ShopState.token(3).substring(0, 2).replaceAll("[0-9]", "a") + ShopState.digits(6);
        m.Password = pw;
        st.lastTempPassword.put(m.Account, pw);
        System.out.println("[ShopServer] SMS to +" + m.PhoneNationalCode + " " + m.Mobile + ": 新密碼 " + pw);
        String masked = m.Mobile.length() > 6 ? m.Mobile.substring(0, 4) + "***" + m.Mobile.substring(m.Mobile.length() - 3) : m.Mobile;
        return Api.done("密碼已重設", "新密碼已傳送至 " + masked + "，請登入後盡快修改密碼");
    }

    private static Api.Reply passwordUpdate(Api.Call c) {
        String old = c.str("Password").trim(), pw = c.str("NewPassword").trim();
        check(c.member.Password.equals(old), "修改失敗", "舊密碼錯誤");
        checkPassword(pw);
        check(!pw.equals(old), "修改失敗", "新密碼不可與舊密碼相同");
        c.member.Password = pw;
        return Api.done("修改成功", "密碼已更新");
    }

    private static Api.Reply modify(ShopState st, Api.Call c) {
        ShopState.Member m = c.member;
        String name = c.str("Name").trim(), email = c.str("Email").trim(), birthday = c.str("Birthday").trim();
        JsonObject addr = c.obj("Address");
        String cityId = str(addr, "CityID"), areaId = str(addr, "AreaID"), detail = str(addr, "Detail");
        check(!name.isEmpty(), "修改失敗", "請輸入姓名");
        check(email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), "修改失敗", "電子信箱格式錯誤");
        for (ShopState.Member x : st.members.values()) check(x == m || !email.equalsIgnoreCase(x.Email), "修改失敗", "此電子信箱已被使用");
        check(birthday.isEmpty() || validDate(birthday), "修改失敗", "生日格式錯誤");
        ShopState.Area area = st.area(cityId, areaId);
        check(cityId.isEmpty() && areaId.isEmpty() || area != null, "修改失敗", "請選擇正確的縣市與區域");
        m.Name = name;
        m.Email = email;
        if (!birthday.isEmpty()) m.Birthday = birthday.split(" ")[0];
        if (area != null) {
            m.Address.CityID = cityId;
            m.Address.AreaID = areaId;
            m.Address.ZipCode = area.ZipCode;
            m.Address.Detail = detail;
        }
        return Api.done("修改成功", "會員資料已更新");
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    // ---- receivers ----

    private static Api.Reply saveReceiver(ShopState st, Api.Call c, boolean modify) {
        List<ShopState.Receiver> list = c.member.Receivers;
        ShopState.Receiver r = null;
        if (modify) {
            for (ShopState.Receiver x : list) if (x.ID.equals(c.str("ID"))) r = x;
            check(r != null, "儲存失敗", "找不到這筆收件人資料");
        } else {
            check(list.size() < 5, "儲存失敗", "收件人資料最多5筆");
        }
        String name = c.str("Name").trim(), mobile = c.str("Mobile").trim(), cityId = c.str("CityID"), areaId = c.str("AreaID"), detail = c.str("Detail").trim();
        check(!name.isEmpty(), "儲存失敗", "請輸入收件人姓名");
        check(mobile.matches("09\\d{8}"), "儲存失敗", "手機號碼格式錯誤");
        ShopState.Area area = st.area(cityId, areaId);
        check(area != null, "儲存失敗", "請選擇縣市與區域");
        check(!detail.isEmpty(), "儲存失敗", "請輸入詳細地址");
        if (r == null) {
            r = new ShopState.Receiver();
            r.ID = "R" + st.seq++;
            list.add(r);
        }
        r.Name = name;
        r.Mobile = mobile;
        r.CityID = cityId;
        r.AreaID = areaId;
        r.ZipCode = area.ZipCode;
        r.Detail = detail;
        return Api.done("儲存成功", "收件人資料已儲存");
    }

    private static Api.Reply removeReceiver(Api.Call c) {
        boolean removed = c.member.Receivers.removeIf(r -> r.ID.equals(c.str("ID")));
        check(removed, "刪除失敗", "找不到這筆收件人資料");
        return Api.done("刪除成功", "收件人資料已刪除");
    }

    // ---- sponsor ----

    private static Api.Reply sponsorVerify(ShopState st, Api.Call c) {
        ShopState.Member m = c.member;
        check(m.SponsorStoreID.isEmpty(), "綁定失敗", "您已綁定推薦人，無法重複綁定");
        String storeId = c.str("StoreID").trim(), no = c.str("EmployeeNo").trim();
        for (JsonElement e : st.seed.SponsorStores) {
            JsonObject s = e.getAsJsonObject();
            if (!s.get("StoreID").getAsString().equals(storeId)) continue;
            for (JsonElement emp : s.getAsJsonArray("Employees")) {
                if (emp.getAsJsonObject().get("No").getAsString().equalsIgnoreCase(no)) {
                    m.SponsorStoreID = storeId;
                    m.SponsorStoreName = s.get("StoreName").getAsString();
                    m.SponsorName = emp.getAsJsonObject().get("Name").getAsString();
                    return Api.done("綁定成功", "已綁定推薦人：" + m.SponsorStoreName + " " + m.SponsorName);
                }
            }
            throw Api.fail("綁定失敗", "查無此員工編號，請確認後再輸入");
        }
        throw Api.fail("綁定失敗", "請選擇推薦門市");
    }

    // ---- favourites ----

    private static Api.Reply favoriteList(ShopState st, Api.Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (String[] f : c.member.favorites) {
            ShopState.Product p = st.product(f[0]);
            if (p == null) continue;
            List<ShopState.Promotion> pms = st.promotionsOf(p);
            list.add(o("SaleID", p.SaleID, "ProductID", f[1], "ProductTitle", p.Title, "SalePrice", p.Price, "ColorID", f[2],
                    "ProductPhotoList", st.photo(c.base, p), "ColorTitle", p.ColorTitle, "SizeID", f[3],
                    "ProductSaleID", p.parent != null ? p.parent.SaleID : p.SaleID, "PromotionID", pms.isEmpty() ? "" : pms.get(0).PromotionID,
                    "OriginalPrice", p.Original, "PromotionList", CatalogApi.promotionJson(st, p)));
        }
        return Api.ok(o("FavoriteList", a(list)), "收藏清單", list.isEmpty() ? "目前沒有收藏的商品" : "");
    }

    private static Api.Reply addFavorite(ShopState st, Api.Call c) {
        ShopState.Product p = st.product(c.str("SaleID"));
        check(p != null, "加入收藏失敗", "找不到這個商品");
        for (String[] f : c.member.favorites) {
            if (f[0].equals(p.SaleID)) return new Api.Reply("01", "加入收藏", "此商品已在收藏清單中", new JsonObject());
        }
        String productId = c.str("ProductID").isEmpty() ? p.ProductID : c.str("ProductID");
        c.member.favorites.add(0, new String[]{p.SaleID, productId, c.str("ColorID"), c.str("SizeID")});
        return Api.done("加入收藏", "已加入收藏清單");
    }

    private static Api.Reply deleteFavorite(Api.Call c) {
        String sale = c.str("SaleID"), product = c.str("ProductID");
        boolean removed = c.member.favorites.removeIf(f -> f[0].equals(sale) && (product.isEmpty() || f[1].equals(product)));
        check(removed, "刪除失敗", "此商品不在收藏清單中");
        return Api.done("刪除成功", "已從收藏清單移除");
    }

    // ---- coupons ----

    private static JsonObject couponJson(ShopState.CouponDef d, String status, String statusTitle) {
        return o("DisCouponValue", d.DisCouponValue, "DisCouponID", d.DisCouponID, "DisCouponName", d.DisCouponName,
                "DisCouponType", d.DisCouponType, "DisCouponStartDate", d.start.format(ShopState.DT), "DisCouponEndDate", d.end.format(ShopState.DT),
                "StatusTitle", statusTitle, "Description", d.Description, "Status", status);
    }

    private static boolean holds(ShopState.Member m, String id) {
        for (ShopState.Held h : m.coupons) if (h.couponId.equals(id)) return true;
        return false;
    }

    private static Api.Reply pickUpCoupons(ShopState st, Api.Call c) {
        LocalDateTime now = LocalDateTime.now();
        List<JsonObject> all = new ArrayList<>();
        for (ShopState.CouponDef d : st.coupons.values()) {
            if (d.running(now) && d.claimed < d.Total && !holds(c.member, d.DisCouponID)) all.add(couponJson(d, "00", "可領取"));
        }
        return couponPage(c, all, "目前沒有可領取的折價券");
    }

    private static Api.Reply heldCoupons(ShopState st, Api.Call c) {
        List<JsonObject> all = new ArrayList<>();
        for (ShopState.Held h : c.member.coupons) {
            ShopState.CouponDef d = st.coupons.get(h.couponId);
            if (d == null) continue;
            String status = st.couponStatus(h);
            all.add(couponJson(d, status, "01".equals(status) ? "可使用" : "02".equals(status) ? "已使用" : "已過期"));
        }
        return couponPage(c, all, "您目前沒有折價券");
    }

    private static Api.Reply couponPage(Api.Call c, List<JsonObject> all, String empty) {
        int[] next = new int[1];
        List<JsonObject> rows = ShopState.page(all, c.num("StartRow", 0), c.num("PageSize", 30), next);
        if (rows.isEmpty()) return Api.soft(empty);
        return Api.ok(o("PageInfo", o("Next", next[0]), "ListDisCoupon", a(rows)));
    }

    static void hold(ShopState st, ShopState.Member m, ShopState.CouponDef d) {
        ShopState.Held h = new ShopState.Held();
        h.couponId = d.DisCouponID;
        m.coupons.add(0, h);
        d.claimed++;
    }

    private static Api.Reply claimCoupon(ShopState st, Api.Call c) {
        ShopState.CouponDef d = st.coupons.get(c.str("DisCouponID").trim());
        check(d != null, "領取失敗", "找不到這張折價券");
        check(d.running(LocalDateTime.now()), "領取失敗", "此折價券不在領取期間");
        check(!holds(c.member, d.DisCouponID), "領取失敗", "您已領取過這張折價券");
        check(d.claimed < d.Total, "領取失敗", "此折價券已被領取完畢");
        hold(st, c.member, d);
        return Api.done("領取成功", "「" + d.DisCouponName + "」已存入您的折價券");
    }

    // ---- bonus and wallet ----

    private static Api.Reply bonusList(ShopState.Member m) {
        List<JsonObject> rows = new ArrayList<>();
        for (ShopState.BonusRow r : m.bonus) {
            rows.add(o("BonusID", r.id, "OrderID", r.orderId, "BonusAmount", r.amount, "BonusTitle", r.title,
                    "OnlineDateTime", r.online, "OfflineDateTime", r.offline, "UseDateTime", r.used));
        }
        return Api.ok(o("BonusList", a(List.of(o("TotalPoint", m.bonusBalance(), "BonusInfoList", a(rows))))));
    }

    private static Api.Reply cashList(Api.Call c) {
        int[] next = new int[1];
        List<JsonObject> rows = new ArrayList<>();
        for (ShopState.CashRow r : ShopState.page(c.member.cash, c.num("StartRow", 0), c.num("PageSize", 30), next)) {
            rows.add(o("CashID", r.id, "OrderID", r.orderId, "CashAmount", r.amount, "CashTitle", r.title, "CreatedDatetime", r.date));
        }
        return Api.ok(o("Total", c.member.cashBalance(), "Next", next[0], "CashList", a(rows)));
    }

    private static Api.Reply refundCash(ShopState st, Api.Call c) {
        ShopState.Member m = c.member;
        int balance = m.cashBalance();
        check(balance > 0, "申請失敗", "目前沒有可退款的購物金");
        String bankCode = c.str("BankCode").trim(), branchCode = c.str("BranchCode").trim();
        JsonObject bank = CatalogApi.bank(st, bankCode);
        check(bank != null, "申請失敗", "請選擇銀行");
        boolean branch = false;
        for (JsonElement b : bank.getAsJsonArray("Branches")) branch |= b.getAsJsonObject().get("BankCode").getAsString().equals(branchCode);
        check(branch, "申請失敗", "請選擇分行");
        check(c.str("Account").trim().matches("\\d{10,16}"), "申請失敗", "銀行帳號須為10-16位數字");
        check(!c.str("AccountName").trim().isEmpty(), "申請失敗", "請輸入戶名");
        check(c.str("Phone").replaceAll("[^0-9]", "").length() >= 8, "申請失敗", "請輸入聯絡電話");
        st.addCash(m, -balance, "購物金退款至銀行帳戶", "", LocalDateTime.now());
        return Api.done("申請成功", "購物金 NT$" + balance + " 將於7個工作天內匯入您的帳戶");
    }
}
