/*
 * Shows one name field and a modify button for renaming a person. The presenter, set through
 * setPresenter, fills the field with the current name in onActivityCreated and reads it back when
 * the button is pressed. A text watcher disables the button whenever the field is empty.
 * Destroying the view tells the presenter to release its model and drop its view reference.
 */
package com.mirera.shop4sclient.module.shopmanage.modifyshopmanage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.base.BaseFragment;
import com.mirera.shop4sclient.util.BlankUtils;
import com.mirera.shop4sclient.widget.XEditText;

public class ModifyUserFragment extends BaseFragment implements View.OnClickListener, IModifyUserContract.View {
    @BindView(R.id.et_name)
    XEditText etName;
    @BindView(R.id.btn_modify)
    Button btnModify;

    private IModifyUserContract.Presenter mPresenter;

    /**
     * The public no-argument constructor lets the system recreate the fragment.
     */
    public ModifyUserFragment() {
    }

    public static ModifyUserFragment newInstance() {
        ModifyUserFragment fragment = new ModifyUserFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_modify, container, false);
        // Binding comes first, since both init methods use the bound views.
        ButterKnife.bind(this, view);
        initOnClick();
        initListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mPresenter != null) {
            mPresenter.start(savedInstanceState);
        }
    }

    private void initOnClick() {
        btnModify.setOnClickListener(this);
    }

    private void initListener() {
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an empty string disables the button, and whitespace counts as text because
                // getUserName does not trim. The state is updated only when the text changes, and
                // the setText call in setUserName counts as a change.
                if (getUserName() == null || getUserName().isEmpty()) {
                    btnModify.setEnabled(false);
                } else {
                    btnModify.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_modify:
                if (mPresenter != null) {
                    mPresenter.modifyNameBtn();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(IModifyUserContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public String getUserName() {
        // Returns the raw, untrimmed text, or null when the field is not bound.
        return etName != null ? etName.getText().toString() : null;
    }

    @Override
    public void setUserName(String userName) {
        if (etName != null) {
            etName.setText(userName);
            // Moves the cursor to the end so typing continues after the filled name; this is
            // skipped when BlankUtils reports the name as blank.
            if (!BlankUtils.isBlank(userName)) {
                etName.setSelection(userName.length());
            }
        }
    }
}
