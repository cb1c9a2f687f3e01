/*
 * Callbacks for adding, deleting or restoring a single image by item id and path.
 */
package com.mirera.shop4sclient.media;

public interface SingleImageCallback {
    void onImageAdded(String itemId, String path);

    void onImageDeleted(String itemId, String path);

    void onImageRestored(String itemId, String path);
}
