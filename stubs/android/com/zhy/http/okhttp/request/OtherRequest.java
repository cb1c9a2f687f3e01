// Stand-in for okhttputils 2.6.x (com.zhy.http.okhttp.request.OtherRequest): PUT, PATCH or DELETE with a body.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.utils.Exceptions;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

public class OtherRequest extends OkHttpRequest {

    private final RequestBody requestBody;
    private final String method;

    public OtherRequest(RequestBody requestBody, String method, String url, Object tag,
                        Map<String, String> params, Map<String, String> headers, int id) {
        super(url, tag, params, headers, id);
        this.requestBody = requestBody;
        this.method = method;
    }

    @Override
    protected RequestBody buildRequestBody() {
        // Unlike okhttputils, no string content can stand in for a null body, and only DELETE may
        // lack one.
        if (requestBody == null && !"DELETE".equals(method)) {
            Exceptions.illegalArgument("requestBody can not be null in method:" + method);
        }
        return requestBody;
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        if ("DELETE".equals(method) && requestBody == null) {
            builder.delete();
        } else {
            builder.method(method, requestBody);
        }
        return builder.build();
    }
}
