/*
 * Connects the fragment's name field, phone field and add button to the views of its inflated
 * layout, and clears them again on unbind. Each lookup is required and typed, so a missing view or
 * one of the wrong type fails at bind time.
 */
package com.mirera.shop4sclient.module.shopmanage.addshopmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.widget.XEditText;

public class AddUserFragment_ViewBinding implements Unbinder {
    private AddUserFragment target;

    @UiThread
    public AddUserFragment_ViewBinding(AddUserFragment target, View source) {
        this.target = target;

        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", XEditText.class);
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", XEditText.class);
        target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddUserFragment target = this.target;
        // A second unbind is an error, detected by the already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so any later call reaches the check above.
        this.target = null;

        target.etName = null;
        target.etPhoneNumber = null;
        target.btnAdd = null;
    }
}
