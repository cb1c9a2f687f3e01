package com.mirera.gallery.callback;

import android.content.Intent;

/**
 * Single callback carrying the capture Intent, a tag and the target path.
 */
public interface ImageCaptureCallback {
    /**
     * Called when an image capture is started
     */
    void onImageCaptureStart(Intent data, String tag, String capturePath);
}
