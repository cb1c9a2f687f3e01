/*
 * Attaches the nine form views of ParseDrivingLicenseFragment on top of the base binding. The
 * constructor runs the superclass binding first, then finds each view by id and type in the source
 * view and stores it on the fragment. unbind nulls the same fields and then calls the superclass,
 * so the order is the reverse of the constructor.
 */
package com.mirera.shop4sclient.module.license.parse;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.widget.XEditText;

public class ParseDrivingLicenseFragment_ViewBinding extends ParseLicenseFragment_ViewBinding {

    /**
     * Set from construction until the first unbind. Its null value is how a second unbind is
     * detected and rejected.
     */
    private ParseDrivingLicenseFragment fragment;

    @UiThread
    public ParseDrivingLicenseFragment_ViewBinding(ParseDrivingLicenseFragment target, View source) {
        super(target, source);
        this.fragment = target;

        // Each lookup throws if the id is missing from the layout or the view is not of the given
        // class, and the message names the field.
        target.etOwner = Utils.findRequiredViewAsType(source, R.id.et_owner, "field 'etOwner'", XEditText.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", XEditText.class);
        target.etCarNo = Utils.findRequiredViewAsType(source, R.id.et_car_no, "field 'etCarNo'", XEditText.class);
        target.etVehicleType = Utils.findRequiredViewAsType(source, R.id.et_vehicle_type, "field 'etVehicleType'", XEditText.class);
        target.etBrandModel = Utils.findRequiredViewAsType(source, R.id.et_brand_model, "field 'etBrandModel'", XEditText.class);
        target.etVin = Utils.findRequiredViewAsType(source, R.id.et_vin, "field 'etVin'", XEditText.class);
        // The two date fields are bound as plain TextView, matching their declared types in the
        // fragment, while the other seven are XEditText.
        target.tvRegistDate = Utils.findRequiredViewAsType(source, R.id.tv_regist_date, "field 'tvRegistDate'", TextView.class);
        target.tvCertifyDate = Utils.findRequiredViewAsType(source, R.id.tv_certify_date, "field 'tvCertifyDate'", TextView.class);
        target.etEngineNo = Utils.findRequiredViewAsType(source, R.id.et_engine_no, "field 'etEngineNo'", XEditText.class);
    }

    @Override
    public void unbind() {
        ParseDrivingLicenseFragment target = this.fragment;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared before the fields, so any later unbind fails at the null check.
        this.fragment = null;

        target.etOwner = null;
        target.etAddress = null;
        target.etCarNo = null;
        target.etVehicleType = null;
        target.etBrandModel = null;
        target.etVin = null;
        target.tvRegistDate = null;
        target.tvCertifyDate = null;
        target.etEngineNo = null;

        // The superclass unbinds last, after this class's fields are cleared.
        super.unbind();
    }
}
