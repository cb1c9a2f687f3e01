/*
 * Connects the search fragment's fields to views found in the inflated layout and routes search
 * button clicks to onViewClicked through a debouncing listener. unbind reverses this by nulling
 * the fragment fields and the button's listener; a second call fails because the target has
 * already been cleared.
 */
package com.mirera.shop4sclient.module.backsearch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.widget.XEditText;

public class BackShop4sSearchFragment2_ViewBinding implements Unbinder {
  private BackShop4sSearchFragment2 target;

  private View viewBtnSearch;

  @UiThread
  public BackShop4sSearchFragment2_ViewBinding(final BackShop4sSearchFragment2 target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
    viewBtnSearch = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession before it
    // calls the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", XEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackShop4sSearchFragment2 target = this.target;
    // The target is cleared first, so a repeated unbind throws instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSearch = null;
    target.etKeyword = null;
    target.recyclerView = null;

    viewBtnSearch.setOnClickListener(null);
    viewBtnSearch = null;
  }
}
