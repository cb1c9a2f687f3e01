/*
 * Binds AddLossDecisionFragment's annotated fields to views in its layout and routes clicks to its
 * handler methods. The constructor looks up each view by id and fails with a message naming the
 * field or method when a required view is missing or of the wrong type. It attaches a debouncing
 * click listener to the save, commit, load-error and arrow views. unbind reverses all of this and
 * may run once.
 */
package com.mirera.shop4sclient.module.lossdecision.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirera.casenolayout.CaseNoLayout;
import com.mirera.gallery.ClmEditableGallery;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.widget.XEditText;

public class AddLossDecisionFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields; setting it to null marks the binding as
   * cleared.
   */
  private AddLossDecisionFragment target;

  /**
   * The four clicked views are kept separately because iv_arrow has no field in the fragment, yet
   * every listener must be removed in unbind.
   */
  private View viewBtnSave;

  private View viewBtnCommit;

  private View viewTvLoadError;

  private View viewIvArrow;

  @UiThread
  public AddLossDecisionFragment_ViewBinding(final AddLossDecisionFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onBtnSaveClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnSaveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onBtnCommitClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    viewBtnCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnCommitClicked();
      }
    });
    target.etCarNo = Utils.findRequiredViewAsType(source, R.id.et_car_no, "field 'etCarNo'", XEditText.class);
    target.layoutCaseNo = Utils.findRequiredViewAsType(source, R.id.layout_case_no, "field 'layoutCaseNo'", CaseNoLayout.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", XEditText.class);
    target.gallery = Utils.findRequiredViewAsType(source, R.id.gallery, "field 'gallery'", ClmEditableGallery.class);
    view = Utils.findRequiredView(source, R.id.tv_load_error, "field 'tvLoadError' and method 'onViewClicked'");
    target.tvLoadError = Utils.castView(view, R.id.tv_load_error, "field 'tvLoadError'", TextView.class);
    viewTvLoadError = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // iv_arrow is bound only for its click, so no fragment field is assigned.
    view = Utils.findRequiredView(source, R.id.iv_arrow, "method 'onIvArrowClicked'");
    viewIvArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvArrowClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddLossDecisionFragment target = this.target;
    // A second unbind finds target null and throws instead of touching views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSave = null;
    target.btnCommit = null;
    target.etCarNo = null;
    target.layoutCaseNo = null;
    target.etRemark = null;
    target.gallery = null;
    target.tvLoadError = null;

    // Removing the listeners drops their references to the fragment, so the views no longer call
    // into it.
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
    viewTvLoadError.setOnClickListener(null);
    viewTvLoadError = null;
    viewIvArrow.setOnClickListener(null);
    viewIvArrow = null;
  }
}
