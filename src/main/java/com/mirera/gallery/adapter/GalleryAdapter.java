/*
 * Binds ClmMediaBean items into a read-only grid, loading each one's image into the item's
 * ImageView with Glide.
 */
package com.mirera.gallery.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirera.gallery.R;
import com.mirera.gallery.bean.ClmMediaBean;

import java.util.List;

public class GalleryAdapter extends BaseQuickAdapter<ClmMediaBean, BaseViewHolder> {

    public GalleryAdapter(Context context, @LayoutRes int layoutResId, List<ClmMediaBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ClmMediaBean clmMediaBean) {
        ImageView imageView = baseViewHolder.getView(R.id.imageView);

        // The preview path is preferred; a null or empty one falls back to the full path.
        String path = clmMediaBean.getPreviewPath();
        if (TextUtils.isEmpty(path)) {
            path = clmMediaBean.getPath();
        }

        // Shows a loading placeholder while fetching and an error icon on failure, caching results
        // on disk and in memory.
        Glide.with(imageView.getContext())
                .load(path)
                .centerCrop()
                .placeholder(R.mipmap.clm_ic_image_loading)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .error(R.mipmap.clm_ic_image_error)
                .into(imageView);
    }
}
