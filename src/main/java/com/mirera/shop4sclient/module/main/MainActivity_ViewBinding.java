/*
 * Binds MainActivity's four bottom-bar items for ButterKnife: each view is looked up by id, cast
 * into its BarItem_Main field, and given a debouncing click listener that forwards to
 * onViewClicked. The views are also kept in this object's own fields so that unbind can clear both
 * the activity's fields and the listeners.
 */
package com.mirera.shop4sclient.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.widget.BarItem_Main;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private MainActivity target;

  /**
   * Held only so that unbind can detach the click listeners.
   */
  private View arrivalItemView;
  private View trackItemView;
  private View lossDecisionItemView;
  private View meItemView;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View arrivalView;
    // findRequiredView fails with the given description when the layout has no view with this id,
    // so a missing bar item shows up at bind time.
    arrivalView = Utils.findRequiredView(source, R.id.item_accident, "field 'itemArrival' and method 'onViewClicked'");
    target.itemArrival = Utils.castView(arrivalView, R.id.item_accident, "field 'itemArrival'", BarItem_Main.class);
    arrivalItemView = arrivalView;
    // The debouncing listener drops rapid repeat taps, so a double tap does not trigger two tab
    // switches.
    arrivalView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View trackView;
    trackView = Utils.findRequiredView(source, R.id.item_non_rescue, "field 'itemTrack' and method 'onViewClicked'");
    target.itemTrack = Utils.castView(trackView, R.id.item_non_rescue, "field 'itemTrack'", BarItem_Main.class);
    trackItemView = trackView;
    trackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View lossDecisionView;
    lossDecisionView = Utils.findRequiredView(source, R.id.item_loss_decision, "field 'itemLossDecision' and method 'onViewClicked'");
    target.itemLossDecision = Utils.castView(lossDecisionView, R.id.item_loss_decision, "field 'itemLossDecision'", BarItem_Main.class);
    lossDecisionItemView = lossDecisionView;
    lossDecisionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View meView;
    meView = Utils.findRequiredView(source, R.id.item_me, "field 'itemMe' and method 'onViewClicked'");
    target.itemMe = Utils.castView(meView, R.id.item_me, "field 'itemMe'", BarItem_Main.class);
    meItemView = meView;
    meView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target was already set to null. The fields
   * are cleared and every listener is removed, so no view keeps a reference to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemArrival = null;
    target.itemTrack = null;
    target.itemLossDecision = null;
    target.itemMe = null;

    arrivalItemView.setOnClickListener(null);
    arrivalItemView = null;
    trackItemView.setOnClickListener(null);
    trackItemView = null;
    lossDecisionItemView.setOnClickListener(null);
    lossDecisionItemView = null;
    meItemView.setOnClickListener(null);
    meItemView = null;
  }
}
