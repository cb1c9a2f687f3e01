// Stand-in for the app's backend (stubs/server): state and endpoints of the "extrication" API.
// Every endpoint the app calls, as the app calls it (the host names api.example, api.service.example,
// www.service.example and api.shop.example all land here). State lives in memory, seeded from seed.json.
// The recognition (OCR) proxy and plate parsing are plain stand-ins: there is no OCR here; they answer
// with the fields that the seed data gives for the uploaded object, or a "not recognised" failure.
package com.mirera.shop4s.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers the app's API calls from in-memory JSON state. call() matches the path against each
 * route registered under /extrication, runs authenticate() for routes that need a token, runs the
 * handler and stamps http_status, http_code and message on the handler's answer. A handler refuses
 * a call by throwing Fail, and call() turns that into an answer with the same three fields. The
 * constructor first resolves relative times and seed object keys, then fills the ordered maps and
 * registers the routes last. call() and every other instance method reachable from outside the
 * class are synchronized, so one lock guards the maps, tokens and SMS codes.
 */
final class Backend {

    // ================================================================ plumbing

    /** A refused call: answered with HTTP 200 and these http_status / http_code / message fields. */
    static final class Fail extends RuntimeException {
        /**
         * The value put into http_status; the codes thrown in this class are 400, 401, 403, 404
         * and 405.
         */
        final int status;
        /**
         * Machine-readable key such as param.error or order.not.exist, copied to http_code.
         */
        final String code;

