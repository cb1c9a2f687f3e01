package com.mirera.gallery.callback;

import java.util.List;

/**
 * Album listener
 */
public interface GalleryCallback {
    /**
     * Delete pictures
     */
    void onImageDeleted(String folderPath, String deletedPath, List<String> newPicPathList);

    /**
     * More pictures have been recovered
     */
    void onImageRestored(String folderPath, List<String> paths);

    /**
     * A picture was taken
     */
    void onImageAdded(String folderPath, String path);

    /**
     * Unlike the other callbacks, this one is given a folder name rather than a folder path.
     */
    void onImageChanged(String folderName, List<String> deletePathList, List<String> insertPathList);
}
