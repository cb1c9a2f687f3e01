// Stand-in for the app's backend (stubs/server): the data behind the Baidu trace stand-in
// (GET /trace/history, see com.baidu.trace.LBSTraceClient in stubs/android) and the Alibaba IM stand-in
// (/im/..., see com.alibaba.mobileim.channel.ImChannel). Driver tracks, IM accounts and tribes come
// from seed.json; positions the app uploads (PUT /v1/location) join the track of the user's id, and staff
// added to or removed from a shop join or leave that shop's tribes. Each IM login opens a session (its id goes
// with the client's later calls); a login of the same account elsewhere ends it, and a call with an ended
// session is answered code -3 (kicked). The tribe's host may dissolve it (DELETE /im/tribes/<id>?user=host).
package com.mirera.shop4s.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the in-memory state behind the trace and IM calls and turns each request into a JSON
 * answer: an IM success carries ok=true plus its payload, an IM failure ok=false with a numeric
 * code and a message, while the trace history reports status 0, or 2 when its times are not
 * numbers. The constructor numbers seeded tribe messages from the same counter later posts use, so
 * message ids stay unique across both. In call, the trace history and the login are matched first;
 * every other /im/ request is then checked for a stale session, then tribe listing is tried, and
 * only then the tribe path pattern, so any unmatched path ends as code 404. Passwords and
 * nicknames are looked up among the app's users first and the IM-only accounts second, so an app
 * user hides an IM account with the same id. joinShopTribes and leaveShopTribes change the same
 * member arrays that call reads, and none of these methods locks anything itself.
 */
final class ImTrace {

    private static final Pattern TRIBE = Pattern.compile("/im/tribes/(\\d+)(/members|/messages)?");

    /** Track points by entity name (a driver's user id): {latitude, longitude, locTime (seconds)}. */
    private final Map<String, List<JSONObject>> tracks = new HashMap<>();
    /** IM-only accounts (inspectors, drivers...) by IM user id: {userId, nick, password}. */
    private final Map<String, JSONObject> imUsers = new LinkedHashMap<>();
    private final Map<Long, JSONObject> tribes = new LinkedHashMap<>();
    /** App users by IM user id (their imUser / imPwd / name), from the backend. */
    private final Function<String, JSONObject> appUserByIm;
    /** The session of each IM user's latest login: a login elsewhere ends the earlier one (a kick). */
    private final Map<String, String> sessions = new HashMap<>();
    private long nextMessageId = 1;
    private long nextSession = 1;

    ImTrace(JSONObject seed, Function<String, JSONObject> appUserByIm) {
        this.appUserByIm = appUserByIm;
        for (JSONObject t : Backend.objects(seed.getJSONArray("tracks"))) {
            addRoute(t);
        }
        for (JSONObject u : Backend.objects(seed.getJSONArray("imUsers"))) {
            imUsers.put(u.getString("userId"), u);
        }
        for (JSONObject t : Backend.objects(seed.getJSONArray("tribes"))) {
            if (t.getJSONArray("members") == null) {
                t.put("members", new JSONArray());
            }
            if (t.getJSONArray("messages") == null) {
                t.put("messages", new JSONArray());
            }
            for (JSONObject m : Backend.objects(t.getJSONArray("messages"))) {
                m.put("msgId", nextMessageId++);
                m.putIfAbsent("type", "text");
            }
            tribes.put(t.getLongValue("tribeId"), t);
        }
    }

    // ---------------------------------------------------------------- trace

    /** A seeded drive: points every "every" seconds along the route (straight lines between its corners). */
    private void addRoute(JSONObject t) {
        JSONArray route = t.getJSONArray("route");
        long start = t.getLongValue("start") / 1000L;
        long end = t.getLongValue("end") / 1000L;
        long every = t.getLongValue("every") > 0 ? t.getLongValue("every") : 60;
        if (route == null || route.size() < 2 || end <= start) {
            return;
        }
        long steps = (end - start) / every;
        for (long i = 0; i <= steps; i++) {
            double f = steps == 0 ? 0 : (double) i / steps * (route.size() - 1);
            int leg = Math.min((int) f, route.size() - 2);
            double local = f - leg;
            JSONArray a = route.getJSONArray(leg);
            JSONArray b = route.getJSONArray(leg + 1);
            addPoint(t.getString("entityName"),
                    a.getDoubleValue(0) + (b.getDoubleValue(0) - a.getDoubleValue(0)) * local,
                    a.getDoubleValue(1) + (b.getDoubleValue(1) - a.getDoubleValue(1)) * local,
                    start + i * every);
        }
    }

