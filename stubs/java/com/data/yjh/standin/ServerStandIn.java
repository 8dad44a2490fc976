/*
 * Stand-in for the app's own HTTP server and the partner web APIs: an in-process HTTP server on 127.0.0.1 (JDK
 * com.sun.net.httpserver) that does the server's work on state it keeps in memory (a Store seeded from the data
 * folder's seed/ files). Each area of the server (account, shop, orders, top-up, oil, mine, partners) is one class
 * beside this one that registers its routes; a route answers the data and this server wraps it in the envelope
 * ({"code":200,"message":…,"data":…}); a refusal answers its code and message. A path that no area serves is
 * answered with an error envelope (code 404).
 * Pictures under /img/ are small plain placeholder PNGs, videos under /video/ a small placeholder MP4 (a movie
 * without frames). Every request is recorded (method, path and query,
 * headers, body) for a run or a test to read. The data folder is the system property yjh.serverData, else
 * stubs/server.
 */
package com.data.yjh.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public final class ServerStandIn {

    /** The settings that choose the base URL of each host the app talks to. */
    private static final String[] URL_SETTINGS =
            {"yjh.baseUrl", "yjh.dtkBaseUrl", "yjh.yppBaseUrl", "yjh.oilBaseUrl", "yjh.uploadBaseUrl"};

    /** The envelope code of a success, and the one the app reads as an expired login. */
    public static final int OK = 200, LOGIN_EXPIRED = 401;

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static ServerStandIn shared;

    private final HttpServer server;
    private final List<Recorded> requests = new CopyOnWriteArrayList<>();
    private final AtomicInteger answered = new AtomicInteger();
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, Route> prefixRoutes = new ConcurrentHashMap<>();
    private final File dataDir;
    private volatile Store store;

    /** What a route does with a call: the data of a success answer (any object Gson writes, or null). */
    public interface Route {
        Object answer(Call call);
    }

    /** A refusal: the server answers this code and message instead of data. */
    public static final class Refusal extends RuntimeException {
        final int code;
        final Object data;

        public Refusal(String message) {
            this(500, message);
        }

        public Refusal(int code, String message) {
            this(code, message, null);
        }

        /** A refusal whose envelope carries data too (the partner APIs answer their own codes this way). */
        public Refusal(int code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    /** A web page a route answers in place of the envelope (the pages the app's web screen opens). */
    public static final class Page {
        final String html;

        public Page(String html) {
            this.html = html;
        }
    }

    /** One request as it arrived. */
    public static final class Recorded {
        public final String method;
        /** Path and query, e.g. {@code /portal/sso/getAuthCode?phone=13800000000}. */
        public final String target;
        /** The first value of each header, by lower-case name. */
        public final Map<String, String> headers;
        public final String body;

        Recorded(String method, String target, Map<String, String> headers, String body) {
            this.method = method;
            this.target = target;
            this.headers = headers;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + target + (body.isEmpty() ? "" : " " + body);
        }
    }

    private ServerStandIn(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } finally {
                answered.incrementAndGet();
            }
        });
        server.start();
        reset();
        new AccountArea(this);
        new ShopArea(this);
        new OrderArea(this);
        new TopUpArea(this);
        new OilArea(this);
        new MineArea(this);
        new MemberServicesArea(this);
        new PartnerArea(this);
    }

    /**
     * The server of this class loader, started on first use; each time it also points every host setting
     * (yjh.baseUrl and the partners') at itself, so the app's clients made afterwards reach it, not the server
     * of another test sandbox (the settings are the whole JVM's).
     */
    public static synchronized ServerStandIn shared() throws IOException {
        if (shared == null) {
            shared = new ServerStandIn(new File(System.getProperty("yjh.serverData", "stubs/server")));
        }
        for (String setting : URL_SETTINGS) {
            System.setProperty(setting, shared.url());
        }
        return shared;
    }

    /** Base URL, with the trailing slash Retrofit wants. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Starts the state again from the seed data, as a new server would; the request record is cleared. */
    public void reset() throws IOException {
        store = new Store(new File(dataDir, "seed"), url());
        requests.clear();
        answered.set(0);
    }

    /** The state the server keeps, for a run or a test to read what the server holds. */
    public Store store() {
        return store;
    }

    /** Serves the path (without its leading slash) with the route. */
    void on(String path, Route route) {
        routes.put(path, route);
    }

    /** Serves every path that starts with the prefix (a path parameter follows it). */
    void onPrefix(String prefix, Route route) {
        prefixRoutes.put(prefix, route);
    }

    /**
     * Adds the WeChat Pay request fields (what the app hands the WeChat SDK) of the payment numbered payNo to the
     * answer: every area's WeChat Pay answer is made here.
     */
    static JsonObject weChatPay(JsonObject answer, String payNo) {
        answer.addProperty("appId", "wx-stand-in");
        answer.addProperty("partnerid", "1900000109");
        answer.addProperty("prepayid", "wx" + payNo);
        answer.addProperty("nonceStr", payNo);
        answer.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        answer.addProperty("paySign", "stand-in-sign");
        return answer;
    }

    /** Every request so far, oldest first. */
    public List<Recorded> requests() {
        return Collections.unmodifiableList(new ArrayList<>(requests));
    }

    /** How many requests since the reset have had their whole answer (fewer than the requests while one is open). */
    public int answered() {
        return answered.get();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
        }
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        requests.add(new Recorded(exchange.getRequestMethod(), exchange.getRequestURI().toString(), headers, body));

        String name = path.replaceAll("^/+|/+$", "");
        byte[] answer;
        String type = "application/json; charset=utf-8";
        if (name.startsWith("img/")) {
            answer = placeholder(name);
            type = "image/png";
        } else if (name.startsWith("video/")) {
            answer = placeholderVideo();
            type = "video/mp4";
        } else if (name.startsWith("download/")) {
            // a new version's package (an APK is a zip archive): an empty archive, its end record alone
            answer = new byte[22];
            System.arraycopy(new byte[]{'P', 'K', 5, 6}, 0, answer, 0, 4);
            type = "application/vnd.android.package-archive";
        } else {
            Route route = routes.get(name);
            String tail = null;
            for (Map.Entry<String, Route> prefix : prefixRoutes.entrySet()) {
                boolean longer = tail == null || prefix.getKey().length() > name.length() - tail.length();
                if (!routes.containsKey(name) && name.startsWith(prefix.getKey()) && longer) {
                    route = prefix.getValue();
                    tail = name.substring(prefix.getKey().length());
                }
            }
            answer = (route != null ? answer(route, new Call(exchange, headers, body, tail, store))
                    : unknown(name)).getBytes(StandardCharsets.UTF_8);
            type = answer.length > 0 && answer[0] == '<' ? "text/html; charset=utf-8" : type;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private String answer(Route route, Call call) {
        JsonObject envelope = new JsonObject();
        try {
            Object data;
            synchronized (this) {
                data = route.answer(call);
            }
            if (data instanceof Page) {
                return ((Page) data).html;
            }
            envelope.addProperty("code", OK);
            envelope.addProperty("message", call.message);
            envelope.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        } catch (Refusal refusal) {
            envelope.addProperty("code", refusal.code);
            envelope.addProperty("message", refusal.getMessage());
            envelope.add("data", GSON.toJsonTree(refusal.data));
        }
        return GSON.toJson(envelope);
    }

    /** The answer to a path that no area serves. */
    private static String unknown(String name) {
        return "{\"code\":404,\"message\":\"no stand-in answer for /" + name.replace("\"", "") + "\",\"data\":null}";
    }

    /** A small plain picture, one solid colour chosen by the picture's name. */
    private static byte[] placeholder(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A small plain video: an MP4 file whose movie header says it has no frames (ftyp and moov/mvhd boxes). */
    private static byte[] placeholderVideo() {
        ByteBuffer mp4 = ByteBuffer.allocate(136);
        mp4.putInt(20).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200)
                .put("isom".getBytes(StandardCharsets.US_ASCII));
        mp4.putInt(116).put("moov".getBytes(StandardCharsets.US_ASCII));
        mp4.putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII));
        // version and flags, creation and change times, 1000 units a second, no duration, rate 1, full volume
        mp4.putInt(0).putInt(0).putInt(0).putInt(1000).putInt(0).putInt(0x10000).putShort((short) 0x100);
        mp4.position(mp4.position() + 10);
        for (int cell : new int[]{0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000}) {
            mp4.putInt(cell);
        }
        mp4.position(mp4.position() + 24);
        mp4.putInt(1);
        return mp4.array();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
