/*
 * Connects ElseOrderFragment's recyclerView field to the rv_else_order view of the inflated
 * layout, and sets the field back to null on unbind. Use one instance per view, and call unbind
 * only once.
 */
package com.mirera.shop4sclient.module.backordersearch.elseorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.shop4sclient.R;

public class ElseOrderFragment_ViewBinding implements Unbinder {
  private ElseOrderFragment target;

  @UiThread
  public ElseOrderFragment_ViewBinding(ElseOrderFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or of a different type, rather than
    // leaving the field null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_else_order, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElseOrderFragment target = this.target;
    // The first unbind clears target, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