        /**
         * The message travels as the exception message, and call() reads it back with
         * getMessage().
         */
        Fail(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** One call as the server sees it. */
    static final class Req {
        final String method;
        final String path;
        /**
         * All values for each parameter name; shops() relies on this to receive several shop4sId
         * values.
         */
        final Map<String, List<String>> query;
        /**
         * tokenOf() looks up the key authorization in lower case.
         */
        final Map<String, String> headers;
        final String body;
        /**
         * call() sets this to the matcher of the fitting route before the handler runs, so p()
         * only works inside a handler.
         */
        Matcher match;
        /**
         * Filled by authenticate() only for routes registered with auth true; on public routes it
         * stays null.
         */
        JSONObject user;
        /**
         * The token this call was authenticated with; logout removes exactly this one.
         */
        String token;
        /**
         * The parsed body, cached by json() so the body is parsed at most once per call.
         */
        private JSONObject json;

        Req(String method, String path, Map<String, List<String>> query, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        /**
         * Group 1 is the first {} segment of the route path and group 2 the second.
         */
        String p(int group) {
            return match.group(group);
        }

        /**
         * Gives null both when the parameter is absent and when its value list is empty.
         */
        String q(String key) {
            List<String> values = query.get(key);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        /**
         * A missing or empty value gives the default. A present value is trimmed and parsed, so "
         * 20 " gives 20, while "2x" or a blank " " becomes a 400 param.error Fail instead of a
         * NumberFormatException.
         */
        int qInt(String key, int defaultValue) {
            String v = q(key);
            if (v == null || v.isEmpty()) {
                return defaultValue;
            }
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new Fail(400, "param.error", "参数 " + key + " 格式不正确");
            }
        }

        /**
         * An empty or blank body gives an empty object, so handlers can read fields without null
         * checks. A body fastjson cannot parse becomes a 400 Fail, and a null result from the
         * parser is replaced by an empty object.
         */
        JSONObject json() {
            if (json == null) {
                if (body == null || body.isBlank()) {
                    json = new JSONObject();
                } else {
                    try {
                        json = JSON.parseObject(body);
                    } catch (RuntimeException e) {
                        throw new Fail(400, "param.error", "请求内容不是有效的 JSON");
                    }
                    if (json == null) {
                        json = new JSONObject();
                    }
                }
            }
            return json;
        }
    }

    /**
     * A handler may return null; call() then answers with an empty object.
     */
    private interface Handler {
        JSONObject handle(Req r);
    }

    /**
     * auth true makes call() run authenticate() before the handler.
     */
    private record Route(String method, Pattern pattern, boolean auth, Handler handler) {
    }

    /**
     * Tried in registration order; the first route whose pattern and method both fit handles the
     * call.
     */
    private final List<Route> routes = new ArrayList<>();

    /** Registers "METHOD /path" under /extrication; "{}" matches one path segment. */
    private void on(String method, String path, boolean auth, Handler handler) {
        // Pattern.quote wraps the whole path in \Q...\E. Each {} is replaced by \E([^/]+)\Q, which
        // ends the literal run, inserts a capture group for one non-empty segment and starts a new
        // literal run. For example, /v1/order/{}/detail/PUSH_FIX matches
        // /extrication/v1/order/A1/detail/PUSH_FIX with group 1 = A1.
        String regex = Pattern.quote("/extrication" + path).replace("{}", "\\E([^/]+)\\Q");
        // call() uses matches(), so the whole path must fit; a trailing slash or an extra segment
        // gives no match.
        routes.add(new Route(method, Pattern.compile(regex), auth, handler));
    }

    /** Answers one API call (path already freed of doubled slashes). */
    synchronized JSONObject call(Req r) {
        try {
            // Records whether any route fitted the path, so a wrong method answers 405 rather than
            // 404.
            boolean pathKnown = false;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(r.path);
                if (!m.matches()) {
                    continue;
                }
                pathKnown = true;
                // A route with the right path but another method is skipped rather than refused,
                // because a later route may take this method (GET and POST of
                // /actions/authenticode, for example).
                if (!route.method.equals(r.method)) {
                    continue;
                }
                r.match = m;
                // Authentication runs only after path and method match, so an unknown path answers
                // 404 even without a token. A failed check throws Fail(401) before the handler
                // runs.
                if (route.auth) {
                    authenticate(r);
                }
                JSONObject answer = route.handler.handle(r);
                if (answer == null) {
                    answer = new JSONObject();
                }
                // http_status is always overwritten with 200 on success. http_code and message are
                // only filled in when the handler left them out, which lets a handler supply its
                // own message.
                answer.put("http_status", 200);
                answer.putIfAbsent("http_code", "ok");
                answer.putIfAbsent("message", "成功");
                return answer;
            }
            // Reached only when no route both fitted the path and accepted the method.
            throw pathKnown ? new Fail(405, "method.not.allowed", "不支持的请求方式 " + r.method)
                    : new Fail(404, "not.found", "接口不存在: " + r.path);
        } catch (Fail f) {
            // Every Fail ends up here, whether it came from routing, authentication or the
            // handler. Other exceptions are not caught and leave call().
            JSONObject answer = new JSONObject();
            answer.put("http_status", f.status);
            answer.put("http_code", f.code);
            answer.put("message", f.getMessage());
            return answer;
        }
    }

    // ================================================================ state

    private final ObjectStore store;
    /**
     * Prefix for public object URLs built by url() and for the APK link in versionCheck.
     */
    private final String baseUrl;
    /**
     * Passed to store.issueSts for the storage credentials answer.
     */
    private final String ossEndpoint;
    /**
     * Fixed at construction. Relative seed times and generated records count from it, while live
     * changes use now().
     */
    private final long now0 = System.currentTimeMillis();
    /**
     * Source of the SMS codes and login tokens.
     */
    private final SecureRandom random = new SecureRandom();

    /**
     * Holds smsCodeTtlSeconds and stsTtlSeconds, which fall back to 300 and 3600 when missing or
     * not positive.
     */
    private final JSONObject settings;
    /**
     * Keyed by shop4sId as text; orders, memberships and loss decisions all refer to shops by this
     * text.
     */
    private final Map<String, JSONObject> shops = new LinkedHashMap<>();
    /**
     * Keyed by numeric id, kept in seed order with additions at the end; userByPhone and
     * userByImId take the first match in this order.
     */
    private final Map<Integer, JSONObject> users = new LinkedHashMap<>();
    /**
     * Keyed by orderNo. Lists do not rely on this order, because sortedOrders sorts by createTime.
     */
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> licenses = new LinkedHashMap<>();
    /**
     * Keyed by id; lossSave gives new drafts the next id above the highest one.
     */
    private final Map<Integer, JSONObject> lossDecisions = new LinkedHashMap<>();
    /**
     * Document uploads, appended only. Several entries may share a case and plate, and
     * documentList joins their paths.
     */
    private final List<JSONObject> lossDocuments = new ArrayList<>();
    /**
     * Canned answers per recognition type, each picked by its match field (an object MD5 or *).
     */
    private final JSONObject ocr;
    /**
     * Receives location points and shop memberships from the handlers and answers /trace and /im
     * calls.
     */
    private final ImTrace imTrace;

    /** Issued SMS codes by phone: code, expiry and wrong tries. */
    private final Map<String, String[]> smsCodes = new HashMap<>();
    /** Live tokens: token to user id. */
    private final Map<String, Integer> tokens = new HashMap<>();
    /**
     * The answer of the update check; setVersion() replaces it as a whole.
     */
    private JSONObject version;
    /**
     * When false, recognise() refuses every readable upload.
     */
    private boolean recognisable = true;

    Backend(JSONObject seed, ObjectStore store, String baseUrl, String ossEndpoint) {
        this.store = store;
        this.baseUrl = baseUrl;
        this.ossEndpoint = ossEndpoint;
        // Must come first: it rewrites strings such as now-2d in the seed in place, so the records
        // copied below already hold epoch milliseconds.
        resolveTimes(seed);
        // Creates each seed/ object the seed mentions, so the pictures it refers to exist before
        // any handler checks store.exists.
        collectSeedObjects(seed);
        // A seed without settings gets an empty object, and every lookup then uses its fallback.
        settings = seed.getJSONObject("settings") == null ? new JSONObject() : seed.getJSONObject("settings");
        version = settings.getJSONObject("version") == null ? new JSONObject() : settings.getJSONObject("version");
        // The system property shop4s.version wins, with the SHOP4S_VERSION environment variable as
        // its default; either one overrides the seed's version.
        String versionOverride = System.getProperty("shop4s.version", System.getenv("SHOP4S_VERSION"));
        if (versionOverride != null && !versionOverride.isEmpty()) {
            version.put("version", versionOverride);
            // force is read only from the system property shop4s.version.force, even when the
            // version came from the environment, and is false when that property is absent.
            version.put("force", Boolean.parseBoolean(System.getProperty("shop4s.version.force", "false")));
        }
        // A later seed entry with the same key replaces an earlier one, as with any Map.put.
        for (JSONObject s : objects(seed.getJSONArray("shops"))) {
            shops.put(s.getString("shop4sId"), s);
        }
        for (JSONObject u : objects(seed.getJSONArray("users"))) {
            users.put(u.getIntValue("id"), u);
        }
        for (JSONObject o : objects(seed.getJSONArray("orders"))) {
            orders.put(o.getString("orderNo"), o);
        }
        // Generated orders load after the explicit ones; a generated number equal to an explicit
        // one replaces that order.
        for (JSONObject g : objects(seed.getJSONArray("generatedOrders"))) {
            generateOrders(g);
        }
        for (JSONObject l : objects(seed.getJSONArray("licenses"))) {
            licenses.put(l.getIntValue("id"), l);
        }
        // Generated licences take ids above the highest id loaded so far, so the explicit licences
        // must be loaded before this loop.
        for (JSONObject g : objects(seed.getJSONArray("generatedLicenses"))) {
            generateLicenses(g);
        }
        for (JSONObject d : objects(seed.getJSONArray("lossDecisions"))) {
            lossDecisions.put(d.getIntValue("id"), d);
        }
        // A seed without lossDocuments adds nothing, because objects() gives an empty list for
        // null.
        lossDocuments.addAll(objects(seed.getJSONArray("lossDocuments")));
        ocr = seed.getJSONObject("ocr") == null ? new JSONObject() : seed.getJSONObject("ocr");
        // ImTrace finds users through userByImId on this object, which only works because the
        // users map is filled above.
        imTrace = new ImTrace(seed, this::userByImId);
        // Runs after all state exists, and only once, because each call of on() appends another
        // route.
        registerRoutes();
    }

    /** The last SMS code issued to a phone (for tests; the code is also written to the log). */
    synchronized String lastSmsCode(String phone) {
        // issued[0] is the code. The entry may already have expired, because expiry is only
        // checked when logging in or requesting a code.
        String[] issued = smsCodes.get(phone);
        return issued == null ? null : issued[0];
    }

    /** The calls dialled from the app for an order (its dial statistics), oldest first. */
    synchronized List<JSONObject> dials(String orderNo) {
        // An unknown order number throws Fail(404) here; an order without dials gives an empty
        // list.
        return objects(order(orderNo).getJSONArray("dials"));
    }

    /** Sets the version that the update check answers (force: the app must update). */
    synchronized void setVersion(String newVersion, boolean force, String content) {
        // Fields of the seed version that are not set here are dropped; a null content becomes an
        // empty string.
        version = new JSONObject();
        version.put("version", newVersion);
        version.put("force", force);
        version.put("content", content == null ? "" : content);
    }

    /** A copy of a stored licence record; null when there is none. */
    synchronized JSONObject license(int id) {
        // Unlike the stored* accessors below, which copy through JSON text, this copy is made with
        // clone().
        JSONObject l = licenses.get(id);
        return l == null ? null : (JSONObject) l.clone();
    }

    /** Whether the recognition proxy can read the uploaded pictures (false: it answers as for unreadable ones). */
    synchronized void setRecognisable(boolean recognisable) {
        this.recognisable = recognisable;
    }

    /** The last uploaded position of a user (for tests). */
    synchronized double[] lastLocation(String phone) {
        // null for an unknown phone or for a user who never uploaded a position.
        JSONObject user = userByPhone(phone);
        JSONObject point = user == null ? null : user.getJSONObject("location");
        // Latitude comes first and longitude second.
        return point == null ? null : new double[] {point.getDoubleValue("latitude"), point.getDoubleValue("longitude")};
    }

    synchronized String currentVersion() {
        // null when the seed has no version and setVersion() was never called.
        return version.getString("version");
    }

    /** A copy of a stored shop (its logo key and position); null when there is none. */
    synchronized JSONObject storedShop(String shopId) {
        JSONObject shop = shops.get(shopId);
        // The copy goes through JSON text, so changes to the returned object never reach the
        // stored shop.
        return shop == null ? null : JSON.parseObject(shop.toJSONString());
    }

    /** A copy of a stored loss decision (its fields as last saved: upload, remark, paths...); null when there is none. */
    synchronized JSONObject storedLossDecision(int id) {
        JSONObject d = lossDecisions.get(id);
        // Same text copy as storedShop, and null for an unknown id.
        return d == null ? null : JSON.parseObject(d.toJSONString());
    }

    /** A copy of a stored order (its dials, shop4sIdFinal, back-shop state...); null when there is none. */
    synchronized JSONObject storedOrder(String orderNo) {
        JSONObject o = orders.get(orderNo);
        // Same text copy as storedShop, and null for an unknown order.
        return o == null ? null : JSON.parseObject(o.toJSONString());
    }

    /**
     * What other parties do to an order meanwhile (the car owner cancels it, the insurer sends it to
     * another shop or cancels the direct compensation): the given fields replace the order's.
     */
    synchronized void changeOrder(String orderNo, JSONObject fields) {
        // An unknown order throws Fail(404); called directly rather than through call(), that Fail
        // leaves as an exception. Only the top-level fields named in fields are replaced.
        order(orderNo).putAll(fields);
    }

    // ================================================================ routes

    private void registerRoutes() {
        // ---- start and account
        on("GET", "/actions/authenticode", false, this::authCode);
        on("POST", "/actions/authenticode", false, this::authCode); // the app sends GET; POST answered alike
        // Only the code request, the two logins, the token check and the version check run without
        // a token; every other route goes through authenticate().
        on("POST", "/login/sms/actions/token", false, this::smsLogin);
        on("POST", "/login/action/token", false, this::passwordLogin);
        on("GET", "/actions/token/check", false, this::checkToken);
        on("PATCH", "/v1/user/bind/device", true, this::bindDevice);
        on("GET", "/version2/ANDROID/SHOP4S", false, this::versionCheck);
        on("DELETE", "/v1/user/actions/loginout", true, this::logout);
        on("PUT", "/v1/location", true, this::uploadLocation);
        // ---- staff
        on("GET", "/v1/shop4s/user", true, this::staffList);
        on("POST", "/v1/shop4s/user", true, this::staffAdd);
        on("PATCH", "/v1/shop4s/user", true, this::staffRename);
        // {} is the user id, which staffDelete parses.
        on("DELETE", "/v1/shop4s/user/{}", true, this::staffDelete);
        on("PUT", "/v1/shop4s/info", true, this::shopInfo);
        // ---- orders
        on("GET", "/v1/order/shop4s", true, this::orderList);
        // Each detail kind is its own route with a literal tail, and [^/]+ keeps the order number
        // to a single segment.
        on("GET", "/v1/order/{}/detail/BASE_SHOP4S", true, this::orderDetail);
        on("GET", "/v1/order/{}/detail/BACK_SHOP_HISTORY", true, this::backShopHistory);
        on("GET", "/v1/order/{}/detail/DIRECT_COMPENSATION", true, this::directCompensationInfo);
        on("GET", "/v1/order/{}/detail/PUSH_FIX", true, this::pushFixInfo);
        on("GET", "/v1/order/{}/detail/ASSIGN_DRIVER_SHOP4S_DETAIL", true, this::rescueInfo);
        // Two path segments are captured, but backShopDetail reads only the first, the order
        // number.
        on("GET", "/v1/order/shop4s/confirm-detail/{}/{}", true, this::backShopDetail);
        on("POST", "/v1/order/shop4s/read/{}", true, this::readOrder);
        on("POST", "/v1/order/shop4s/dial/{}", true, this::dial);
        on("POST", "/v1/order/shop4s/relate", true, this::relateOrder);
        on("POST", "/v1/order/shop4s/confirm", true, this::confirmBack);
        // The plate number is passed as a path segment.
        on("GET", "/v1/order/shop4s/carNo/{}", true, this::ordersByCarNo);
        on("GET", "/v1/order/back-shop4s", true, this::backShopSearch);
        on("GET", "/v1/auth-direct-billing/order/{}", true, this::directBilling);
        on("GET", "/v1/order/case-no/detail", true, this::caseNumbers);
        // ---- licences and recognition
        on("GET", "/v1/license", true, this::licenseList);
        on("GET", "/v1/license/{}", true, this::licenseDetail);
        on("PUT", "/v1/license", true, this::licenseSave);
        // {} is the recognition type; recognise() refuses all but idcard, vehicle, driver and car.
        on("GET", "/v1/proxy/baidu/{}", true, this::recognise);
        // ---- loss decisions
        on("GET", "/v1/loss-decision/app/page/{}", true, this::lossList);
        on("GET", "/v1/loss-decision/order/{}", true, this::lossByOrder);
        // Cannot catch /order/X, because [^/]+ stops at the slash; that path goes to the
        // lossByOrder route above.
        on("GET", "/v1/loss-decision/{}", true, this::lossDetail);
        on("POST", "/v1/loss-decision", true, this::lossSave);
        on("DELETE", "/v1/loss-decision/{}", true, this::lossDelete);
        on("GET", "/v1/picture-lossdec/order", true, this::documentList);
        on("POST", "/v1/picture-lossdec/oss", true, this::documentAdd);
        // ---- object storage credentials
        on("GET", "/v1/aliyun/oss/sts/get-put", true, this::sts);
    }

    // ================================================================ start and account

    private JSONObject authCode(Req r) {
        // The phone arrives as a query parameter, even on the POST route.
        String phone = r.q("phone");
        if (!isPhone(phone)) {
            throw new Fail(400, "phone.error", "请输入正确的手机号");
        }
        // Codes go only to registered phones; an unknown number is refused before anything is
        // stored.
        JSONObject user = userByPhone(phone);
        if (user == null) {
            throw new Fail(400, "user.not.exist", "该手机号未注册");
        }
        String[] issued = smsCodes.get(phone);
        // TTL in seconds; 0, a negative value or a missing setting gives 300.
        long ttl = settings.getLongValue("smsCodeTtlSeconds") > 0 ? settings.getLongValue("smsCodeTtlSeconds") : 300;
        // Always six digits with leading zeros, so a draw of 4821 gives 004821.
        String code = String.format("%06d", random.nextInt(1_000_000));
        String tries = "0";
        // An unexpired code is sent again together with its wrong-try count, so asking again
        // neither changes the code nor resets the count; only the expiry moves forward.
        if (issued != null && Long.parseLong(issued[1]) > now()) {
            code = issued[0]; // still valid: the same code is sent again
            tries = issued[2];
        }
        // Entry layout: code, expiry in epoch milliseconds as text, wrong tries as text. With a
        // 300 s TTL, a code issued at time t expires at t + 300000.
        smsCodes.put(phone, new String[]{code, String.valueOf(now() + ttl * 1000L), tries});
        // The code is printed to the log so it can be read without a phone.
        System.out.println("[sms] to " + phone + " (" + r.q("operation") + "): 验证码 " + code
                + ", valid " + ttl + " s");
        JSONObject a = new JSONObject();
        a.put("service_spend_time", 0);
        a.put("message", "验证码已发送");
        return a;
    }

    private JSONObject smsLogin(Req r) {
        JSONObject body = r.json();
        // phone is used when present; loginName is the fallback.
        String phone = body.getString("phone") != null ? body.getString("phone") : body.getString("loginName");
        JSONObject user = userByPhone(phone);
        // An unregistered phone is refused before any code check, so no try is counted for it.
        if (user == null) {
            throw new Fail(400, "user.not.exist", "该手机号未注册");
        }
        String code = body.getString("authenticode");
        String[] issued = smsCodes.get(phone);
        // An empty code is refused before any try is counted.
        if (code == null || code.isEmpty()) {
            throw new Fail(400, "authenticode.empty", "请输入验证码");
        }
        // The input is trimmed before comparing. Each wrong code adds one to the count (0 becomes
        // 1 up to 3 becomes 4); the next wrong try finds 4 and removes the entry, so a new code
        // must be requested. With no issued entry the answer is the same error.
        if (issued == null || !issued[0].equals(code.trim())) {
            if (issued != null && Integer.parseInt(issued[2]) >= 4) {
                smsCodes.remove(phone); // five wrong tries use the code up
            } else if (issued != null) {
                issued[2] = String.valueOf(Integer.parseInt(issued[2]) + 1);
            }
            throw new Fail(400, "authenticode.error", "验证码错误");
        }
        // Expiry is checked only after the code matched, so a wrong code on an expired entry still
        // answers authenticode.error.
        if (Long.parseLong(issued[1]) < now()) {
            smsCodes.remove(phone);
            throw new Fail(400, "authenticode.expired", "验证码已过期，请重新获取");
        }
        smsCodes.remove(phone); // one use
        // deviceVersion is written on every SMS login, null when the body lacks it.
        user.put("deviceVersion", body.getString("deviceVersion"));
        return loginAnswer(user);
    }

    private JSONObject passwordLogin(Req r) {
        JSONObject body = r.json();
        String phone = body.getString("phone") != null ? body.getString("phone") : body.getString("loginName");
        JSONObject user = userByPhone(phone);
        String password = body.getString("password");
        // The MD5 of the stored password, written as hex by ObjectStore, must equal the sent
        // password ignoring case. An unknown user and a wrong password give the same answer.
        if (user == null || password == null || user.getString("password") == null
                || !ObjectStore.hex(ObjectStore.digest("MD5", user.getString("password").getBytes(StandardCharsets.UTF_8)))
                .equalsIgnoreCase(password)) {
            throw new Fail(400, "login.error", "用户名或密码错误");
        }
        return loginAnswer(user);
    }

    /** LoginAck: the user, a new token and the user's shops. */
    private JSONObject loginAnswer(JSONObject user) {
        // Every login issues a new token and leaves the user's older tokens valid; only logout
        // removes a token.
        String token = newToken();
        tokens.put(token, user.getIntValue("id"));
        System.out.println("[login] " + user.getString("phone") + " (user " + user.getIntValue("id") + ") token " + token);
        JSONObject a = new JSONObject();
        // userId goes out as text, not as a number.
        a.put("userId", String.valueOf(user.getIntValue("id")));
        a.put("name", user.getString("name"));
        a.put("phone", user.getString("phone"));
        a.put("token", token);
        a.put("companyNo", user.getString("companyNo"));
        a.put("imUser", user.getString("imUser"));
        a.put("imPwd", user.getString("imPwd"));
        // A missing funcList becomes an empty array, so the answer always carries a list.
        a.put("funcList", user.getJSONArray("funcList") == null ? new JSONArray() : user.getJSONArray("funcList"));
        a.put("shopList", shopList(user));
        // true only for users marked bindRequired who have no bound device yet.
        a.put("needBind", needBind(user));
        a.put("bindDeviceId", nz(user.getString("bindDeviceId")));
        a.put("message", "登录成功");
        return a;
    }

    private JSONObject checkToken(Req r) {
        // This route is public: a missing or unknown token gives valid false rather than a 401.
        JSONObject user = userOfToken(tokenOf(r));
        JSONObject a = new JSONObject();
        a.put("valid", user != null);
        a.put("needBind", user != null && needBind(user));
        a.put("bindDeviceId", user == null ? "" : nz(user.getString("bindDeviceId")));
        return a;
    }

    private JSONObject bindDevice(Req r) {
        // The device id comes from the query, not from the body.
        String deviceId = r.q("deviceId");
        if (deviceId == null || deviceId.isBlank()) {
            throw new Fail(400, "device.empty", "未能读取设备号");
        }
        // One device per account: the first id is stored, the same id again succeeds, and a
        // different id is refused.
        String bound = nz(r.user.getString("bindDeviceId"));
        if (!bound.isEmpty() && !bound.equals(deviceId)) {
            throw new Fail(400, "device.bound", "该账号已绑定其他手机");
        }
        r.user.put("bindDeviceId", deviceId);
        System.out.println("[bind] user " + r.user.getIntValue("id") + " bound to " + deviceId);
        JSONObject a = new JSONObject();
        a.put("message", "绑定成功");
        return a;
    }

    private JSONObject versionCheck(Req r) {
        String current = nz(r.q("currentVersion"));
        String latest = nz(version.getString("version"));
        // An update is offered whenever the latest version is set and differs from the app's,
        // whether older or newer. Latest 2.1.0 with current 2.0.9 gives update true; current 2.1.0
        // gives false.
        boolean differs = !latest.isEmpty() && !latest.equals(current);
        JSONObject a = new JSONObject();
        a.put("version", latest);
        a.put("update", differs);
        // force is only reported together with an update.
        a.put("force", differs && version.getBooleanValue("force"));
        a.put("content", nz(version.getString("content")));
        // The URL is built even when latest is empty, giving /download/shop4s-.apk.
        a.put("url", baseUrl + "/download/shop4s-" + latest + ".apk");
        return a;
    }

    private JSONObject logout(Req r) {
        // Removes only the token of this call; the same user's other tokens stay valid.
        tokens.remove(r.token);
        System.out.println("[logout] user " + r.user.getIntValue("id"));
        JSONObject a = new JSONObject();
        a.put("message", "已退出登录");
        return a;
    }

    private JSONObject uploadLocation(Req r) {
        JSONObject body = r.json();
        Double lat = body.getDouble("latitude");
        Double lng = body.getDouble("longitude");
        // Missing coordinates are refused, as are a latitude outside ±90 and a longitude outside
        // ±180.
        if (lat == null || lng == null || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            throw new Fail(400, "param.error", "位置信息不正确");
        }
        JSONObject point = new JSONObject();
        point.put("latitude", lat);
        point.put("longitude", lng);
        point.put("time", now());
        // location holds the newest point, and locations keeps the track.
        r.user.put("location", point);
        JSONArray track = r.user.getJSONArray("locations");
        if (track == null) {
            track = new JSONArray();
            r.user.put("locations", track);
        }
        track.add(point);
        // The track is capped at 1000 points by dropping the oldest, so the 1001st upload removes
        // the first.
        if (track.size() > 1000) {
            track.remove(0);
        }
        // The trace gets the user id as text and the time in seconds (now() / 1000), not
        // milliseconds.
        imTrace.addPoint(String.valueOf(r.user.getIntValue("id")), lat, lng, now() / 1000L);
        return new JSONObject();
    }

    // ================================================================ staff and shop

    private JSONObject staffList(Req r) {
        // oneShop checks that the shop exists and that the caller belongs to it; requireDealer
        // then demands role 1 there.
        String shopId = oneShop(r, r.q("shop4sId"));
        requireDealer(r.user, shopId);
        List<JSONObject> staff = new ArrayList<>();
        for (JSONObject u : users.values()) {
            Integer role = roleAt(u, shopId);
            // Every member whose role here is not 1 is listed, so the dealers themselves are left
            // out.
            if (role != null && role != 1) {
                staff.add(userBean(u, shopId));
            }
        }
        return page(staff, r);
    }

    private JSONObject staffAdd(Req r) {
        JSONObject body = r.json();
        String shopId = body.getString("shop4sId");
        if (shopId == null || shopId.isEmpty()) {
            throw new Fail(400, "param.error", "请选择门店");
        }
        // oneShop repeats the existence and membership checks that every shop id goes through.
        shopId = oneShop(r, shopId);
        requireDealer(r.user, shopId);
        // The name is trimmed, so a name of only blanks counts as empty.
        String name = nz(body.getString("afterSaleMgr")).trim();
        String phone = body.getString("afterSalePhone");
        if (name.isEmpty()) {
            throw new Fail(400, "param.error", "请输入姓名");
        }
        if (!isPhone(phone)) {
            throw new Fail(400, "phone.error", "请输入正确的手机号");
        }
        JSONObject user = userByPhone(phone);
        // A phone that is already at this shop is refused. A user known from another shop is
        // reused and only gets a new membership here.
        if (user != null && roleAt(user, shopId) != null) {
            throw new Fail(400, "user.exist", "该手机号已是本店人员");
        }
        if (user == null) {
            user = new JSONObject();
            // The new id is one above the highest existing id, or 1 when there are no users; ids
            // 1, 2 and 7 give 8.
            int id = users.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
            user.put("id", id);
            user.put("phone", phone);
            user.put("name", name);
            user.put("companyNo", r.user.getString("companyNo"));
            user.put("imUser", "shop4s_" + phone);
            // isPhone has ensured 11 digits, so substring(5) is always six characters: 13712345678
            // gives im345678.
            user.put("imPwd", "im" + phone.substring(5));
            user.put("funcList", JSONArray.parseArray("[\"ORDER\"]"));
            // Staff added here never need a device binding.
            user.put("bindRequired", false);
            user.put("bindDeviceId", "");
            user.put("shops", new JSONArray());
            users.put(id, user);
        }
        JSONObject membership = new JSONObject();
        membership.put("shop4sId", shopId);
        // Staff added here always get role 2.
        membership.put("roleId", 2);
        user.getJSONArray("shops").add(membership);
        // The new member also joins the shop's IM tribes.
        imTrace.joinShopTribes(user.getString("imUser"), shopId);
        System.out.println("[staff] " + name + " " + phone + " added to shop " + shopId);
        JSONObject a = userBean(user, shopId);
        a.put("message", "添加成功");
        return a;
    }

    private JSONObject staffRename(Req r) {
        JSONObject body = r.json();
        // A missing id is read as 0.
        JSONObject user = users.get(body.getIntValue("id"));
        String name = nz(body.getString("afterSaleMgr")).trim();
        if (user == null) {
            throw new Fail(404, "user.not.exist", "该人员不存在");
        }
        if (name.isEmpty()) {
            throw new Fail(400, "param.error", "请输入姓名");
        }
        // The caller must be dealer of at least one shop of this person. The name is stored on the
        // user, so it changes in every shop at once.
        requireStaffOfCaller(r.user, user);
        user.put("name", name);
        // No shop is passed, so the answer carries no shop4sId or type.
        JSONObject a = userBean(user, null);
        a.put("message", "修改成功");
        return a;
    }

    private JSONObject staffDelete(Req r) {
        // A non-numeric id answers a 400 before the lookup.
        JSONObject user = users.get(parseInt(r.p(1), "id"));
        if (user == null) {
            throw new Fail(404, "user.not.exist", "该人员不存在");
        }
        // authenticate puts the stored user object on the request, so comparing the instances
        // finds the caller.
        if (user == r.user) {
            throw new Fail(400, "param.error", "不能删除自己");
        }
        requireStaffOfCaller(r.user, user);
        // Leaves every shop where the caller is the dealer (and that shop's tribes).
        for (JSONObject m : objects(user.getJSONArray("shops"))) {
            String shopId = m.getString("shop4sId");
            // Dealer memberships are kept even at the caller's shops. A user left without shops
            // stays in users and can still log in with an empty shop list.
            if (isDealer(r.user, shopId) && m.getIntValue("roleId") != 1) {
                user.getJSONArray("shops").remove(m);
                imTrace.leaveShopTribes(user.getString("imUser"), shopId);
            }
        }
        System.out.println("[staff] user " + user.getIntValue("id") + " removed by " + r.user.getIntValue("id"));
        JSONObject a = new JSONObject();
        // The answer is a fixed empty list; the removed memberships are not reported.
        a.put("count", 0);
        a.put("items", new JSONArray());
        a.put("message", "删除成功");
        return a;
    }

    private JSONObject shopInfo(Req r) {
        // Any member of the shop may change it; this route makes no dealer check.
        String shopId = oneShop(r, r.q("shop4sId"));
        JSONObject body = r.json();
        // The logo may arrive as a key or as a URL of this store; keyOf reduces both to a key.
        String logo = keyOf(body.getString("logo"));
        if (logo == null || logo.isEmpty()) {
            throw new Fail(400, "param.error", "请上传门店照片");
        }
        // The picture must already be in the store.
        if (!store.exists(logo)) {
            throw new Fail(400, "picture.not.exist", "门店照片未上传成功，请重新上传");
        }
        Double lat = body.getDouble("latitude");
        Double lng = body.getDouble("longitude");
        // A position of exactly 0,0 counts as missing.
        if (lat == null || lng == null || (lat == 0 && lng == 0)) {
            throw new Fail(400, "location.error", "未能获取门店位置，请重新定位");
        }
        // Never null here, because oneShop has already checked the shop.
        JSONObject shop = shops.get(shopId);
        shop.put("logo", logo);
        shop.put("latitude", lat);
        shop.put("longitude", lng);
        System.out.println("[shop] " + shopId + " logo " + logo + " at " + lat + "," + lng);
        JSONObject a = shopBean(shop, roleAt(r.user, shopId));
        a.put("message", "上传成功");
        return a;
    }

    // ================================================================ orders

    private JSONObject orderList(Req r) {
        // Every shop4sId value in the query counts, and each one is checked by shops().
        List<String> shopIds = shops(r, r.query.get("shop4sId"));
        String status = nz(r.q("Shop4sConfirmStatus"));
        // Only these six tab names are accepted; an empty or unknown status is refused.
        if (!List.of("ACC_ING2", "ACC_CONFIRMED2", "ACC_CANCEL2", "NOT_RESC_ING2", "NOT_RESC_CONFIRMED2", "NOT_RESC_CANCEL2")
                .contains(status)) {
            throw new Fail(400, "param.error", "订单状态不正确: " + status);
        }
        List<JSONObject> rows = new ArrayList<>();
        // An order is listed when its pushed or final shop is one of the named shops and tabOf()
        // puts it under the requested tab; newest first.
        for (JSONObject o : sortedOrders(o -> bound(o, shopIds) && status.equals(tabOf(o)))) {
            rows.add(sumBean(o));
        }
        return page(rows, r);
    }

    private JSONObject orderDetail(Req r) {
        // An unknown order number answers 404 through order().
        return orderBean(order(r.p(1)));
    }

    private JSONObject backShopHistory(Req r) {
        JSONObject o = order(r.p(1));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject h : objects(o.getJSONArray("backShopHistory"))) {
            JSONObject row = new JSONObject();
            // backType goes out here as its description text, not as the number.
            row.put("backType", backTypeDesc(h.getIntValue("backType")));
            row.put("appointDate", h.getLongValue("appointDate"));
            row.put("createName", userName(h.getIntValue("createUserId")));
            row.put("createTime", h.getLongValue("createTime"));
            row.put("shop4sName", shopName(h.getString("shop4sId")));
            row.put("picList", media(h.getJSONArray("picList")));
            rows.add(row);
        }
        // The newest record comes first.
        rows.sort(Comparator.comparingLong((JSONObject x) -> x.getLongValue("createTime")).reversed());
        JSONObject a = new JSONObject();
        a.put("count", rows.size());
        a.put("items", rows);
        return a;
    }

