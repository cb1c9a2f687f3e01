package com.mirera.gallery.bean;

import java.io.Serializable;

/**
 * One gallery item: the picture path (local file or http url) and an optional smaller preview
 * path. Serializable, so the editable gallery can keep its items in the saved state parcel.
 */
public class ClmMediaBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 图片路径
     */
    private String path;

    /**
     * 缩略图路径
     */
    private String previewPath;

    public ClmMediaBean() {
    }

    public ClmMediaBean(String path, String previewPath) {
        this.path = path;
        this.previewPath = previewPath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public void setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
    }
}
