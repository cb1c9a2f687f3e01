/*
 * Fills the fragment's seven bound view fields from its inflated layout and clears them on unbind.
 * Each id is looked up and cast to the field's type. unbind() nulls the fields after dropping its
 * target reference, so calling it a second time throws IllegalStateException.
 */
package com.mirera.shop4sclient.module.backshopconfirm.backshoptype;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.shop4sclient.R;

public class BackShopTypeFragment_ViewBinding implements Unbinder {
  private BackShopTypeFragment target;

  @UiThread
  public BackShopTypeFragment_ViewBinding(BackShopTypeFragment target, View source) {
    this.target = target;

    target.rbSubscribeBackShop = Utils.findRequiredViewAsType(source, R.id.rb_subscribe_back_shop, "field 'rbSubscribeBackShop'", RadioButton.class);
    target.rbConfirmBackShop = Utils.findRequiredViewAsType(source, R.id.rb_confirm_back_shop, "field 'rbConfirmBackShop'", RadioButton.class);
    target.rbNoBackShop = Utils.findRequiredViewAsType(source, R.id.rb_no_back_shop, "field 'rbNoBackShop'", RadioButton.class);
    target.tvBackShopDate = Utils.findRequiredViewAsType(source, R.id.tv_back_shop_date, "field 'tvBackShopDate'", TextView.class);
    target.rlBackShopDate = Utils.findRequiredViewAsType(source, R.id.rl_back_shop_date, "field 'rlBackShopDate'", RelativeLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.tvBackShopPhotoDesc = Utils.findRequiredViewAsType(source, R.id.tv_back_shop_photo_desc, "field 'tvBackShopPhotoDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackShopTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind() call fail the null check above.
    this.target = null;

    target.rbSubscribeBackShop = null;
    target.rbConfirmBackShop = null;
    target.rbNoBackShop = null;
    target.tvBackShopDate = null;
    target.rlBackShopDate = null;
    target.flContainer = null;
    target.tvBackShopPhotoDesc = null;
  }
}
