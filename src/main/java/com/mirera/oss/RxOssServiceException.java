/*
 * Wraps an OSS ServiceException as an ordinary checked error for the upload Observable.
 */
package com.mirera.oss;

import com.alibaba.sdk.android.oss.ServiceException;

/**
 * OSS 服务端返回的错误（鉴权失败、bucket 不存在等），包装 {@link ServiceException}
 */
public class RxOssServiceException extends Exception {

    public RxOssServiceException(ServiceException cause) {
        // The message is the server's error code and raw text joined by ": ".
        super(cause.getErrorCode() + ": " + cause.getRawMessage(), cause);
    }
}
