/*
 * Lets the user check and edit a vehicle license read from a photo, on top of
 * ParseLicenseFragment. parseInfo sends the Base64 image to mModel.parseDrivingLicense with the
 * shared mCallback. showParseInfo fills seven text fields and two date fields from a
 * ParseDrivingLicenseAck, and getParseInfo builds a new ack from them plus the picture path, the
 * upload object and the user id. Tapping either date opens one shared year-month-day picker, which
 * writes the chosen day back as yyyy-MM-dd text, and isParseValid then checks every field for
 * emptiness.
 */
package com.mirera.shop4sclient.module.license.parse;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.entity.ack.ParseDrivingLicenseAck;
import com.mirera.shop4sclient.util.AppUtil;
import com.mirera.shop4sclient.util.DateUtils;
import com.mirera.shop4sclient.util.ScreenUtil;
import com.mirera.shop4sclient.widget.XEditText;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;

/**
 * 行驶证解析Fragment
 */
public class ParseDrivingLicenseFragment extends ParseLicenseFragment<ParseDrivingLicenseAck> {

    @BindView(R.id.et_owner)
    XEditText etOwner;
    @BindView(R.id.et_address)
    XEditText etAddress;
    @BindView(R.id.et_car_no)
    XEditText etCarNo;
    @BindView(R.id.et_vehicle_type)
    XEditText etVehicleType;
    @BindView(R.id.et_brand_model)
    XEditText etBrandModel;
    @BindView(R.id.et_vin)
    XEditText etVin;
    @BindView(R.id.tv_regist_date)
    TextView tvRegistDate;
    @BindView(R.id.tv_certify_date)
    TextView tvCertifyDate;
    @BindView(R.id.et_engine_no)
    XEditText etEngineNo;

    /**
     * Created on the first date tap and then reused for both date fields. The field it writes to
     * is chosen again on each call to showTimePicker.
     */
    private TimePickerView mTimePicker;

    public static ParseDrivingLicenseFragment newInstance() {
        return new ParseDrivingLicenseFragment();
    }

    @Override
    Type getClassType() {
        return ParseDrivingLicenseAck.class;
    }

    @Override
    ParseDrivingLicenseAck getInitData() {
        // Reads the Serializable stored under the key "ParseDrivingLicenseAck" and returns null
        // when there is no arguments bundle.
        return getArguments() == null ? null : (ParseDrivingLicenseAck) getArguments().getSerializable("ParseDrivingLicenseAck");
    }

    @Override
    int getResourceId() {
        return R.layout.fragment_parse_driving_license;
    }

    @Override
    int getPictureType() {
        return 12;
    }

    @Override
    int getBgResId() {
        return R.mipmap.ic_driving_license;
    }

    @Override
    int getTitleResId() {
        return R.string.license_driving_collect;
    }

    @Override
    void parseInfo(String imgBase64) {
        mModel.parseDrivingLicense(imgBase64, mCallback);
    }

    @Override
    protected void init() {
        super.init();
        tvRegistDate.setOnClickListener(v -> {
            // Taps that ScreenUtil.isRapidClick flags are dropped. Otherwise the keyboard is
            // hidden before the picker opens.
            if (ScreenUtil.isRapidClick()) {
                return;
            }
            AppUtil.hideSoftInput(getContext());
            String birth = tvRegistDate.getText().toString().trim();
            // The shown text is parsed as yyyy-MM-dd, so the picker starts on that date. Empty
            // text passes null and the picker starts on today. The 0 sends the choice to the
            // registration date.
            showTimePicker(TextUtils.isEmpty(birth) ? null : DateUtils.parseDate(birth, "yyyy-MM-dd"), 0);
        });
        tvCertifyDate.setOnClickListener(v -> {
            if (ScreenUtil.isRapidClick()) {
                return;
            }
            AppUtil.hideSoftInput(getContext());
            String birth = tvCertifyDate.getText().toString().trim();
            // Same steps as the registration date, but the 1 sends the choice to the certification
            // date.
            showTimePicker(TextUtils.isEmpty(birth) ? null : DateUtils.parseDate(birth, "yyyy-MM-dd"), 1);
        });
    }

