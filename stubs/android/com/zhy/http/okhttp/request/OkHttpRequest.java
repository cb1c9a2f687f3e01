// Stand-in for okhttputils 2.6.x (com.zhy.http.okhttp.request.OkHttpRequest): the base of one request;
// it fills an okhttp3 Request.Builder with url, tag and headers, and a subclass adds method and body.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.utils.Exceptions;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class OkHttpRequest {

    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected int id;

    protected Request.Builder builder = new Request.Builder();

    protected OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;

        if (url == null) {
            Exceptions.illegalArgument("url can not be null.");
        }

        builder.url(url).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
    }

    protected abstract RequestBody buildRequestBody();

    protected abstract Request buildRequest(RequestBody requestBody);

    public RequestCall build() {
        return new RequestCall(this);
    }

    /**
     * okhttputils names this generateRequest(Callback) and passes the body through wrapRequestBody
     * before buildRequest; this stub takes no callback and wraps nothing.
     */
    public Request generateRequest() {
        RequestBody requestBody = buildRequestBody();
        return buildRequest(requestBody);
    }

    public int getId() {
        return id;
    }
}
