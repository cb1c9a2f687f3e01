/*
 * Binds the search activity's toolbar, keyword box and search button by id into its fields, and
 * unbind clears them again.
 */
package com.mirera.shop4sclient.module.backordersearch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.widget.XEditText;

public class BackShop4sSearchActivity_ViewBinding implements Unbinder {
  private BackShop4sSearchActivity target;

  @UiThread
  public BackShop4sSearchActivity_ViewBinding(BackShop4sSearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails immediately if the layout lacks the id or holds a different
    // view type, rather than leaving a null field.
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", TextView.class);
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", XEditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackShop4sSearchActivity target = this.target;
    // A second unbind call throws because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSearch = null;
    target.etKeyword = null;
    target.toolbar = null;
  }
}
