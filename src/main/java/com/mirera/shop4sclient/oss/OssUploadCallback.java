package com.mirera.shop4sclient.oss;

/**
 * oss上传回调
 */
public interface OssUploadCallback {

    //上传成功
    void onSuccess(String uploadObject, String uploadFilePath);

    //上传错误
    void onError(Throwable throwable, String msg);

    //上传失败
    void onFailure(String errorCode, String errorMessage, String requestId);

    //上传进度
    void onProgress(String uploadObject, String uploadFilePath, final int progress);
}
