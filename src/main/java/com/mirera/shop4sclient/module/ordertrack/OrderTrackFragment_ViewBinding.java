/*
 * Binds the three required views of OrderTrackFragment from the inflated layout and clears them
 * again on unbind. findRequiredViewAsType stops binding with an exception naming the field if an
 * id is missing or the view has another type.
 */
package com.mirera.shop4sclient.module.ordertrack;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.shop4sclient.R;

public class OrderTrackFragment_ViewBinding implements Unbinder {
  private OrderTrackFragment target;

  @UiThread
  public OrderTrackFragment_ViewBinding(OrderTrackFragment target, View source) {
    this.target = target;

    target.tlTab = Utils.findRequiredViewAsType(source, R.id.tl_tab, "field 'tlTab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvNotFoundTip = Utils.findRequiredViewAsType(source, R.id.tv_not_found_tip, "field 'tvNotFoundTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTrackFragment target = this.target;
    // A second unbind finds target already null and throws, so unbind must run at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlTab = null;
    target.viewPager = null;
    target.tvNotFoundTip = null;
  }
}
