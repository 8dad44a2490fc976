/*
 * Part of the server stand-in (see ServerStandIn): one call as a route reads it. Parameters come from the query, a
 * form body or a JSON body, in that order; the Authorization token names the member.
 */
package com.data.yjh.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Call {

    public final String method;
    public final String path;
    /** What follows a prefix route's prefix (a path parameter), else null. */
    public final String tail;
    public final Map<String, String> headers;
    public final String body;
    public final Store store;
    /** The envelope's message of a success; a route may set its own. */
    public String message = "操作成功";

    private final Map<String, String> params = new LinkedHashMap<>();
    private JsonObject json = new JsonObject();

    Call(HttpExchange exchange, Map<String, String> headers, String body, String tail, Store store) {
        this.method = exchange.getRequestMethod();
        this.path = exchange.getRequestURI().getPath();
        this.tail = tail;
        this.headers = headers;
        this.body = body;
        this.store = store;
        decode(exchange.getRequestURI().getRawQuery());
        String type = headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decode(body);
        } else if (body.trim().startsWith("{")) {
            try {
                json = JsonParser.parseString(body).getAsJsonObject();
            } catch (RuntimeException notJson) {
                json = new JsonObject();
            }
        }
    }

    private void decode(String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = unescape(eq < 0 ? pair : pair.substring(0, eq));
            params.putIfAbsent(key, eq < 0 ? "" : unescape(pair.substring(eq + 1)));
        }
    }

    private static String unescape(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The JSON body (empty where the body is none). */
    public JsonObject json() {
        return json;
    }

    /** A parameter from the query, the form or the JSON body; null where the call has none. */
    public String param(String name) {
        String value = params.get(name);
        if (value == null && json.has(name) && !json.get(name).isJsonNull()) {
            JsonElement element = json.get(name);
            value = element.isJsonPrimitive() ? element.getAsString() : element.toString();
        }
        return value;
    }

    /** A parameter that must be there and not empty, else the call is refused with the message. */
    public String required(String name, String message) {
        String value = param(name);
        if (value == null || value.trim().isEmpty() || value.equals("null")) {
            throw new ServerStandIn.Refusal(message);
        }
        return value.trim();
    }

    public int intParam(String name, int otherwise) {
        String value = param(name);
        try {
            return value == null || value.isEmpty() ? otherwise : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new ServerStandIn.Refusal("参数错误：" + name);
        }
    }

    public double doubleParam(String name, double otherwise) {
        String value = param(name);
        try {
            return value == null || value.isEmpty() ? otherwise : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new ServerStandIn.Refusal("参数错误：" + name);
        }
    }

    /** The token the call carries (Authorization, with or without "Bearer "), else null. */
    public String token() {
        String header = headers.get("authorization");
        if (header == null || header.trim().isEmpty()) {
            return null;
        }
        return header.startsWith("Bearer ") ? header.substring(7).trim() : header.trim();
    }

    /** The member the token names; a call without a valid one is answered as an expired login. */
    public JsonObject member() {
        JsonObject member = store.memberOfToken(token());
        if (member == null) {
            throw new ServerStandIn.Refusal(ServerStandIn.LOGIN_EXPIRED, "登录已失效，请重新登录");
        }
        return member;
    }
}
