/*
 * Abstract RecyclerView base that shows MODEL items through a BaseQuickAdapter supplied by a
 * subclass. Nothing works until build() runs. It stores a GalleryOptions, taken from a Builder or
 * made fresh, and then init() installs the layout manager and the adapter; only after that do
 * setDataList and getDataList stop throwing. Item taps pass a 500 ms debounce and then open
 * ImagePreviewActivity with the subclass's path list. Child-view taps go to an empty hook for
 * subclasses, and Builder subclasses fill the same options object through its protected field.
 */
package com.mirera.gallery;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirera.gallery.config.GalleryOptions;
import com.mirera.gallery.other.SpanCountLinearLayoutManager;
import com.mirera.gallery.preview.ImagePreviewActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 作用：一个基类，用于定义属性、方法的使用规范
 */

public abstract class BaseGallery<MODEL> extends RecyclerView {

    private static final String TAG = BaseGallery.class.getSimpleName();
    protected BaseQuickAdapter mAdapter;
    protected GalleryOptions mParams;

    public BaseGallery(Context context) {
        this(context, null);
    }

    public BaseGallery(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseGallery(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With splitting off, a multi-touch gesture is not dispatched to two items at once, so two
        // cells cannot be tapped together.
        setMotionEventSplittingEnabled(false);
        setNestedScrollingEnabled(false);
    }


    /**
     * 设置数据
     */
    public void setDataList(List<MODEL> dataList) {
        // The adapter exists only after build(), so calling this earlier throws instead of
        // silently dropping the data.
        if (mAdapter != null) {
            mAdapter.setNewData(dataList);
        } else {
            throw new NullPointerException(TAG
                    + "please call build method to init gallery first!");
        }
    }


    /**
     * 获取单加图片数据列表
     */
    public List<MODEL> getDataList() {
        if (mAdapter != null) {
            return mAdapter.getData();
        } else {
            throw new NullPointerException(TAG
                    + "please call build method to init gallery first!");
        }

    }

    protected void init() {
        if (mParams == null) {
            throw new NullPointerException(TAG
                    + "please call build method to init gallery params first!");
        }
        setLayoutManager(createLayoutManager());
        initAdapter();
    }


    private void initAdapter() {
        mAdapter = createAdapter();
        mAdapter.openLoadAnimation();
        mAdapter.setEnableLoadMore(false);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Taps within 500 ms of the last accepted tap are dropped; e.g. taps at 1000 ms and
            // 1300 ms open one preview, and a later tap at 1500 ms is accepted again.
            if ((System.currentTimeMillis() - mLastClickTime) >= 500) {
                mLastClickTime = System.currentTimeMillis();
                onGalleryItemClick(position);
            }
        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onGalleryItemChildClick(adapter, view, position);
        });

        setAdapter(mAdapter);
    }

    public void build() {
        build(null);
    }

    public void build(Builder builder) {
        // A null builder gives new default options. A builder's options object is used directly,
        // not copied, so later setter calls on that builder reach this gallery's options.
        mParams = (builder != null) ? builder.mParams : new GalleryOptions();
        init();
    }

    private long mLastClickTime;

    protected abstract BaseQuickAdapter createAdapter();

    protected void onGalleryItemClick(int position) {
        // The preview opens only when there is at least one path, and position is used as the
        // index into that path list.
        if (getPathList() != null && getPathList().size() > 0) {
            ImagePreviewActivity.start(getContext(), getPathList(), position);
        }
    }

    protected abstract List<String> getPathList(List<MODEL> dataList);

    protected abstract List<String> getPathList();

    protected void onGalleryItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }


    protected RecyclerView.LayoutManager createLayoutManager() {
        // Mode 2 gives a vertical grid with spanCount columns; every other value gives a
        // horizontal list whose SpanCountLinearLayoutManager also receives spanCount.
        if (mParams.selectMode == 2) {
            // VERTICAL: 垂直显示/纵向滚动
            return new GridLayoutManager(getContext(), mParams.spanCount);
        } else {
            // HORIZONTAL：水平显示/横向滚动
            return new SpanCountLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false, mParams.spanCount);
        }
    }

    /**
     * Self-typed so each setter returns the concrete subclass builder for chaining; the cast to T
     * is unchecked and relies on T being that subclass.
     */
    public static class Builder<T extends Builder> implements Serializable {

        protected GalleryOptions mParams = new GalleryOptions();

        public T setSpanCount(int spanCount) {
            mParams.spanCount = spanCount;
            return (T) this;
        }

        public T setOrientation(final int orientation) {
            mParams.selectMode = orientation;
            return (T) this;
        }
    }
}
