// Stands in for the shop's backend server (the real one can't be had): shared request/answer types and
// JSON helpers of the replacement server (see ShopServer).
package com.brivetec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collection;
import java.util.Map;

final class Api {

    private Api() {
    }

    /** One API action: computes an answer from the call and the stored state. */
    interface Action {
        Reply run(Call call);
    }

    /** What an action gets: the JSON body (query and form fields merged in), the caller and the base URL. */
    static final class Call {
        final JsonObject body;
        final ShopState.Session session;
        final ShopState.Member member;
        final String base;

        Call(JsonObject body, ShopState.Session session, ShopState.Member member, String base) {
            this.body = body;
            this.session = session;
            this.member = member;
            this.base = base;
        }

        JsonElement get(String key) {
            JsonElement e = body.get(key);
            if (e == null) {
                for (Map.Entry<String, JsonElement> en : body.entrySet()) {
                    if (en.getKey().equalsIgnoreCase(key)) return en.getValue();
                }
            }
            return e;
        }

        /** The value as a string ("" when missing or null); numbers become their text. */
        String str(String key) {
            JsonElement e = get(key);
            if (e == null || e.isJsonNull()) return "";
            if (e.isJsonPrimitive()) return e.getAsString();
            return e.toString();
        }

        int num(String key, int def) {
            JsonElement e = get(key);
            if (e == null || e.isJsonNull()) return def;
            try {
                return e.isJsonPrimitive() ? (int) Math.round(Double.parseDouble(e.getAsString().trim())) : def;
            } catch (NumberFormatException ex) {
                return def;
            }
        }

        JsonObject obj(String key) {
            JsonElement e = get(key);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        JsonArray arr(String key) {
            JsonElement e = get(key);
            return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        }

        String img(String name, int w, int h) {
            return ShopState.imageUrl(base, name, w, h);
        }
    }

    /** The envelope's parts: Status.code, Alert.title/message and Result. */
    static final class Reply {
        final String code;
        final String title;
        final String message;
        final JsonElement result;

        Reply(String code, String title, String message, JsonElement result) {
            this.code = code;
            this.title = title == null ? "" : title;
            this.message = message == null ? "" : message;
            this.result = result;
        }
    }

    /** Thrown by validation; turned into an envelope with its code and alert. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;
        final String title;

        Fail(String code, String title, String message) {
            super(message);
            this.code = code;
            this.title = title;
        }
    }

    static Reply ok(JsonElement result) {
        return new Reply("00", "", "", result == null ? new JsonObject() : result);
    }

    static Reply ok(JsonElement result, String title, String message) {
        return new Reply("00", title, message, result == null ? new JsonObject() : result);
    }

    static Reply done(String title, String message) {
        return new Reply("00", title, message, new JsonObject());
    }

    static Reply soft(String message) {
        return new Reply("01", "提示", message, new JsonObject());
    }

    static Fail fail(String code, String title, String message) {
        return new Fail(code, title, message);
    }

    /** A failure with the default "02" code. */
    static Fail fail(String title, String message) {
        return new Fail("02", title, message);
    }

    static void check(boolean condition, String title, String message) {
        if (!condition) throw new Fail("02", title, message);
    }

    static JsonElement j(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object o : (Collection<?>) v) a.add(j(o));
            return a;
        }
        return ShopState.GSON.toJsonTree(v);
    }

    /** Builds an object from key/value pairs. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], j(kv[i + 1]));
        return o;
    }

    static JsonArray a(Collection<?> items) {
        return (JsonArray) j(items);
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
