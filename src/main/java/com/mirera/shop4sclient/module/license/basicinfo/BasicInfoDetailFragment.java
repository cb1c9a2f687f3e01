/*
 * Shows the owner phone and insurance company of a LicenseDetailAck, stored in the fragment
 * arguments under "LicenseDetailAck", in two read-only text views.
 */
package com.mirera.shop4sclient.module.license.basicinfo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.base.BaseFragment;
import com.mirera.shop4sclient.entity.ack.LicenseDetailAck;

/**
 * 详情-基本信息
 */

public class BasicInfoDetailFragment extends BaseFragment {

    @BindView(R.id.et_car_owner_phone)
    TextView etCarOwnerPhone;

    @BindView(R.id.et_insure_company)
    TextView etInsureCompany;

    public static BasicInfoDetailFragment newInstance() {
        return new BasicInfoDetailFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_basic_info, container, false);
        ButterKnife.bind(this, view);

        // newInstance sets no arguments, and getArguments() is read without a null check. The
        // caller must therefore attach a Bundle before the view is created. A Bundle without that
        // key leaves both views at their layout content.
        LicenseDetailAck parseInfo = (LicenseDetailAck) getArguments().getSerializable("LicenseDetailAck");
        if (parseInfo != null) {
            showParseInfo(parseInfo);
        }

        return view;
    }

    private void showParseInfo(LicenseDetailAck licenseDetail) {
        etCarOwnerPhone.setText(licenseDetail.getCarOwnerPhone());
        etInsureCompany.setText(licenseDetail.getCompanyName());
    }
}
