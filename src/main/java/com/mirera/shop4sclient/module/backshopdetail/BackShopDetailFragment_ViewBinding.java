/*
 * Connects the fragment's annotated view fields to views in its inflated layout, and later clears
 * them. The constructor runs through ButterKnife.bind: it finds each id in the source view and
 * casts the result to the field's declared type. unbind sets the same fields back to null, so the
 * fragment's null-checked setters skip their updates once teardown has happened. The lists in the
 * constructor and in unbind have to stay in step with the fragment's @BindView fields, or a field
 * will be left unset or left pointing at an old view.
 */
package com.mirera.shop4sclient.module.backshopdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.expandableui.ExpandableRecyclerView;
import com.mirera.shop4sclient.R;

public class BackShopDetailFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind, which sets it to null so that a second unbind can be
     * detected.
     */
    private BackShopDetailFragment target;

    @UiThread
    public BackShopDetailFragment_ViewBinding(BackShopDetailFragment target, View source) {
        this.target = target;

        // Each lookup requires the id to be present in the bound view with the given type. If it
        // is not, the quoted field description is used in the error that is raised, so the message
        // points at the field concerned.
        target.mTvAccidentAddress = Utils.findRequiredViewAsType(source, R.id.tv_accident_address, "field 'mTvAccidentAddress'", TextView.class);
        target.mTvInsuranceDate = Utils.findRequiredViewAsType(source, R.id.tv_insurance_date, "field 'mTvInsuranceDate'", TextView.class);
        target.mTvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'mTvCarNumber'", TextView.class);
        target.mTvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'mTvCreateTime'", TextView.class);
        target.mTvCaseNo = Utils.findRequiredViewAsType(source, R.id.tv_case_no, "field 'mTvCaseNo'", TextView.class);
        target.mLayoutSurveyor = Utils.findRequiredViewAsType(source, R.id.layout_surveyor, "field 'mLayoutSurveyor'", LinearLayout.class);
        target.llCompensateItem = Utils.findRequiredViewAsType(source, R.id.ll_compensate_item, "field 'llCompensateItem'", LinearLayout.class);
        target.tvCompensateConfirmation = Utils.findRequiredViewAsType(source, R.id.tv_compensate_confirmation, "field 'tvCompensateConfirmation'", TextView.class);
        target.tvCompensateType = Utils.findRequiredViewAsType(source, R.id.tv_compensate_type, "field 'tvCompensateType'", TextView.class);
        target.llCompensateCancel = Utils.findRequiredViewAsType(source, R.id.ll_compensate_cancel, "field 'llCompensateCancel'", LinearLayout.class);
        target.tvCompensateCancelTime = Utils.findRequiredViewAsType(source, R.id.tv_compensate_cancel_time, "field 'tvCompensateCancelTime'", TextView.class);
        target.tvCompensateCancelPersonnel = Utils.findRequiredViewAsType(source, R.id.tv_compensate_cancel_personnel, "field 'tvCompensateCancelPersonnel'", TextView.class);
        target.tvCompensateCancelRemark = Utils.findRequiredViewAsType(source, R.id.tv_compensate_cancel_remark, "field 'tvCompensateCancelRemark'", TextView.class);
        target.mTvBackShopRecord = Utils.findRequiredViewAsType(source, R.id.tv_back_shop_record, "field 'mTvBackShopRecord'", TextView.class);
        target.mTvConfirmTime = Utils.findRequiredViewAsType(source, R.id.tv_confirm_time, "field 'mTvConfirmTime'", TextView.class);
        // The cast type matches the field's LinearLayout type; changing the field to a TextView
        // would also require changing this class.
        target.mTvConfirmPersonnel = Utils.findRequiredViewAsType(source, R.id.tv_confirm_personnel, "field 'mTvConfirmPersonnel'", LinearLayout.class);

        target.mLlCarArrivedPhoto = Utils.findRequiredViewAsType(source, R.id.ll_car_arrived_photo, "field 'mLlCarArrivedPhoto'", LinearLayout.class);
        target.mGalleryBackShopDetail = Utils.findRequiredViewAsType(source, R.id.gallery_back_shop_detail, "field 'mGalleryBackShopDetail'", ExpandableRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BackShopDetailFragment target = this.target;
        // Unbinding a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields releases the views and makes the fragment's "!= null" checks turn
        // updates into no-ops after teardown.
        target.mTvAccidentAddress = null;
        target.mTvInsuranceDate = null;
        target.mTvCarNumber = null;
        target.mTvCreateTime = null;
        target.mTvCaseNo = null;
        target.mLayoutSurveyor = null;
        target.llCompensateItem = null;
        target.tvCompensateConfirmation = null;
        target.tvCompensateType = null;
        target.llCompensateCancel = null;
        target.tvCompensateCancelTime = null;
        target.tvCompensateCancelPersonnel = null;
        target.tvCompensateCancelRemark = null;
        target.mTvBackShopRecord = null;
        target.mTvConfirmTime = null;
        target.mTvConfirmPersonnel = null;

        target.mLlCarArrivedPhoto = null;
        target.mGalleryBackShopDetail = null;
    }
}
