/*
 * Shows the add-person form, with a name field, a phone field and an add button, and passes the
 * click to the presenter set through setPresenter. On view creation it binds the views and hands
 * them to a form helper that enables the button only for valid input. getAddName and getAddNumber
 * return the trimmed text, or "" when the field is empty or unbound. When the view is destroyed it
 * tells the presenter to release its resources.
 */
package com.mirera.shop4sclient.module.shopmanage.addshopmanage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.base.BaseFragment;
import com.mirera.shop4sclient.widget.XEditText;

public class AddUserFragment extends BaseFragment implements View.OnClickListener, IAddUserContract.View {
    @BindView(R.id.et_name)
    XEditText etName;
    @BindView(R.id.et_phone_number)
    XEditText etPhoneNumber;
    @BindView(R.id.btn_add)
    Button btnAdd;

    private IAddUserContract.Presenter mPresenter;

    /**
     * The empty public constructor lets the system recreate the fragment.
     */
    public AddUserFragment() {

    }

    public static AddUserFragment newInstance() {
        AddUserFragment fragment = new AddUserFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_add, container, false);
        // Binding must come before initOnClickListener, which reads the bound views.
        ButterKnife.bind(this, view);
        initOnClickListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded because the presenter is attached from outside and may not be set.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    @Override
    public void setPresenter(IAddUserContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    private void initOnClickListener() {
        // Field references go in before setSubmitButton, since that call attaches the watchers and
        // sets the initial button state.
        AddUserFormHelper helper = new AddUserFormHelper();
        helper.reset();
        helper.setNameEdit(etName);
        helper.setPhoneEdit(etPhoneNumber);
        helper.setSubmitButton(btnAdd);
        btnAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                // With no presenter the click is ignored.
                if (mPresenter != null)
                    mPresenter.onClickAddBtn();
                break;
            default:
                break;
        }
    }

    @Override
    public String getAddName() {
        // etName is null before binding and after unbinding; returning "" in that case gives
        // callers a non-null string to compare.
        if (etName != null) {
            String str = etName.getText().toString().trim();
            if (!TextUtils.isEmpty(str)) {
                return str;
            }
        }
        return "";
    }

    @Override
    public String getAddNumber() {
        if (etPhoneNumber != null) {
            String str = etPhoneNumber.getText().toString().trim();
            if (!TextUtils.isEmpty(str)) {
                return str;
            }
        }
        return "";
    }
}
