/*
 * Binds the fragment's view fields to views in an inflated layout and clears them again. The
 * constructor looks up each required view by id, casts it to the field's type and stores it
 * straight on the target. unbind() sets the same fields back to null. It works only once, because
 * it drops its own reference to the target first.
 */
package com.mirera.shop4sclient.module.backshopconfirm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.shop4sclient.R;

public class BackShopConfirmFragment_ViewBinding implements Unbinder {
  private BackShopConfirmFragment target;

  @UiThread
  public BackShopConfirmFragment_ViewBinding(BackShopConfirmFragment target, View source) {
    this.target = target;

    target.tvBackShopRecord = Utils.findRequiredViewAsType(source, R.id.tv_back_shop_record, "field 'tvBackShopRecord'", TextView.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvCasePersonnel = Utils.findRequiredViewAsType(source, R.id.tv_case_personnel, "field 'tvCasePersonnel'", TextView.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.mIvOrderDetail = Utils.findRequiredViewAsType(source, R.id.iv_order_detail, "field 'mIvOrderDetail'", ImageView.class);
    target.rlOrderDetail = Utils.findRequiredViewAsType(source, R.id.rl_order_detail, "field 'rlOrderDetail'", RelativeLayout.class);
    target.mRlCallPhone = Utils.findRequiredViewAsType(source, R.id.rl_call_phone, "field 'mRlCallPhone'", RelativeLayout.class);
    target.mCallPhone = Utils.findRequiredViewAsType(source, R.id.iv_call_phone, "field 'mCallPhone'", ImageView.class);
    target.mRlCommit = Utils.findRequiredViewAsType(source, R.id.rl_commit, "field 'mRlCommit'", RelativeLayout.class);
    target.mComfireArrivedBtn = Utils.findRequiredViewAsType(source, R.id.mComfireArrivedBtn, "field 'mComfireArrivedBtn'", Button.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    // viewLine is bound with findRequiredView, which does no cast, so the field stays a plain
    // View.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvbackShopPhotoDesc = Utils.findRequiredViewAsType(source, R.id.tv_back_shop_photo_desc, "field 'tvbackShopPhotoDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackShopConfirmFragment target = this.target;
    // A second unbind finds the reference already null and throws here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines the fragment no longer holds any view from the bound layout.
    target.tvBackShopRecord = null;
    target.tvCarNumber = null;
    target.tvCasePersonnel = null;
    target.ivPhone = null;
    target.mIvOrderDetail = null;
    target.rlOrderDetail = null;
    target.mRlCallPhone = null;
    target.mCallPhone = null;
    target.mRlCommit = null;
    target.mComfireArrivedBtn = null;
    target.flContainer = null;
    target.viewLine = null;
    target.tvbackShopPhotoDesc = null;
  }
}
