/*
 * Implements the login screen view: it binds the input fields and buttons, forwards button clicks
 * to the presenter, and exposes the getters and setters the presenter uses to read and fill the
 * form. Two independent watchers govern the buttons. Its own watcher enables the auth-code button
 * once the name reaches 11 characters. LoginHelper enables the login button only when the trimmed
 * name has exactly 11 characters and the trimmed code exactly 6. The presenter is injected through
 * setPresenter, started in onActivityCreated and destroyed with the view.
 */
package com.mirera.shop4sclient.module.login;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.base.BaseFragment;
import com.mirera.shop4sclient.util.BlankUtils;
import com.mirera.shop4sclient.util.AppUtil;
import com.mirera.shop4sclient.widget.XEditText;
import com.mirera.shop4sclient.widget.helper.UpdateVersionHelper;

public class LoginFragment extends BaseFragment implements ILoginContract.View {

    @BindView(R.id.btn_login)
    Button mBtnLogin;

    @BindView(R.id.et_name)
    XEditText mEtName;
    @BindView(R.id.et_pwd)
    XEditText mEtPwd;
    @BindView(R.id.rb_auth_code)
    Button mRbAuthCode;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    private ILoginContract.Presenter mPresenter;
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Uses the raw length, so 11 or more characters count, spaces included. For example, a
            // 12-character entry still enables the button, unlike LoginHelper's exact trimmed
            // check.
            if (s.length() >= 11) {
                setAuthCodeEnable(true);
            } else {
                setAuthCodeEnable(false);
            }
        }
    };
    private LoginHelper mLoginHelper;
    private UpdateVersionHelper mUpdateVersionHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, view);
        // Must run after ButterKnife.bind, because the watcher is attached to the bound name
        // field.
        initListener();

        //注册字段监听器,业务封装处理类
        mLoginHelper = new LoginHelper();
        // reset clears any stored inputs before the two fields are set. bindButton comes last
        // because it registers watchers on the inputs already set and computes the initial button
        // state.
        mLoginHelper.reset();
        mLoginHelper.setPhoneInput(mEtName);
        mLoginHelper.setCodeInput(mEtPwd);
        mLoginHelper.bindButton(mBtnLogin);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The version helper is created only here, together with starting the presenter;
        // updateVersion expects both to have happened.
        if (mPresenter != null) {
            mPresenter.start(savedInstanceState);
            mUpdateVersionHelper = new UpdateVersionHelper(getActivity());
        }
    }

    public void updateVersion(int progress) {
        mUpdateVersionHelper.updateProgress(progress);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            // Presenter teardown is tied to the view rather than the fragment, matching its start
            // in onActivityCreated.
            mPresenter.destroy();
        }
    }

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public void setPresenter(@NonNull ILoginContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public String getUserName() {
        // Returns an empty string once unbinding has cleared the view fields, and otherwise trims
        // surrounding spaces.
        return mEtName != null ? mEtName.getText().toString().trim() : "";
    }

    @Override
    public void setUserName(String userName) {
        if (mEtName != null) {
            mEtName.setText(userName);
            // The cursor moves to the end only for non-blank text, which also avoids calling
            // length on null.
            if (!BlankUtils.isBlank(userName)) {
                mEtName.setSelection(userName.length());
            }
        }
    }

    @Override
    public String getPassword() {
        return mEtPwd != null ? mEtPwd.getText().toString().trim() : "";
    }

    @Override
    public void setPassword(String password) {
        if (mEtPwd != null) {
            mEtPwd.setText(password);
        }
    }

    private void initListener() {
        setTextWatcher();
    }

    @Override
    public void setTextWatcher() {
        if (mEtName != null && mTextWatcher != null) {
            // Removing first keeps the watcher from being attached twice when this is called
            // repeatedly.
            mEtName.removeTextChangedListener(mTextWatcher);
            mEtName.addTextChangedListener(mTextWatcher);
        }
    }

    @Override
    public void removeTextWatcher() {
        if (mEtName != null && mTextWatcher != null) {
            mEtName.removeTextChangedListener(mTextWatcher);

        }
    }

    @Override
    public void setAuthCodeEnable(boolean b) {
        if (mRbAuthCode != null) {
            mRbAuthCode.setEnabled(b);
        }
    }

    @Override
    public void setAuthCodeText(String str) {
        if (mRbAuthCode != null) {
            mRbAuthCode.setText(str);
        }
    }

    @Override
    public void setVersion(String version) {
        if (mTvVersion != null) {
            mTvVersion.setText(version);
        }
    }


    @OnClick({R.id.rb_auth_code, R.id.btn_login})
    public void onViewClicked(View view) {
        // Both bound buttons share this handler, and the view id picks the action.
        switch (view.getId()) {
            case R.id.rb_auth_code:
                if (mPresenter != null) {
                    mPresenter.getAuthCode();
                }
                break;
            case R.id.btn_login:
                // The keyboard is hidden before login even when no presenter is set.
                AppUtil.hideSoftInput(getActivity());
                if (mPresenter != null) {
                    mPresenter.login();
                }
                break;
        }
    }
}