    private JSONObject directCompensationInfo(Req r) {
        JSONObject o = order(r.p(1));
        // An order without a direct block answers zeros and nulls from an empty object rather than
        // failing.
        JSONObject d = o.getJSONObject("direct") == null ? new JSONObject() : o.getJSONObject("direct");
        JSONObject a = new JSONObject();
        a.put("directType", o.getIntValue("directType"));
        a.put("directCompensation", d.getBooleanValue("directCompensation"));
        a.put("directCompensationDesc", directTypeDesc(o.getIntValue("directType")));
        a.put("cancelUserName", d.getString("cancelUserName"));
        a.put("cancelRemark", d.getString("cancelRemark"));
        a.put("cancelTime", d.getLongValue("cancelTime"));
        a.put("verifyStatus", d.getIntValue("verifyStatus"));
        return a;
    }

    private JSONObject pushFixInfo(Req r) {
        JSONObject o = order(r.p(1));
        JSONObject a = new JSONObject();
        // Shop ids go out as numbers; intOf gives 0 when the id is missing or not numeric, so an
        // order never moved to another shop shows shop4sIdFinal 0.
        a.put("shop4sId", intOf(o.getString("shop4sId")));
        a.put("shop4sName", shopName(o.getString("shop4sId")));
        a.put("shop4sIdFinal", intOf(o.getString("shop4sIdFinal")));
        a.put("shop4sNameFinal", shopName(o.getString("shop4sIdFinal")));
        a.put("pushFixTypeDesc", pushFixTypeDesc(o.getIntValue("pushFixType")));
        // pushFixRemark is treated as an object key and sent as its URL.
        a.put("pushFixRemark", o.getString("pushFixRemark") == null ? null : url(o.getString("pushFixRemark")));
        a.put("backType", o.getIntValue("backType"));
        a.put("backTypeDesc", backTypeDesc(o.getIntValue("backType")));
        a.put("appointDate", o.getLongValue("appointDate"));
        a.put("shop4sReadTime", o.getLongValue("shop4sReadTime"));
        a.put("shop4sReadName", userName(o.getIntValue("shop4sReadUserId")));
        a.put("shop4sReadPhone", userPhone(o.getIntValue("shop4sReadUserId")));
        a.put("shop4sConfirmTime", o.getLongValue("shop4sConfirmTime"));
        a.put("shop4sConfirmName", userName(o.getIntValue("shop4sConfirmUserId")));
        a.put("shop4sConfirmPhone", userPhone(o.getIntValue("shop4sConfirmUserId")));
        a.put("shop4sPictures", media(o.getJSONArray("shop4sPictures")));
        // The stored dial records are sent unchanged, oldest first.
        a.put("dialInfo", o.getJSONArray("dials") == null ? new JSONArray() : o.getJSONArray("dials"));
        return a;
    }

