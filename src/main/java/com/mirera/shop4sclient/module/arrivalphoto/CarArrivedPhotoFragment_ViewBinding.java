/*
 * Binds the fragment's gallery by view id and clears the field on unbind. Because unbind drops its
 * target reference first, a second unbind throws instead of clearing twice.
 */
package com.mirera.shop4sclient.module.arrivalphoto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.gallery.ClmEditableGallery;
import com.mirera.shop4sclient.R;

public class CarArrivedPhotoFragment_ViewBinding implements Unbinder {
  private CarArrivedPhotoFragment target;

  @UiThread
  public CarArrivedPhotoFragment_ViewBinding(CarArrivedPhotoFragment target, View source) {
    this.target = target;

    // Fails at bind time when the layout has no ClmEditableGallery under this id.
    target.mGalleryRecycle = Utils.findRequiredViewAsType(source, R.id.mGalleryRecycle, "field 'mGalleryRecycle'", ClmEditableGallery.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarArrivedPhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGalleryRecycle = null;
  }
}
