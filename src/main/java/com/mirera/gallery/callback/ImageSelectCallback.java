package com.mirera.gallery.callback;

/**
 * The user has selected the picture
 */
public interface ImageSelectCallback {
    /**
     * Picture selection
     */
    void countStatistics(int selectType, int currentCount, int maxCount, int position);

    /**
     * Select the maximum number of bars
     */
    void overMaxCount(boolean overEvent, int maxImageCount);

    /**
     * Shall I choose this picture
     */
    boolean isValid(String path);
}
