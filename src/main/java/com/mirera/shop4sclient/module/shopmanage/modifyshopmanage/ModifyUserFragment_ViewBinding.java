/*
 * Attaches the fragment's name field and modify button to views in its layout by id, and detaches
 * them on unbind. Lookups are required and typed, so a missing or wrong view fails at bind time,
 * and unbinding twice throws.
 */
package com.mirera.shop4sclient.module.shopmanage.modifyshopmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.widget.XEditText;

public class ModifyUserFragment_ViewBinding implements Unbinder {
    private ModifyUserFragment target;

    @UiThread
    public ModifyUserFragment_ViewBinding(ModifyUserFragment target, View source) {
        this.target = target;

        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", XEditText.class);
        target.btnModify = Utils.findRequiredViewAsType(source, R.id.btn_modify, "field 'btnModify'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyUserFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a repeated unbind reaches the check above.
        this.target = null;

        target.etName = null;
        target.btnModify = null;
    }
}
