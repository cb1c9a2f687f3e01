/*
 * Connects the fragment's checkbox, search button and keyword field to views in the given layout,
 * and fails fast if any required id is missing. The search button calls the fragment's onClick
 * through a debouncing listener. The button is kept so that unbind can detach it. unbind clears
 * the fragment's fields and the listener, and may run only once.
 */
package com.mirera.shop4sclient.module.lossdecision;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.widget.XEditText;

public class LossDecisionFragment_ViewBinding implements Unbinder {
  private LossDecisionFragment target;

  private View searchView;

  @UiThread
  public LossDecisionFragment_ViewBinding(final LossDecisionFragment target, View source) {
    this.target = target;

    View view;
    target.cbCarOwner = Utils.findRequiredViewAsType(source, R.id.cb_car_owner, "field 'cbCarOwner'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onClick'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
    // Kept only so unbind can remove the click listener.
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.etKeyWord = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyWord'", XEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LossDecisionFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbCarOwner = null;
    target.btnSearch = null;
    target.etKeyWord = null;

    searchView.setOnClickListener(null);
    searchView = null;
  }
}
