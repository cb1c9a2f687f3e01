/*
 * Maps a few HTTP status names to their numeric codes; isOk is true only for 200.
 */
package com.mirera.shop4sclient.network;

/**
 * @describe 网络请求状态的枚举类
 */
public enum MyHttpStatus {
    OK(200),
    BadRequest(400),
    Forbidden(403),
    ServerError(500);

    private int httpStatus;

    MyHttpStatus(int value) {
        this.setValue(value);
    }

    public static boolean isOk(int httpStatus) {
        return httpStatus == OK.getValue();
    }

    public int getValue() {
        return this.httpStatus;
    }

    public void setValue(int httpStatus) {
        this.httpStatus = httpStatus;
    }
}
