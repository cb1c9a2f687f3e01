// Stand-in for the app's backend (stubs/server): the object storage (Aliyun OSS) part.
// It hands out STS credentials, takes the OSS SDK's PUT Object requests (path style "/bucket/key",
// virtual-host style "Host: bucket.host", or a bare "/key"), keeps the objects in memory and serves
// them back by GET/HEAD. Seed pictures are drawn here (plain coloured JPEGs with their key written on them).
package com.mirera.shop4s.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class ObjectStore {

    /** One stored object. */
    static final class Blob {
        final byte[] data;
        final String contentType;
        final String md5;
        final long lastModified;

        Blob(byte[] data, String contentType) {
            this.data = data;
            this.contentType = contentType;
            this.md5 = hex(digest("MD5", data));
            this.lastModified = System.currentTimeMillis();
        }
    }

    /** STS credentials handed out by the backend. */
    private record Sts(String secret, String token, long expiresAtMs) {
    }

    final String bucket;
    /**
     * Objects live only in this map, so every upload is gone when the process stops, unlike OSS,
     * which keeps stored objects until they are deleted.
     */
    private final Map<String, Blob> objects = new ConcurrentHashMap<>();
    private final Map<String, Sts> credentials = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** Set by the stand-in's owner: uploads are refused (AccessDenied), as by a bucket policy. */
    volatile boolean refuseUploads;

    ObjectStore(String bucket) {
        this.bucket = bucket;
    }

    // ---------------------------------------------------------------- STS

    /** Fields of GetOssStsAck: the SDK is pointed at this server (endpoint) with fresh credentials. */
    JSONObject issueSts(String endpoint, long ttlSeconds) {
        String keyId = "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        String secret = randomToken(30);
        String token = "CAIS" + randomToken(60);
        long expires = System.currentTimeMillis() + ttlSeconds * 1000L;
        credentials.put(keyId, new Sts(secret, token, expires));
        JSONObject sts = new JSONObject();
        sts.put("accessKeyId", keyId);
        sts.put("accessKeySecret", secret);
        sts.put("securityToken", token);
        sts.put("endpoint", endpoint);
        sts.put("bucketName", bucket);
        // How long the credentials last, in seconds (the client adds it to the current time).
        sts.put("expirationSeconds", ttlSeconds);
        sts.put("expiration", iso8601(expires));
        return sts;
    }

    private String randomToken(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- objects

    boolean exists(String key) {
        return key != null && objects.containsKey(key);
    }

    Blob get(String key) {
        return key == null ? null : objects.get(key);
    }

    void put(String key, byte[] data, String contentType) {
        objects.put(key, new Blob(data, contentType == null ? typeOf(key) : contentType));
    }

    List<String> keys(String prefix) {
        List<String> keys = new ArrayList<>();
        for (String key : objects.keySet()) {
            if (key.startsWith(prefix)) {
                keys.add(key);
            }
        }
        Collections.sort(keys);
        return keys;
    }

    int size() {
        return objects.size();
    }

    /** Draws the seed object for a key under seed/ (pictures, audio, video) unless it is there already. */
    void ensureSeedObject(String key) {
        if (exists(key)) {
            return;
        }
        String lower = key.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")) {
            put(key, drawJpeg(key), "image/jpeg");
        } else if (lower.endsWith(".amr")) {
            put(key, silentAmr(key), "audio/amr");
        } else {
            // Videos and anything else: a placeholder body (no real media is made here).
            put(key, ("stand-in object " + key).getBytes(StandardCharsets.UTF_8), typeOf(key));
        }
    }

    /**
     * PUT / GET / HEAD / DELETE of one object. The bucket comes from the Host header
     * ("shop4s-oss.127.0.0.1:8080") or from the first path segment; a bare "/key" uses our bucket.
     */
    void handle(HttpExchange ex, String method, String path, byte[] body) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        String key;
        if (host != null && host.toLowerCase(Locale.ROOT).startsWith(bucket + ".")) {
            key = path.substring(1);
        } else if (path.startsWith("/" + bucket + "/")) {
            key = path.substring(bucket.length() + 2);
        } else {
            key = path.length() > 1 ? path.substring(1) : "";
        }
        // The SDK joins endpoint, "/" and the key, so the path may start with "//".
        key = key.replaceFirst("^/+", "");
        if (key.isEmpty()) {
            error(ex, 400, "InvalidObjectName", "The object name is empty.");
            return;
        }
        switch (method) {
            case "PUT" -> putObject(ex, key, body);
            case "GET", "HEAD" -> getObject(ex, key, method.equals("HEAD"));
            case "DELETE" -> {
                if (!authorised(ex)) {
                    return;
                }
                objects.remove(key);
                ex.getResponseHeaders().set("x-oss-request-id", requestId());
                ex.sendResponseHeaders(204, -1);
            }
            default -> error(ex, 405, "MethodNotAllowed", "The specified method is not allowed.");
        }
    }

    private void putObject(HttpExchange ex, String key, byte[] body) throws IOException {
        if (!authorised(ex)) {
            return;
        }
        if (refuseUploads) {
            error(ex, 403, "AccessDenied", "The bucket policy denies uploads.");
            return;
        }
        String md5Header = ex.getRequestHeaders().getFirst("Content-MD5");
        if (md5Header != null && !md5Header.isEmpty()
                && !md5Header.equals(Base64.getEncoder().encodeToString(digest("MD5", body)))) {
            error(ex, 400, "InvalidDigest", "The Content-MD5 you specified was invalid.");
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        // Only the body and Content-Type are kept; x-oss-meta-* user metadata, x-oss-object-acl
        // and other request headers are dropped, so a later GET or HEAD never returns them, unlike
        // OSS, which stores user metadata with the object and sends it back.
        Blob blob = new Blob(body, type == null || type.isEmpty() ? typeOf(key) : type);
        objects.put(key, blob);
        System.out.println("[oss] stored " + bucket + "/" + key + " (" + body.length + " bytes)");
        ex.getResponseHeaders().set("ETag", "\"" + blob.md5.toUpperCase(Locale.ROOT) + "\"");
        ex.getResponseHeaders().set("x-oss-request-id", requestId());
        ex.getResponseHeaders().set("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(body)));
        ex.getResponseHeaders().set("Content-MD5", Base64.getEncoder().encodeToString(digest("MD5", body)));
        ex.sendResponseHeaders(200, -1);
    }

    /**
     * Range and conditional headers such as If-None-Match or If-Modified-Since are ignored, so a
     * found key always gets the whole object with status 200, whereas OSS answers a valid Range
     * with 206 and a matching condition with 304 or 412.
     */
    private void getObject(HttpExchange ex, String key, boolean head) throws IOException {
        // GET and HEAD skip the authorised() check that PUT and DELETE make, so any caller can
        // read any key here without credentials.
        Blob blob = objects.get(key);
        if (blob == null) {
            error(ex, 404, "NoSuchKey", "The specified key does not exist.");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", blob.contentType);
        ex.getResponseHeaders().set("ETag", "\"" + blob.md5.toUpperCase(Locale.ROOT) + "\"");
        ex.getResponseHeaders().set("Last-Modified", httpDate(blob.lastModified));
        ex.getResponseHeaders().set("x-oss-request-id", requestId());
        ex.getResponseHeaders().set("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(blob.data)));
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(blob.data.length));
            ex.sendResponseHeaders(200, -1);
            return;
        }
        ex.sendResponseHeaders(200, blob.data.length == 0 ? -1 : blob.data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(blob.data);
        }
    }

    /**
     * Checks the SDK's "Authorization: OSS keyId:signature" and "x-oss-security-token" against the
     * credentials handed out by the STS endpoint (the signature itself is not recomputed).
     */
    private boolean authorised(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String token = ex.getRequestHeaders().getFirst("x-oss-security-token");
        // Only the "OSS keyId:signature" header form is accepted; a request signed with
        // "OSS4-HMAC-SHA256" or carried by presigned-URL query parameters gets AccessDenied here,
        // though OSS accepts both.
        if (auth == null || !auth.startsWith("OSS ") || !auth.contains(":")) {
            error(ex, 403, "AccessDenied", "Authorization header missing or malformed.");
            return false;
        }
        String keyId = auth.substring(4, auth.indexOf(':'));
        Sts sts = credentials.get(keyId);
        if (sts == null) {
            error(ex, 403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.");
            return false;
        }
        if (sts.expiresAtMs < System.currentTimeMillis()) {
            error(ex, 403, "SecurityTokenExpired", "The security token you provided has expired.");
            return false;
        }
        if (!sts.token.equals(token)) {
            error(ex, 403, "InvalidSecurityToken", "The security token you provided is invalid.");
            return false;
        }
        return true;
    }

    private void error(HttpExchange ex, int status, String code, String message) throws IOException {
        String id = requestId();
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>"
                + message + "</Message>\n  <RequestId>" + id + "</RequestId>\n  <HostId>" + bucket + "</HostId>\n</Error>\n";
        byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/xml");
        ex.getResponseHeaders().set("x-oss-request-id", id);
        System.out.println("[oss] " + status + " " + code + ": " + message);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String requestId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24).toUpperCase(Locale.ROOT);
    }

    // ---------------------------------------------------------------- helpers

    static String typeOf(String key) {
        String lower = key.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".amr")) return "audio/amr";
        if (lower.endsWith(".mp4")) return "video/mp4";
        if (lower.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    /** A plain 480x360 JPEG: a colour picked from the key, with the key written on it. */
    static byte[] drawJpeg(String label) {
        BufferedImage image = new BufferedImage(480, 360, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        float hue = (label.hashCode() & 0xffff) / 65535f;
        g.setColor(Color.getHSBColor(hue, 0.35f, 0.85f));
        g.fillRect(0, 0, 480, 360);
        g.setColor(Color.DARK_GRAY);
        g.drawRect(10, 10, 459, 339);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 18));
        int y = 170;
        for (String part : label.split("/")) {
            g.drawString(part, 30, y);
            y += 26;
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** An AMR-NB file of silence; a key like "rec_12.amr" gives 12 seconds (50 frames a second). */
    static byte[] silentAmr(String key) {
        int seconds = 5;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("_(\\d+)\\.amr$").matcher(key);
        if (m.find()) {
            seconds = Integer.parseInt(m.group(1));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("#!AMR\n".getBytes(StandardCharsets.US_ASCII));
        for (int i = 0; i < seconds * 50; i++) {
            out.write(0x3C); // mode 7 (12.2 kbit/s), quality bit set
            out.writeBytes(new byte[31]);
        }
        return out.toByteArray();
    }

    /** CRC-64/ECMA-182 as OSS reports it in x-oss-hash-crc64ecma (reflected, init and xorout all ones). */
    static long crc64(byte[] data) {
        long poly = 0xC96C5795D7870F42L;
        long crc = ~0L;
        for (byte b : data) {
            crc ^= (b & 0xffL);
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1L) != 0 ? (crc >>> 1) ^ poly : crc >>> 1;
            }
        }
        return ~crc;
    }

    static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        return HexFormat.of().formatHex(bytes);
    }

    private static String httpDate(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(ms));
    }

    private static String iso8601(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }
}
