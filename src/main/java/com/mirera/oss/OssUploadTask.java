package com.mirera.oss;

import android.content.Context;
import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileNotFoundException;

import io.reactivex.Observable;

/**
 * 作用：上传一个本地文件到阿里云 OSS，进度以 Observable 发出
 * <p>
 * upload() emits the progress in percent: values below 100 while the file is sent, then 100 once
 * the object is stored, and completes. A missing file fails with FileNotFoundException, SDK
 * failures with {@link RxOssClientException} or {@link RxOssServiceException}. Disposing cancels
 * the upload.
 */
public class OssUploadTask {

    private Context context;
    private OssConfigBuilder config;

    public OssUploadTask(Context context, OssConfigBuilder config) {
        this.context = context.getApplicationContext();
        this.config = config;
    }

    public Observable<Integer> upload(String objectKey, String filePath) {
        return Observable.create(emitter -> {
            if (!new File(filePath).exists()) {
                emitter.onError(new FileNotFoundException(filePath));
                return;
            }

            if (config.isDebug()) {
                OSSLog.enableLog();
            } else {
                OSSLog.disableLog();
            }

            // The STS token carries its expiry: now plus the seconds the server granted.
            OSSFederationToken token = new OSSFederationToken(config.getAccessKeyId(),
                    config.getAccessKeySecret(), config.getSecurityToken(),
                    System.currentTimeMillis() / 1000 + config.getExpirationSeconds());
            // An endpoint that is not an OSS host name counts as an IP address: the SDK then sends
            // the request to the address and takes the Host header, "bucket.host", from here.
            ClientConfiguration conf = new ClientConfiguration();
            conf.setIpWithHeader(config.getBucketName() + "." + Uri.parse(config.getEndpoint()).getAuthority());
            OSSClient client = new OSSClient(context, config.getEndpoint(),
                    new OSSStsTokenCredentialProvider(token), conf);

            PutObjectRequest request = new PutObjectRequest(config.getBucketName(), objectKey, filePath);
            request.setProgressCallback((req, currentSize, totalSize) -> {
                // Kept below 100: 100 means the object is stored.
                if (totalSize > 0) {
                    emitter.onNext((int) Math.min(99, currentSize * 100 / totalSize));
                }
            });

            OSSAsyncTask<PutObjectResult> task = client.asyncPutObject(request,
                    new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest req, PutObjectResult result) {
                            emitter.onNext(100);
                            emitter.onComplete();
                        }

                        // tryOnError: a cancelled upload also ends here, after the subscriber left.
                        @Override
                        public void onFailure(PutObjectRequest req, ClientException clientException,
                                              ServiceException serviceException) {
                            if (clientException != null) {
                                emitter.tryOnError(new RxOssClientException(clientException));
                            } else {
                                emitter.tryOnError(new RxOssServiceException(serviceException));
                            }
                        }
                    });
            emitter.setCancellable(task::cancel);
        });
    }
}
