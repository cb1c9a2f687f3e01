// Stand-in for the app's backend (stubs/server): a small HTTP server on this machine's loopback
// (JDK com.sun.net.httpserver). The app rewrites every request's scheme/host/port to this server and keeps
// path and query, so it sees the app's own paths (/extrication/...). Besides the API (Backend) it serves
// the calls of the trace and IM stand-ins (/trace/history, /im/..., ImTrace), the object storage
// (ObjectStore), the update download (/download/...) and the direct-compensation confirmation page
// (/h5/confirmation.html).
//
// Start: java -cp <classes>:<fastjson.jar> com.mirera.shop4s.server.BackendServer [port] [seed.json]
// (port 0 = any free port; default 8080). Settings: -Dshop4s.seed=<file>, -Dshop4s.publicUrl=<url the app
// should use, e.g. http://10.0.2.2:8080>, -Dshop4s.ossEndpoint=<endpoint handed to the OSS SDK; default
// http://localhost:<port>>, -Dshop4s.version=<version the update check answers>.
package com.mirera.shop4s.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class BackendServer {

    private final HttpServer http;
    private final ExecutorService pool;
    private final String seedJson;
    private final String ossEndpoint;
    private volatile ObjectStore store;
    private volatile Backend backend;
    private final String baseUrl;

    private BackendServer(int port, String seedJson) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        int actualPort = http.getAddress().getPort();
        String publicUrl = System.getProperty("shop4s.publicUrl", "");
        baseUrl = publicUrl.isEmpty() ? "http://127.0.0.1:" + actualPort : publicUrl.replaceAll("/+$", "");
        this.seedJson = seedJson;
        // The OSS SDK (2.9.5) puts the bucket into the Host header for *.aliyuncs.com endpoints, and for a
        // bare IP it wants ClientConfiguration.setIpWithHeader (else it sends "Host: null"); for any other
        // host name it sends "PUT /<key>" with that host. So its endpoint is "localhost", not "127.0.0.1".
        ossEndpoint = System.getProperty("shop4s.ossEndpoint",
                publicUrl.isEmpty() ? "http://localhost:" + actualPort : baseUrl);
        reset();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the stand-in on the loopback with the bundled seed.json (or -Dshop4s.seed); port 0 = any free port. */
    public static BackendServer start(int port) {
        String seedFile = System.getProperty("shop4s.seed", "");
        return start(port, seedFile.isEmpty() ? null : Path.of(seedFile));
    }

    /** Starts the stand-in with the given seed file (null = the bundled seed.json). */
    public static BackendServer start(int port, Path seedFile) {
        try {
            String seed;
            if (seedFile != null) {
                seed = Files.readString(seedFile, StandardCharsets.UTF_8);
            } else {
                try (InputStream in = BackendServer.class.getResourceAsStream("/seed.json")) {
                    if (in == null) {
                        throw new IOException("seed.json not found on the class path");
                    }
                    seed = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
            BackendServer server = new BackendServer(port, seed);
            System.out.println("[backend] stand-in listening on " + server.baseUrl + " (" + server.store.size() + " seed objects)");
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Drops every change and every stored object: the state is the seed's again. */
    public synchronized void reset() {
        JSONObject seed = JSON.parseObject(seedJson);
        JSONObject settings = seed.getJSONObject("settings");
        String bucket = settings == null || settings.getString("bucket") == null ? "shop4s-oss" : settings.getString("bucket");
        store = new ObjectStore(bucket);
        backend = new Backend(seed, store, baseUrl, ossEndpoint);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The URL the app should be pointed at, e.g. http://127.0.0.1:8080 (no trailing slash). */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code issued to a phone (it is also written to stdout); null when none. */
    public String lastSmsCode(String phone) {
        return backend.lastSmsCode(phone);
    }

    /** The dial statistics recorded for an order: dialType, dialUser, dialPhone, shop4sId, userId..., oldest first. */
    public List<JSONObject> dials(String orderNo) {
        return backend.dials(orderNo);
    }

    /** Sets what the update check answers: the latest version, whether it is forced, and its text. */
    public void setVersion(String version, boolean force, String content) {
        backend.setVersion(version, force, content);
    }

    /** A copy of the stored licence record with this id (the fields the PUT wrote); null when there is none. */
    public JSONObject license(int id) {
        return backend.license(id);
    }

    /** Whether the recognition proxy can read the uploaded pictures; false: it answers "not recognised". */
    public void setRecognisable(boolean recognisable) {
        backend.setRecognisable(recognisable);
    }

    /** The last position a user uploaded (PUT v1/location) as {latitude, longitude}; null when none. */
    public double[] lastLocation(String phone) {
        return backend.lastLocation(phone);
    }

    /** A copy of the stored order with this number (its dials, shop4sIdFinal, back-shop state...); null when there is none. */
    public JSONObject order(String orderNo) {
        return backend.storedOrder(orderNo);
    }

    /**
     * What other parties do to an order meanwhile, outside this app (the car owner cancels it, the
     * insurer sends it to another shop or cancels the direct compensation): the fields of the JSON
     * object replace the order's.
     */
    public void changeOrder(String orderNo, String fieldsJson) {
        backend.changeOrder(orderNo, JSON.parseObject(fieldsJson));
    }

    /** A copy of the stored shop with this id (logo: the object key of its front photo, latitude, longitude); null when there is none. */
    public JSONObject shop(String shopId) {
        return backend.storedShop(shopId);
    }

    /** A copy of the stored loss decision with this id (upload, remark, address, paths...); null when there is none. */
    public JSONObject lossDecision(int id) {
        return backend.storedLossDecision(id);
    }

    /** The keys of the stored objects (uploads and seed pictures) that start with the prefix, sorted. */
    public List<String> objectKeys(String prefix) {
        return store.keys(prefix);
    }

    /** The bytes of a stored object (null when the key is not stored). */
    public byte[] object(String key) {
        ObjectStore.Blob blob = store.get(key);
        return blob == null ? null : blob.data.clone();
    }

    /** While set, the object storage answers every upload with 403 AccessDenied, as under a denying bucket policy (until the next reset). */
    public void refuseUploads(boolean refuse) {
        store.refuseUploads = refuse;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer server = args.length > 1 ? start(port, Path.of(args[1])) : start(port);
        System.out.println(server.baseUrl());
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String target = requestTarget(ex);
        int q = target.indexOf('?');
        String rawQuery = q < 0 ? null : target.substring(q + 1);
        String path = decode(q < 0 ? target : target.substring(0, q));
        path = path.isEmpty() ? "/" : path.replaceAll("/{2,}", "/");
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/extrication/")) {
                Backend.Req req = new Backend.Req(method, path, query(rawQuery), headers(ex),
                        new String(body, StandardCharsets.UTF_8));
                JSONObject answer = backend.call(req);
                System.out.println("[api] " + method + " " + ex.getRequestURI() + " -> " + answer.get("http_status")
                        + " " + answer.get("http_code") + (answer.getIntValue("http_status") == 200 ? "" : " " + answer.get("message")));
                send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/im/") || path.startsWith("/trace/")) {
                JSONObject answer = backend.callImTrace(method, path, query(rawQuery),
                        new String(body, StandardCharsets.UTF_8));
                System.out.println("[im/trace] " + method + " " + ex.getRequestURI() + " -> "
                        + (answer.containsKey("ok") ? "ok=" + answer.get("ok") : "status=" + answer.get("status"))
                        + (answer.containsKey("message") && !"成功".equals(answer.get("message")) ? " " + answer.get("message") : ""));
                send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/download/") && (method.equals("GET") || method.equals("HEAD"))) {
                download(ex, path.substring("/download/".length()), method.equals("HEAD"));
            } else if (path.equals("/h5/confirmation.html")) {
                confirmationPage(ex);
            } else {
                store.handle(ex, method, path, body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", ("server error: " + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The update package: a small placeholder archive named after the version (no real APK here). */
    private void download(HttpExchange ex, String name, boolean head) throws IOException {
        String prefix = "shop4s-";
        String version = backend.currentVersion();
        if (!name.equals(prefix + version + ".apk")) {
            send(ex, 404, "text/plain; charset=utf-8", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write(("Shop4s " + version + " (stand-in package of the backend stand-in)\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        byte[] data = bytes.toByteArray();
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + name + "\"");
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
            ex.sendResponseHeaders(200, -1);
            return;
        }
        send(ex, 200, null, data);
    }

    /** The direct-compensation confirmation page the app opens in a WebView (read-only here). */
    private void confirmationPage(HttpExchange ex) throws IOException {
        Map<String, List<String>> q = query(ex.getRequestURI().getRawQuery());
        String token = first(q, "token");
        String orderNo = first(q, "orderNo");
        JSONObject user = backend.userForToken(token);
        String html;
        if (user == null) {
            html = "<p>登录已失效，请重新登录</p>";
        } else {
            Map<String, String> headers = new HashMap<>();
            headers.put("authorization", token);
            Backend.Req req = new Backend.Req("GET", "/extrication/v1/auth-direct-billing/order/" + orderNo,
                    new HashMap<>(), headers, "");
            JSONObject info = backend.call(req);
            html = info.getIntValue("http_status") == 200
                    ? "<h3>直赔确认</h3><p>订单号：" + esc(orderNo) + "</p><p>保险公司：" + esc(info.getString("companyName"))
                    + "</p><p>保单号：" + esc(info.getString("policyNo")) + "</p><p>状态：" + esc(info.getString("authDesc")) + "</p>"
                    : "<p>" + esc(info.getString("message")) + "</p>";
        }
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>直赔确认</title></head><body>" + html + "</body></html>";
        send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- helpers

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) {
            ex.getResponseHeaders().set("Content-Type", contentType);
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Query parameters, decoded, several values per name kept in order. */
    static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return map;
    }

    /**
     * The request target as sent (java.net.URI would read a leading "//key" as a host name), without the
     * fragment, with raw UTF-8 read again.
     */
    private static String requestTarget(HttpExchange ex) {
        String target = ex.getRequestURI().toString();
        if (target.startsWith("http://") || target.startsWith("https://")) {
            String raw = ex.getRequestURI().getRawPath();
            target = (raw == null ? "/" : raw) + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery());
        }
        int hash = target.indexOf('#');
        return utf8(hash < 0 ? target : target.substring(0, hash));
    }

    /** A request line sent as raw UTF-8 (not percent-encoded) arrives as ISO-8859-1 characters: read it again. */
    private static String utf8(String s) {
        if (s == null || s.chars().noneMatch(c -> c >= 0x80) || s.chars().anyMatch(c -> c > 0xFF)) {
            return s;
        }
        return new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static Map<String, String> headers(HttpExchange ex) {
        Map<String, String> map = new HashMap<>();
        ex.getRequestHeaders().forEach((k, v) -> {
            if (!v.isEmpty()) {
                map.put(k.toLowerCase(Locale.ROOT), v.get(0));
            }
        });
        return map;
    }

    private static String first(Map<String, List<String>> q, String key) {
        List<String> v = q.get(key);
        return v == null || v.isEmpty() ? "" : v.get(0);
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
