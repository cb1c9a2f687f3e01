/*
 * Uploads a set of local files to OSS one after another and reports progress through an RxJava
 * Observable. Models are kept in a map keyed by local path. Subscribing stores the emitter and
 * starts the first pending file; each success from the shared OssUploader marks its model, emits
 * its path and starts the next file, until all are done and the stream completes. An error or
 * failure stops the chain and ends the stream with an error, and unfinished models stay pending so
 * a later resumeUpload or subscription retries them. Add models before subscribing.
 */
package com.mirera.shop4sclient.oss;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.entity.FileUploadBean;
import com.mirera.shop4sclient.util.FileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传文件至OSS
 */
public class OssUploadHelper<MODEL extends FileUploadBean> {

    private static final String TAG = OssUploadHelper.class.getSimpleName();

    private static final String state_images = "OssUploadHelper_Images";

    protected String cacheDir = null;
    protected OssUploader uploader = OssUploader.create();
    /**
     * Keyed by each model's upload file path; success callbacks find the model by the path the
     * uploader reports, so the key must equal that path.
     */
    protected Map<String, MODEL> models = new HashMap<>();
    /**
     * Holds only the latest subscriber's emitter; a new subscription replaces it, and nothing is
     * emitted before the first one.
     */
    protected ObservableEmitter<String> emitter;
    //是否正在上传
    protected boolean uploading;

    /**
     * 初始化
     */
    public OssUploadHelper() {
        cacheDir = MyApplication.getContext().getCacheDir().getPath() + File.separator + "Compressor";
        initUploader();
    }

    /**
     * 保存上传资源
     */
    @SuppressWarnings("unchecked")
    public void saveState(Bundle outState) {
        // HashMap is serializable, but writing the bundle also needs every stored model to be
        // serializable.
        outState.putSerializable(state_images, (Serializable) models);
    }

    /**
     * 恢复上传资源
     */
    @SuppressWarnings("unchecked")
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(state_images)) {
            // Replaces the whole map, including each model's uploaded flag, so files that already
            // finished are not sent again.
            models = (Map<String, MODEL>) savedInstanceState.getSerializable(state_images);
        }
    }

    /**
     * 订阅时开始上传，每上传完一个文件发出其本地路径
     */
    public Observable<String> observable() {
        // Subscribing is what starts the upload; if the map is empty or every model is already
        // uploaded, the stream completes at once.
        return Observable.create((ObservableOnSubscribe<String>) e -> {
            emitter = e;
            resumeUpload();
        });
    }

    /**
     * 初始化上传的实体类
     */
    private void initUploader() {
        uploader.setCallback(new OssUploadCallback() {

            @Override
            public void onSuccess(String uploadObject, String uploadFilePath) {
                Log.d(TAG, "onOssUploadSuccess: uploadFilePath = " + uploadFilePath + "   uploadObject = " + uploadObject);
                markUploaded(uploadFilePath);
                if (emitter != null && !emitter.isDisposed()) {
                    emitter.onNext(uploadFilePath);
                }
                // Completion is decided from the flags of all models, not by counting successes.
                if (!allUploaded()) {
                    uploadNext();
                } else {
                    uploading = false;
                    Log.d(TAG, "onOssUploadSuccess: all upload success");

                    if (emitter != null && !emitter.isDisposed()) {
                        emitter.onComplete();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, String msg) {
                throwable.printStackTrace();
                // Clearing the flag lets a later resumeUpload start again from the first model
                // that is still not uploaded.
                uploading = false;
                if (emitter != null && !emitter.isDisposed()) {
                    emitter.onError(new Throwable(msg));
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage, String requestId) {
                Log.d(TAG, "onOssUploadFailure: code = " + errorCode + "   msg = " + errorMessage);
                uploading = false;
                if (emitter != null && !emitter.isDisposed()) {
                    emitter.onError(new Throwable(errorMessage));
                }
            }

            @Override
            public void onProgress(String uploadObject, String uploadFilePath, int progress) {
            }
        });
    }

    /**
     * 上传下一张
     */
    private void uploadNext() {
        boolean finished = true;
        // Takes the first pending model in HashMap iteration order, which need not match the order
        // in which models were added.
        for (MODEL model : models.values()) {
            if (!model.isUploaded()) {
                Log.d(TAG, "start upload image...");
                uploading = true;
                uploader.setFilePath(model.getUploadFilePath())
                        .setUploadObject(model.getUploadObject())
                        .start();
                finished = false;
                break;
            }
        }

        if (finished) {
            Log.d(TAG, "image no need upload...");
            uploading = false;
            if (emitter != null && !emitter.isDisposed()) {
                emitter.onComplete();
            }
        }
    }

    private void markUploaded(String uploadFilePath) {
        MODEL model = models.get(uploadFilePath);
        if (model != null) {
            model.setUploaded(true);
            models.put(uploadFilePath, model);
        }
    }

    private boolean allUploaded() {
        for (MODEL model : models.values()) {
            if (!model.isUploaded()) {
                return false;
            }
        }

        return true;
    }

    public boolean isUploadComplete() {
        // Reports false while a file is in flight; with nothing pending, including an empty map,
        // it reports true.
        return uploading ? false : allUploaded();
    }

    /**
     * Returns four counts for the given URLs: [0] local paths already uploaded, [1] all URLs, [2]
     * local paths, and [3] URLs that need no more upload, meaning remote ones plus uploaded local
     * ones. For example, five URLs with three local, two of them uploaded, give [2, 5, 3, 4].
     */
    public int[] getUploadStats(@NonNull List<String> urls) {
        int[] stats = new int[4];

        stats[1] = urls.size();
        int localCount = 0;
        int uploadedCount = 0;
        for (String url : urls) {
            if (FileUtils.isLocalPath(url)) {
                localCount++;
                if (models.containsKey(url) && models.get(url).isUploaded()) {
                    uploadedCount++;
                }
            }
        }

        stats[0] = uploadedCount;
        stats[2] = localCount;
        stats[3] = stats[0] + stats[1] - stats[2];

        return stats;
    }

    public boolean isUploaded(String url) {
        // Anything that is not a local path is treated as already on the server.
        if (!FileUtils.isLocalPath(url)) {
            return true;
        } else {
            if (!models.containsKey(url)) {
                return false;
            }
        }

        return models.get(url).isUploaded();
    }

    public boolean hasModel(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        return models.containsKey(url);
    }

    public void removeModel(String url) {
        models.remove(url);
    }

    public void addModel(MODEL model) {
        models.put(model.getUploadFilePath(), model);
    }

    public void resumeUpload() {
        if (!uploading) {
            uploadNext();
        }
    }

    public String getUploadObject(String url) {
        if (TextUtils.isEmpty(url) || !models.containsKey(url)) {
            return null;
        }
        return models.get(url).getUploadObject();
    }

    /**
     * Returns null, not an empty list, for a null or empty input. URLs without a model or an
     * object are skipped, so positions in the result may not match the input.
     */
    public List<String> getUploadObjects(List<String> urls) {
        List<String> results = null;
        if (urls != null && urls.size() > 0) {
            results = new ArrayList<>();
            for (String url : urls) {
                String uploadObject = getUploadObject(url);
                if (!TextUtils.isEmpty(uploadObject)) {
                    results.add(uploadObject);
                }
            }
        }
        return results;
    }

}
