/*
 * Shows a parsed vehicle driving license record in the shared license-detail screen. The base
 * fragment inflates the driving layout and treats the record as present only when the driving
 * creator value is positive. It then loads the driving license picture and calls showParseInfo to
 * copy nine parsed values into their text views.
 */
package com.mirera.shop4sclient.module.license.detail;

import android.widget.TextView;

import butterknife.BindView;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.entity.PictureAndVideoDetailBean;
import com.mirera.shop4sclient.entity.ack.LicenseDetailAck;
import com.mirera.shop4sclient.entity.ack.ParseDrivingLicenseAck;

public class DrivingLicenseDetailFragment extends LicenseDetailFragment<ParseDrivingLicenseAck> {
    @BindView(R.id.tv_owner)
    TextView tvOwner;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_car_no)
    TextView tvCarNo;
    @BindView(R.id.tv_vehicle_type)
    TextView tvVehicleType;
    @BindView(R.id.tv_brand_model)
    TextView tvBrandModel;
    @BindView(R.id.tv_vin)
    TextView tvVin;
    @BindView(R.id.tv_engine_no)
    TextView tvEngineNo;
    @BindView(R.id.tv_regist_date)
    TextView tvRegistDate;
    @BindView(R.id.tv_certify_date)
    TextView tvCertifyDate;

    @Override
    int getResourceId() {
        return R.layout.fragment_parse_detail_driving;
    }

    @Override
    int getCreateBy(LicenseDetailAck item) {
        return item.getDrivingCreateBy();
    }

    @Override
    PictureAndVideoDetailBean getPicture(LicenseDetailAck item) {
        return item.getDrivingLicense();
    }

    @Override
    void showParseInfo(LicenseDetailAck item) {
        // The owner view takes the driving license name field and the car number view takes the
        // license number field; every value is set as received, including the two dates, which get
        // no formatting.
        tvOwner.setText(item.getDrivingLicenseName());
        tvAddress.setText(item.getDrivingLicenseAddr());
        tvCarNo.setText(item.getDrivingLicenseNo());
        tvVehicleType.setText(item.getDrivingLicenseVehicleType());
        tvBrandModel.setText(item.getDrivingLicenseBrandModel());
        tvVin.setText(item.getDrivingLicenseVin());
        tvEngineNo.setText(item.getDrivingLicenseEngineNo());
        tvRegistDate.setText(item.getDrivingLicenseRegistDate());
        tvCertifyDate.setText(item.getDrivingLicenseCertifyDate());
    }

    public static DrivingLicenseDetailFragment newInstance() {
        return new DrivingLicenseDetailFragment();
    }
}
