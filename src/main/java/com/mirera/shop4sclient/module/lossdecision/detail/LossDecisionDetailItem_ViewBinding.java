/*
 * Finds each annotated view of a detail row by id in the row's inflated layout and assigns it to
 * the matching field of LossDecisionDetailItem; unbind clears the same fields. If any of the seven
 * ids is missing from the item layout, or is not of the declared type, findRequiredViewAsType
 * fails and names the field in its message. The row's data setter uses these fields without null
 * checks, so binding must finish before data is set.
 */
package com.mirera.shop4sclient.module.lossdecision.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.expandableui.ExpandableRecyclerView;
import com.mirera.shop4sclient.R;

public class LossDecisionDetailItem_ViewBinding implements Unbinder {
    private LossDecisionDetailItem target;

    @UiThread
    public LossDecisionDetailItem_ViewBinding(LossDecisionDetailItem target, View source) {
        this.target = target;

        // The quoted field names appear only in the failure message, so a mismatched layout can be
        // traced to the field.
        target.tvLossDecisionPoint = Utils.findRequiredViewAsType(source, R.id.tv_loss_decision_point, "field 'tvLossDecisionPoint'", TextView.class);
        target.tvLossDecisionPersonnel = Utils.findRequiredViewAsType(source, R.id.tv_loss_decision_personnel, "field 'tvLossDecisionPersonnel'", TextView.class);
        target.tvLossDecisionRemark = Utils.findRequiredViewAsType(source, R.id.tv_loss_decision_remark, "field 'tvLossDecisionRemark'", TextView.class);
        target.llLossDecisionRemark = Utils.findRequiredViewAsType(source, R.id.ll_loss_decision_remark, "field 'llLossDecisionRemark'", LinearLayout.class);
        target.expandableRecyclerView = Utils.findRequiredViewAsType(source, R.id.expandable_recycler_view, "field 'expandableRecyclerView'", ExpandableRecyclerView.class);
        target.llPicture = Utils.findRequiredViewAsType(source, R.id.ll_picture, "field 'llPicture'", LinearLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LossDecisionDetailItem target = this.target;
        // target is cleared first, so any repeated unbind call fails at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the row's fields are null, and filling it with data would fail.
        target.tvLossDecisionPoint = null;
        target.tvLossDecisionPersonnel = null;
        target.tvLossDecisionRemark = null;
        target.llLossDecisionRemark = null;
        target.expandableRecyclerView = null;
        target.llPicture = null;
        target.tvTime = null;
    }
}
