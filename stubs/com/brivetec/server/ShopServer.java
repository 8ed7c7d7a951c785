// Stands in for the shop's backend server (the real one can't be had): a small JDK HTTP server on localhost that
// answers the app's API actions (/api/<action> and /<action>), its token endpoint, images and web pages,
// computing every answer from the request and its in-memory state seeded from seed.json.
package com.brivetec.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.brivetec.server.Api.o;

public final class ShopServer {

    private final HttpServer http;
    private final ExecutorService pool;
    final ShopState state;
    private final Map<String, Api.Action> actions = new HashMap<>();
    private final Set<String> memberOnly = new HashSet<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();

    private ShopServer(int port) throws IOException {
        state = ShopState.load();
        CatalogApi.register(this);
        MemberApi.register(this);
        OrderApi.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on localhost; port 0 takes any free port. */
    public static ShopServer start(int port) {
        try {
            return new ShopServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to this mobile (as typed, e.g. "0912345678"), or null. */
    public String lastOtp(String mobile) {
        synchronized (state) {
            return state.lastOtp.get(mobile);
        }
    }

    /** The last temporary password issued by Member/PasswordForget for this account, or null. */
    public String lastTempPassword(String account) {
        synchronized (state) {
            return state.lastTempPassword.get(account);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        ShopServer s = start(port);
        System.out.println("Shop server: http://localhost:" + s.port() + "/api/  (seeded account 0912345678 / test1234)");
    }

    void on(String action, boolean member, Api.Action a) {
        String key = action.toLowerCase(Locale.ROOT);
        actions.put(key, a);
        if (member) memberOnly.add(key);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String p = path.replaceAll("^/+", "").replaceAll("/+$", "");
            if (p.toLowerCase(Locale.ROOT).startsWith("api/")) p = p.substring(4);
            String lower = p.toLowerCase(Locale.ROOT);
            if ("OPTIONS".equals(ex.getRequestMethod())) {
                send(ex, 204, "text/plain", new byte[0]);
            } else if (lower.equals("token")) {
                token(ex);
            } else if (lower.startsWith("img/")) {
                image(ex, p.substring(4));
            } else if (lower.startsWith("web/")) {
                WebPages.serve(this, ex, p.substring(4));
            } else if (lower.startsWith("admin/advance/")) {
                String id = p.substring("admin/advance/".length());
                String status;
                synchronized (state) {
                    status = OrderApi.advance(state, id);
                }
                sendJson(ex, status == null ? 404 : 200, o("OrderID", id, "Status", status == null ? "" : status));
            } else {
                api(ex, lower);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, envelope(new Api.Reply("500", "系統錯誤", "伺服器發生錯誤，請稍後再試", null)));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String action) throws IOException {
        Api.Action a = actions.get(action);
        if (a == null) {
            sendJson(ex, 404, envelope(new Api.Reply("404", "找不到服務", "沒有這個服務：" + action, null)));
            return;
        }
        JsonObject body = params(ex, readBody(ex));
        Api.Reply reply;
        synchronized (state) {
            ShopState.Session session = session(ex);
            ShopState.Member member = session == null || session.account == null ? null : state.members.get(session.account);
            if (memberOnly.contains(action) && member == null) {
                reply = new Api.Reply("98", "請先登入", "請先登入會員後再使用此功能", null);
            } else {
                try {
                    reply = a.run(new Api.Call(body, session, member, base(ex)));
                } catch (Api.Fail f) {
                    reply = new Api.Reply(f.code, f.title, f.getMessage(), null);
                }
            }
        }
        sendJson(ex, 200, envelope(reply));
    }

    static JsonObject envelope(Api.Reply r) {
        JsonObject env = new JsonObject();
        env.add("Result", r.result == null ? new JsonObject() : r.result);
        env.add("Status", o("code", r.code));
        env.add("Alert", o("title", r.title, "message", r.message));
        return env;
    }

    ShopState.Session session(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null) return null;
        String t = auth.trim();
        if (t.regionMatches(true, 0, "Bearer ", 0, 7)) t = t.substring(7).trim();
        ShopState.Session s = state.tokens.get(t);
        return s == null || s.expires.isBefore(java.time.LocalDateTime.now()) ? null : s;
    }

    // ---- token endpoint ----

    private void token(HttpExchange ex) throws IOException {
        JsonObject req = params(ex, readBody(ex));
        String grant = str(req, "grant_type");
        JsonObject answer;
        int status = 200;
        synchronized (state) {
            ShopState.Session s = null;
            String error = null, description = null;
            switch (grant) {
                case "client_credentials":
                    s = state.newSession(null);
                    break;
                case "password": {
                    ShopState.Member m = state.memberByLogin(str(req, "username"));
                    if (m == null || !m.Password.equals(str(req, "password"))) {
                        error = "invalid_grant";
                        description = "帳號或密碼錯誤，請重新輸入";
                    } else if (!m.Verified) {
                        error = "invalid_grant";
                        description = "此帳號尚未完成手機驗證，請先完成簡訊驗證";
                    } else {
                        s = state.newSession(m.Account);
                    }
                    break;
                }
                case "refresh_token": {
                    ShopState.Session old = state.refreshTokens.remove(str(req, "refresh_token"));
                    if (old == null || (old.account != null && !state.members.containsKey(old.account))) {
                        error = "invalid_grant";
                        description = "登入資訊已失效，請重新登入";
                    } else {
                        state.tokens.remove(old.token);
                        s = state.newSession(old.account);
                    }
                    break;
                }
                default:
                    error = "unsupported_grant_type";
                    description = "不支援的授權方式";
            }
            if (s == null) {
                status = 400;
                answer = o("error", error, "error_description", description);
            } else {
                DateTimeFormatter rfc = DateTimeFormatter.RFC_1123_DATE_TIME;
                ShopState.Member m = s.account == null ? null : state.members.get(s.account);
                answer = o("access_token", s.token, "token_type", "bearer",
                        "expires_in", (int) java.time.Duration.between(s.issued, s.expires).getSeconds(),
                        "refresh_token", s.refresh, "idt_code", m == null ? "" : m.MemberKey,
                        "userName", m == null ? "" : m.Account,
                        ".issued", rfc.format(ZonedDateTime.of(s.issued, java.time.ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC)),
                        ".expires", rfc.format(ZonedDateTime.of(s.expires, java.time.ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC)));
            }
        }
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        sendJson(ex, status, answer);
    }

    // ---- images ----

    private static final Pattern SIZE = Pattern.compile("(.*?)(?:_(\\d{1,4})x(\\d{1,4}))?\\.png", Pattern.CASE_INSENSITIVE);

    private void image(HttpExchange ex, String name) throws IOException {
        Matcher m = SIZE.matcher(name);
        if (!m.matches()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] png = images.computeIfAbsent(name.toLowerCase(Locale.ROOT), k -> {
            int w = m.group(2) == null ? 400 : Math.max(1, Math.min(2000, Integer.parseInt(m.group(2))));
            int h = m.group(3) == null ? 400 : Math.max(1, Math.min(2000, Integer.parseInt(m.group(3))));
            return png(m.group(1), w, h);
        });
        ex.getResponseHeaders().set("Cache-Control", "max-age=86400");
        send(ex, 200, "image/png", png);
    }

    /** A solid image whose colour comes from the name, with a lighter band across the middle. */
    static byte[] png(String key, int w, int h) {
        float hue = (key.hashCode() & 0xffff) / 65536f;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(hue, 0.45f, 0.85f));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.getHSBColor(hue, 0.25f, 0.97f));
        g.fillRect(0, h * 2 / 5, w, Math.max(1, h / 5));
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- plumbing ----

    static String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isEmpty()) host = "localhost:" + ex.getLocalAddress().getPort();
        return "http://" + host;
    }

    static String readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Body as JSON (object) or form fields, with query parameters added where the body lacks them. */
    static JsonObject params(HttpExchange ex, String body) {
        JsonObject o = new JsonObject();
        String b = body == null ? "" : body.trim();
        if (b.startsWith("{")) {
            try {
                JsonElement e = JsonParser.parseString(b);
                if (e.isJsonObject()) o = e.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // not JSON: treated as empty
            }
        } else if (!b.isEmpty()) {
            form(b, o);
        }
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            JsonObject qo = new JsonObject();
            form(q, qo);
            for (Map.Entry<String, JsonElement> en : qo.entrySet()) if (!o.has(en.getKey())) o.add(en.getKey(), en.getValue());
        }
        return o;
    }

    static void form(String s, JsonObject into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            into.add(k, new JsonPrimitive(v));
        }
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    static void sendJson(HttpExchange ex, int status, JsonObject body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", ShopState.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
