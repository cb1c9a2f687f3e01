/*
 * Attaches the picture, the parsed info area and the empty tip shared by every license detail
 * fragment, and clears them again in unbind. Subclass bindings call this constructor first and
 * this unbind last.
 */
package com.mirera.shop4sclient.module.license.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.shop4sclient.R;

public class LicenseDetailFragment_ViewBinding implements Unbinder {
  private LicenseDetailFragment target;

  @UiThread
  public LicenseDetailFragment_ViewBinding(LicenseDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if a subclass layout lacks the id.
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
    target.rlParseInfo = Utils.findRequiredViewAsType(source, R.id.rl_parse_info, "field 'rlParseInfo'", RelativeLayout.class);
    target.tvEmptyTip = Utils.findRequiredViewAsType(source, R.id.tv_empty_tip, "field 'tvEmptyTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LicenseDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPicture = null;
    target.rlParseInfo = null;
    target.tvEmptyTip = null;
  }
}
