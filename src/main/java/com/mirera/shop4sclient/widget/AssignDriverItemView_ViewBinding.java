/*
 * Binds the child views of an AssignDriverItemView to its fields and later clears them. The
 * constructor finds each layout id in source, casts the view to the field's type and stores it on
 * the target. unbind sets those fields back to null and drops its own target reference. The
 * constructor runs on the UI thread, and unbind may run only once per instance.
 */
package com.mirera.shop4sclient.widget;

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

public class AssignDriverItemView_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; null afterwards marks the bindings as cleared.
     */
    private AssignDriverItemView target;

    @UiThread
    public AssignDriverItemView_ViewBinding(AssignDriverItemView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type, and the quoted field name goes into that error message.
        target.mLlAssignDriverPhone = Utils.findRequiredViewAsType(source, R.id.layout_assign_driver, "field 'mLlAssignDriverPhone'", LinearLayout.class);
        target.mTvAssignCar = Utils.findRequiredViewAsType(source, R.id.tv_assign_car, "field 'mTvAssignCar'", TextView.class);
        target.mGalleryAccidentPic = Utils.findRequiredViewAsType(source, R.id.gallery_accident_pic, "field 'mGalleryAccidentPic'", ExpandableRecyclerView.class);
        target.mGalleryFixPic = Utils.findRequiredViewAsType(source, R.id.gallery_fix_pix, "field 'mGalleryFixPic'", ExpandableRecyclerView.class);
        target.mLlAccidentPhoto = Utils.findRequiredViewAsType(source, R.id.ll_accident_photo, "field 'mLlAccidentPhoto'", LinearLayout.class);
        target.ll_destination_photo = Utils.findRequiredViewAsType(source, R.id.ll_destination_photo, "field 'll_destination_photo'", LinearLayout.class);
        // The video galleries are VideoGallery views, unlike the ExpandableRecyclerView photo
        // galleries above.
        target.mGalleryVideoRecycleAccident = Utils.findRequiredViewAsType(source, R.id.mGalleryVideoRecycleAccident, "field 'mGalleryVideoRecycleAccident'", VideoGallery.class);
        target.mGalleryVideoRecycleFix = Utils.findRequiredViewAsType(source, R.id.mGalleryVideoRecycleFix, "field 'mGalleryVideoRecycleFix'", VideoGallery.class);
        target.ll_fix_video = Utils.findRequiredViewAsType(source, R.id.ll_fix_video, "field 'll_fix_video'", LinearLayout.class);
        target.ll_accident_video = Utils.findRequiredViewAsType(source, R.id.ll_accident_video, "field 'll_accident_video'", LinearLayout.class);
        target.mBtnLookRescueTrack = Utils.findRequiredViewAsType(source, R.id.btn_look_rescue_track, "field 'mBtnLookRescueTrack'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AssignDriverItemView target = this.target;
        // Clearing this.target before the fields are nulled makes any second call throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Keep this list in step with the constructor: each field bound there is released here.
        target.mLlAssignDriverPhone = null;
        target.mTvAssignCar = null;
        target.mGalleryAccidentPic = null;
        target.mGalleryFixPic = null;
        target.mLlAccidentPhoto = null;
        target.ll_destination_photo = null;
        target.mGalleryVideoRecycleAccident = null;
        target.mGalleryVideoRecycleFix = null;
        target.ll_fix_video = null;
        target.ll_accident_video = null;
        target.mBtnLookRescueTrack = null;
    }
}
