/*
 * Lets the user check and edit a driver's license read from a photo, and plugs that form into
 * ParseLicenseFragment. It supplies the layout, the background, the title, the picture type and
 * the response class. It sends the Base64 image to mModel.parseDriverLicense with the shared
 * mCallback. showParseInfo copies a ParseDriverLicenseAck into the name, sex, address and number
 * fields, and getParseInfo builds a new ack from those fields for isParseValid to check.
 */
package com.mirera.shop4sclient.module.license.parse;

import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.entity.ack.ParseDriverLicenseAck;
import com.mirera.shop4sclient.widget.XEditText;

import java.lang.reflect.Type;

/**
 * 驾驶证解析Fragment
 */
public class ParseDriverLicenseFragment extends ParseLicenseFragment<ParseDriverLicenseAck> {

    @BindView(R.id.et_name)
    XEditText etName;
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rb_woman)
    RadioButton rbWoman;
    /**
     * The checked id of this group is the only source of sex in getParseInfo, while showParseInfo
     * sets the two buttons directly.
     */
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    @BindView(R.id.et_address)
    XEditText etAddress;
    @BindView(R.id.et_id_card)
    XEditText etIdCard;

    public static ParseDriverLicenseFragment newInstance() {
        return new ParseDriverLicenseFragment();
    }

    @Override
    Type getClassType() {
        return ParseDriverLicenseAck.class;
    }

    @Override
    ParseDriverLicenseAck getInitData() {
        // Reads the Serializable stored under the key "ParseDriverLicenseAck" and returns null
        // when there is no arguments bundle.
        return getArguments() == null ? null : (ParseDriverLicenseAck) getArguments().getSerializable("ParseDriverLicenseAck");
    }

    @Override
    int getResourceId() {
        return R.layout.fragment_parse_driver_license;
    }

    @Override
    int getPictureType() {
        return 13;
    }

    @Override
    int getBgResId() {
        return R.mipmap.ic_driver_license;
    }

    @Override
    int getTitleResId() {
        return R.string.license_driver_collect;
    }

    @Override
    void parseInfo(String imgBase64) {
        mModel.parseDriverLicense(imgBase64, mCallback);
    }

    @Override
    public ParseDriverLicenseAck getParseInfo() {
        // Returns null instead of a partly filled ack when hasParseInfo is false, so callers must
        // check for null before passing the result to isParseValid.
        if (!hasParseInfo()) {
            return null;
        }
        ParseDriverLicenseAck info = new ParseDriverLicenseAck();
        info.setUserName(etName.getText().toString().trim());

        // Sex stays empty when neither button is checked, and isParseValid then reports it as
        // missing.
        String sex = "";
        if (rgSex.getCheckedRadioButtonId() == R.id.rb_man) {
            sex = "男";
        } else if (rgSex.getCheckedRadioButtonId() == R.id.rb_woman) {
            sex = "女";
        }
        info.setSex(sex);

        info.setAddress(etAddress.getText().toString().trim());
        info.setDriverLicenseNo(etIdCard.getText().toString().trim());

        // The picture path and the upload object come from the shared picture layout, not from the
        // form, and the creator is the current user id.
        info.setPath(layoutParsePicture.getPath());
        info.setUploadObject(layoutParsePicture.getUploadObject());

        info.setCreateBy(MyApplication.getUserId());
        return info;
    }

    @Override
    void showParseInfo(ParseDriverLicenseAck info) {
        // A null ack is replaced by an empty one, so every field is overwritten with an empty
        // value instead of keeping its old text.
        if (info == null) {
            info = new ParseDriverLicenseAck();
        }
        etName.setText(info.getUserName());

        // An empty sex clears the group. Any other value that is not one of the two known strings
        // leaves the current check as it is.
        if (TextUtils.isEmpty(info.getSex())) {
            rgSex.clearCheck();
        } else if (info.getSex().equals("男")) {
            rbMan.setChecked(true);
        } else if (info.getSex().equals("女")) {
            rbWoman.setChecked(true);
        }

        etAddress.setText(info.getAddress());
        etIdCard.setText(info.getDriverLicenseNo());
    }

    @Override
    public boolean isParseValid(ParseDriverLicenseAck info) {
        String emptyError = getString(R.string.parse_empty_tip);
        String tip = getString(R.string.license_driver) + "-";
        // Only the first empty field is reported. For example, a filled name with no sex gives a
        // toast of the license label, a dash, the sex label and the empty tip, and the method
        // returns false.
        if (TextUtils.isEmpty(info.getUserName())) {
            showToast(tip + getString(R.string.license_name2) + emptyError);
        } else if (TextUtils.isEmpty(info.getSex())) {
            showToast(tip + getString(R.string.license_sex2) + emptyError);
        } else if (TextUtils.isEmpty(info.getAddress())) {
            showToast(tip + getString(R.string.license_address2) + emptyError);
        } else if (TextUtils.isEmpty(info.getDriverLicenseNo())) {
            showToast(tip + getString(R.string.license_driver_no2) + emptyError);
        } else {
            return true;
        }
        return false;
    }
}
