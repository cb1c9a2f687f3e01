/*
 * Attaches six views of the license detail activity from its content view: the confirm button and
 * its container, the scroll view for parsed info, a bottom divider, and the creation time row and
 * its text. unbind clears all six and refuses a second call.
 */
package com.mirera.shop4sclient.module.license.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.shop4sclient.R;

public class LicenseDetailActivity_ViewBinding implements Unbinder {
  private LicenseDetailActivity target;

  @UiThread
  public LicenseDetailActivity_ViewBinding(LicenseDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.llConfirm = Utils.findRequiredViewAsType(source, R.id.ll_confirm, "field 'llConfirm'", LinearLayout.class);
    target.svParseInfo = Utils.findRequiredViewAsType(source, R.id.sv_parse_info, "field 'svParseInfo'", ScrollView.class);
    // The divider is looked up as a plain View, so no type check applies to it.
    target.viewBottomDivide = Utils.findRequiredView(source, R.id.view_bottom_divide, "field 'viewBottomDivide'");
    target.rlCreateTime = Utils.findRequiredViewAsType(source, R.id.rl_create_time, "field 'rlCreateTime'", RelativeLayout.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LicenseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnConfirm = null;
    target.llConfirm = null;
    target.svParseInfo = null;
    target.viewBottomDivide = null;
    target.rlCreateTime = null;
    target.tvCreateTime = null;
  }
}
