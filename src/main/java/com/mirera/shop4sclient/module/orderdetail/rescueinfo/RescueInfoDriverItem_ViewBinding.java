/*
 * Connects a driver row's eleven annotated fields to the views inside the given source and clears
 * them again on unbind. Each lookup is by resource id with a check of the expected widget type,
 * and the quoted field name labels the error raised when a view is absent or of another type. The
 * row binds with itself as the source, so every id must exist in the layout it inflates.
 */
package com.mirera.shop4sclient.module.orderdetail.rescueinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.expandableui.ExpandableRecyclerView;
import com.mirera.shop4sclient.R;
import com.mirera.video.gallery.VideoGallery;

public class RescueInfoDriverItem_ViewBinding implements Unbinder {
    private RescueInfoDriverItem target;

    @UiThread
    public RescueInfoDriverItem_ViewBinding(RescueInfoDriverItem target, View source) {
        // Keeping the target lets unbind null its fields later and detect a repeated unbind.
        this.target = target;

        target.llDriverName = Utils.findRequiredViewAsType(source, R.id.ll_driver_name, "field 'llDriverName'", LinearLayout.class);
        target.mTvCarStatus = Utils.findRequiredViewAsType(source, R.id.tv_car_status, "field 'mTvCarStatus'", TextView.class);
        target.mTvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'mTvCarType'", TextView.class);
        target.mLlAccidentPic = Utils.findRequiredViewAsType(source, R.id.ll_accident_pic, "field 'mLlAccidentPic'", LinearLayout.class);
        target.mGalleryAccidentPic = Utils.findRequiredViewAsType(source, R.id.gallery_accident_pic, "field 'mGalleryAccidentPic'", ExpandableRecyclerView.class);
        target.mLlAccidentVideo = Utils.findRequiredViewAsType(source, R.id.ll_accident_video, "field 'mLlAccidentVideo'", LinearLayout.class);
        target.mGalleryAccidentVideo = Utils.findRequiredViewAsType(source, R.id.gallery_accident_video, "field 'mGalleryAccidentVideo'", VideoGallery.class);
        target.mLlFixPic = Utils.findRequiredViewAsType(source, R.id.ll_fix_pic, "field 'mLlFixPic'", LinearLayout.class);
        target.mGalleryFixPic = Utils.findRequiredViewAsType(source, R.id.gallery_fix_pic, "field 'mGalleryFixPic'", ExpandableRecyclerView.class);
        target.mLlFixVideo = Utils.findRequiredViewAsType(source, R.id.ll_fix_video, "field 'mLlFixVideo'", LinearLayout.class);
        target.mGalleryFixVideo = Utils.findRequiredViewAsType(source, R.id.gallery_fix_video, "field 'mGalleryFixVideo'", VideoGallery.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RescueInfoDriverItem target = this.target;
        // A second unbind throws rather than doing nothing, since the first one already cleared
        // the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field releases the row's hold on its child views; any later use of these
        // fields on the row meets null.
        target.llDriverName = null;
        target.mTvCarStatus = null;
        target.mTvCarType = null;
        target.mLlAccidentPic = null;
        target.mGalleryAccidentPic = null;
        target.mLlAccidentVideo = null;
        target.mGalleryAccidentVideo = null;
        target.mLlFixPic = null;
        target.mGalleryFixPic = null;
        target.mLlFixVideo = null;
        target.mGalleryFixVideo = null;
    }
}
