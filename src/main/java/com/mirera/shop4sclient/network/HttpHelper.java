/*
 * Configures the shared OkHttp client used by OkHttpUtils and sends JSON requests through it.
 * initClient must run before any request so that the 15-second timeouts and the interceptors are
 * in place; it builds the client once and hands it to OkHttpUtils. Each send method attaches the
 * same client, Authorization and user-id headers, read from MyApplication at call time. It also
 * tags the request so cancel can drop it, then runs the given callback.
 */
package com.mirera.shop4sclient.network;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.mirera.shop4sclient.app.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OtherRequestBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class HttpHelper {

    /**
     * Every body this class sends is labelled as UTF-8 JSON, including the PATCH, PUT and DELETE
     * bodies.
     */
    private static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    public static void initClient() {
        //builder
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connecting and reading may each take at most 15 seconds before the request fails.
        builder.connectTimeout(15000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(15000L, TimeUnit.MILLISECONDS);

        String userAgent = userAgent();
        // The user-agent interceptor is added only when a non-empty agent string was obtained.
        if (!TextUtils.isEmpty(userAgent)) {
            builder.addInterceptor(new UserAgentInterceptor(userAgent));
        }
        // The one setting that points every request at another backend, such as the stand-in on
        // this machine; unset, the URLs stay as written.
        String backend = System.getProperty("shop4s.backend");
        if (!TextUtils.isEmpty(backend)) {
            builder.addInterceptor(new BackendInterceptor(backend));
        }

        //build okhttp client
        OkHttpUtils.initClient(builder.build());
    }

    private static String userAgent() {
        String userAgent = "";
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(MyApplication.getContext());
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }


    private static PostContentBuilder newContentBuilder() {
        return new PostContentBuilder();
    }

    /**
     * Cancels every queued or running request that was sent with this tag, such as all requests an
     * object started with itself as the tag.
     */
    public static void cancel(Object tag) {
        OkHttpUtils.getInstance().cancelTag(tag);
    }

    /**
     * The token is read fresh on each call, so a token changed after login applies to later
     * requests; the user id is turned into text by string concatenation.
     */
    public static void post(Object tag, String url, String data, Callback callback) {
        PostStringBuilder builder = OkHttpUtils.postString();
        builder
                .url(url)
                .mediaType(jsonMediaType)
                .tag(tag)
                .addHeader("client", "android")
                .addHeader("Authorization", MyApplication.getToken())
                .addHeader("user-id", MyApplication.getUserId() + "")
                .content(data)
                .build().execute(callback);
    }

    /**
     * Sends the same headers and body as post, but builds the request with PostContentBuilder so
     * it goes through StringBodyRequest; OssStsModel uses this to post an empty body.
     */
    public static void postContent(Object tag, String url, String data, Callback callback) {
        PostContentBuilder builder = HttpHelper.newContentBuilder();
        builder
                .url(url)
                .setMediaType(jsonMediaType)
                .tag(tag)
                .addHeader("client", "android")
                .addHeader("Authorization", MyApplication.getToken())
                .addHeader("user-id", MyApplication.getUserId() + "")
                .setContent(data)
                .build().execute(callback);
    }

    public static void patch(Object tag, String url, String data, Callback callback) {
        OtherRequestBuilder builder = OkHttpUtils.patch();
        builder
                .url(url)
                .requestBody(RequestBody.create(jsonMediaType, data))
                .tag(tag)
                .addHeader("client", "android")
                .addHeader("Authorization", MyApplication.getToken())
                .addHeader("user-id", MyApplication.getUserId() + "")
                .build().execute(callback);
    }

    public static void put(Object tag, String url, String data, Callback callback) {
        OtherRequestBuilder builder = OkHttpUtils.put();
        builder
                .url(url)
                .requestBody(RequestBody.create(jsonMediaType, data))
                .tag(tag)
                .addHeader("client", "android")
                .addHeader("Authorization", MyApplication.getToken())
                .addHeader("user-id", MyApplication.getUserId() + "")
                .build().execute(callback);
    }

    /**
     * DELETE also carries data as a JSON body, built the same way as put and patch.
     */
    public static void delete(Object tag, String url, String data, Callback callback) {
        OtherRequestBuilder builder = OkHttpUtils.delete();
        builder
                .url(url)
                .requestBody(RequestBody.create(jsonMediaType, data))
                .tag(tag)
                .addHeader("client", "android")
                .addHeader("Authorization", MyApplication.getToken())
                .addHeader("user-id", MyApplication.getUserId() + "")
                .build().execute(callback);
    }
}
