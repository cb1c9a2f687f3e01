/*
 * Binds the tab radio group and both tab buttons into the search fragment, and sends clicks on
 * either button to onViewClicked through debouncing listeners. The button views are kept in their
 * own fields so that unbind can detach those listeners after clearing the fragment's fields.
 */
package com.mirera.shop4sclient.module.backordersearch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirera.shop4sclient.R;

public class BackShop4sSearchFragment_ViewBinding implements Unbinder {
  private BackShop4sSearchFragment target;

  private View selfOrderView;
  private View elseOrderView;

  @UiThread
  public BackShop4sSearchFragment_ViewBinding(BackShop4sSearchFragment target, View source) {
    this.target = target;

    target.rgTab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'rgTab'", RadioGroup.class);
    View view;
    // findRequiredView fails fast when the id is absent, and castView then checks that the view is
    // a RadioButton.
    view = Utils.findRequiredView(source, R.id.rb_self_order, "field 'rbSelfOrder' and method 'onViewClicked'");
    target.rbSelfOrder = Utils.castView(view, R.id.rb_self_order, "field 'rbSelfOrder'", RadioButton.class);
    selfOrderView = view;
    // Both buttons share onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_else_order, "field 'rbElseOrder' and method 'onViewClicked'");
    target.rbElseOrder = Utils.castView(view, R.id.rb_else_order, "field 'rbElseOrder'", RadioButton.class);
    elseOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BackShop4sSearchFragment target = this.target;
    // Unbinding twice throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgTab = null;
    target.rbSelfOrder = null;
    target.rbElseOrder = null;

    // The listeners are removed so these views no longer call back into the unbound fragment.
    selfOrderView.setOnClickListener(null);
    selfOrderView = null;
    elseOrderView.setOnClickListener(null);
    elseOrderView = null;
  }
}
