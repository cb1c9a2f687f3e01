/*
 * Attaches the nine text views of the driving-license fragment after the parent constructor has
 * attached the shared picture, info area and empty tip from the same source view, so the driving
 * layout must hold all twelve ids. unbind nulls the nine fields, then the parent clears the shared
 * three.
 */
package com.mirera.shop4sclient.module.license.detail;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mirera.shop4sclient.R;

public class DrivingLicenseDetailFragment_ViewBinding extends LicenseDetailFragment_ViewBinding {
  /**
   * Null once unbind has run, so a second unbind call throws instead of clearing again.
   */
  private DrivingLicenseDetailFragment target;

  @UiThread
  public DrivingLicenseDetailFragment_ViewBinding(DrivingLicenseDetailFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of another type makes the lookup throw, with the quoted field name in
    // the message.
    target.tvOwner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'tvOwner'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_car_no, "field 'tvCarNo'", TextView.class);
    target.tvVehicleType = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_type, "field 'tvVehicleType'", TextView.class);
    target.tvBrandModel = Utils.findRequiredViewAsType(source, R.id.tv_brand_model, "field 'tvBrandModel'", TextView.class);
    target.tvVin = Utils.findRequiredViewAsType(source, R.id.tv_vin, "field 'tvVin'", TextView.class);
    target.tvEngineNo = Utils.findRequiredViewAsType(source, R.id.tv_engine_no, "field 'tvEngineNo'", TextView.class);
    target.tvRegistDate = Utils.findRequiredViewAsType(source, R.id.tv_regist_date, "field 'tvRegistDate'", TextView.class);
    target.tvCertifyDate = Utils.findRequiredViewAsType(source, R.id.tv_certify_date, "field 'tvCertifyDate'", TextView.class);
  }

  @Override
  public void unbind() {
    DrivingLicenseDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOwner = null;
    target.tvAddress = null;
    target.tvCarNo = null;
    target.tvVehicleType = null;
    target.tvBrandModel = null;
    target.tvVin = null;
    target.tvEngineNo = null;
    target.tvRegistDate = null;
    target.tvCertifyDate = null;

    // Runs after the subclass fields are cleared; the parent keeps its own target reference and
    // its own cleared check.
    super.unbind();
  }
}
