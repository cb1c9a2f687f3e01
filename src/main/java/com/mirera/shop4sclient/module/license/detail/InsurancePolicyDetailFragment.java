/*
 * Shows an insurance policy record in the shared license-detail screen: presence comes from the
 * insurance creator value and the picture from the policy photo, while no parsed text is written.
 */
package com.mirera.shop4sclient.module.license.detail;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.entity.ParseBaseBean;
import com.mirera.shop4sclient.entity.PictureAndVideoDetailBean;
import com.mirera.shop4sclient.entity.ack.LicenseDetailAck;

public class InsurancePolicyDetailFragment extends LicenseDetailFragment<ParseBaseBean> {

    @Override
    int getResourceId() {
        return R.layout.fragment_parse_detail_insurance_policy;
    }

    @Override
    int getCreateBy(LicenseDetailAck item) {
        return item.getInsCreateBy();
    }

    @Override
    PictureAndVideoDetailBean getPicture(LicenseDetailAck item) {
        //此处为保险单保险单上传的照片
        return item.getInsurancePolicy();
    }

    @Override
    void showParseInfo(LicenseDetailAck item) {
    }

    public static InsurancePolicyDetailFragment newInstance() {
        return new InsurancePolicyDetailFragment();
    }
}
