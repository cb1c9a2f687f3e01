/*
 * Binds ClmMediaBean items into an editable grid. The first position is an empty cell with no
 * image and no button. Every other cell loads its image with Glide and shows a clickable
 * imageButton, unless network files are locked.
 */
package com.mirera.gallery.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirera.gallery.R;
import com.mirera.gallery.util.FileUtils;
import com.mirera.gallery.bean.ClmMediaBean;

import java.util.List;

public class EditableGalleryAdapter extends BaseQuickAdapter<ClmMediaBean, BaseViewHolder> {

    /**
     * When false, items whose path is not local get no button, so only local files can be acted
     * on.
     */
    private boolean mNetFileEditable;

    public EditableGalleryAdapter(Context context, int layoutId, List<ClmMediaBean> data) {
        // Defaults to showing the button on network files too.
        this(context, layoutId, true, data);
    }

    public EditableGalleryAdapter(Context context, int layoutId, boolean netFileEditable, List<ClmMediaBean> data) {
        super(layoutId, data);
        mNetFileEditable = netFileEditable;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ClmMediaBean clmMediaBean) {
        ImageView imageView = baseViewHolder.getView(R.id.imageView);

        // Uses the layout position, so the first cell is blank whatever item it holds; clearing
        // the bitmap removes any image a recycled view may still show.
        if (baseViewHolder.getLayoutPosition() == 0) {
            imageView.setImageBitmap(null);
            baseViewHolder.getView(R.id.imageButton).setVisibility(View.GONE);
        } else {
            baseViewHolder.addOnClickListener(R.id.imageButton);

            // Both branches set visibility explicitly because a recycled view may still carry GONE
            // from the first cell. For example, with the flag false a non-local path hides the
            // button and a local one shows it.
            if (!mNetFileEditable && !FileUtils.isLocalPath(clmMediaBean.getPath())) {
                baseViewHolder.getView(R.id.imageButton).setVisibility(View.GONE);
            } else {
                baseViewHolder.getView(R.id.imageButton).setVisibility(View.VISIBLE);
            }

            // The preview path is preferred; a null or empty one falls back to the full path.
            String path = clmMediaBean.getPreviewPath();
            if (TextUtils.isEmpty(path)) {
                path = clmMediaBean.getPath();
            }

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
}
