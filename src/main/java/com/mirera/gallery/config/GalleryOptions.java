/*
 * Mutable holder of gallery settings as public fields with defaults; it contains no logic of its
 * own.
 */
package com.mirera.gallery.config;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirera.gallery.callback.ImageCaptureCallback;
import com.mirera.gallery.callback.ImageSelectCallback;

/**
 * Defaults are three items per row and three columns, mode 1, and up to 20 selections. The tag
 * defaults to -1, as in CameraCapture, while path, the callbacks and adapter start null.
 */
public class GalleryOptions {

    /**
     * 列表每行元素个数
     */
    public int spanCount = 3;

    /**
     * 选择模式
     */
    public int selectMode = 1;

    /**
     * 图片最大可选择数量
     */
    public int maxSelectCount = 20;

    /**
     * 启动相机的时候，自定义设置的图片Tag
     */
    public String tag = "-1";

    /**
     * 照相机拍照图片存放路径
     */
    public String path;

    /**
     * 是否连续拍照
     */
    public boolean continuous;

    /**
     * 列数
     */
    public int columnCount = 3;

    /**
     * 启动相册相应拍照回调
     */
    public ImageCaptureCallback captureCallback;

    /**
     * 图片选择结果回调
     */
    public ImageSelectCallback selectCallback;

    /**
     * 列表适配器
     */
    public BaseQuickAdapter adapter;
}
