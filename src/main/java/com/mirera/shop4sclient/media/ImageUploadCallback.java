/*
 * Reacts to gallery events by compressing newly added local images, optionally stamping a text
 * caption on them, and queuing the result on an upload helper. Models are added under the path the
 * compressor returns, but later lookups use getCompressedPath, so the two must match for delete
 * and change events to find a model. Delete and change events drop queued models that are not yet
 * uploaded. Each event then resumes the uploader, either directly or after compression finishes.
 * Subclasses steer behaviour through the protected hooks for object keys, watermark text, gallery
 * saving and whether uploads are enabled.
 */
package com.mirera.shop4sclient.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.mirera.gallery.callback.GalleryCallback;
import com.mirera.gallery.util.MediaScanUtils;
import com.mirera.location.LocationUtil;
import com.mirera.shop4sclient.app.AppPathUtils;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.entity.FileUploadBean;
import com.mirera.shop4sclient.module.location.LocationCache;
import com.mirera.shop4sclient.oss.OssKeyGenerator;
import com.mirera.shop4sclient.oss.OssUploadHelper;
import com.mirera.shop4sclient.util.BitmapUtils;
import com.mirera.shop4sclient.util.FileUtils;
import com.mirera.shop4sclient.util.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageUploadCallback implements GalleryCallback {
    private static final String TAG = ImageUploadCallback.class.getSimpleName();

    private Context context;
    private OssUploadHelper<FileUploadBean> uploader;
    /**
     * This is the same Compressor cache subfolder as the Compressor default, passed on explicitly
     * so compressed output and getCompressedPath agree.
     */
    protected String cacheDirectory = null;
    /**
     * Also supplies the extension used by getCompressedPath: JPEG becomes the name "JPEG",
     * lowercased to ".jpeg".
     */
    protected Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    public ImageUploadCallback(Context context, @NonNull OssUploadHelper<FileUploadBean> uploader) {
        this.uploader = uploader;
        this.context = context;

        cacheDirectory = context.getCacheDir().getPath() + File.separator + "Compressor";
    }

    /**
     * By default both arguments are ignored and each call gets a fresh key from OssKeyGenerator;
     * subclasses may base keys on the item or path.
     */
    protected String getObjectKey(String itemId, String path) {
        return OssKeyGenerator.newOrderKey();
    }

    /**
     * 返回非空时，上传前在压缩后的图片上添加文字水印
     */
    protected String getWatermarkText(String itemId, String path) {
        return null;
    }

    /**
     * 返回非空时，另存一份带平铺水印的副本
     */
    protected String getPostWatermarkText(String itemId, String path) {
        return null;
    }

    /**
     * Only consulted when no tiled watermark copy is made; returning true copies the compressed
     * file into the watermark directory.
     */
    protected boolean shouldSaveToGallery(String path) {
        return false;
    }

    /**
     * Returning false keeps models queued but never resumes the uploader from this class.
     */
    protected boolean isUploadEnabled() {
        return true;
    }

    /**
     * Only models not yet uploaded are removed; uploaded ones stay in the helper.
     */
    private void removeUnusedRemote(List<String> usingPaths) {
        if (usingPaths != null && !usingPaths.isEmpty()) {
            for (String path : usingPaths) {
                if (uploader.hasModel(getCompressedPath(path)) && !uploader.isUploaded(getCompressedPath(path))) {
                    uploader.removeModel(getCompressedPath(path));
                }
            }
        }
    }

    /**
     * A failed compression or caption step is only logged, so that image is never queued and
     * nothing tells the caller.
     */
    private void compressAndUpload(final String itemId, final String path) {
        // Files AppPathUtils judges large keep quality 100; all others are compressed at 80.
        int quality = AppPathUtils.isLargeFile(MyApplication.getContext(), path) ? 100 : 80;
        // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888 and has no alpha channel.
        new Compressor.Builder(context)
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .setDestinationDirectory(cacheDirectory)
                .setCompressFormat(compressFormat)
                .setQuality(quality)
                .build()
                .compressToObservable(new File(path))
                .flatMap(new Function<File, Observable<File>>() {
                    @Override
                    public Observable<File> apply(File imgFile) throws Exception {
                        String watermarkText = getWatermarkText(itemId, path);
                        // The caption is drawn over the compressed file in place, because source
                        // and destination are the same file; an empty hook result passes the file
                        // through unchanged.
                        return TextUtils.isEmpty(watermarkText) ? Observable.just(imgFile) : WatermarkUtils.addTextWatermarkAsync(context,
                                imgFile, imgFile, watermarkText);
                    }
                }).compose(RxSchedulers.applySchedulers()).subscribe(localFile -> {
            // hasModel prevents queuing the same compressed file twice, for example when one image
            // triggers two compressions before the first is queued.
            if (!uploader.hasModel(localFile.getAbsolutePath())) {
                String objectKey = getObjectKey(itemId, path);
                FileUploadBean pi = new FileUploadBean(localFile.getAbsolutePath(), objectKey);
                uploader.addModel(pi);
            }
            uploadPendingIfIdle();

            // The tiled copy goes to a separate full_water_ file and is never uploaded; when it is
            // made, gallery saving is skipped and onWatermarkAdded does the media scan instead.
            final String postWatermarkText = getPostWatermarkText(itemId, path);
            if (!TextUtils.isEmpty(postWatermarkText)) {
                WatermarkUtils.addTiledWatermarkAsync(context, localFile, MediaHelper.getFullWatermarkFile(context, path),
                        postWatermarkText).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(watermarkFile -> onWatermarkAdded(watermarkFile, path),
                        throwable -> Log.e(TAG, "tiled watermark failed: " + path, throwable));
            } else {
                if (shouldSaveToGallery(path)) {
                    MediaHelper.saveToGallery(context, localFile);
                }
            }

        }, throwable -> Log.e(TAG, "compress failed: " + path, throwable));
    }

    private void compressAndUploadAll(final String itemId, List<String> paths) {
        if (paths != null && !paths.isEmpty()) {
            for (String m : paths) {
                // Skips paths FileUtils.isLocalPath rejects and images whose compressed file
                // already has a model.
                if (FileUtils.isLocalPath(m) && !uploader.hasModel(getCompressedPath(m))) {
                    compressAndUpload(itemId, m);
                }
            }
        }
    }

    private void uploadPendingIfIdle() {
        // Resumes only when uploads are enabled and the helper reports unfinished work; each event
        // calls this to nudge the queue.
        if (isUploadEnabled() && !uploader.isUploadComplete()) {
            uploader.resumeUpload();
        }
    }

    /**
     * Example: a local path ending in a.png with JPEG maps to cacheDirectory/a.jpeg; paths that
     * isLocalPath rejects come back unchanged.
     */
    protected String getCompressedPath(String path) {
        if (FileUtils.isLocalPath(path)) {
            String fileName = FileUtils.getFileNameWithoutExtension(path);
            String extension = compressFormat.name().toLowerCase();
            return cacheDirectory + File.separator + fileName + "." + extension;
        } else {
            return path;
        }
    }

    /**
     * Keeps the order and size of the input; a null list throws in the for-each loop.
     */
    public List<String> getCompressedPaths(List<String> paths) {
        List<String> compressedPaths = new ArrayList<>();
        for (String m : paths) {
            compressedPaths.add(getCompressedPath(m));
        }
        return compressedPaths;
    }

    /**
     * Returns early when the tiled copy was not written. GPS is written into both the tiled copy
     * and the original only when the cached location has valid coordinates, while the scan runs
     * whenever the file exists.
     */
    private void onWatermarkAdded(File watermarkFile, String originalPath) {
        if (!watermarkFile.exists()) {
            return;
        }

        BDLocation loc = LocationCache.getLocation();

        if (loc != null && LocationUtil.isValidCoordinate(loc.getLongitude(),
                loc.getLatitude())) {
            // 记录定位信息到水印图
            BitmapUtils.writeGpsInfo(watermarkFile.getAbsolutePath(), loc.getLatitude(), loc.getLongitude(),
                    AppPathUtils.getSoftwareName(context));
            // 记录定位信息到原图
            BitmapUtils.writeGpsInfo(originalPath, loc.getLatitude(), loc.getLongitude(),
                    AppPathUtils.getSoftwareName(context));
        }

        // 扫描图片
        MediaScanUtils.scanImage(context, watermarkFile.getPath(), null);
    }

    @Override
    public void onImageAdded(String itemId, String path) {
        // Empty paths, paths isLocalPath rejects and already queued images skip compression and
        // only resume pending uploads.
        if (!TextUtils.isEmpty(path) && !uploader.hasModel(getCompressedPath(path)) && FileUtils.isLocalPath(path)) {
            Log.d(TAG, "onImagesAdded...");
            // 本地
            compressAndUpload(itemId, path);
        } else {
            uploadPendingIfIdle();
        }
    }

    @Override
    public void onImageChanged(String itemId, List<String> oldPaths, List<String> newPaths) {
        // Old paths are pruned before new ones are queued. A path in both lists that is not yet
        // uploaded is therefore removed and then compressed and queued again.
        removeUnusedRemote(oldPaths);
        compressAndUploadAll(itemId, newPaths);
        uploadPendingIfIdle();
    }

    @Override
    public void onImageDeleted(String itemId, String path, List<String> restPaths) {
        // An image that is already uploaded keeps its model; only a pending one is dropped.
        if (uploader.hasModel(getCompressedPath(path)) && !uploader.isUploaded(getCompressedPath(path))) {
            uploader.removeModel(getCompressedPath(path));
        }
        uploadPendingIfIdle();
    }

    @Override
    public void onImageRestored(String itemId, List<String> restPaths) {
        // Nothing is queued again on restore; only pending uploads are resumed.
        uploadPendingIfIdle();
    }
}
