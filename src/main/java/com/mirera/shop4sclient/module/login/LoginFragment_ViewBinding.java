/*
 * Connects LoginFragment's annotated fields to views in the inflated layout. It wires the login
 * and auth-code buttons to the fragment's onViewClicked method through debouncing click listeners.
 * The constructor looks up each required view by id, casts it to the field's type and keeps the
 * two clickable views so unbind can detach their listeners. unbind clears every field and listener
 * and may be called only once.
 */
package com.mirera.shop4sclient.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.widget.XEditText;

public class LoginFragment_ViewBinding implements Unbinder {
    private LoginFragment target;

    private View view2131690337;
    private View view2131690338;

    @UiThread
    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        View view;
        // The description string is used in the error raised when the id is missing from the
        // layout or the view has the wrong type.
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
        target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
        view2131690337 = view;
        // The debouncing listener suppresses rapid repeat clicks before forwarding to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", XEditText.class);
        target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", XEditText.class);
        view = Utils.findRequiredView(source, R.id.rb_auth_code, "field 'mRbAuthCode' and method 'onViewClicked'");
        target.mRbAuthCode = Utils.castView(view, R.id.rb_auth_code, "field 'mRbAuthCode'", Button.class);
        view2131690338 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginFragment target = this.target;
        // A second unbind finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mBtnLogin = null;
        target.mEtName = null;
        target.mEtPwd = null;
        target.mRbAuthCode = null;
        target.mTvVersion = null;

        // Listeners are detached so the views no longer hold the fragment through the anonymous
        // click handlers.
        view2131690337.setOnClickListener(null);
        view2131690337 = null;
        view2131690338.setOnClickListener(null);
        view2131690338 = null;
    }
}
