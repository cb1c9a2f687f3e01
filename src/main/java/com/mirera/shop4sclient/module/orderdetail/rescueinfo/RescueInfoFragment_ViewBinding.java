/*
 * Binds the fragment's three text views and driver container by id and type from its inflated
 * layout, failing with the quoted field name when one is missing, and clears them on unbind.
 */
package com.mirera.shop4sclient.module.orderdetail.rescueinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.shop4sclient.R;

public class RescueInfoFragment_ViewBinding implements Unbinder {
    private RescueInfoFragment target;

    @UiThread
    public RescueInfoFragment_ViewBinding(RescueInfoFragment target, View source) {
        this.target = target;

        target.tvRescueType = Utils.findRequiredViewAsType(source, R.id.tv_rescue_type, "field 'tvRescueType'", TextView.class);
        target.tvChargeWay = Utils.findRequiredViewAsType(source, R.id.tv_charge_way, "field 'tvChargeWay'", TextView.class);
        target.tvAccidentSite = Utils.findRequiredViewAsType(source, R.id.tv_accident_site, "field 'tvAccidentSite'", TextView.class);
        target.llAssignDriver = Utils.findRequiredViewAsType(source, R.id.ll_assign_driver, "field 'llAssignDriver'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RescueInfoFragment target = this.target;
        // Unbinding twice throws, because the first call already dropped the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, the fragment's null checks turn its show and add calls into no-ops.
        target.tvRescueType = null;
        target.tvChargeWay = null;
        target.tvAccidentSite = null;
        target.llAssignDriver = null;
    }
}
