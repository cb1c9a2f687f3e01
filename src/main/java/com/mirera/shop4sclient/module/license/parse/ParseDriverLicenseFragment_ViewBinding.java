/*
 * Attaches the six form views of ParseDriverLicenseFragment on top of the base binding. The
 * constructor runs the superclass binding first, then finds each view by id and type in the source
 * view and stores it on the fragment. unbind clears those fields and then calls the superclass.
 */
package com.mirera.shop4sclient.module.license.parse;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.widget.XEditText;

public class ParseDriverLicenseFragment_ViewBinding extends ParseLicenseFragment_ViewBinding {

    /**
     * Non-null only between construction and the first unbind, and clearing it is what makes a
     * second unbind throw.
     */
    private ParseDriverLicenseFragment fragment;

    @UiThread
    public ParseDriverLicenseFragment_ViewBinding(ParseDriverLicenseFragment target, View source) {
        super(target, source);
        this.fragment = target;

        // Each lookup throws if the id is missing from the layout or the view has another type,
        // and the message names the field.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", XEditText.class);
        target.rbMan = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'rbMan'", RadioButton.class);
        target.rbWoman = Utils.findRequiredViewAsType(source, R.id.rb_woman, "field 'rbWoman'", RadioButton.class);
        target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", XEditText.class);
        target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", XEditText.class);
    }

    @Override
    public void unbind() {
        ParseDriverLicenseFragment target = this.fragment;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are cleared, so a repeated call fails at the
        // null check above.
        this.fragment = null;

        target.etName = null;
        target.rbMan = null;
        target.rbWoman = null;
        target.rgSex = null;
        target.etAddress = null;
        target.etIdCard = null;

        // The superclass unbinds last, the reverse of the constructor, where it binds first.
        super.unbind();
    }
}
