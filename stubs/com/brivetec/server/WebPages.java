// Stands in for the shop's backend server (the real one can't be had): the web pages the app opens in WebViews
// (7-11 store picker, credit-card and QR payment pages, e-invoice page). Pages answer through
// window.smartMobile.subscribeSuccess(json) as the app expects.
package com.brivetec.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

final class WebPages {

    private WebPages() {
    }

    static void serve(ShopServer server, HttpExchange ex, String path) throws IOException {
        String[] parts = path.split("/");
        String page = parts[0].toLowerCase(java.util.Locale.ROOT);
        String id = parts.length > 1 ? parts[1] : "";
        boolean post = "POST".equalsIgnoreCase(ex.getRequestMethod());
        String html;
        int status = 200;
        ShopState state = server.state;
        synchronized (state) {
            ShopState.Order order = state.orders.get(id);
            ShopState.Session session = server.session(ex);
            boolean foreign = order != null && session != null && !order.account.equals(session.account);
            if ("store711".equals(page)) {
                html = storePicker(state);
            } else if (!"pay".equals(page) && !"qrpay".equals(page) && !"receipt".equals(page)) {
                status = 404;
                html = doc("找不到頁面", "<p>找不到這個頁面。</p>");
            } else if (order == null || foreign) {
                status = order == null ? 404 : 403;
                html = doc("找不到訂單", "<p>找不到訂單 " + esc(id) + "。</p>");
            } else if ("receipt".equals(page)) {
                html = receipt(state, order);
            } else if (!order.cancelledAt.isEmpty()) {
                html = doc("訂單已取消", "<p>訂單 " + esc(order.id) + " 已取消，無法付款。</p>" + bridge("{Result:'N',Message:'訂單已取消'}"));
            } else if (!order.paidAt.isEmpty()) {
                html = doc("已完成付款", "<p>訂單 " + esc(order.id) + " 已於 " + esc(order.paidAt) + " 完成付款。</p>"
                        + "<button onclick=\"done({Result:'Y'})\">返回</button>" + bridge(null));
            } else if (!post) {
                html = "pay".equals(page) ? cardForm(order) : qrForm(order);
            } else {
                // stands in for the payment provider: nothing is paid here; only a test's own admin/advance step pays an order
                html = doc("付款失敗", "<p>訂單 " + esc(order.id) + " 未完成付款：此測試環境不受理付款。</p>"
                        + bridge("{Result:'N',Message:'未完成付款'}"));
            }
        }
        ShopServer.send(ex, status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String storePicker(ShopState state) {
        StringBuilder sb = new StringBuilder("<p>請選擇取貨門市：</p><ul>");
        int i = 0;
        for (JsonElement e : state.seed.Stores711) {
            JsonObject s = e.getAsJsonObject();
            sb.append("<li><button onclick=\"pick(").append(i++).append(")\">").append(esc(s.get("StoreName").getAsString()))
                    .append("</button><br><small>").append(esc(s.get("StoreAddr").getAsString())).append("</small></li>");
        }
        sb.append("</ul><script>var stores=").append(state.seed.Stores711.toString())
                .append(";function pick(i){if(window.smartMobile){window.smartMobile.subscribeSuccess(JSON.stringify(stores[i]));}"
                        + "else{document.body.insertAdjacentHTML('beforeend','<p>已選擇 '+stores[i].StoreName+'</p>');}}</script>");
        return doc("選擇7-11門市", sb.toString());
    }

    private static String cardForm(ShopState.Order o) {
        return doc("信用卡付款", "<p>訂單編號：" + esc(o.id) + "<br>付款金額：NT$" + o.amount + "</p>"
                + "<form method=\"post\" action=\"/web/pay/" + esc(o.id) + "\">"
                + "<p>卡號<br><input name=\"card\" inputmode=\"numeric\" placeholder=\"4111 1111 1111 1111\"></p>"
                + "<p>有效期限 (MM/YY)<br><input name=\"expiry\" placeholder=\"12/30\"></p>"
                + "<p>背面末三碼<br><input name=\"cvv\" inputmode=\"numeric\" placeholder=\"123\"></p>"
                + "<button type=\"submit\">確認付款</button></form>");
    }

    private static String qrForm(ShopState.Order o) {
        return doc("行動支付", "<p>訂單編號：" + esc(o.id) + "<br>付款金額：NT$" + o.amount + "</p>"
                + "<form method=\"post\" action=\"/web/qrpay/" + esc(o.id) + "\"><button type=\"submit\">確認付款</button></form>");
    }

    private static String receipt(ShopState state, ShopState.Order o) {
        if (o.invoiceNo.isEmpty()) return doc("電子發票", "<p>訂單 " + esc(o.id) + " 尚未開立發票。</p>");
        StringBuilder sb = new StringBuilder();
        sb.append("<h3>電子發票證明聯</h3><p>發票號碼：").append(esc(o.invoiceNo.substring(0, 2))).append("-").append(esc(o.invoiceNo.substring(2)))
                .append("<br>開立日期：").append(esc(o.paidAt)).append("<br>隨機碼：").append(String.format("%04d", Math.abs(o.id.hashCode()) % 10000))
                .append("<br>賣方：BriveTec 線上購物<br>");
        if (!o.companyId.isEmpty()) sb.append("買方統編：").append(esc(o.companyId)).append(" ").append(esc(o.companyTitle)).append("<br>");
        if (!o.npo.isEmpty()) sb.append("捐贈單位代碼：").append(esc(o.npo)).append("<br>");
        sb.append("</p><table border=\"1\" cellpadding=\"4\"><tr><th>品名</th><th>數量</th><th>單價</th><th>小計</th></tr>");
        for (ShopState.OrderLine l : o.lines) {
            sb.append("<tr><td>").append(esc(l.title)).append("</td><td>").append(l.qty).append("</td><td>").append(l.price)
                    .append("</td><td>").append(l.price * l.qty).append("</td></tr>");
        }
        int discount = o.memberDiscount + o.codeDiscount + o.couponDiscount + o.bonus + o.cash;
        if (o.shippingFee > 0) sb.append("<tr><td>運費</td><td>1</td><td>").append(o.shippingFee).append("</td><td>").append(o.shippingFee).append("</td></tr>");
        if (discount > 0) sb.append("<tr><td>折扣</td><td>1</td><td>-").append(discount).append("</td><td>-").append(discount).append("</td></tr>");
        sb.append("</table><p>總計：NT$").append(o.amount).append("</p>");
        return doc("電子發票", sb.toString());
    }

    /** Script that defines done(r) and, when initial is given, calls it once the page has loaded. */
    private static String bridge(String initial) {
        return "<script>function done(r){if(window.smartMobile){window.smartMobile.subscribeSuccess(JSON.stringify(r));}}"
                + (initial == null ? "" : "window.onload=function(){done(" + initial + ");};") + "</script>";
    }

    private static String doc(String title, String content) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:16px}button{padding:8px 16px;margin:4px 0}"
                + "input{padding:6px;width:90%}</style></head><body><h2>" + esc(title) + "</h2>" + content + "</body></html>";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}
