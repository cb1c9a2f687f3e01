/*
 * Carries one entry of a video list: the video's path, the path of its cover image and its
 * duration as already formatted text. The fields start null and the setters store whatever they
 * are given, without checks.
 */
package com.mirera.video.bean;

import java.io.Serializable;

/**
 * 视频列表项：视频地址、封面图地址、时长文字（如 "01:05"）
 */
public class VideoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 视频路径
     */
    private String path;

    /**
     * 封面（缩略图）路径
     */
    private String previewPath;

    /**
     * 时长，见 VideoDurationUtil.getDuration
     */
    private String duration;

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

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
