/*
 * Binds the two XEditText fields of BasicInfoFragment to the views with the same ids in its
 * layout, and nulls them on unbind. A second unbind throws IllegalStateException.
 */
package com.mirera.shop4sclient.module.license.basicinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.widget.XEditText;

public class BasicInfoFragment_ViewBinding implements Unbinder {
    private BasicInfoFragment target;

    @UiThread
    public BasicInfoFragment_ViewBinding(BasicInfoFragment target, View source) {
        this.target = target;

        // The lookup throws if an id is missing or the view is the wrong type, so the layout must
        // declare both ids as XEditText views.
        target.etCarOwnerPhone = Utils.findRequiredViewAsType(source, R.id.et_car_owner_phone, "field 'etCarOwnerPhone'", XEditText.class);
        target.etInsureCompany = Utils.findRequiredViewAsType(source, R.id.et_insure_company, "field 'etInsureCompany'", XEditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BasicInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etCarOwnerPhone = null;
        target.etInsureCompany = null;
    }
}