    private JSONObject rescueInfo(Req r) {
        JSONObject o = order(r.p(1));
        List<JSONObject> rows = new ArrayList<>();
        // Each assigned driver becomes one row, with its pictures and videos turned into URLs.
        for (JSONObject d : objects(o.getJSONArray("assignDriverses"))) {
            JSONObject row = new JSONObject();
            row.put("id", d.getIntValue("id"));
            row.put("driverName", d.getString("driverName"));
            row.put("phone", d.getString("phone"));
            row.put("carRemark", d.getString("carRemark"));
            row.put("taskFlagDesc", d.getString("taskFlagDesc"));
            row.put("accidentPictures", media(d.getJSONArray("accidentPictures")));
            // The preview URL is sent under zoomOutView here, but under previewPath in orderBean's
            // order videos.
            row.put("accidentVideos", videos(d.getJSONArray("accidentVideos"), "zoomOutView"));
            row.put("fixPictures", media(d.getJSONArray("fixPictures")));
            row.put("fixVideos", videos(d.getJSONArray("fixVideos"), "zoomOutView"));
            rows.add(row);
        }
        JSONObject a = new JSONObject();
        a.put("count", rows.size());
        a.put("items", rows);
        return a;
    }

    private JSONObject backShopDetail(Req r) {
        // Only the first path segment, the order number, is read; the second segment takes no
        // part.
        JSONObject o = order(r.p(1));
        JSONObject a = new JSONObject();
        a.put("orderNo", o.getString("orderNo"));
        a.put("accidentCarNo", o.getString("accidentCarNo"));
        a.put("accidentAddress", o.getString("accidentAddress"));
        a.put("accidentTime", o.getLongValue("accidentTime"));
        a.put("createTime", o.getLongValue("createTime"));
        a.put("caseNo", o.getString("caseNo"));
        a.put("inspectorName", o.getString("inspectorName"));
        a.put("inspectorPhone", o.getString("inspectorPhone"));
        a.put("shop4sConfirmTime", o.getLongValue("shop4sConfirmTime"));
        a.put("shop4sConfirmName", userName(o.getIntValue("shop4sConfirmUserId")));
        a.put("shop4sConfirmPhone", userPhone(o.getIntValue("shop4sConfirmUserId")));
        a.put("shop4sPictures", media(o.getJSONArray("shop4sPictures")));
        // null when the order has no direct block.
        a.put("authDirBilCancel", compensateBean(o));
        return a;
    }

    private JSONObject readOrder(Req r) {
        JSONObject o = order(r.p(1));
        // This only checks that the caller belongs to the named shops; the order's own binding is
        // checked below.
        List<String> shopIds = shops(r, r.query.get("shop4sId"));
        // A cancelled order is refused before the shop binding is checked.
        if (cancelled(o)) {
            throw new Fail(400, "order.canceled", "该订单已取消");
        }
        // The order must still belong to one of the named shops, as pushed or final shop.
        if (!bound(o, shopIds)) {
            throw new Fail(400, "shop4s.fixAddress.change", "该订单的维修地点已变更");
        }
        // Only the first read is recorded; later reads by anyone leave the time and the reader
        // unchanged.
        if (o.getLongValue("shop4sReadTime") == 0) {
            o.put("shop4sReadTime", now());
            o.put("shop4sReadUserId", r.user.getIntValue("id"));
        }
        return new JSONObject();
    }

    private JSONObject dial(Req r) {
        JSONObject o = order(r.p(1));
        JSONObject body = r.json();
        // The phone number is the only field required; the others are stored as sent, with 0 or
        // null when absent.
        String phone = body.getString("dialPhone");
        if (phone == null || phone.isEmpty()) {
            throw new Fail(400, "param.error", "拨打号码为空");
        }
        JSONObject dial = new JSONObject();
        dial.put("dialType", body.getIntValue("dialType"));
        dial.put("dialUser", body.getString("dialUser"));
        dial.put("dialPhone", phone);
        // The shop id is taken from the body as a number and is not checked against the caller's
        // shops.
        dial.put("shop4sId", body.getIntValue("shop4sId"));
        dial.put("userId", r.user.getIntValue("id"));
        dial.put("userName", r.user.getString("name"));
        dial.put("dialTime", now());
        JSONArray dials = o.getJSONArray("dials");
        if (dials == null) {
            dials = new JSONArray();
            o.put("dials", dials);
        }
        // Appended at the end, which is why dials() gives the oldest first.
        dials.add(dial);
        System.out.println("[dial] order " + o.getString("orderNo") + ": " + r.user.getString("name") + " -> " + phone);
        return new JSONObject();
    }

    private JSONObject relateOrder(Req r) {
        String shopId = oneShop(r, r.q("shop4sId"));
        // The order number comes from the query; a missing one answers 404.
        JSONObject o = order(r.q("orderNo"));
        if (cancelled(o)) {
            throw new Fail(400, "order.canceled", "该订单已取消");
        }
        // An order already pushed to or finally at this shop is refused. Otherwise this shop
        // becomes the final shop, replacing any earlier final shop.
        if (bound(o, List.of(shopId))) {
            throw new Fail(400, "order.related", "该订单已关联本店");
        }
        o.put("shop4sIdFinal", shopId);
        System.out.println("[relate] order " + o.getString("orderNo") + " related to shop " + shopId);
        return new JSONObject();
    }

    /** Back-shop reply: APPOINT (with a date), CONFIRM_YES (with photos) or CONFIRM_NO. */
    private JSONObject confirmBack(Req r) {
        JSONObject body = r.json();
        JSONObject o = order(body.getString("orderNo"));
        String shopId = oneShop(r, body.getString("shop4sId"));
        // With source 1 the order must already belong to the shop. Any other source skips that
        // check, and the shop then becomes the final shop below.
        int source = body.getIntValue("source");
        String type = nz(body.getString("type"));
        if (cancelled(o)) {
            throw new Fail(400, "order.canceled", "该订单已取消");
        }
        if (source == 1 && !bound(o, List.of(shopId))) {
            throw new Fail(400, "shop4s.fixAddress.change", "该订单的维修地点已变更");
        }
        // After a confirmed return (backType 1) no reply is taken; an appointment (2) or a refusal
        // (3) can still be followed by a reply of any type.
        if (o.getIntValue("backType") == 1) {
            throw new Fail(400, "shop4s.back.confirmed", "该车辆已确认回厂");
        }
        List<String> paths = new ArrayList<>();
        // Each path is reduced to a key; a missing paths array counts as empty.
        for (Object p : body.getJSONArray("paths") == null ? new JSONArray() : body.getJSONArray("paths")) {
            paths.add(keyOf(String.valueOf(p)));
        }
        long appointDate = 0;
        int backType;
        // CONFIRM_YES gives backType 1, APPOINT 2 and CONFIRM_NO 3. Photos are checked only for
        // CONFIRM_YES, yet paths sent with the other types are still stored below.
        switch (type) {
            case "CONFIRM_YES" -> {
                // At least one photo is required, and each one must exist in the store.
                if (paths.isEmpty() || !paths.stream().allMatch(store::exists)) {
                    throw new Fail(400, "shop4s.confirm.picture.illegal", "回厂照片不合格，请重新拍照上传");
                }
                backType = 1;
            }
            case "APPOINT" -> {
                // The yyyy-MM-dd day is parsed to local midnight, just like startOfToday(), so
                // today passes and any earlier day is refused.
                appointDate = parseDay(body.getString("appointDate"));
                if (appointDate < startOfToday()) {
                    throw new Fail(400, "param.error", "预约日期不能早于今天");
                }
                backType = 2;
            }
            case "CONFIRM_NO" -> backType = 3;
            default -> throw new Fail(400, "param.error", "回厂类型不正确: " + type);
        }
        int userId = r.user.getIntValue("id");
        o.put("backType", backType);
        // A type other than APPOINT resets appointDate to 0, clearing any earlier appointment.
        o.put("appointDate", appointDate);
        o.put("shop4sConfirmTime", now());
        o.put("shop4sConfirmUserId", userId);
        // Confirming also counts as reading when nobody has read the order yet.
        if (o.getLongValue("shop4sReadTime") == 0) {
            o.put("shop4sReadTime", now());
            o.put("shop4sReadUserId", userId);
        }
        // Always false for source 1, because the binding was checked above.
        if (!bound(o, List.of(shopId))) {
            o.put("shop4sIdFinal", shopId); // a car of another shop came back here (source 2)
        }
        if (!paths.isEmpty()) {
            JSONArray pictures = o.getJSONArray("shop4sPictures");
            if (pictures == null) {
                pictures = new JSONArray();
                o.put("shop4sPictures", pictures);
            }
            // Pictures accumulate across replies; earlier photos are kept.
            pictures.addAll(paths);
        }
        JSONObject record = new JSONObject();
        record.put("backType", backType);
        record.put("appointDate", appointDate);
        record.put("createUserId", userId);
        record.put("createTime", now());
        record.put("shop4sId", shopId);
        // The history record gets its own list of this reply's keys.
        record.put("picList", new JSONArray(new ArrayList<>(paths)));
        JSONArray history = o.getJSONArray("backShopHistory");
        if (history == null) {
            history = new JSONArray();
            o.put("backShopHistory", history);
        }
        history.add(record);
        System.out.println("[confirm] order " + o.getString("orderNo") + ": " + type + " by " + r.user.getString("name")
                + " at shop " + shopId + " (" + paths.size() + " photos)");
        return new JSONObject();
    }

    private JSONObject ordersByCarNo(Req r) {
        // The plate is trimmed and upper-cased, and a substring match ignoring case follows, so
        // A12 finds both A123 and XA129. All shops' orders are searched, and cancelled ones are
        // left out.
        String carNo = nz(r.p(1)).trim().toUpperCase(Locale.ROOT);
        if (carNo.isEmpty()) {
            throw new Fail(400, "param.error", "请输入车牌号");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : sortedOrders(o -> !cancelled(o) && nz(o.getString("accidentCarNo")).toUpperCase(Locale.ROOT).contains(carNo))) {
            rows.add(sumBean(o));
        }
        JSONObject a = new JSONObject();
        a.put("count", rows.size());
        a.put("items", rows);
        return a;
    }

    private JSONObject backShopSearch(Req r) {
        String carNo = nz(r.q("accidentCarNo")).trim().toUpperCase(Locale.ROOT);
        // Called only for its checks, so a missing, unknown or foreign shop is refused. Orders of
        // every shop match the plate, cancelled ones included.
        shops(r, r.query.get("shop4sId"));
        // The shop check runs first, so a call lacking both the shop and the plate gets the shop
        // error.
        if (carNo.isEmpty()) {
            throw new Fail(400, "param.error", "请输入车牌号");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : sortedOrders(o -> nz(o.getString("accidentCarNo")).toUpperCase(Locale.ROOT).contains(carNo))) {
            rows.add(backShopBean(o));
        }
        JSONObject a = new JSONObject();
        a.put("count", rows.size());
        a.put("items", rows);
        return a;
    }