    void addPoint(String entityName, double latitude, double longitude, long locTimeSeconds) {
        JSONObject p = new JSONObject();
        p.put("latitude", Math.round(latitude * 1e6) / 1e6);
        p.put("longitude", Math.round(longitude * 1e6) / 1e6);
        p.put("locTime", locTimeSeconds);
        tracks.computeIfAbsent(entityName, k -> new ArrayList<>()).add(p);
    }

    private JSONObject history(Map<String, List<String>> q) {
        JSONObject a = new JSONObject();
        String entity = first(q, "entityName");
        long startTime;
        long endTime;
        try {
            startTime = Long.parseLong(first(q, "startTime"));
            endTime = Long.parseLong(first(q, "endTime"));
        } catch (NumberFormatException e) {
            a.put("status", 2);
            a.put("message", "参数错误：startTime / endTime");
            return a;
        }
        List<JSONObject> points = new ArrayList<>();
        for (JSONObject p : tracks.getOrDefault(entity, List.of())) {
            long t = p.getLongValue("locTime");
            if (t >= startTime && t <= endTime) {
                points.add(p);
            }
        }
        points.sort(Comparator.comparingLong(p -> p.getLongValue("locTime")));
        a.put("status", 0);
        a.put("message", "成功");
        a.put("entityName", entity);
        a.put("total", points.size());
        a.put("points", points);
        return a;
    }

    // ---------------------------------------------------------------- IM

    /** Answers /trace/... and /im/... calls (the caller holds the backend's lock). */
    JSONObject call(String method, String path, Map<String, List<String>> q, String body) {
        if (path.equals("/trace/history") && method.equals("GET")) {
            return history(q);
        }
        if (path.equals("/im/login") && method.equals("GET")) {
            String user = first(q, "user");
            String password = first(q, "password");
            if (!password.equals(passwordOf(user)) || password.isEmpty()) {
                return fail(1, "用户名或密码错误");
            }
            JSONObject a = ok();
            a.put("session", "s" + nextSession++);
            sessions.put(user, a.getString("session"));
            return a;
        }
        if (path.startsWith("/im/")) {
            JSONObject json = method.equals("POST") && body != null && !body.isBlank() ? JSON.parseObject(body) : null;
            String user = json != null && json.containsKey("user") ? json.getString("user") : first(q, "user");
            String session = first(q, "session");
            if (!session.isEmpty() && sessions.containsKey(user) && !session.equals(sessions.get(user))) {
                return fail(-3, "您的账号已在其他设备登录");
            }
        }
        if (path.equals("/im/tribes") && method.equals("GET")) {
            String user = first(q, "user");
            if (nickOf(user) == null) {
                return fail(-3, "IM 账号不存在，请重新登录");
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject t : tribes.values()) {
                if (roleIn(t, user) != null) {
                    list.add(tribeBean(t));
                }
            }
            JSONObject a = ok();
            a.put("tribes", list);
            return a;
        }
        Matcher m = TRIBE.matcher(path);
        if (!m.matches()) {
            return fail(404, "接口不存在: " + path);
        }
        JSONObject tribe = tribes.get(Long.parseLong(m.group(1)));
        if (tribe == null) {
            return fail(404, "该群已解散");
        }
        String part = m.group(2) == null ? "" : m.group(2);
        String user = first(q, "user");
        if (method.equals("DELETE") && part.isEmpty()) {
            if (!"host".equals(roleIn(tribe, user))) {
                return fail(1, "只有群主可以解散该群");
            }
            tribes.remove(tribe.getLongValue("tribeId"));
            return ok();
        }
        if (method.equals("POST") && part.equals("/messages")) {
            JSONObject json = body == null || body.isBlank() ? new JSONObject() : JSON.parseObject(body);
            user = json.getString("user");
            String content = json.getString("content");
            if (roleIn(tribe, user) == null) {
                return fail(1, "您不是该群成员");
            }
            if (content == null || content.isBlank()) {
                return fail(1, "消息内容不能为空");
            }
            JSONObject msg = new JSONObject();
            msg.put("msgId", nextMessageId++);
            msg.put("authorUserId", user);
            msg.put("content", content);
            msg.put("time", System.currentTimeMillis());
            msg.put("type", "text");
            tribe.getJSONArray("messages").add(msg);
            JSONObject a = ok();
            a.put("item", message(msg));
            return a;
        }
        if (!method.equals("GET")) {
            return fail(1, "不支持的请求方式 " + method);
        }
        if (roleIn(tribe, user) == null) {
            return fail(1, "您不是该群成员");
        }
        JSONObject a = ok();
        switch (part) {
            case "/members" -> {
                List<JSONObject> members = new ArrayList<>();
                for (JSONObject mem : Backend.objects(tribe.getJSONArray("members"))) {
                    JSONObject b = new JSONObject();
                    b.put("userId", mem.getString("userId"));
                    b.put("nick", nickOf(mem.getString("userId")));
                    b.put("tribeNick", mem.getString("tribeNick") == null ? "" : mem.getString("tribeNick"));
                    b.put("role", mem.getString("role") == null ? "normal" : mem.getString("role"));
                    members.add(b);
                }
                a.put("members", members);
            }
            case "/messages" -> {
                List<JSONObject> messages = new ArrayList<>();
                for (JSONObject msg : Backend.objects(tribe.getJSONArray("messages"))) {
                    messages.add(message(msg));
                }
                messages.sort(Comparator.comparingLong(x -> x.getLongValue("time")));
                a.put("messages", messages);
            }
            default -> a.put("tribe", tribeBean(tribe));
        }
        return a;
    }

