/*
 * Binds the activity's confirm button by view id and clears the field on unbind. Because unbind
 * drops its target reference first, a second unbind throws instead of clearing twice.
 */
package com.mirera.shop4sclient.module.arrivalphoto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.shop4sclient.R;

public class CarArrivedPhotoActivity_ViewBinding implements Unbinder {
  private CarArrivedPhotoActivity target;

  @UiThread
  public CarArrivedPhotoActivity_ViewBinding(CarArrivedPhotoActivity target, View source) {
    this.target = target;

    // Fails at bind time when the layout has no Button under this id.
    target.mComfireArrivedBtn = Utils.findRequiredViewAsType(source, R.id.mComfireArrivedBtn, "field 'mComfireArrivedBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarArrivedPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mComfireArrivedBtn = null;
  }
}