    private JSONObject directBilling(Req r) {
        JSONObject o = order(r.p(1));
        // Only directType 1 is answered; any other value is reported as changed.
        if (o.getIntValue("directType") != 1) {
            throw new Fail(400, "direct.changed", "直赔信息已变更");
        }
        JSONObject d = o.getJSONObject("direct") == null ? new JSONObject() : o.getJSONObject("direct");
        JSONObject a = new JSONObject();
        // All stored direct fields are copied first, so the order fields below win over any field
        // of the same name.
        a.putAll(d);
        a.put("orderNo", o.getString("orderNo"));
        a.put("shop4sId", intOf(o.getString("shop4sId")));
        a.put("shop4sFullName", shopName(o.getString("shop4sId")));
        a.put("createTime", o.getLongValue("createTime"));
        a.put("accidentTime", o.getLongValue("accidentTime"));
        // directType goes out as text here, while the other answers send it as a number.
        a.put("directType", String.valueOf(o.getIntValue("directType")));
        return a;
    }

    private JSONObject caseNumbers(Req r) {
        // Here the plate must match as a whole, ignoring case, unlike the substring searches
        // above.
        String carNo = nz(r.q("accidentCarNo")).trim();
        if (carNo.isEmpty()) {
            throw new Fail(400, "param.error", "请输入车牌号");
        }
        // The set drops repeated case numbers and keeps the newest-first order of the orders they
        // came from.
        Set<String> caseNos = new LinkedHashSet<>();
        for (JSONObject o : sortedOrders(o -> carNo.equalsIgnoreCase(o.getString("accidentCarNo")))) {
            if (!nz(o.getString("caseNo")).isEmpty()) {
                caseNos.add(o.getString("caseNo"));
            }
        }
        JSONObject a = new JSONObject();
        a.put("count", caseNos.size());
        a.put("items", new ArrayList<>(caseNos));
        return a;
    }

    // ================================================================ licences and recognition

    private JSONObject licenseList(Req r) {
        List<JSONObject> rows = new ArrayList<>();
        List<JSONObject> mine = new ArrayList<>(licenses.values());
        // Keeps only licences of shops where the caller has a role. A numeric shop4sId, as stored
        // by licenseSave and generateLicenses, reads back as text for roleAt.
        mine.removeIf(l -> roleAt(r.user, l.getString("shop4sId")) == null);
        // The newest record comes first.
        mine.sort(Comparator.comparingLong((JSONObject l) -> l.getLongValue("createTime")).reversed());
        for (JSONObject l : mine) {
            JSONObject row = new JSONObject();
            row.put("id", l.getIntValue("id"));
            row.put("shop4sId", l.getIntValue("shop4sId"));
            row.put("drivingLicenseNo", l.getString("drivingLicenseNo"));
            row.put("carOwnerPhone", l.getString("carOwnerPhone"));
            row.put("companyName", l.getString("companyName"));
            row.put("createTime", l.getLongValue("createTime"));
            rows.add(row);
        }
        return page(rows, r);
    }

    private JSONObject licenseDetail(Req r) {
        JSONObject l = licenses.get(parseInt(r.p(1), "id"));
        if (l == null) {
            throw new Fail(404, "license.not.exist", "该记录不存在");
        }
        // An unknown id answers 404 before the membership check answers 403.
        if (roleAt(r.user, l.getString("shop4sId")) == null) {
            throw new Fail(403, "forbidden", "无权查看该记录");
        }
        JSONObject a = new JSONObject();
        // The stored fields are copied, and then each picture key is replaced by a media bean, or
        // by null when unset.
        a.putAll(l);
        for (String picture : List.of("idCard", "drivingLicense", "driverLicense", "insurancePolicy", "userCar")) {
            String key = l.getString(picture);
            a.put(picture, key == null || key.isEmpty() ? null : mediaBean(key));
        }
        return a;
    }

    /** PUT of a licence record: licenseInfo.id > 0 changes that record, otherwise a new one is made. */
    private JSONObject licenseSave(Req r) {
        JSONObject body = r.json();
        JSONObject info = body.getJSONObject("licenseInfo");
        if (info == null) {
            throw new Fail(400, "param.error", "缺少客户信息");
        }
        // A missing id reads as 0, which makes a new record.
        int id = info.getIntValue("id");
        JSONObject l;
        if (id > 0) {
            l = licenses.get(id);
            if (l == null) {
                throw new Fail(404, "license.not.exist", "该记录不存在");
            }
            if (roleAt(r.user, l.getString("shop4sId")) == null) {
                throw new Fail(403, "forbidden", "无权修改该记录");
            }
        } else {
            String shopId = info.getString("shop4sId");
            // A shop4sId of "0" counts as no shop.
            if (shopId == null || "0".equals(shopId)) {
                throw new Fail(400, "param.error", "请选择门店");
            }
            // Checks that the shop exists and that the caller belongs to it; the record stores the
            // id as a number.
            oneShop(r, shopId);
            l = new JSONObject();
            l.put("shop4sId", intOf(shopId));
        }
        // A change of a stored record leaves out the basic info when it is shown read-only: it stays.
        boolean keep = id > 0 && !info.containsKey("carOwnerPhone") && !info.containsKey("companyName");
        // keep is true only for an update whose info has neither field; both values then come from
        // the stored record and go through the same checks.
        String phone = keep ? l.getString("carOwnerPhone") : info.getString("carOwnerPhone");
        if (!isPhone(phone)) {
            throw new Fail(400, "phone.error", "车主电话格式不正确");
        }
        String company = nz(keep ? l.getString("companyName") : info.getString("companyName")).trim();
        if (company.isEmpty()) {
            throw new Fail(400, "param.error", "请输入保险公司");
        }
        // Maps each body field to its stored field; only picUserCar differs, being stored as
        // userCar.
        Map<String, String> pictures = new LinkedHashMap<>();
        pictures.put("idCard", "idCard");
        pictures.put("drivingLicense", "drivingLicense");
        pictures.put("driverLicense", "driverLicense");
        pictures.put("insurancePolicy", "insurancePolicy");
        pictures.put("picUserCar", "userCar");
        // Every picture is checked before anything is written, so a missing object leaves the
        // record unchanged.
        for (Map.Entry<String, String> e : pictures.entrySet()) {
            String key = keyOf(body.getString(e.getKey()));
            if (key != null && !key.isEmpty() && !store.exists(key)) {
                throw new Fail(400, "picture.not.exist", "图片未上传成功，请重新上传");
            }
        }
        int userId = r.user.getIntValue("id");
        l.put("carOwnerPhone", phone);
        l.put("companyName", company);
        // Each section is copied only from the fields sent; anything left out keeps its stored
        // value.
        section(l, body, info, "idCard", "idCard", "idCreateBy", userId,
                "idCardNo", "idCardName", "idCardSex", "idCardBirth", "idCardAddr");
        section(l, body, info, "drivingLicense", "drivingLicense", "drivingCreateBy", userId,
                "drivingLicenseNo", "drivingLicenseName", "drivingLicenseVin", "drivingLicenseEngineNo", "drivingLicenseAddr",
                "drivingLicenseVehicleType", "drivingLicenseBrandModel", "drivingLicenseRegistDate", "drivingLicenseCertifyDate");
        section(l, body, info, "driverLicense", "driverLicense", "driverCreateBy", userId,
                "driverLicenseNo", "driverLicenseName", "driverLicenseSex", "driverLicenseAddr");
        section(l, body, info, "insurancePolicy", "insurancePolicy", "insCreateBy", userId);
        section(l, body, info, "picUserCar", "userCar", "createBy", userId);
        // orderNo is only set when sent, and is never cleared.
        if (body.getString("orderNo") != null) {
            l.put("orderNo", body.getString("orderNo"));
        }
        // A new record gets the next id above the highest and a createTime, and joins the map only
        // after every check has passed.
        if (id <= 0) {
            id = licenses.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
            l.put("id", id);
            l.put("createTime", now());
            licenses.put(id, l);
        }
        l.put("updateTime", now());
        System.out.println("[license] record " + id + " saved by user " + userId);
        JSONObject a = new JSONObject();
        a.put("id", id);
        a.put("message", "提交成功");
        return a;
    }

    /** Copies one licence section (picture and text fields) and records who made it first. */
    private void section(JSONObject l, JSONObject body, JSONObject info, String pictureField, String storedField,
                         String createByField, int userId, String... textFields) {
        // A section counts as touched when a picture key or any of its text fields arrives.
        boolean touched = false;
        String key = keyOf(body.getString(pictureField));
        // A missing or empty picture never clears a stored one.
        if (key != null && !key.isEmpty()) {
            l.put(storedField, key);
            touched = true;
        }
        for (String f : textFields) {
            // containsKey decides, so a text field left out of info keeps its stored value.
            if (info.containsKey(f)) {
                l.put(f, info.getString(f));
                touched = true;
            }
        }
        // The creator is set once, by the first user who touches the section; later editors do not
        // change it.
        if (touched && l.getIntValue(createByField) <= 0) {
            l.put(createByField, userId);
        }
    }

    /** Plain stand-in for the recognition proxy: no OCR, the seed's answer for the stored object. */
    private JSONObject recognise(Req r) {
        String type = r.p(1);
        if (!List.of("idcard", "vehicle", "driver", "car").contains(type)) {
            throw new Fail(404, "not.found", "不支持的识别类型: " + type);
        }
        // The path may be a key or a URL of this store.
        String key = keyOf(r.q("path"));
        ObjectStore.Blob blob = store.get(key);
        // An unknown key and an empty object give the same failure, before recognisable is even
        // read.
        if (blob == null || blob.data.length == 0) {
            throw new Fail(400, "ocr.failed", "未能识别，图片不存在");
        }
        if (!recognisable) {
            throw new Fail(400, "ocr.failed", "未能识别，请重新拍照或手动填写");
        }
        JSONObject found = null;
        // An entry whose match equals the object's MD5, ignoring case, wins at once. Otherwise the
        // first * entry is the fallback: entries [*, md5 of the upload] give the second, and [*,
        // another md5] give the first.
        for (JSONObject entry : objects(ocr.getJSONArray(type))) {
            String match = nz(entry.getString("match"));
            if (match.equalsIgnoreCase(blob.md5)) {
                found = entry;
                break;
            }
            if (match.equals("*") && found == null) {
                found = entry;
            }
        }
        if (found == null) {
            throw new Fail(400, "ocr.failed", "未能识别，请重新拍照或手动填写");
        }
        JSONObject a = new JSONObject();
        // The entry is copied before match is removed, so the seed entry itself stays intact.
        a.putAll(found);
        a.remove("match");
        // Both the key and its public URL are returned, so the app can store either one.
        a.put("uploadObject", key);
        a.put("path", url(key));
        System.out.println("[ocr] " + type + " " + key + " recognised");
        return a;
    }

    // ================================================================ loss decisions

    private JSONObject lossList(Req r) {
        // The single path id still goes through shops(), which also splits it on &shop4sId=.
        List<String> shopIds = shops(r, List.of(r.p(1)));
        // userId 0 or missing lists every creator's decisions.
        int userId = r.qInt("userId", 0);
        String upLoad = nz(r.q("upLoad"));
        String keywords = nz(r.q("keywords")).trim();
        // The literal text null counts as no keyword.
        if (keywords.equals("null")) {
            keywords = "";
        }
        String kw = keywords.toUpperCase(Locale.ROOT);
        List<JSONObject> rows = new ArrayList<>();
        List<JSONObject> found = new ArrayList<>(lossDecisions.values());
        // Drops other shops and other creators. upLoad SAVE keeps drafts (upload 0), COMMIT keeps
        // committed ones (1), and any other value keeps both; a keyword must appear, ignoring
        // case, in the plate or the case number.
        found.removeIf(d -> !shopIds.contains(d.getString("shop4sId"))
                || (userId > 0 && d.getIntValue("createBy") != userId)
                || (upLoad.equals("SAVE") && d.getIntValue("upload") != 0)
                || (upLoad.equals("COMMIT") && d.getIntValue("upload") != 1)
                || (!kw.isEmpty() && !nz(d.getString("accidentCarNo")).toUpperCase(Locale.ROOT).contains(kw)
                && !nz(d.getString("caseNo")).toUpperCase(Locale.ROOT).contains(kw)));
        // The most recently changed decision comes first.
        found.sort(Comparator.comparingLong((JSONObject d) -> d.getLongValue("updateTime")).reversed());
        for (JSONObject d : found) {
            JSONObject row = new JSONObject();
            row.put("id", d.getIntValue("id"));
            row.put("upload", d.getIntValue("upload"));
            row.put("accidentCarNo", d.getString("accidentCarNo"));
            row.put("caseNo", d.getString("caseNo"));
            row.put("updateTime", d.getLongValue("updateTime"));
            rows.add(row);
        }
        return page(rows, r);
    }

