/*
 * Shows a parsed driver's license record inside the shared license-detail screen. The base
 * fragment inflates the layout returned here and decides from the driver-specific creator value
 * whether a record exists. It then loads the driver license picture and calls showParseInfo to
 * fill the four text fields.
 */
package com.mirera.shop4sclient.module.license.detail;

import android.widget.TextView;

import butterknife.BindView;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.entity.PictureAndVideoDetailBean;
import com.mirera.shop4sclient.entity.ack.LicenseDetailAck;
import com.mirera.shop4sclient.entity.ack.ParseDriverLicenseAck;

public class DriverLicenseDetailFragment extends LicenseDetailFragment<ParseDriverLicenseAck> {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_driver_no)
    TextView tvDriverNo;

    @Override
    int getResourceId() {
        return R.layout.fragment_parse_detail_driver;
    }

    @Override
    int getCreateBy(LicenseDetailAck item) {
        return item.getDriverCreateBy();
    }

    @Override
    PictureAndVideoDetailBean getPicture(LicenseDetailAck item) {
        return item.getDriverLicense();
    }

    @Override
    void showParseInfo(LicenseDetailAck item) {
        tvName.setText(item.getDriverLicenseName());
        tvSex.setText(item.getDriverLicenseSex());
        tvAddress.setText(item.getDriverLicenseAddr());
        tvDriverNo.setText(item.getDriverLicenseNo());
    }

    public static DriverLicenseDetailFragment newInstance() {
        return new DriverLicenseDetailFragment();
    }
}
