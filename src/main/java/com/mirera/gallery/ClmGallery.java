/*
 * Concrete gallery for ClmMediaBean items. It turns items into the path lists used by preview and
 * callbacks, and falls back to a GalleryAdapter with the default item layout when the builder
 * gives no adapter.
 */
package com.mirera.gallery;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirera.gallery.adapter.GalleryAdapter;
import com.mirera.gallery.bean.ClmMediaBean;
import com.mirera.gallery.config.LayoutIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用：照片列表，支持其他图片源类型
 */

public class ClmGallery<MODEL extends ClmMediaBean> extends BaseGallery<MODEL> {

    public ClmGallery(Context context) {
        this(context, null);
    }

    public ClmGallery(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClmGallery(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public List<String> getPathList(List<MODEL> dataList) {
        // Null or empty input gives null rather than an empty list, unlike the no-argument form,
        // which always returns a new list.
        if (dataList == null || dataList.isEmpty()) {
            return null;
        }

        List<String> pathList = new ArrayList<>();
        for (MODEL model : dataList) {
            pathList.add(model.getPath());
        }
        return pathList;
    }

    @Override
    public List<String> getPathList() {
        List<String> pathList = new ArrayList<>();
        // Goes through getDataList, so in the editable subclass the placeholder is skipped.
        for (MODEL model : getDataList()) {
            pathList.add(model.getPath());
        }
        return pathList;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return mParams.adapter != null ? mParams.adapter : new GalleryAdapter(getContext(), LayoutIds.itemLayout, null);
    }

    public static class Builder extends BaseGallery.Builder<Builder> {

        public Builder setAdapter(BaseQuickAdapter adapter) {
            mParams.adapter = adapter;
            return this;
        }

    }

}
