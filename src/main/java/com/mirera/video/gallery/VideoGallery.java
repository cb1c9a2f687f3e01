package com.mirera.video.gallery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirera.gallery.BaseGallery;
import com.mirera.video.bean.VideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用：视频列表，显示封面和时长，点击用系统播放器播放
 */
public class VideoGallery extends BaseGallery<VideoBean> {

    public VideoGallery(Context context) {
        this(context, null);
    }

    public VideoGallery(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoGallery(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new VideoGalleryAdapter(null);
    }

    @Override
    protected List<String> getPathList(List<VideoBean> dataList) {
        // Keeps the order of dataList, so index i here is the item at adapter position i. Null
        // data gives an empty list, and a null path is added as null.
        List<String> pathList = new ArrayList<>();
        if (dataList != null) {
            for (VideoBean video : dataList) {
                pathList.add(video.getPath());
            }
        }
        return pathList;
    }

    @Override
    protected List<String> getPathList() {
        return getPathList(getDataList());
    }

    /**
     * Plays the tapped video in whatever player the system offers for "video/*".
     */
    @Override
    protected void onGalleryItemClick(int position) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(getPathList().get(position)), "video/*");
        getContext().startActivity(intent);
    }

    public static class Builder extends BaseGallery.Builder<Builder> {
    }
}