    /** A staff member added to a shop joins its tribes. */
    void joinShopTribes(String imUser, String shopId) {
        if (imUser == null) {
            return;
        }
        for (JSONObject t : tribes.values()) {
            if (shopId.equals(t.getString("shop4sId")) && roleIn(t, imUser) == null) {
                JSONObject mem = new JSONObject();
                mem.put("userId", imUser);
                mem.put("role", "normal");
                t.getJSONArray("members").add(mem);
            }
        }
    }

    /** A staff member removed from a shop leaves its tribes. */
    void leaveShopTribes(String imUser, String shopId) {
        for (JSONObject t : tribes.values()) {
            if (shopId.equals(t.getString("shop4sId"))) {
                t.getJSONArray("members").removeIf(mem -> ((JSONObject) mem).getString("userId").equals(imUser));
            }
        }
    }

    private JSONObject tribeBean(JSONObject t) {
        JSONObject b = new JSONObject();
        b.put("tribeId", t.getLongValue("tribeId"));
        b.put("tribeName", t.getString("tribeName"));
        long last = 0;
        for (JSONObject msg : Backend.objects(t.getJSONArray("messages"))) {
            last = Math.max(last, msg.getLongValue("time"));
        }
        b.put("lastMessageTime", last);
        b.put("memberCount", t.getJSONArray("members").size());
        return b;
    }

    private JSONObject message(JSONObject msg) {
        JSONObject b = new JSONObject();
        b.put("msgId", msg.getLongValue("msgId"));
        b.put("authorUserId", msg.getString("authorUserId"));
        b.put("authorName", nickOf(msg.getString("authorUserId")));
        b.put("content", msg.getString("content"));
        b.put("time", msg.getLongValue("time"));
        b.put("type", msg.getString("type"));
        return b;
    }

    private static String roleIn(JSONObject tribe, String user) {
        for (JSONObject mem : Backend.objects(tribe.getJSONArray("members"))) {
            if (mem.getString("userId").equals(user)) {
                return mem.getString("role") == null ? "normal" : mem.getString("role");
            }
        }
        return null;
    }

    private String nickOf(String imUser) {
        JSONObject appUser = imUser == null ? null : appUserByIm.apply(imUser);
        if (appUser != null) {
            return appUser.getString("name");
        }
        JSONObject u = imUser == null ? null : imUsers.get(imUser);
        return u == null ? null : u.getString("nick");
    }

    private String passwordOf(String imUser) {
        JSONObject appUser = imUser == null ? null : appUserByIm.apply(imUser);
        if (appUser != null) {
            return appUser.getString("imPwd") == null ? "" : appUser.getString("imPwd");
        }
        JSONObject u = imUser == null ? null : imUsers.get(imUser);
        return u == null || u.getString("password") == null ? "" : u.getString("password");
    }

    private static JSONObject ok() {
        JSONObject a = new JSONObject();
        a.put("ok", true);
        return a;
    }

    private static JSONObject fail(int code, String message) {
        JSONObject a = new JSONObject();
        a.put("ok", false);
        a.put("code", code);
        a.put("message", message);
        return a;
    }

    private static String first(Map<String, List<String>> q, String key) {
        List<String> v = q.get(key);
        return v == null || v.isEmpty() || v.get(0) == null ? "" : v.get(0);
    }
}
