/*
 * Base class for the license detail tabs. onCreateView inflates the subclass layout, binds the
 * views, and passes the LicenseDetailAck argument to initView, which chooses between the record
 * and an empty tip. Subclasses supply the layout, the creator value that marks a record as
 * present, the picture, and the code that fills their own text views.
 */
package com.mirera.shop4sclient.module.license.detail;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.gallery.preview.ImagePreviewActivity;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.base.BaseFragment;
import com.mirera.shop4sclient.entity.ParseBaseBean;
import com.mirera.shop4sclient.entity.PictureAndVideoDetailBean;
import com.mirera.shop4sclient.entity.ack.LicenseDetailAck;
import com.mirera.shop4sclient.util.ImageLoader;

public abstract class LicenseDetailFragment<MODEL extends ParseBaseBean> extends BaseFragment {
    @BindView(R.id.iv_picture)
    ImageView ivPicture;
    @BindView(R.id.rl_parse_info)
    RelativeLayout rlParseInfo;
    @BindView(R.id.tv_empty_tip)
    TextView tvEmptyTip;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getResourceId(), container, false);
        ButterKnife.bind(this, view);
        // Binding must come first because initView touches the bound views; the caller must put a
        // serializable LicenseDetailAck under this key in the arguments.
        initView((LicenseDetailAck) getArguments().getSerializable("LicenseDetailAck"));
        return view;
    }

    private void initView(LicenseDetailAck item) {
        // For example, a creator value of 0 shows only the empty tip, while 5 shows the picture
        // and info area.
        if (item != null && getCreateBy(item) > 0) {
            tvEmptyTip.setVisibility(View.GONE);
            ivPicture.setVisibility(View.VISIBLE);
            rlParseInfo.setVisibility(View.VISIBLE);
            PictureAndVideoDetailBean picture = getPicture(item);
            // A null picture leaves the image view visible but empty and without a click handler.
            if (picture != null) {
                ImageLoader.loadImage(getContext(), picture.getPath(), ivPicture);
                ivPicture.setOnClickListener(view -> ImagePreviewActivity.start(getContext(), new String[]{picture.getPath()}, 0));
            }
            showParseInfo(item);
        } else {
            tvEmptyTip.setVisibility(View.VISIBLE);
            ivPicture.setVisibility(View.GONE);
            rlParseInfo.setVisibility(View.GONE);
        }
    }

    @LayoutRes
    abstract int getResourceId();

    abstract int getCreateBy(LicenseDetailAck item);

    abstract PictureAndVideoDetailBean getPicture(LicenseDetailAck item);

    abstract void showParseInfo(LicenseDetailAck item);
}
