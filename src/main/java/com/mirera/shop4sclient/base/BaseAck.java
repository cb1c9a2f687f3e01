package com.mirera.shop4sclient.base;

import com.mirera.shop4sclient.network.MyHttpStatus;

import java.io.Serializable;

/**
 * The common part of every server answer: the http status, a code (such as "token.error") and a
 * message.
 */
public class BaseAck implements Serializable {

    private int http_status;
    private String http_code;
    private String message;

    public int getHttp_status() {
        return http_status;
    }

    public void setHttp_status(int http_status) {
        this.http_status = http_status;
    }

    public String getHttp_code() {
        return http_code;
    }

    public void setHttp_code(String http_code) {
        this.http_code = http_code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isHttpOk() {
        return MyHttpStatus.isOk(http_status);
    }
}
