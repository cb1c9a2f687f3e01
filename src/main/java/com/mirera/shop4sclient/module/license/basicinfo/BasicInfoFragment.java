/*
 * Editable form for the car owner's phone and the insurance company. It prefills the fields from
 * an optional BasicInfoBean argument and posts a BusEvent on every edit. The caller can read the
 * trimmed values, ask whether anything was entered or changed, validate a bean, and build a
 * BasicInfoBean that also carries the shop id. The getters read the bound views directly, so they
 * work only after onCreateView has run.
 */
package com.mirera.shop4sclient.module.license.basicinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.base.BaseFragment;
import com.mirera.shop4sclient.entity.BasicInfoBean;
import com.mirera.shop4sclient.event.BusEvent;
import com.mirera.shop4sclient.util.EventBusUtils;
import com.mirera.shop4sclient.util.StringUtils;
import com.mirera.shop4sclient.widget.XEditText;

/**
 * 基本信息
 */

public class BasicInfoFragment extends BaseFragment {

    @BindView(R.id.et_car_owner_phone)
    XEditText etCarOwnerPhone;

    @BindView(R.id.et_insure_company)
    XEditText etInsureCompany;

    public static BasicInfoFragment newInstance() {
        return new BasicInfoFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect_basic_info, container, false);
        ButterKnife.bind(this, view);

        // Unlike the detail fragment, this one treats arguments as optional. Without them the
        // fields keep their layout content.
        if (getArguments() != null) {
            BasicInfoBean parseInfo = (BasicInfoBean) getArguments().getSerializable("BasicInfoBean");
            if (parseInfo != null) {
                showBasicInfo(parseInfo);
            }
        }

        // 手动输入内容改变事件回调
        etCarOwnerPhone.setOnXTextChangeListener(new TextChangeListener());
        etInsureCompany.setOnXTextChangeListener(new TextChangeListener());

        return view;
    }

    private void showBasicInfo(BasicInfoBean parseInfo) {
        etCarOwnerPhone.setText(parseInfo.getCarOwnerPhone());
        etInsureCompany.setText(parseInfo.getCompanyName());
    }

    /**
     * 车主电话
     */
    public String getCarOwnerPhone() {
        return etCarOwnerPhone.getText().toString().trim();
    }

    /**
     * 保司名称
     */
    public String getInsureCompany() {
        return etInsureCompany.getText().toString().trim();
    }

    /**
     * 是否填写了任一基本信息
     */
    public boolean hasBasicInfo() {
        // Returns true when at least one field has text after trimming. A phone of "   " counts as
        // empty.
        return !(TextUtils.isEmpty(getCarOwnerPhone()) && TextUtils.isEmpty(getInsureCompany()));
    }

    /**
     * 该Fragment传值，详情模式，判断是否有修改基本信息
     */
    public boolean hasDetailInfoModify() {
        // Without arguments this returns false even if the user typed something. With arguments
        // but no stored bean, it falls back to hasBasicInfo.
        if (getArguments() != null) {
            BasicInfoBean parseInfo = (BasicInfoBean) getArguments().getSerializable("BasicInfoBean");
            if (parseInfo == null) {
                return hasBasicInfo();
            }
            // Trimmed view text is compared with the untrimmed stored values. A stored company
            // "ABC " shown unedited trims to "ABC" and reads as modified. A stored null against an
            // empty field also counts as a change.
            return !TextUtils.equals(getCarOwnerPhone(), parseInfo.getCarOwnerPhone()) ||
                    !TextUtils.equals(getInsureCompany(), parseInfo.getCompanyName());
        }
        return false;
    }

    public BasicInfoBean getBasicInfo() {
        BasicInfoBean basicInfo = new BasicInfoBean();
        basicInfo.setCarOwnerPhone(getCarOwnerPhone());
        basicInfo.setCompanyName(getInsureCompany());
        // parseInt throws NumberFormatException when the stored shop id is null or not a plain
        // integer.
        basicInfo.setShop4sId(Integer.parseInt(MyApplication.getShop4sId()));
        return basicInfo;
    }

    /**
     * The checks run in this order: phone present, phone format, company present. Only the first
     * failure shows a toast, and true comes back only when all three pass.
     */
    public boolean isParseValid(BasicInfoBean parseInfo) {
        if (TextUtils.isEmpty(parseInfo.getCarOwnerPhone())) {
            showToast(R.string.car_owner_phone);
        } else if (!StringUtils.isPhoneNumber(parseInfo.getCarOwnerPhone())) {
            showToast(R.string.number);
        } else if (TextUtils.isEmpty(parseInfo.getCompanyName())) {
            showToast(R.string.insure_company);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Each text change posts a new BusEvent built with no arguments, so subscribers learn only
     * that some field changed, not which field or its value.
     */
    class TextChangeListener implements XEditText.OnXTextChangeListener {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            EventBusUtils.post(new BusEvent());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
