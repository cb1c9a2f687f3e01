/*
 * Binds the order detail fragment's view fields to views found by resource id inside an inflated
 * layout, and clears them again later. The constructor looks up each of the 33 views with Butter
 * Knife's Utils.findRequiredViewAsType and stores the result on the fragment. That call throws
 * when a view is missing or is not of the requested class. unbind nulls the same 33 fields and
 * drops the fragment reference, so the object is spent after one unbind.
 */
package com.mirera.shop4sclient.module.orderdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.bottommenubar.BottomMenuBar;
import com.mirera.expandableui.ExpandableRecyclerView;
import com.mirera.shop4sclient.R;
import com.mirera.video.gallery.VideoGallery;

/**
 * Holds the fragment between binding and unbinding. The fragment's bound fields must not be
 * private, because they are assigned directly from this class in the same package.
 */
public class OrderDetailFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. A null value is the marker that the bindings were
     * already cleared.
     */
    private OrderDetailFragment fragment;

    /**
     * view must be the root that contains every id below. Lookups run in order, and the first
     * missing or mistyped view throws, so fields bound before it stay set on the fragment.
     */
    @UiThread
    public OrderDetailFragment_ViewBinding(OrderDetailFragment fragment, View view) {
        this.fragment = fragment;
        // The quoted string is only the description used in the exception message. It names the
        // field, so a failed lookup points at the fragment member, not the id.
        fragment.mGalleryRecycleCrossWise = Utils.findRequiredViewAsType(view, R.id.mGalleryRecycleCrossWise, "field 'mGalleryRecycleCrossWise'", ExpandableRecyclerView.class);
        fragment.mGalleryRecycleCrossWiseText = Utils.findRequiredViewAsType(view, R.id.mGalleryRecycleCrossWise_text, "field 'mGalleryRecycleCrossWiseText'", TextView.class);
        fragment.mGalleryRecycleCrossWiseRl = Utils.findRequiredViewAsType(view, R.id.mGalleryRecycleCrossWise_rl, "field 'mGalleryRecycleCrossWiseRl'", RelativeLayout.class);
        fragment.mLlOrderPic = Utils.findRequiredViewAsType(view, R.id.ll_order_pic, "field 'mLlOrderPic'", LinearLayout.class);
        // The type check is against the custom VideoGallery class, so swapping the layout element
        // for a plain RecyclerView would fail here at bind time.
        fragment.mGalleryVideoRecycle = Utils.findRequiredViewAsType(view, R.id.mGalleryVideoRecycle, "field 'mGalleryVideoRecycle'", VideoGallery.class);
        fragment.mTextGalleryRecycleVideo = Utils.findRequiredViewAsType(view, R.id.text_GalleryRecycleVideo, "field 'mTextGalleryRecycleVideo'", TextView.class);
        fragment.mLlFixVideo = Utils.findRequiredViewAsType(view, R.id.ll_fix_video, "field 'mLlFixVideo'", LinearLayout.class);
        fragment.mTvCarNumber = Utils.findRequiredViewAsType(view, R.id.tv_car_number, "field 'mTvCarNumber'", TextView.class);
        fragment.ivInsuranceType = Utils.findRequiredViewAsType(view, R.id.iv_insurance_type, "field 'ivInsuranceType'", ImageView.class);
        fragment.tvBackType = Utils.findRequiredViewAsType(view, R.id.tv_back_type, "field 'tvBackType'", TextView.class);
        fragment.mTvCarInfo = Utils.findRequiredViewAsType(view, R.id.tv_car_info, "field 'mTvCarInfo'", TextView.class);
        // The field name and the id differ (tvBackDate versus tv_back_type_date), so search by the
        // id when tracing this view in the layout.
        fragment.tvBackDate = Utils.findRequiredViewAsType(view, R.id.tv_back_type_date, "field 'tvBackDate'", TextView.class);
        fragment.rlPushRepairInfo = Utils.findRequiredViewAsType(view, R.id.rl_push_repair_info, "field 'rlPushRepairInfo'", RelativeLayout.class);
        fragment.mLayoutCarName = Utils.findRequiredViewAsType(view, R.id.layout_car_name, "field 'mLayoutCarName'", LinearLayout.class);
        fragment.mIvCarOwner = Utils.findRequiredViewAsType(view, R.id.iv_car_owner, "field 'mIvCarOwner'", ImageView.class);
        fragment.rlCarOwnerPhoneItem = Utils.findRequiredViewAsType(view, R.id.rl_car_owner_phone_item, "field 'rlCarOwnerPhoneItem'", RelativeLayout.class);
        fragment.llCarOwnerPhone = Utils.findRequiredViewAsType(view, R.id.ll_car_owner_phone, "field 'llCarOwnerPhone'", LinearLayout.class);
        fragment.rlSubjectCarNo = Utils.findRequiredViewAsType(view, R.id.rl_subject_car_no, "field 'rlSubjectCarNo'", RelativeLayout.class);
        fragment.tvSubjectCarNo = Utils.findRequiredViewAsType(view, R.id.tv_subject_car_no, "field 'tvSubjectCarNo'", TextView.class);
        fragment.mTvInsuranceDate = Utils.findRequiredViewAsType(view, R.id.tv_insurance_date, "field 'mTvInsuranceDate'", TextView.class);
        fragment.mLayoutSurveyor = Utils.findRequiredViewAsType(view, R.id.layout_surveyor, "field 'mLayoutSurveyor'", LinearLayout.class);
        fragment.mTvPushRepairType = Utils.findRequiredViewAsType(view, R.id.tv_push_repair_type, "field 'mTvPushRepairType'", TextView.class);
        fragment.mTvRepairSite = Utils.findRequiredViewAsType(view, R.id.tv_repair_site, "field 'mTvRepairSite'", TextView.class);
        fragment.mTvFinalSite = Utils.findRequiredViewAsType(view, R.id.tv_final_site, "field 'mTvFinalSite'", TextView.class);
        fragment.llDirectCompensationInfo = Utils.findRequiredViewAsType(view, R.id.ll_direct_compensation_info, "field 'llDirectCompensationInfo'", LinearLayout.class);
        fragment.tvDirectCompensationDesc = Utils.findRequiredViewAsType(view, R.id.tv_direct_compensation_desc, "field 'tvDirectCompensationDesc'", TextView.class);
        fragment.ivDirectCompensation = Utils.findRequiredViewAsType(view, R.id.iv_direct_compensation, "field 'ivDirectCompensation'", ImageView.class);
        fragment.llRescueInfo = Utils.findRequiredViewAsType(view, R.id.ll_rescue_info, "field 'llRescueInfo'", LinearLayout.class);
        fragment.tvRescueTypeDesc = Utils.findRequiredViewAsType(view, R.id.tv_rescue_type_desc, "field 'tvRescueTypeDesc'", TextView.class);
        fragment.mTvCaseSource = Utils.findRequiredViewAsType(view, R.id.tv_case_source, "field 'mTvCaseSource'", TextView.class);
        fragment.mTvCaseNo = Utils.findRequiredViewAsType(view, R.id.tv_case_no, "field 'mTvCaseNo'", TextView.class);
        fragment.mTvCreateTime = Utils.findRequiredViewAsType(view, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
        // A change to this list must be mirrored in unbind, or the new field keeps its view after
        // clearing.
        fragment.mBottomMenuBar = Utils.findRequiredViewAsType(view, R.id.bottomMenu, "field 'mBottomMenuBar'", BottomMenuBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OrderDetailFragment fragment = this.fragment;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the guard above trips on any later call
        // even if clearing were interrupted.
        this.fragment = null;
        // After this point the fragment's view fields read as null, so code using them after
        // unbind must check for null.
        fragment.mGalleryRecycleCrossWise = null;
        fragment.mGalleryRecycleCrossWiseText = null;
        fragment.mGalleryRecycleCrossWiseRl = null;
        fragment.mLlOrderPic = null;
        fragment.mGalleryVideoRecycle = null;
        fragment.mTextGalleryRecycleVideo = null;
        fragment.mLlFixVideo = null;
        fragment.mTvCarNumber = null;
        fragment.ivInsuranceType = null;
        fragment.tvBackType = null;
        fragment.mTvCarInfo = null;
        fragment.tvBackDate = null;
        fragment.rlPushRepairInfo = null;
        fragment.mLayoutCarName = null;
        fragment.mIvCarOwner = null;
        fragment.rlCarOwnerPhoneItem = null;
        fragment.llCarOwnerPhone = null;
        fragment.rlSubjectCarNo = null;
        fragment.tvSubjectCarNo = null;
        fragment.mTvInsuranceDate = null;
        fragment.mLayoutSurveyor = null;
        fragment.mTvPushRepairType = null;
        fragment.mTvRepairSite = null;
        fragment.mTvFinalSite = null;
        fragment.llDirectCompensationInfo = null;
        fragment.tvDirectCompensationDesc = null;
        fragment.ivDirectCompensation = null;
        fragment.llRescueInfo = null;
        fragment.tvRescueTypeDesc = null;
        fragment.mTvCaseSource = null;
        fragment.mTvCaseNo = null;
        fragment.mTvCreateTime = null;
        fragment.mBottomMenuBar = null;
    }
}
