/*
 * Fills MeFragment's six view fields from the inflated layout and sends clicks on five of them to
 * onViewClick. Each clickable view is also kept in a private field, so unbind can detach its
 * listener. The constructor runs at ButterKnife.bind. unbind clears both the fields and the
 * listeners, and it throws if called a second time.
 */
package com.mirera.shop4sclient.module.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirera.shop4sclient.R;

public class MeFragment_ViewBinding implements Unbinder {
    private MeFragment target;

    /**
     * Kept apart from the fragment's fields because unbind nulls those first and still needs these
     * views to remove their listeners.
     */
    private View clientInfoCollectView;
    private View shop4sManageView;
    private View groupChatView;
    private View aboutUsView;
    private View loginOutView;

    @UiThread
    public MeFragment_ViewBinding(final MeFragment target, View source) {
        this.target = target;

        // tvNumber gets only a field and no listener; the lookup fails if the id is missing or the
        // view is not a TextView.
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);

        View view;
        // Each view is fetched once and then used for both the field and the listener. The message
        // names the field and the method, so a failure says which binding broke.
        view = Utils.findRequiredView(source, R.id.ll_client_info_collect, "field 'llClientInfoCollect' and method 'onViewClick'");
        target.llClientInfoCollect = Utils.castView(view, R.id.ll_client_info_collect, "field 'llClientInfoCollect'", LinearLayout.class);
        clientInfoCollectView = view;
        // ButterKnife's debouncing listener drops a click that arrives while the previous one is
        // still being handled, so a fast double tap calls onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_shop4s_manage, "field 'llShop4sManage' and method 'onViewClick'");
        target.llShop4sManage = Utils.castView(view, R.id.ll_shop4s_manage, "field 'llShop4sManage'", LinearLayout.class);
        shop4sManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_group_chat, "field 'llGroupChat' and method 'onViewClick'");
        target.llGroupChat = Utils.castView(view, R.id.ll_group_chat, "field 'llGroupChat'", LinearLayout.class);
        groupChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_about_us, "field 'llAboutUs' and method 'onViewClick'");
        target.llAboutUs = Utils.castView(view, R.id.ll_about_us, "field 'llAboutUs'", LinearLayout.class);
        aboutUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        // The log out control is cast to Button rather than LinearLayout, but it is wired the same
        // way as the rows.
        view = Utils.findRequiredView(source, R.id.btn_login_out, "field 'mBtnLoginOut' and method 'onViewClick'");
        target.mBtnLoginOut = Utils.castView(view, R.id.btn_login_out, "field 'mBtnLoginOut'", Button.class);
        loginOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        MeFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields makes the fragment's null checks in showMyAccountNumber and
        // showShopPersonnel skip further updates.
        target.tvNumber = null;
        target.llClientInfoCollect = null;
        target.llShop4sManage = null;
        target.llGroupChat = null;
        target.llAboutUs = null;
        target.mBtnLoginOut = null;

        // The anonymous listeners capture the fragment, so clearing them stops the views from
        // keeping it reachable.
        clientInfoCollectView.setOnClickListener(null);
        clientInfoCollectView = null;
        shop4sManageView.setOnClickListener(null);
        shop4sManageView = null;
        groupChatView.setOnClickListener(null);
        groupChatView = null;
        aboutUsView.setOnClickListener(null);
        aboutUsView = null;
        loginOutView.setOnClickListener(null);
        loginOutView = null;

    }
}
