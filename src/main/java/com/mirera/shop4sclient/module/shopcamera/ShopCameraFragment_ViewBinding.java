/*
 * Binds the six ShopCameraFragment views by id and clears them on unbind. findRequiredViewAsType
 * stops binding with an exception naming the field if an id is missing or the view has another
 * type. After unbind the fields are null, so setPageShowHide and isCamera check the layouts for
 * null first.
 */
package com.mirera.shop4sclient.module.shopcamera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.shop4sclient.R;

public class ShopCameraFragment_ViewBinding implements Unbinder {
  private ShopCameraFragment target;

  @UiThread
  public ShopCameraFragment_ViewBinding(ShopCameraFragment target, View source) {
    this.target = target;

    // The description string is used only in the exception message when this view cannot be bound.
    target.mCameraImageBtn = Utils.findRequiredViewAsType(source, R.id.mCameraImageBtn, "field 'mCameraImageBtn'", ImageButton.class);
    target.mCameraLinearLayout = Utils.findRequiredViewAsType(source, R.id.mCameraLinearLayout, "field 'mCameraLinearLayout'", LinearLayout.class);
    target.mHasImageRelativeLayout = Utils.findRequiredViewAsType(source, R.id.mHasImageRelativeLayout, "field 'mHasImageRelativeLayout'", RelativeLayout.class);
    target.mReCameraBtn = Utils.findRequiredViewAsType(source, R.id.mReCameraBtn, "field 'mReCameraBtn'", TextView.class);
    target.mUploadBtn = Utils.findRequiredViewAsType(source, R.id.mUploadBtn, "field 'mUploadBtn'", TextView.class);
    target.mPhotoImageView = Utils.findRequiredViewAsType(source, R.id.mPhotoImageView, "field 'mPhotoImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCameraFragment target = this.target;
    // A second unbind finds target already null and throws, so unbind must run at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point any fragment code touching these fields must expect null.
    target.mCameraImageBtn = null;
    target.mCameraLinearLayout = null;
    target.mHasImageRelativeLayout = null;
    target.mReCameraBtn = null;
    target.mUploadBtn = null;
    target.mPhotoImageView = null;
  }
}
