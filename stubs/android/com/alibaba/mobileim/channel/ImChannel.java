// Part of the stand-in for the Alibaba OpenIM SDK (not a class of the real SDK): the HTTP channel
// to the backend stand-in, through the app's http client (so the app's one backend setting applies).
// Calls carry the session of the kit's latest login (parameter "session").
// Every answer is JSON with "ok"; {"ok":false,"code":..,
// "message":..} is an error, and code -3 signs the account out (the kit's connection listeners hear
// onDisconnect(-3, message)). Answers are handed over on the main thread.
package com.alibaba.mobileim.channel;

import android.os.Handler;

import com.zhy.http.okhttp.OkHttpUtils;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.YWIMCore;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ImChannel {

    public static final int CODE_NETWORK = -1;
    public static final int CODE_KICKED = -3;

    private static final String BACKEND = "https://api.example";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface Reply {
        void onAnswer(JSONObject answer);

        void onError(int code, String message);
    }

    /** The backend URL of a path such as "im/tribes/12/members". */
    public static HttpUrl.Builder url(String path) {
        return HttpUrl.get(BACKEND).newBuilder().addPathSegments(path);
    }

    public static void get(YWIMCore core, HttpUrl url, Reply reply) {
        send(core, new Request.Builder().url(url).get().build(), reply);
    }

    public static void post(YWIMCore core, HttpUrl url, JSONObject body, Reply reply) {
        send(core, new Request.Builder().url(url).post(RequestBody.create(JSON_TYPE, body.toJSONString())).build(), reply);
    }

    private static void send(final YWIMCore core, Request request, final Reply reply) {
        if (core != null && core.getSession() != null) {
            request = request.newBuilder().url(request.url().newBuilder()
                    .addQueryParameter("session", core.getSession()).build()).build();
        }
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(core, reply, CODE_NETWORK, "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject answer = null;
                try {
                    String body = response.body() == null ? "" : response.body().string();
                    answer = JSON.parseObject(body);
                } catch (IOException | RuntimeException e) {
                    answer = null;
                } finally {
                    response.close();
                }
                if (answer == null) {
                    fail(core, reply, response.isSuccessful() ? CODE_NETWORK : response.code(), "服务应答无效");
                } else if (!answer.getBooleanValue("ok")) {
                    int code = answer.containsKey("code") ? answer.getIntValue("code") : 1;
                    String message = answer.getString("message");
                    fail(core, reply, code, message == null ? "请求失败" : message);
                } else {
                    final JSONObject ok = answer;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            reply.onAnswer(ok);
                        }
                    });
                }
            }
        });
    }

    private static void fail(final YWIMCore core, final Reply reply, final int code, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (code == CODE_KICKED && core != null) {
                    core.notifyDisconnect(code, message);
                }
                reply.onError(code, message);
            }
        });
    }
}