    @Override
    public ParseDrivingLicenseAck getParseInfo() {
        // Returns null instead of a partly filled ack when hasParseInfo is false, so callers must
        // check for null before isParseValid.
        if (!hasParseInfo()) {
            return null;
        }
        ParseDrivingLicenseAck info = new ParseDrivingLicenseAck();
        info.setOwner(etOwner.getText().toString().trim());
        info.setAddress(etAddress.getText().toString().trim());
        info.setCarNo(etCarNo.getText().toString().trim());
        info.setVehicleType(etVehicleType.getText().toString().trim());
        info.setBrandModel(etBrandModel.getText().toString().trim());
        info.setVin(etVin.getText().toString().trim());
        info.setEngineNo(etEngineNo.getText().toString().trim());
        // Both dates are copied as shown, so they keep the yyyy-MM-dd form the picker writes or
        // whatever text showParseInfo put there.
        info.setRegistDate(tvRegistDate.getText().toString().trim());
        info.setCertifyDate(tvCertifyDate.getText().toString().trim());

        info.setPath(layoutParsePicture.getPath());
        info.setUploadObject(layoutParsePicture.getUploadObject());

        info.setCreateBy(MyApplication.getUserId());
        return info;
    }

    @Override
    void showParseInfo(ParseDrivingLicenseAck info) {
        // A null ack is replaced by an empty one, so all nine fields are overwritten instead of
        // keeping old values.
        if (info == null) {
            info = new ParseDrivingLicenseAck();
        }
        etOwner.setText(info.getOwner());
        etAddress.setText(info.getAddress());
        etCarNo.setText(info.getCarNo());
        etVehicleType.setText(info.getVehicleType());
        etBrandModel.setText(info.getBrandModel());
        etVin.setText(info.getVin());
        etEngineNo.setText(info.getEngineNo());
        tvRegistDate.setText(info.getRegistDate());
        tvCertifyDate.setText(info.getCertifyDate());
    }

    private void showTimePicker(Date date, int type) {
        // A null date falls back to the current moment.
        if (date == null) {
            date = new Date();
        }
        // One-time setup. Years run from a hundred before the current year up to the current year
        // (a current year N gives N-100 to N), scrolling does not wrap, the dialog cannot be
        // cancelled, and the title is blank with a click handler that does nothing.
        if (mTimePicker == null) {
            mTimePicker = new TimePickerView(getContext(), TimePickerView.Type.YEAR_MONTH_DAY);
            Calendar selCal = Calendar.getInstance();
            mTimePicker.setRange(selCal.get(Calendar.YEAR) - 100, selCal.get(Calendar.YEAR));
            mTimePicker.setCyclic(false);
            mTimePicker.setCancelable(false);
            mTimePicker.setTitle("");
            mTimePicker.setOnClickTitle(new TimePickerView.onClickTitle() {
                @Override
                public void onClickTitle() {
                    // doNothing
                }
            });
        }

        // The listener is replaced on every call, outside the one-time setup, because it captures
        // this call's type. If it were set only once, it would keep writing to whichever date was
        // tapped first.
        mTimePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                String time = DateUtils.formatDate(date, "yyyy-MM-dd");
                // Type 0 writes the registration date and 1 the certification date. Any other
                // value writes nothing.
                if (type == 0) {
                    tvRegistDate.setText(time);
                } else if (type == 1) {
                    tvCertifyDate.setText(time);
                }
            }
        });
        // setTime runs on every call, so the reused picker opens on this call's date rather than
        // on the last choice.
        mTimePicker.setTime(date);
        mTimePicker.show();
    }

    @Override
    public boolean isParseValid(ParseDrivingLicenseAck info) {
        String emptyError = getString(R.string.parse_empty_tip);
        String tip = getString(R.string.license_driving) + "-";
        // Checks run from owner to engine number, then the two dates, and only the first empty
        // field is reported. For example, with every field filled except the VIN, the toast names
        // the VIN and the method returns false without checking the engine number or the dates.
        if (TextUtils.isEmpty(info.getOwner())) {
            showToast(tip + getString(R.string.license_owner2) + emptyError);
        } else if (TextUtils.isEmpty(info.getAddress())) {
            showToast(tip + getString(R.string.license_address2) + emptyError);
        } else if (TextUtils.isEmpty(info.getCarNo())) {
            showToast(tip + getString(R.string.license_car_no2) + emptyError);
        } else if (TextUtils.isEmpty(info.getVehicleType())) {
            showToast(tip + getString(R.string.license_vehicle_type2) + emptyError);
        } else if (TextUtils.isEmpty(info.getBrandModel())) {
            showToast(tip + getString(R.string.license_brand_model2) + emptyError);
        } else if (TextUtils.isEmpty(info.getVin())) {
            showToast(tip + getString(R.string.license_vin2) + emptyError);
        } else if (TextUtils.isEmpty(info.getEngineNo())) {
            showToast(tip + getString(R.string.license_engine_no2) + emptyError);
        } else if (TextUtils.isEmpty(info.getRegistDate())) {
            showToast(tip + getString(R.string.license_regist_date2) + emptyError);
        } else if (TextUtils.isEmpty(info.getCertifyDate())) {
            showToast(tip + getString(R.string.license_certify_date2) + emptyError);
        } else {
            return true;
        }
        return false;
    }
}
