/*
 * Serializable holder for a media item's full path, thumbnail path and object key, with plain
 * getters and setters and no other logic.
 */
package com.mirera.shop4sclient.entity;

import java.io.Serializable;

public class IREMediaBean implements Serializable {
    private static final long serialVersionUID = 3969323993328741820L;
    /**
     * path : 全路径
     * zoomOutView : 缩略路径
     */

    private String path;
    private String zoomOutView;
    private String objectKey;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getZoomOutView() {
        return zoomOutView;
    }

    public void setZoomOutView(String zoomOutView) {
        this.zoomOutView = zoomOutView;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    /**
     * Returns the fixed version number that Java serialization compares when it reads an instance
     * back.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
