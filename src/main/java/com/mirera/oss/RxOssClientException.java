/*
 * Wraps an OSS ClientException so the upload Observable can fail with it.
 */
package com.mirera.oss;

import com.alibaba.sdk.android.oss.ClientException;

/**
 * OSS 客户端异常（网络不通、本地参数错误等），包装 {@link ClientException}
 */
public class RxOssClientException extends Exception {

    public RxOssClientException(ClientException cause) {
        // Keeps the original message and the exception as the cause.
        super(cause.getMessage(), cause);
    }
}
