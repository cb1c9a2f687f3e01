package com.mirera.shop4sclient.network;

import com.zhy.http.okhttp.request.OkHttpRequest;
import com.zhy.http.okhttp.utils.Exceptions;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class StringBodyRequest extends OkHttpRequest {

    private static MediaType defaultMediaType = MediaType.parse("text/plain;charset=utf-8");
    private String content;
    private MediaType mediaType;

    public StringBodyRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, String content, MediaType mediaType, int id) {
        super(url, tag, params, headers, id);
        this.content = content;
        this.mediaType = mediaType;

        // Only null is rejected; an empty string is accepted, which OssStsModel relies on when it
        // posts "".
        if (this.content == null) {
            Exceptions.illegalArgument("the content can not be null !");
        }

        // Without an explicit type the body is labelled as UTF-8 plain text.
        if (this.mediaType == null) {
            this.mediaType = defaultMediaType;
        }
    }

    @Override
    protected RequestBody buildRequestBody() {
        return RequestBody.create(mediaType, content);
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        return builder.get().build();
    }
}
