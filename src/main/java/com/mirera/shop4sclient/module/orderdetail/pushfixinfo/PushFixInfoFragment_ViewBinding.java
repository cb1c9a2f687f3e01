/*
 * Binds PushFixInfoFragment's view fields in the ButterKnife way. The constructor finds each id in
 * the source view, casts it to the field's type and stores it on the target. It also sets a
 * debounced click listener on the load-error text that calls onViewClicked. unbind reverses all of
 * this: it nulls every field, removes the listener and leaves the binding unusable.
 */
package com.mirera.shop4sclient.module.orderdetail.pushfixinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirera.audio.AudioBar;
import com.mirera.expandableui.ExpandableRecyclerView;
import com.mirera.shop4sclient.R;

public class PushFixInfoFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to detect a second call.
     */
    private PushFixInfoFragment target;
    /**
     * Kept only so unbind can remove the click listener from the load-error view.
     */
    private View loadErrorView;

    @UiThread
    public PushFixInfoFragment_ViewBinding(PushFixInfoFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException when the id is missing from source, and the
        // quoted text names the field in that message; a view of the wrong class fails the cast
        // the same way.
        target.llInspector = Utils.findRequiredViewAsType(source, R.id.ll_inspector, "field 'llInspector'", LinearLayout.class);
        target.tvPushFixType = Utils.findRequiredViewAsType(source, R.id.tv_push_fix_type, "field 'tvPushFixType'", TextView.class);
        target.audioBarRemark = Utils.findRequiredViewAsType(source, R.id.audio_bar_remark, "field 'audioBarRemark'", AudioBar.class);
        target.mTvRepairSite = Utils.findRequiredViewAsType(source, R.id.tv_repair_site, "field 'mTvRepairSite'", TextView.class);
        target.mLlLookPersonnel = Utils.findRequiredViewAsType(source, R.id.ll_look_personnel, "field 'mLlLookPersonnel'", LinearLayout.class);
        target.tvLookTime = Utils.findRequiredViewAsType(source, R.id.tv_look_time, "field 'tvLookTime'", TextView.class);
        // Found once as a plain View because it serves both the tvLoadError field and the
        // onViewClicked listener.
        View view = Utils.findRequiredView(source, R.id.tv_load_error, "field 'tvLoadError' and method 'onViewClicked'");
        target.tvLoadError = Utils.castView(view, R.id.tv_load_error, "field 'tvLoadError'", TextView.class);
        loadErrorView = view;
        // The debouncing listener drops rapid repeat taps, so a double tap asks for one reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvBackFactorySite = Utils.findRequiredViewAsType(source, R.id.tv_back_factory_site, "field 'tvBackFactorySite'", TextView.class);
        target.layoutConfirmPersonnel = Utils.findRequiredViewAsType(source, R.id.layout_confirm_personnel, "field 'layoutConfirmPersonnel'", LinearLayout.class);
        target.tvConfirmTime = Utils.findRequiredViewAsType(source, R.id.tv_confirm_time, "field 'tvConfirmTime'", TextView.class);
        target.llBackFactoryPic = Utils.findRequiredViewAsType(source, R.id.ll_back_factory_pic, "field 'llBackFactoryPic'", RelativeLayout.class);
        target.galleryBackFactoryPic = Utils.findRequiredViewAsType(source, R.id.gallery_back_factory_pic, "field 'galleryBackFactoryPic'", ExpandableRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PushFixInfoFragment target = this.target;
        // A second unbind fails here instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llInspector = null;
        target.tvPushFixType = null;
        target.audioBarRemark = null;
        target.mTvRepairSite = null;
        target.mLlLookPersonnel = null;
        target.tvLookTime = null;
        target.tvLoadError = null;
        target.tvBackFactorySite = null;
        target.layoutConfirmPersonnel = null;
        target.tvConfirmTime = null;
        target.llBackFactoryPic = null;
        target.galleryBackFactoryPic = null;

        // Removing the listener stops a late tap from reaching a fragment whose fields are already
        // null.
        loadErrorView.setOnClickListener(null);
        loadErrorView = null;
    }
}
