package com.mirera.gallery.callback;

/**
 * The user has selected the picture
 */
public interface ImagePreviewCallback {

    /**
     * Receives currentIndex and currentCount alongside the path of the picture.
     */
    void onImageSelected(int currentIndex, int currentCount, String currentPath);
}