    private JSONObject lossDetail(Req r) {
        JSONObject d = lossDecision(r.p(1));
        if (roleAt(r.user, d.getString("shop4sId")) == null) {
            throw new Fail(403, "forbidden", "无权查看该定损");
        }
        // A single decision is answered in the same shape as the per-order list.
        return lossAnswer(d.getString("caseNo"), d.getString("accidentCarNo"), d.getString("address"), List.of(d));
    }

    private JSONObject lossByOrder(Req r) {
        JSONObject o = order(r.p(1));
        String caseNo = nz(o.getString("caseNo"));
        String carNo = nz(o.getString("accidentCarNo"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject d : lossDecisions.values()) {
            // Only committed decisions with the same non-empty case number and the same plate,
            // ignoring case, belong to the order; drafts never appear here.
            if (d.getIntValue("upload") == 1 && !caseNo.isEmpty() && caseNo.equals(d.getString("caseNo"))
                    && carNo.equalsIgnoreCase(d.getString("accidentCarNo"))) {
                found.add(d);
            }
        }
        found.sort(Comparator.comparingLong((JSONObject d) -> d.getLongValue("updateTime")).reversed());
        return lossAnswer(caseNo, carNo, o.getString("accidentAddress"), found);
    }

    private JSONObject lossAnswer(String caseNo, String carNo, String address, List<JSONObject> decisions) {
        JSONObject a = new JSONObject();
        a.put("caseNo", caseNo);
        a.put("accidentCarNo", carNo);
        a.put("address", address);
        long accidentTime = 0;
        // accidentTime comes from the last order in map order with this case number, and is 0 when
        // no order has it.
        for (JSONObject o : orders.values()) {
            if (caseNo != null && caseNo.equals(o.getString("caseNo"))) {
                accidentTime = o.getLongValue("accidentTime");
            }
        }
        a.put("accidentTime", accidentTime);
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject d : decisions) {
            JSONObject item = new JSONObject();
            item.put("id", d.getIntValue("id"));
            item.put("upload", d.getIntValue("upload"));
            item.put("remark", d.getString("remark"));
            item.put("address", d.getString("address"));
            // The creator's name is looked up now, so a renamed user shows the new name.
            item.put("name", userName(d.getIntValue("createBy")));
            item.put("shop4sName", shopName(d.getString("shop4sId")));
            item.put("updateTime", d.getLongValue("updateTime"));
            item.put("pictures", media(d.getJSONArray("paths")));
            items.add(item);
        }
        a.put("items", items);
        return a;
    }

    /** Save (upload 0) or commit (upload 1) of a loss decision; an id changes that draft. */
    private JSONObject lossSave(Req r) {
        JSONObject body = r.json();
        String shopId = oneShop(r, body.getString("shop4sId"));
        // Only dealers of the shop may save or commit.
        requireDealer(r.user, shopId);
        String carNo = nz(body.getString("accidentCarNo")).trim();
        String caseNo = nz(body.getString("caseNo")).trim();
        int upload = body.getIntValue("upload");
        if (carNo.isEmpty()) {
            throw new Fail(400, "param.error", "请输入车牌号");
        }
        // The case number must have at least 22 characters; anything longer passes.
        if (caseNo.length() < 22) {
            throw new Fail(400, "param.error", "报案号不正确");
        }
        List<String> paths = new ArrayList<>();
        // Every path must exist in the store. Repeats are dropped and the first order is kept, so
        // [a, b, a] is stored as [a, b].
        for (Object p : body.getJSONArray("paths") == null ? new JSONArray() : body.getJSONArray("paths")) {
            String key = keyOf(String.valueOf(p));
            if (!store.exists(key)) {
                throw new Fail(400, "picture.not.exist", "图片未上传成功，请重新上传");
            }
            if (!paths.contains(key)) {
                paths.add(key);
            }
        }
        // A draft may have no photos; a commit needs at least one.
        if (upload == 1 && paths.isEmpty()) {
            throw new Fail(400, "param.error", "请至少上传一张定损照片");
        }
        int id = body.getIntValue("id");
        JSONObject d;
        if (id > 0) {
            d = lossDecision(String.valueOf(id));
            // Only the creator may change a draft.
            if (d.getIntValue("createBy") != r.user.getIntValue("id")) {
                throw new Fail(403, "forbidden", "无权修改该定损");
            }
            // A committed decision cannot be changed.
            if (d.getIntValue("upload") == 1) {
                throw new Fail(400, "loss.committed", "该定损已提交，不能修改");
            }
        } else {
            // A new draft gets the next id above the highest and joins the map before its fields
            // are set below.
            id = lossDecisions.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
            d = new JSONObject();
            d.put("id", id);
            d.put("createBy", r.user.getIntValue("id"));
            lossDecisions.put(id, d);
        }
        // shop4sId is written on every save, so a draft can move to another shop where the caller
        // is dealer.
        d.put("shop4sId", shopId);
        d.put("caseNo", caseNo);
        d.put("accidentCarNo", carNo);
        d.put("remark", body.getString("remark"));
        d.put("address", body.getString("address"));
        d.put("longitude", body.getDoubleValue("longitude"));
        d.put("latitude", body.getDoubleValue("latitude"));
        // Any upload value other than 1 saves a draft.
        d.put("upload", upload == 1 ? 1 : 0);
        d.put("paths", new JSONArray(new ArrayList<>(paths)));
        d.put("updateTime", now());
        System.out.println("[loss] decision " + id + (upload == 1 ? " committed" : " saved") + " with " + paths.size() + " photos");
        JSONObject a = new JSONObject();
        a.put("id", id);
        a.put("message", upload == 1 ? "提交成功" : "保存成功");
        return a;
    }

    private JSONObject lossDelete(Req r) {
        JSONObject d = lossDecision(r.p(1));
        // Only the creator may delete, and only a draft.
        if (d.getIntValue("createBy") != r.user.getIntValue("id")) {
            throw new Fail(403, "forbidden", "无权删除该定损");
        }
        if (d.getIntValue("upload") == 1) {
            throw new Fail(400, "loss.committed", "该定损已提交，不能删除");
        }
        lossDecisions.remove(d.getIntValue("id"));
        System.out.println("[loss] decision " + d.getIntValue("id") + " deleted");
        JSONObject a = new JSONObject();
        a.put("message", "删除成功");
        return a;
    }

    private JSONObject documentList(Req r) {
        String caseNo = nz(r.q("caseNo")).trim();
        String carNo = nz(r.q("accidentCarNo")).trim();
        if (caseNo.isEmpty() || carNo.isEmpty()) {
            throw new Fail(400, "param.error", "缺少报案号或车牌号");
        }
        // The paths of every matching upload are joined in upload order. The case number must
        // match exactly; the plate is compared ignoring case.
        JSONArray keys = new JSONArray();
        for (JSONObject doc : lossDocuments) {
            if (caseNo.equals(doc.getString("caseNo")) && carNo.equalsIgnoreCase(doc.getString("accidentCarNo"))) {
                keys.addAll(doc.getJSONArray("paths"));
            }
        }
        List<JSONObject> items = media(keys);
        JSONObject a = new JSONObject();
        a.put("count", items.size());
        a.put("items", items);
        return a;
    }

    private JSONObject documentAdd(Req r) {
        JSONObject body = r.json();
        String caseNo = nz(body.getString("caseNo")).trim();
        String carNo = nz(body.getString("accidentCarNo")).trim();
        if (caseNo.isEmpty() || carNo.isEmpty()) {
            throw new Fail(400, "param.error", "缺少报案号或车牌号");
        }
        JSONArray paths = new JSONArray();
        for (Object p : body.getJSONArray("paths") == null ? new JSONArray() : body.getJSONArray("paths")) {
            // Every path must exist in the store, but unlike lossSave, repeats are kept.
            String key = keyOf(String.valueOf(p));
            if (!store.exists(key)) {
                throw new Fail(400, "picture.not.exist", "图片未上传成功，请重新上传");
            }
            paths.add(key);
        }
        if (paths.isEmpty()) {
            throw new Fail(400, "param.error", "请至少上传一张单证照片");
        }
        JSONObject doc = new JSONObject();
        doc.put("caseNo", caseNo);
        doc.put("accidentCarNo", carNo);
        doc.put("type", body.getIntValue("type"));
        doc.put("createBy", r.user.getIntValue("id"));
        doc.put("createTime", now());
        doc.put("paths", paths);
        lossDocuments.add(doc);
        System.out.println("[document] " + paths.size() + " photos for case " + caseNo);
        JSONObject a = new JSONObject();
        a.put("message", "提交成功");
        return a;
    }

    private JSONObject sts(Req r) {
        // The credential lifetime in seconds; 3600 when the setting is missing or not positive.
        long ttl = settings.getLongValue("stsTtlSeconds") > 0 ? settings.getLongValue("stsTtlSeconds") : 3600;
        return store.issueSts(ossEndpoint, ttl);
    }

    // ================================================================ beans (the fields the app reads)

    private JSONObject shopBean(JSONObject shop, Integer roleId) {
        JSONObject b = new JSONObject();
        b.put("shop4sId", shop.getString("shop4sId"));
        b.put("shop4sName", shop.getString("shop4sName"));
        String logo = shop.getString("logo");
        // A shop without a logo sends null rather than an empty media bean.
        b.put("shopLogo", logo == null || logo.isEmpty() ? null : mediaBean(logo));
        b.put("addOrder", shop.getBooleanValue("addOrder"));
        b.put("collectLicense", shop.getBooleanValue("collectLicense"));
        // roleId is 0 when the user has no role at the shop.
        b.put("roleId", roleId == null ? 0 : roleId);
        b.put("latitude", shop.getDoubleValue("latitude"));
        b.put("longitude", shop.getDoubleValue("longitude"));
        b.put("diffLimit", shop.getIntValue("diffLimit"));
        return b;
    }

    private List<JSONObject> shopList(JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : objects(user.getJSONArray("shops"))) {
            JSONObject shop = shops.get(m.getString("shop4sId"));
            // A membership that names a shop missing from the shop map is skipped.
            if (shop != null) {
                list.add(shopBean(shop, m.getIntValue("roleId")));
            }
        }
        return list;
    }

    private JSONObject userBean(JSONObject u, String shopId) {
        JSONObject b = new JSONObject();
        b.put("id", u.getIntValue("id"));
        b.put("afterSaleMgr", u.getString("name"));
        b.put("afterSalePhone", u.getString("phone"));
        // The shop fields are added only when a shop is given; type is the role there, or null
        // when the user is not a member.
        if (shopId != null) {
            b.put("shop4sId", intOf(shopId));
            b.put("type", roleAt(u, shopId));
        }
        return b;
    }

    /** OrderSumBean: one row of the order lists. */
    private JSONObject sumBean(JSONObject o) {
        JSONObject b = new JSONObject();
        b.put("orderNo", o.getString("orderNo"));
        b.put("createTime", o.getLongValue("createTime"));
        b.put("accidentCarNo", o.getString("accidentCarNo"));
        b.put("backType", o.getIntValue("backType"));
        b.put("backTypeDesc", backTypeDesc(o.getIntValue("backType")));
        b.put("appointDate", o.getLongValue("appointDate"));
        // read is true once any staff member has read the order.
        b.put("read", o.getLongValue("shop4sReadTime") > 0);
        b.put("pushFixType", o.getIntValue("pushFixType"));
        b.put("accidentDriverName", o.getString("accidentDriverName"));
        b.put("accidentDriverPhone", o.getString("accidentDriverPhone"));
        // fixAddress is taken from the stored fixPoint flag.
        b.put("fixAddress", o.getBooleanValue("fixPoint"));
        return b;
    }

