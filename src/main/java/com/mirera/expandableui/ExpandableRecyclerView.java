package com.mirera.expandableui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.mirera.gallery.ClmGallery;
import com.mirera.gallery.bean.ClmMediaBean;

/**
 * 作用：只读的图片列表，放在滚动布局中时展开显示全部图片，点击图片全屏预览
 * <p>
 * A {@link ClmGallery} of {@link ClmMediaBean}: build it once (for example
 * {@code build(new ClmGallery.Builder().setSpanCount(4).setOrientation(2))}), then
 * {@code setDataList(list)}; a null list shows nothing.
 */
public class ExpandableRecyclerView extends ClmGallery<ClmMediaBean> {

    public ExpandableRecyclerView(Context context) {
        this(context, null);
    }

    public ExpandableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
