/*
 * Lets a LicensePictureView report when an image is added, when its upload starts, succeeds or
 * fails, and when the image is deleted.
 */
package com.mirera.shop4sclient.module.license;

public interface LicenseImageCallback {
    void onImageAdd(String originalPath);

    void onImageUpload(String originalPath, String compressedPath);

    void onImageUploadSuccess();

    void onImageUploadFailure(Throwable throwable);

    void onImageDelete(String originalPath);
}
