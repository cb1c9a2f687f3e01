/*
 * Copies twelve views from the inflated switcher layout into SwitchDriverFragment's fields and
 * nulls them all again on unbind. Each lookup fails at bind time if its id is missing, and the
 * typed lookups also fail if the view is not of the declared class. The fragment's null checks
 * therefore only matter before bind and after unbind.
 */
package com.mirera.shop4sclient.module.bdtrack;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.shop4sclient.R;

public class SwitchDriverFragment_ViewBinding implements Unbinder {
  private SwitchDriverFragment target;

  @UiThread
  public SwitchDriverFragment_ViewBinding(SwitchDriverFragment target, View source) {
    this.target = target;

    target.mTvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label_1, "field 'mTvLabel1'", TextView.class);
    // Divider lines use the untyped lookup, since they are plain Views and need no cast.
    target.mLine1 = Utils.findRequiredView(source, R.id.line1, "field 'mLine1'");
    target.mTvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label_2, "field 'mTvLabel2'", TextView.class);
    target.mLine2 = Utils.findRequiredView(source, R.id.line2, "field 'mLine2'");
    target.mTvLabel3 = Utils.findRequiredViewAsType(source, R.id.tv_label_3, "field 'mTvLabel3'", TextView.class);
    target.mLine3 = Utils.findRequiredView(source, R.id.line3, "field 'mLine3'");
    target.mTvLabelName = Utils.findRequiredViewAsType(source, R.id.tv_label_name, "field 'mTvLabelName'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvLabelTel = Utils.findRequiredViewAsType(source, R.id.tv_label_tel, "field 'mTvLabelTel'", TextView.class);
    target.mTvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'mTvTel'", TextView.class);
    target.mIbTel = Utils.findRequiredViewAsType(source, R.id.ib_tel, "field 'mIbTel'", ImageButton.class);
    target.mRlSwitchDriver = Utils.findRequiredViewAsType(source, R.id.rl_switch_driver, "field 'mRlSwitchDriver'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchDriverFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's setters find null views and do nothing.
    target.mTvLabel1 = null;
    target.mLine1 = null;
    target.mTvLabel2 = null;
    target.mLine2 = null;
    target.mTvLabel3 = null;
    target.mLine3 = null;
    target.mTvLabelName = null;
    target.mTvName = null;
    target.mTvLabelTel = null;
    target.mTvTel = null;
    target.mIbTel = null;
    target.mRlSwitchDriver = null;
  }
}
