/*
 * Stand-in for the app's own HTTP server and the partner web APIs: an in-process HTTP server on 127.0.0.1 (JDK
 * com.sun.net.httpserver). A request to /a/b/c is answered with the file a/b/c.json of its data folder (the whole
 * response envelope the app parses; "/" answers index.json); a path with no file gets an error envelope. Every
 * request is recorded (method, path and query, headers, body) for a run or a test to read.
 * The data folder is the system property yjh.serverData, else stubs/server.
 */
package com.data.yjh.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ServerStandIn {

    /** The settings that choose the base URL of each host the app talks to. */
    private static final String[] URL_SETTINGS =
            {"yjh.baseUrl", "yjh.dtkBaseUrl", "yjh.yppBaseUrl", "yjh.oilBaseUrl", "yjh.uploadBaseUrl"};

    private static ServerStandIn shared;

    private final HttpServer server;
    private final List<Recorded> requests = new CopyOnWriteArrayList<>();
    private volatile File dataDir;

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
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * The server of this process, started on first use; it also points every host setting
     * (yjh.baseUrl and the partners') at itself, so the app's calls made afterwards reach it.
     */
    public static synchronized ServerStandIn shared() throws IOException {
        if (shared == null) {
            shared = new ServerStandIn(new File(System.getProperty("yjh.serverData", "stubs/server")));
            for (String setting : URL_SETTINGS) {
                System.setProperty(setting, shared.url());
            }
        }
        return shared;
    }

    /** Base URL, with the trailing slash Retrofit wants. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Answers from another data folder from now on. */
    public void setDataDir(File dataDir) {
        this.dataDir = dataDir;
    }

    /** Every request so far, oldest first. */
    public List<Recorded> requests() {
        return Collections.unmodifiableList(new ArrayList<>(requests));
    }

    public void clearRequests() {
        requests.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
        }
        requests.add(new Recorded(exchange.getRequestMethod(), exchange.getRequestURI().toString(), headers,
                new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));

        String name = path.equals("/") ? "index" : path.replaceAll("^/+|/+$", "");
        File base = dataDir.getCanonicalFile();
        File file = new File(base, name + ".json").getCanonicalFile();
        byte[] answer;
        if (file.isFile() && file.getPath().startsWith(base.getPath() + File.separator)) {
            answer = Files.readAllBytes(file.toPath());
        } else {
            answer = ("{\"code\":404,\"message\":\"no stand-in answer for " + path.replace("\"", "")
                    + "\",\"data\":null}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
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
