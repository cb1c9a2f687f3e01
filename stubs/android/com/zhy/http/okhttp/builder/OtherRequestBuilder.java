// Stand-in for okhttputils 2.6.x (com.zhy.http.okhttp.builder.OtherRequestBuilder): builds a PUT, PATCH
// or DELETE with a request body.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.OtherRequest;
import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.RequestBody;

public class OtherRequestBuilder extends OkHttpRequestBuilder<OtherRequestBuilder> {

    private RequestBody requestBody;
    private final String method;

    public OtherRequestBuilder(String method) {
        this.method = method;
    }

    public OtherRequestBuilder requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    @Override
    public RequestCall build() {
        return new OtherRequest(requestBody, method, url, tag, params, headers, id).build();
    }
}