    /** OrderBean: the order detail (also handed to the rescue and track screens). */
    private JSONObject orderBean(JSONObject o) {
        JSONObject b = new JSONObject();
        for (String f : List.of("orderNo", "orderType", "accidentCarNo", "accidentCarNoType", "accidentDriverName", "accidentDriverPhone",
                "carOwnerPhone", "accidentAddress", "caseNo", "caseSource", "inspectorName", "inspectorPhone", "subjectCarNo",
                "carSizeDesc", "carTypeDesc", "chargeModeDesc", "grabFleetName", "grabPhone", "cancelCause", "remark", "fixAddress")) {
            // These fields are copied as stored, whatever their type; a missing one is sent as
            // null.
            b.put(f, o.get(f));
        }
        for (String f : List.of("accidentLatitude", "accidentLongitude")) {
            // Missing numbers in this and the next two loops are sent as 0 rather than null.
            b.put(f, o.getDoubleValue(f));
        }
        for (String f : List.of("status", "insuranceType", "chargeMode", "pushFixType", "backType", "directType")) {
            b.put(f, o.getIntValue(f));
        }
        for (String f : List.of("createTime", "accidentTime", "appointDate", "shop4sReadTime", "shop4sConfirmTime")) {
            b.put(f, o.getLongValue(f));
        }
        b.put("statusDesc", statusDesc(o.getIntValue("status")));
        b.put("orderTypeDesc", orderTypeDesc(o.getString("orderType")));
        // The plate is followed by its type in full-width brackets when the type is set, so plate
        // A123 with type X gives A123（X）.
        b.put("accidentCarNoDesc", nz(o.getString("accidentCarNo")) + (o.getString("accidentCarNoType") == null ? "" : "（" + o.getString("accidentCarNoType") + "）"));
        // insuranceType 2 is the third-party car; any other value, 0 included, is the insured car.
        b.put("insuranceTypeDesc", o.getIntValue("insuranceType") == 2 ? "三者车" : "标的车");
        b.put("backTypeDesc", backTypeDesc(o.getIntValue("backType")));
        b.put("pushFixTypeDesc", pushFixTypeDesc(o.getIntValue("pushFixType")));
        b.put("pushFixRemark", o.getString("pushFixRemark") == null ? null : url(o.getString("pushFixRemark")));
        b.put("directTypeDesc", directTypeDesc(o.getIntValue("directType")));
        b.put("shop4sId", intOf(o.getString("shop4sId")));
        b.put("shop4sName", shopName(o.getString("shop4sId")));
        b.put("shop4sIdFinal", intOf(o.getString("shop4sIdFinal")));
        b.put("shop4sNameFinal", shopName(o.getString("shop4sIdFinal")));
        b.put("shop4sReadName", userName(o.getIntValue("shop4sReadUserId")));
        b.put("shop4sReadPhone", userPhone(o.getIntValue("shop4sReadUserId")));
        b.put("shop4sConfirmName", userName(o.getIntValue("shop4sConfirmUserId")));
        b.put("shop4sConfirmPhone", userPhone(o.getIntValue("shop4sConfirmUserId")));
        b.put("orderPictures", media(o.getJSONArray("orderPictures")));
        b.put("shop4sPictures", media(o.getJSONArray("shop4sPictures")));
        // Order videos carry their preview under previewPath.
        b.put("videos", videos(o.getJSONArray("videos"), "previewPath"));
        b.put("authDirBilCancel", compensateBean(o));
        b.put("displayFixAddress", o.getBooleanValue("fixPoint"));
        List<JSONObject> drivers = new ArrayList<>();
        for (JSONObject d : objects(o.getJSONArray("assignDriverses"))) {
            JSONObject a = new JSONObject();
            for (String f : List.of("id", "driverUserId", "driverName", "phone", "carType", "carTypeDesc", "carRemark",
                    "taskFlag", "taskFlagDesc", "status")) {
                a.put(f, d.get(f));
            }
            a.put("departureTime", d.getLongValue("departureTime"));
            a.put("taskEndTime", d.getLongValue("taskEndTime"));
            // Each driver entry also carries these order fields.
            a.put("createTime", o.getLongValue("createTime"));
            a.put("orderNo", o.getString("orderNo"));
            a.put("accidentCarNo", o.getString("accidentCarNo"));
            a.put("accidentAddress", o.getString("accidentAddress"));
            a.put("grabPhone", o.getString("grabPhone"));
            JSONObject pv = new JSONObject();
            pv.put("accidentPictures", media(d.getJSONArray("accidentPictures")));
            pv.put("accidentVideos", videos(d.getJSONArray("accidentVideos"), "zoomOutView"));
            pv.put("fixPictures", media(d.getJSONArray("fixPictures")));
            pv.put("fixVideos", videos(d.getJSONArray("fixVideos"), "zoomOutView"));
            a.put("pictureAndVideo", pv);
            drivers.add(a);
        }
        b.put("assignDriverses", drivers);
        return b;
    }

    /** BackShopBean: one row of the back-shop search. */
    private JSONObject backShopBean(JSONObject o) {
        JSONObject b = new JSONObject();
        for (String f : List.of("orderNo", "accidentCarNo", "inspectorName", "inspectorPhone", "caseNo", "accidentAddress",
                "accidentDriverName", "accidentDriverPhone")) {
            b.put(f, o.get(f));
        }
        b.put("accidentTime", o.getLongValue("accidentTime"));
        b.put("createTime", o.getLongValue("createTime"));
        // pushShop4sId is always the shop the order was pushed to.
        b.put("pushShop4sId", o.getString("shop4sId"));
        // The shop shown is the final shop when one is set, otherwise the pushed shop.
        String finalShop = nz(o.getString("shop4sIdFinal")).isEmpty() ? o.getString("shop4sId") : o.getString("shop4sIdFinal");
        b.put("shop4sId", finalShop);
        b.put("shop4sName", shopName(finalShop));
        b.put("shop4sConfirmTime", o.getLongValue("shop4sConfirmTime"));
        b.put("shop4sConfirmUser", userName(o.getIntValue("shop4sConfirmUserId")));
        // Cancelled wins over confirmed, and confirmed wins over in progress.
        b.put("shop4sStatusDesc", cancelled(o) ? "已取消" : o.getLongValue("shop4sConfirmTime") > 0 ? "已确认" : "进行中");
        b.put("fixAddress", o.getBooleanValue("fixPoint"));
        b.put("pushFixType", o.getIntValue("pushFixType"));
        return b;
    }

    private JSONObject compensateBean(JSONObject o) {
        JSONObject d = o.getJSONObject("direct");
        // An order without a direct block answers authDirBilCancel as null.
        if (d == null) {
            return null;
        }
        JSONObject b = new JSONObject();
        b.put("directCompensation", d.getBooleanValue("directCompensation"));
        b.put("directCompensationDesc", directTypeDesc(o.getIntValue("directType")));
        b.put("verifyStatus", d.getIntValue("verifyStatus"));
        b.put("cancelUserName", d.getString("cancelUserName"));
        b.put("cancelRemark", d.getString("cancelRemark"));
        b.put("cancelTime", d.getLongValue("cancelTime"));
        return b;
    }

    /** IREMediaBean list from object keys. */
    private List<JSONObject> media(JSONArray keys) {
        List<JSONObject> list = new ArrayList<>();
        if (keys != null) {
            // Each entry goes through String.valueOf, so a non-text entry is used in its text
            // form.
            for (Object k : keys) {
                list.add(mediaBean(String.valueOf(k)));
            }
        }
        return list;
    }

    private JSONObject mediaBean(String key) {
        JSONObject m = new JSONObject();
        // path and zoomOutView hold the same full URL; no smaller preview is made.
        m.put("path", url(key));
        m.put("zoomOutView", url(key));
        m.put("objectKey", keyOf(key));
        return m;
    }

