/*
 * Shows a parsed identity card record in the shared license-detail screen. The base fragment
 * inflates the ID card layout and shows content only when the ID creator value is positive. It
 * then loads the ID card picture and calls showParseInfo to fill name, sex, birthday, address and
 * number.
 */
package com.mirera.shop4sclient.module.license.detail;

import android.widget.TextView;

import butterknife.BindView;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.entity.PictureAndVideoDetailBean;
import com.mirera.shop4sclient.entity.ack.LicenseDetailAck;
import com.mirera.shop4sclient.entity.ack.ParseIdCardAck;

public class IdCardDetailFragment extends LicenseDetailFragment<ParseIdCardAck> {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_id_no)
    TextView tvIdNo;

    @Override
    int getResourceId() {
        return R.layout.fragment_parse_detail_id_card;
    }

    @Override
    int getCreateBy(LicenseDetailAck item) {
        return item.getIdCreateBy();
    }

    @Override
    PictureAndVideoDetailBean getPicture(LicenseDetailAck item) {
        return item.getIdCard();
    }

    @Override
    void showParseInfo(LicenseDetailAck item) {
        tvName.setText(item.getIdCardName());
        tvSex.setText(item.getIdCardSex());
        tvBirthday.setText(item.getIdCardBirth());
        tvAddress.setText(item.getIdCardAddr());
        tvIdNo.setText(item.getIdCardNo());
    }

    public static IdCardDetailFragment newInstance() {
        return new IdCardDetailFragment();
    }
}
