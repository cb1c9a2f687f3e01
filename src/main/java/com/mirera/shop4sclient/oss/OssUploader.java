/*
 * Uploads one local file to an OSS object in two asynchronous steps. start validates the path and
 * object name and asks OssStsModel for temporary credentials; stsCallback's onSuccess then passes
 * them to uploadFile, which builds an OSS config and runs an OssUploadTask whose results are
 * observed on the main thread. Outcomes reach the single OssUploadCallback: progress below 100,
 * success at 100, onError for network or file errors, and onFailure for rejected or unparsable
 * credential responses.
 */
package com.mirera.shop4sclient.oss;

import android.text.TextUtils;

import com.mirera.oss.OssConfigBuilder;
import com.mirera.oss.OssUploadTask;
import com.mirera.oss.RxOssClientException;
import com.mirera.oss.RxOssServiceException;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.entity.ack.GetOssStsAck;
import com.mirera.shop4sclient.network.JsonResultCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.FileNotFoundException;

import okhttp3.Call;

/**
 * 上传文件到oss
 */
@SuppressWarnings("ResultOfMethodCallIgnored")
public class OssUploader {

    private OssUploadCallback callback;

    /**
     * Both are read only when the upload actually begins, after the credential response, so they
     * must not change between start and the result callback.
     */
    private String filePath;
    private String uploadObject;

    private IOssModel model = new OssStsModel();

    /**
     * 创建一个自己
     */
    public static OssUploader create() {
        return new OssUploader();
    }

    //检查参数
    private void checkParams() {
        // Null and empty values both throw from start itself, before any request is sent.
        if (TextUtils.isEmpty(filePath)) {
            throw new NullPointerException("filePath must not empty");
        }
        if (TextUtils.isEmpty(uploadObject)) {
            throw new NullPointerException("uploadObject must not empty");
        }
    }

    /**
     * 设置上传文件本地路径
     */
    public OssUploader setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    /**
     * 上传的文件保存在OSS中的地址
     */
    public OssUploader setUploadObject(String uploadObject) {
        this.uploadObject = uploadObject;
        return this;
    }

    /**
     * 上传回调的方法设置
     */
    public OssUploader setCallback(OssUploadCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 上传文件的oss流程:
     * 第一步：获取accessKey鉴权
     * 第二步：上传文件到OSS
     */
    public void start() {
        checkParams();
        model.getOssSts(stsCallback);//阿里上传文件时的鉴权
    }

    /**
     * ACCESS_KEY认证成功的回调
     */
    private void uploadFile(GetOssStsAck ack) {
        OssConfigBuilder ossConfig = toOssConfig(ack);//ACCESS_KEY实体转换

        //上传文件到阿里oss
        OssUploadTask uploadTask = new OssUploadTask(MyApplication.getContext(), ossConfig);
        uploadTask
                .upload(uploadObject, filePath)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(progress -> {
                    if (callback != null) {
                        // A progress value of 100 or more is reported as success instead of
                        // progress.
                        if (progress >= 100) {
                            callback.onSuccess(uploadObject, filePath);
                        } else {
                            callback.onProgress(uploadObject, filePath, progress);
                        }
                    }
                }, this::handleError);
    }

    /**
     * 处理上传错误的方法
     */
    private void handleError(Throwable e) {
        String msg = "网络不给力";

        // A missing file gets its own file-not-found text; every other error, including client and
        // service exceptions, gets the same poor-network text.
        if (e instanceof FileNotFoundException) {
            msg = "文件未找到！";
        } else if (e instanceof RxOssClientException) {
            msg = "网络不给力";
        } else if (e instanceof RxOssServiceException) {
            msg = "网络不给力";
        }

        if (callback != null) {
            callback.onError(e, msg);
        }
    }

    /**
     * ACCESS_KEY 相关数据的转换
     */
    private OssConfigBuilder toOssConfig(GetOssStsAck ack) {
        return new OssConfigBuilder()
                .setSecurityToken(ack.getSecurityToken())
                .setAccessKeySecret(ack.getAccessKeySecret())
                .setAccessKeyId(ack.getAccessKeyId())
                .setEndpoint(ack.getEndpoint())
                .setBucketName(ack.getBucketName())
                .setExpirationSeconds(ack.getExpirationSeconds())
                .setDebug(false);
    }

    /**
     * 获取阿里上传文件时的鉴权回调
     */
    private JsonResultCallback<GetOssStsAck> stsCallback = new JsonResultCallback<GetOssStsAck>(GetOssStsAck.class) {
        @Override
        public void onError(Call call, Exception e, int id) {
            // A failed credential request is reported as onError with the poor-network text, and
            // no default toast is shown.
            if (callback != null) {
                callback.onError(e, "网络不给力");
            }
        }

        // Replacing showMessage turns every rejected credential response, parse failure or
        // exception from uploadFile into onFailure with an empty request id instead of a toast; a
        // token error still also shows the login prompt.
        @Override
        public void showMessage(String errorCode, String msg) {
            if (callback != null) {
                callback.onFailure(errorCode, msg, "");
            }
        }

        @Override
        public void onSuccess(GetOssStsAck result) {
            uploadFile(result);
        }
    };
}
