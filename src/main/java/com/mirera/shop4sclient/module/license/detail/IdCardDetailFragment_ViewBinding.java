/*
 * Attaches the five ID card text views after the parent constructor has bound the shared picture,
 * info area and empty tip, all from the one source view. unbind clears the five fields, then calls
 * the parent so the shared fields are cleared too.
 */
package com.mirera.shop4sclient.module.license.detail;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.mirera.shop4sclient.R;

public class IdCardDetailFragment_ViewBinding extends LicenseDetailFragment_ViewBinding {
  private IdCardDetailFragment target;

  @UiThread
  public IdCardDetailFragment_ViewBinding(IdCardDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvIdNo = Utils.findRequiredViewAsType(source, R.id.tv_id_no, "field 'tvIdNo'", TextView.class);
  }

  @Override
  public void unbind() {
    IdCardDetailFragment target = this.target;
    // A second unbind on the same binding reaches this check with a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvSex = null;
    target.tvBirthday = null;
    target.tvAddress = null;
    target.tvIdNo = null;

    super.unbind();
  }
}
