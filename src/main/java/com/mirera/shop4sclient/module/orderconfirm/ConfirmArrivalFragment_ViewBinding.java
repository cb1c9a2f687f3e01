/*
 * Binds the three views of ConfirmArrivalFragment from the inflated layout by id and clears them
 * on unbind. The constructor fails if any id is missing or has the wrong view type. unbind may be
 * called only once: a second call throws IllegalStateException.
 */
package com.mirera.shop4sclient.module.orderconfirm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.shop4sclient.R;

public class ConfirmArrivalFragment_ViewBinding implements Unbinder {
  private ConfirmArrivalFragment target;

  @UiThread
  public ConfirmArrivalFragment_ViewBinding(ConfirmArrivalFragment target, View source) {
    this.target = target;

    target.tlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tlTab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvNotFoundTip = Utils.findRequiredViewAsType(source, R.id.tv_not_found_tip, "field 'tvNotFoundTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmArrivalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what lets the next unbind call detect the repeat.
    this.target = null;

    target.tlTab = null;
    target.viewPager = null;
    target.tvNotFoundTip = null;
  }
}
