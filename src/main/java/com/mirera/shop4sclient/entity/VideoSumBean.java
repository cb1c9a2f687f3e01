package com.mirera.shop4sclient.entity;

import java.io.Serializable;

/**
 * Element of OrderBean.videos: the video's full path and its preview picture.
 */
public class VideoSumBean implements Serializable {

    private String path;
    private String previewPath;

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
