/*
 * Butter Knife binding for ParseLicenseFragment, created by ButterKnife.bind in onCreateView. The
 * constructor finds the three annotated views in the inflated layout and assigns them to the
 * fragment's fields, and unbind clears those fields again.
 */
package com.mirera.shop4sclient.module.license.parse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.module.license.LicensePictureView;

public class ParseLicenseFragment_ViewBinding implements Unbinder {
    private ParseLicenseFragment target;

    @UiThread
    public ParseLicenseFragment_ViewBinding(ParseLicenseFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or the view has another type, so every
        // subclass layout must contain all three ids.
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.layoutParsePicture = Utils.findRequiredViewAsType(source, R.id.layout_parse_picture, "field 'layoutParsePicture'", LicensePictureView.class);
        target.rlParseInfo = Utils.findRequiredViewAsType(source, R.id.rl_parse_info, "field 'rlParseInfo'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ParseLicenseFragment target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, onParseSuccess and onParseFailure see a null layoutParsePicture and return
        // early.
        target.tvTip = null;
        target.layoutParsePicture = null;
        target.rlParseInfo = null;
    }
}
