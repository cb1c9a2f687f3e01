/*
 * Binds each VideoBean to one clm_item_video_gallery cell. convert writes the duration text and
 * loads a cover into the image view with Glide, which shows a loading image until the cover
 * arrives and an error image if loading fails.
 */
package com.mirera.video.gallery;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirera.gallery.R;
import com.mirera.video.bean.VideoBean;

import java.util.List;

/**
 * One cell per video: the cover (the video itself when there is no cover), a play mark and the
 * duration.
 */
public class VideoGalleryAdapter extends BaseQuickAdapter<VideoBean, BaseViewHolder> {

    public VideoGalleryAdapter(List<VideoBean> data) {
        super(R.layout.clm_item_video_gallery, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoBean video) {
        // A null duration leaves the text view empty.
        holder.setText(R.id.durationView, video.getDuration());

        String cover = video.getPreviewPath();
        // TextUtils.isEmpty is true for both null and "", so a bean with no cover path passes its
        // video path to Glide instead.
        if (TextUtils.isEmpty(cover)) {
            cover = video.getPath();
        }
        ImageView imageView = holder.getView(R.id.imageView);
        Glide.with(imageView.getContext())
                .load(cover)
                .placeholder(R.mipmap.clm_ic_image_loading)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.clm_ic_image_error)
                .into(imageView);
    }
}
