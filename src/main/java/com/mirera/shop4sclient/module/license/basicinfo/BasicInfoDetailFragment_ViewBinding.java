/*
 * Connects the two TextView fields of BasicInfoDetailFragment to the views with matching ids in
 * the inflated layout, and sets them back to null on unbind.
 */
package com.mirera.shop4sclient.module.license.basicinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.shop4sclient.R;

public class BasicInfoDetailFragment_ViewBinding implements Unbinder {
    private BasicInfoDetailFragment target;

    @UiThread
    public BasicInfoDetailFragment_ViewBinding(BasicInfoDetailFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is missing or the
        // view is not a TextView.
        target.etCarOwnerPhone = Utils.findRequiredViewAsType(source, R.id.et_car_owner_phone, "field 'etCarOwnerPhone'", TextView.class);
        target.etInsureCompany = Utils.findRequiredViewAsType(source, R.id.et_insure_company, "field 'etInsureCompany'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BasicInfoDetailFragment target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etCarOwnerPhone = null;
        target.etInsureCompany = null;
    }
}
