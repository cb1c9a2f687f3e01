/*
 * Binds the cancel fragment's five view fields to views found by id in the inflated layout, and
 * clears them again on unbind. Each lookup is required, so a missing id or a view of the wrong
 * type fails at bind time with the field name in the error message.
 */
package com.mirera.shop4sclient.module.orderdetail.compensationinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.shop4sclient.R;

public class CompensationCancelFragment_ViewBinding implements Unbinder {
  private CompensationCancelFragment target;

  @UiThread
  public CompensationCancelFragment_ViewBinding(CompensationCancelFragment target, View source) {
    this.target = target;

    target.tvCompensationType = Utils.findRequiredViewAsType(source, R.id.tv_compensation_type, "field 'tvCompensationType'", TextView.class);
    target.tvCancelPersonnel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_personnel, "field 'tvCancelPersonnel'", TextView.class);
    target.tvCancelRemark = Utils.findRequiredViewAsType(source, R.id.tv_cancel_remark, "field 'tvCancelRemark'", TextView.class);
    target.llCancelTime = Utils.findRequiredViewAsType(source, R.id.ll_cancel_time, "field 'llCancelTime'", LinearLayout.class);
    target.tvCancelTime = Utils.findRequiredViewAsType(source, R.id.tv_cancel_time, "field 'tvCancelTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompensationCancelFragment target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the fragment's null checks make its show methods skip any later
    // updates.
    target.tvCompensationType = null;
    target.tvCancelPersonnel = null;
    target.tvCancelRemark = null;
    target.llCancelTime = null;
    target.tvCancelTime = null;
  }
}
