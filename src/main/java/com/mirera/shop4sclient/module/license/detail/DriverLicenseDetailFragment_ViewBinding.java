/*
 * Attaches the driver-license fragment's four text views by looking them up in the inflated view,
 * after the parent binding has attached the shared picture, info area and empty tip. unbind clears
 * these four fields and then delegates to the parent, which clears the shared ones.
 */
package com.mirera.shop4sclient.module.license.detail;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mirera.shop4sclient.R;

public class DriverLicenseDetailFragment_ViewBinding extends LicenseDetailFragment_ViewBinding {
  private DriverLicenseDetailFragment target;

  @UiThread
  public DriverLicenseDetailFragment_ViewBinding(DriverLicenseDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the layout lacks the id or the view is not a TextView.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDriverNo = Utils.findRequiredViewAsType(source, R.id.tv_driver_no, "field 'tvDriverNo'", TextView.class);
  }

  @Override
  public void unbind() {
    DriverLicenseDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvSex = null;
    target.tvAddress = null;
    target.tvDriverNo = null;

    super.unbind();
  }
}
