package com.mirera.shop4sclient.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Sends every request to the given backend: scheme, host and port are replaced, path and query
 * stay as written.
 */
public class BackendInterceptor implements Interceptor {

    private final HttpUrl backend;

    public BackendInterceptor(String backend) {
        this.backend = HttpUrl.get(backend);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl url = chain.request().url().newBuilder()
                .scheme(backend.scheme())
                .host(backend.host())
                .port(backend.port())
                .build();
        return chain.proceed(chain.request().newBuilder().url(url).build());
    }
}
