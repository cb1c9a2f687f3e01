/*
 * Request builder that carries a string body and a media type. build combines them with the url,
 * tag, params, headers and id gathered by the base builder into a StringBodyRequest, and passes
 * any unset content or media type on as null.
 */
package com.mirera.shop4sclient.network;

import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;

public class PostContentBuilder extends OkHttpRequestBuilder<PostContentBuilder> {

    private String content;
    private MediaType mediaType;

    public PostContentBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public PostContentBuilder setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        return new StringBodyRequest(url, tag, params, headers, content, mediaType, id).build();
    }

}
