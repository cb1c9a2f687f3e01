/*
 * Finds each annotated view of the fragment by id in the inflated layout and assigns it to the
 * matching field; unbind sets all of those fields back to null. findRequiredViewAsType fails with
 * the quoted field description if an id is missing or has the wrong type, so the layout must
 * contain all six ids.
 */
package com.mirera.shop4sclient.module.lossdecision.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.shop4sclient.R;

public class LossDecisionDetailFragment_ViewBinding implements Unbinder {
    private LossDecisionDetailFragment target;

    @UiThread
    public LossDecisionDetailFragment_ViewBinding(LossDecisionDetailFragment target, View source) {
        this.target = target;

        target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
        target.tvCaseNo = Utils.findRequiredViewAsType(source, R.id.tv_case_no, "field 'tvCaseNo'", TextView.class);
        target.tvDocumentCollect = Utils.findRequiredViewAsType(source, R.id.tv_document_collect, "field 'tvDocumentCollect'", TextView.class);
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.tvLoadError = Utils.findRequiredViewAsType(source, R.id.tv_load_error, "field 'tvLoadError'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LossDecisionDetailFragment target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are null, the fragment's null checks turn late presenter calls into
        // no-ops.
        target.tvCarNumber = null;
        target.tvCaseNo = null;
        target.tvDocumentCollect = null;
        target.llContainer = null;
        target.llEmpty = null;
        target.tvLoadError = null;
    }
}
