/*
 * Connects UserActivity to its views. It looks up ibtn_right in source, stores it in btnRight and
 * attaches a DebouncingOnClickListener that forwards clicks to onViewClick. unbind undoes these
 * steps and may run only once.
 */
package com.mirera.shop4sclient.module.shopmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirera.shop4sclient.R;

public class UserActivity_ViewBinding implements Unbinder {
    private UserActivity target;

    private View btnRightView;

    @UiThread
    public UserActivity_ViewBinding(final UserActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the layout has no ibtn_right.
        view = Utils.findRequiredView(source, R.id.ibtn_right, "field 'btnRight' and method 'onViewClick'");
        target.btnRight = Utils.castView(view, R.id.ibtn_right, "field 'btnRight'", ImageButton.class);
        btnRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserActivity target = this.target;
        // target is nulled before anything else, so a second unbind throws instead of clearing the
        // bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnRight = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        btnRightView.setOnClickListener(null);
        btnRightView = null;

    }
}