    /** Video list: path plus its preview picture under the field name the bean uses. */
    private List<JSONObject> videos(JSONArray list, String previewField) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject v : objects(list)) {
            JSONObject m = new JSONObject();
            m.put("path", url(v.getString("path")));
            // The preview is read from previewPath, else from zoomOutView, and written under the
            // field name the caller passes.
            String preview = v.getString("previewPath") != null ? v.getString("previewPath") : v.getString("zoomOutView");
            m.put(previewField, preview == null ? null : url(preview));
            out.add(m);
        }
        return out;
    }

    // ================================================================ order rules

    private static boolean cancelled(JSONObject o) {
        int status = o.getIntValue("status");
        // Statuses 7 and 8 count as cancelled; 9, described as unfinished history, does not.
        return status == 7 || status == 8;
    }

    private static boolean bound(JSONObject o, Collection<String> shopIds) {
        // An order belongs to a shop through either its pushed shop4sId or its shop4sIdFinal.
        return shopIds.contains(o.getString("shop4sId")) || shopIds.contains(nz(o.getString("shop4sIdFinal")));
    }

    /** The list tab an order belongs to (the same rule as the app's OrderStatusHelper). */
    private static String tabOf(JSONObject o) {
        String type = nz(o.getString("orderType"));
        // Orders of type 3 move from ING to CONFIRMED on the first read; all other types move only
        // when a back-shop reply is confirmed. Cancellation overrides both.
        if (type.equals("3")) {
            return cancelled(o) ? "NOT_RESC_CANCEL2" : o.getLongValue("shop4sReadTime") > 0 ? "NOT_RESC_CONFIRMED2" : "NOT_RESC_ING2";
        }
        return cancelled(o) ? "ACC_CANCEL2" : o.getLongValue("shop4sConfirmTime") > 0 ? "ACC_CONFIRMED2" : "ACC_ING2";
    }

    private static String statusDesc(int status) {
        return switch (status) {
            case 1 -> "等待应答";
            case 2 -> "已应答";
            case 3 -> "服务中";
            case 4 -> "已完成";
            case 7 -> "系统已取消";
            case 8 -> "用户已取消";
            case 9 -> "历史未完成";
            default -> "未定义";
        };
    }

    private static String orderTypeDesc(String type) {
        return switch (nz(type)) {
            case "1" -> "事故救援";
            case "2" -> "非事故救援";
            case "3" -> "非救援";
            default -> "";
        };
    }

    private static String backTypeDesc(int backType) {
        return switch (backType) {
            case 1 -> "确认回厂";
            case 2 -> "预约回厂";
            case 3 -> "不回厂";
            // 0 and any unknown value mean the reply is still awaited.
            default -> "待确认";
        };
    }

    private static String pushFixTypeDesc(int pushFixType) {
        return switch (pushFixType) {
            case 1 -> "推荐送修";
            case 2 -> "指定送修";
            default -> "";
        };
    }

    private static String directTypeDesc(int directType) {
        return switch (directType) {
            case 1 -> "直赔待确认";
            case 2 -> "直赔已确认";
            case 9 -> "直赔已取消";
            default -> "非直赔";
        };
    }

    private List<JSONObject> sortedOrders(Predicate<JSONObject> filter) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : orders.values()) {
            if (filter.test(o)) {
                list.add(o);
            }
        }
        // Newest first. The sort is stable, so orders with equal createTime keep their map order.
        list.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("createTime")).reversed());
        return list;
    }

    private JSONObject order(String orderNo) {
        // A null order number answers the same 404 as an unknown one.
        JSONObject o = orderNo == null ? null : orders.get(orderNo);
        if (o == null) {
            throw new Fail(404, "order.not.exist", "订单不存在");
        }
        return o;
    }

    private JSONObject lossDecision(String id) {
        // A non-numeric id answers 400; an unknown one answers 404.
        JSONObject d = lossDecisions.get(parseInt(id, "id"));
        if (d == null) {
            throw new Fail(404, "loss.not.exist", "该定损不存在");
        }
        return d;
    }

    // ================================================================ users, tokens, shops

    private void authenticate(Req r) {
        String token = tokenOf(r);
        JSONObject user = userOfToken(token);
        if (user == null) {
            throw new Fail(401, "token.error", "登录已失效，请重新登录");
        }
        // The stored user object itself is put on the request, so handlers change the stored user
        // directly.
        r.user = user;
        r.token = token;
    }

    private static String tokenOf(Req r) {
        String auth = r.headers.get("authorization");
        if (auth == null) {
            return "";
        }
        auth = auth.trim();
        // Takes either "Bearer <token>" or the bare token, and "Bearer" is case-sensitive; "Bearer
        // abc " gives abc. A missing header gives an empty token.
        return auth.startsWith("Bearer ") ? auth.substring(7).trim() : auth;
    }

    private JSONObject userOfToken(String token) {
        // A null or empty token never reaches the map and gives null.
        Integer id = token == null || token.isEmpty() ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** The user signed in with this token (for the trace and IM stand-ins), or null. */
    synchronized JSONObject userForToken(String token) {
        // Shares the lock with call(), so it sees tokens consistently.
        return userOfToken(token);
    }

    private String newToken() {
        // 24 random bytes from SecureRandom, written out by ObjectStore.hex.
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return ObjectStore.hex(bytes);
    }

    private static boolean needBind(JSONObject user) {
        // Only users marked bindRequired who have no device yet need a binding.
        return user.getBooleanValue("bindRequired") && nz(user.getString("bindDeviceId")).isEmpty();
    }

    private JSONObject userByImId(String imUser) {
        for (JSONObject u : users.values()) {
            // The first user in map order with this IM id wins.
            if (imUser.equals(u.getString("imUser"))) {
                return u;
            }
        }
        return null;
    }

    private JSONObject userByPhone(String phone) {
        if (phone == null) {
            return null;
        }
        for (JSONObject u : users.values()) {
            // The argument is trimmed but the stored phone is not, and the first match in map
            // order wins.
            if (phone.trim().equals(u.getString("phone"))) {
                return u;
            }
        }
        return null;
    }

    private String userName(int id) {
        JSONObject u = users.get(id);
        return u == null ? null : u.getString("name");
    }

    private String userPhone(int id) {
        JSONObject u = users.get(id);
        return u == null ? null : u.getString("phone");
    }

    private String shopName(String shopId) {
        JSONObject s = shopId == null ? null : shops.get(shopId);
        return s == null ? null : s.getString("shop4sName");
    }

    /** The user's role at a shop (1 dealer, 2 after-sale staff), or null when not a member. */
    private static Integer roleAt(JSONObject user, String shopId) {
        for (JSONObject m : objects(user.getJSONArray("shops"))) {
            // The shop id is compared as text, so a membership whose shop4sId is stored as a
            // number still matches its decimal string.
            if (m.getString("shop4sId").equals(shopId)) {
                return m.getIntValue("roleId");
            }
        }
        return null;
    }

    private static boolean isDealer(JSONObject user, String shopId) {
        Integer role = roleAt(user, shopId);
        // Role 1 is the dealer; any other role or no membership is not.
        return role != null && role == 1;
    }

    private static void requireDealer(JSONObject user, String shopId) {
        if (!isDealer(user, shopId)) {
            throw new Fail(403, "forbidden", "无权限，仅经销商可操作");
        }
    }

    private static void requireStaffOfCaller(JSONObject caller, JSONObject staff) {
        // Passes when the caller is dealer of any one of this person's shops, whichever shop the
        // change concerns.
        for (JSONObject m : objects(staff.getJSONArray("shops"))) {
            if (isDealer(caller, m.getString("shop4sId"))) {
                return;
            }
        }
        throw new Fail(403, "forbidden", "无权限，该人员不属于您的门店");
    }

    /**
     * The shop ids a call names (several "shop4sId" values, or one value "12&shop4sId=34"); each must be
     * a shop of the signed-in user.
     */
    private List<String> shops(Req r, List<String> values) {
        List<String> ids = new ArrayList<>();
        if (values != null) {
            for (String v : values) {
                // Splits on the literal &shop4sId=, whose characters have no special meaning in
                // the regex; "12&shop4sId=34" gives 12 and 34.
                for (String id : nz(v).split("&shop4sId=")) {
                    if (!id.isBlank()) {
                        ids.add(id.trim());
                    }
                }
            }
        }
        // No ids at all gives the same message as a missing shop.
        if (ids.isEmpty()) {
            throw new Fail(400, "param.error", "请选择门店");
        }
        for (String id : ids) {
            // An unknown shop answers 404 before a missing membership answers 403.
            if (!shops.containsKey(id)) {
                throw new Fail(404, "shop.not.exist", "门店不存在: " + id);
            }
            if (roleAt(r.user, id) == null) {
                throw new Fail(403, "forbidden", "无权访问该门店");
            }
        }
        return ids;
    }

    private String oneShop(Req r, String value) {
        // Only the first id is returned; "12&shop4sId=34" passes the checks for both shops but
        // gives 12.
        return shops(r, value == null ? null : List.of(value)).get(0);
    }

    // ================================================================ helpers

    private long now() {
        // Live clock for new records and expiries, as opposed to the fixed now0 of the seed.
        return System.currentTimeMillis();
    }

    /** Paging by $offset / $limit: {count, items}. */
    private static JSONObject page(List<JSONObject> rows, Req r) {
        // A negative offset counts as 0, and a limit of 0 or below falls back to 20. With 45 rows,
        // $offset 40 and $limit 20, items holds rows 40 to 44 and count stays 45; an offset past
        // the end gives an empty page.
        int offset = Math.max(0, r.qInt("$offset", 0));
        int limit = r.qInt("$limit", 20);
        if (limit <= 0) {
            limit = 20;
        }
        JSONObject a = new JSONObject();
        a.put("count", rows.size());
        a.put("items", rows.subList(Math.min(offset, rows.size()), Math.min(rows.size(), offset + limit)));
        return a;
    }

    /** Public URL of a stored object (a key that is already a URL stays as it is). */
    private String url(String key) {
        // null, empty values and full URLs pass through unchanged; any other key becomes
        // baseUrl/bucket/key.
        if (key == null || key.isEmpty() || key.startsWith("http://") || key.startsWith("https://")) {
            return key;
        }
        return baseUrl + "/" + store.bucket + "/" + key;
    }

    /** Object key from a key or from a URL of this store. */
    private String keyOf(String value) {
        if (value == null) {
            return null;
        }
        String marker = "/" + store.bucket + "/";
        if ((value.startsWith("http://") || value.startsWith("https://")) && value.contains(marker)) {
            String key = value.substring(value.indexOf(marker) + marker.length());
            int q = key.indexOf('?');
            return q >= 0 ? key.substring(0, q) : key;
        }
        // A leading slash is removed, so /seed/x.jpg and seed/x.jpg name the same key.
        return value.startsWith("/") ? value.substring(1) : value;
    }

    private static boolean isPhone(String phone) {
        // Exactly 11 digits starting with 1; surrounding blanks fail.
        return phone != null && phone.matches("1\\d{10}");
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static int intOf(String s) {
        try {
            // Never throws: null, empty or non-numeric text gives 0.
            return s == null || s.isEmpty() ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int parseInt(String s, String name) {
        try {
            // Any failure, including trim on a null value, becomes a 400 naming the parameter.
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            throw new Fail(400, "param.error", "参数 " + name + " 格式不正确");
        }
    }

    private static long parseDay(String day) {
        if (day == null || day.isEmpty()) {
            throw new Fail(400, "param.error", "请选择预约日期");
        }
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
            // Strict parsing: a day past the end of its month is refused rather than rolled into
            // the next month.
            f.setLenient(false);
            return f.parse(day).getTime();
        } catch (ParseException e) {
            throw new Fail(400, "param.error", "预约日期格式不正确");
        }
    }

    private static long startOfToday() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        try {
            // Formats now as a day and parses it back, which gives local midnight in the default
            // time zone.
            return f.parse(f.format(new java.util.Date())).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                // A null array gives an empty list, and every element goes through getJSONObject.
                list.add(array.getJSONObject(i));
            }
        }
        return list;
    }

    /** The calls of the trace and IM stand-ins (/trace/history, /im/...). */
    synchronized JSONObject callImTrace(String method, String path, Map<String, List<String>> query, String body) {
        // Runs under the same lock as call(), so ImTrace sees the user state consistently.
        return imTrace.call(method, path, query, body);
    }

    // ---------------------------------------------------------------- seed loading

    private static final Pattern RELATIVE_TIME = Pattern.compile("now((?:[+-]\\d+[dhms])*)");
    /**
     * RELATIVE_TIME accepts now followed by any number of signed parts, each part carrying its own
     * sign; TIME_PART then reads the parts one by one.
     */
    private static final Pattern TIME_PART = Pattern.compile("([+-])(\\d+)([dhms])");

    /** Turns "now", "now-2d", "now+3d4h" anywhere in the seed into epoch milliseconds. */
    private void resolveTimes(Object node) {
        // setValue replaces a value without adding or removing keys, so changing entries during
        // the walk is allowed.
        if (node instanceof JSONObject obj) {
            for (Map.Entry<String, Object> e : obj.entrySet()) {
                // Only a string matching the whole pattern is replaced; any other value, such as a
                // nested object or array, is walked instead.
                Long t = relativeTime(e.getValue());
                if (t != null) {
                    e.setValue(t);
                } else {
                    resolveTimes(e.getValue());
                }
            }
        } else if (node instanceof JSONArray arr) {
            for (int i = 0; i < arr.size(); i++) {
                Long t = relativeTime(arr.get(i));
                if (t != null) {
                    arr.set(i, t);
                } else {
                    resolveTimes(arr.get(i));
                }
            }
        }
    }

    private Long relativeTime(Object value) {
        if (!(value instanceof String s)) {
            return null;
        }
        Matcher m = RELATIVE_TIME.matcher(s);
        if (!m.matches()) {
            return null;
        }
        // The parts add up from now0: now+3d+4h gives now0 + 3 × 86400000 + 4 × 3600000 = now0 +
        // 273600000.
        long t = now0;
        Matcher part = TIME_PART.matcher(m.group(1));
        while (part.find()) {
            long n = Long.parseLong(part.group(2));
            long unit = switch (part.group(3)) {
                case "d" -> 86_400_000L;
                case "h" -> 3_600_000L;
                case "m" -> 60_000L;
                // The pattern allows only d, h, m and s, so the default case is seconds.
                default -> 1000L;
            };
            // A minus sign subtracts the part, so now-2d is now0 - 172800000.
            t += (part.group(1).equals("-") ? -1 : 1) * n * unit;
        }
        return t;
    }

    /** Every "seed/..." key in the seed gets its object (drawn picture, silent audio...). */
    private void collectSeedObjects(Object node) {
        if (node instanceof JSONObject obj) {
            // Recurses through every value of objects and arrays at any depth.
            obj.values().forEach(this::collectSeedObjects);
        } else if (node instanceof JSONArray arr) {
            arr.forEach(this::collectSeedObjects);
        } else if (node instanceof String s && s.startsWith("seed/")) {
            store.ensureSeedObject(s);
        }
    }

    /** Plain orders made from a template, so that a list has several pages. */
    private void generateOrders(JSONObject g) {
        String[] names = {"赵", "钱", "孙", "李", "周", "吴", "郑", "王", "冯", "陈"};
        // A template without count generates nothing.
        for (int i = 1; i <= g.getIntValue("count"); i++) {
            JSONObject o = new JSONObject();
            // The number is the prefix plus three digits, so prefix G and i 7 give G007; from 1000
            // on it simply grows to four digits.
            String no = g.getString("prefix") + String.format("%03d", i);
            // Order i is created daysAgoFrom + i days before now0, so order 1 is the newest: with
            // daysAgoFrom 2, order 1 is at now0 - 3 days and order 2 at now0 - 4 days.
            long created = now0 - (g.getIntValue("daysAgoFrom") + i) * 86_400_000L;
            o.put("orderNo", no);
            o.put("orderType", g.getString("orderType"));
            o.put("status", g.getIntValue("status"));
            o.put("shop4sId", g.getString("shop4sId"));
            o.put("createTime", created);
            // The accident time is one hour before creation.
            o.put("accidentTime", created - 3_600_000L);
            o.put("accidentCarNo", g.getString("carPrefix") + String.format("%04d", i));
            // Names cycle through the ten surnames by i % 10.
            o.put("accidentDriverName", names[i % names.length] + "先生");
            o.put("accidentDriverPhone", String.format("1370000%04d", i));
            o.put("accidentAddress", "广州市天河区天河北路" + i + "号");
            // The case number is 22 characters long, exactly the minimum lossSave accepts.
            o.put("caseNo", "RDAA20244401" + String.format("%010d", 900000 + i));
            o.put("caseSource", "人保财险");
            o.put("inspectorName", "周查勘");
            o.put("inspectorPhone", "13622220001");
            o.put("insuranceType", 1);
            o.put("pushFixType", 1);
            o.put("fixPoint", true);
            o.put("backType", g.getIntValue("backType"));
            // With a backType above 0, user 1 reads the order half an hour after creation and
            // confirms it an hour after, which puts it under a CONFIRMED tab unless its status is
            // cancelled.
            if (g.getIntValue("backType") > 0) {
                o.put("shop4sReadTime", created + 1_800_000L);
                o.put("shop4sReadUserId", 1);
                o.put("shop4sConfirmTime", created + 3_600_000L);
                o.put("shop4sConfirmUserId", 1);
            }
            orders.put(no, o);
        }
    }

    private void generateLicenses(JSONObject g) {
        // Ids continue above the highest licence id loaded so far.
        int first = licenses.keySet().stream().mapToInt(Integer::intValue).max().orElse(0) + 1;
        for (int i = 0; i < g.getIntValue("count"); i++) {
            JSONObject l = new JSONObject();
            l.put("id", first + i);
            l.put("shop4sId", g.getIntValue("shop4sId"));
            // Licence i is created daysAgoFrom + i days before now0, so the first one is the
            // newest.
            l.put("createTime", now0 - (g.getIntValue("daysAgoFrom") + i) * 86_400_000L);
            l.put("companyName", g.getString("companyName"));
            // Phones and licence numbers end in a four-digit count starting at 0001.
            l.put("carOwnerPhone", g.getString("phonePrefix") + String.format("%04d", i + 1));
            l.put("drivingLicense", g.getString("drivingLicense"));
            l.put("drivingLicenseNo", g.getString("carPrefix") + String.format("%04d", i + 1));
            l.put("drivingLicenseVehicleType", "小型轿车");
            l.put("drivingCreateBy", g.getIntValue("createBy"));
            licenses.put(first + i, l);
        }
    }
}
