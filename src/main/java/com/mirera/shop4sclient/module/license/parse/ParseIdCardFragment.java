/*
 * Lets the user check and edit an ID card read from a photo, on top of ParseLicenseFragment.
 * parseInfo sends the Base64 image to mModel.parseIdCard with the shared mCallback. showParseInfo
 * fills the name, sex, birthday, address and number fields from a ParseIdCardAck, and getParseInfo
 * builds a new ack from them plus the picture path, the upload object and the user id. The
 * birthday is picked from a reused year-month-day dialog that writes yyyy-MM-dd text, and
 * isParseValid checks every field for emptiness.
 */
package com.mirera.shop4sclient.module.license.parse;

import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.entity.ack.ParseIdCardAck;
import com.mirera.shop4sclient.util.AppUtil;
import com.mirera.shop4sclient.util.DateUtils;
import com.mirera.shop4sclient.util.ScreenUtil;
import com.mirera.shop4sclient.widget.XEditText;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;

/**
 * 身份证解析Fragment
 */
public class ParseIdCardFragment extends ParseLicenseFragment<ParseIdCardAck> {

    @BindView(R.id.et_name)
    XEditText etName;
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rb_woman)
    RadioButton rbWoman;
    /**
     * The checked id of this group is the only source of sex in getParseInfo, while showParseInfo
     * checks the buttons directly.
     */
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.et_address)
    XEditText etAddress;
    @BindView(R.id.et_id_card)
    XEditText etIdCard;

    /**
     * Created on the first birthday tap and reused afterwards, with its select listener attached
     * only once.
     */
    private TimePickerView mTimePicker;

    public static ParseIdCardFragment newInstance() {
        return new ParseIdCardFragment();
    }

    @Override
    Type getClassType() {
        return ParseIdCardAck.class;
    }

    @Override
    ParseIdCardAck getInitData() {
        // Reads the Serializable stored under the key "ParseIdCardAck" and returns null when there
        // is no arguments bundle.
        return getArguments() == null ? null : (ParseIdCardAck) getArguments().getSerializable("ParseIdCardAck");
    }

    @Override
    int getResourceId() {
        return R.layout.fragment_parse_id_card;
    }

    @Override
    int getPictureType() {
        return 11;
    }

    @Override
    int getBgResId() {
        return R.mipmap.ic_id_card;
    }

    @Override
    int getTitleResId() {
        return R.string.license_id_card_collect;
    }

    @Override
    void parseInfo(String imgBase64) {
        mModel.parseIdCard(imgBase64, mCallback);
    }

    @Override
    protected void init() {
        super.init();
        tvBirthday.setOnClickListener(v -> {
            // Taps flagged by ScreenUtil.isRapidClick are ignored. Otherwise the keyboard is
            // hidden, and a shown birthday is parsed as yyyy-MM-dd so the picker starts there.
            // Empty text passes null, which opens the picker on today.
            if (ScreenUtil.isRapidClick()) {
                return;
            }
            AppUtil.hideSoftInput(getContext());
            String birth = tvBirthday.getText().toString().trim();
            showTimePicker(TextUtils.isEmpty(birth) ? null : DateUtils.parseDate(birth, "yyyy-MM-dd"));
        });
    }

    @Override
    public ParseIdCardAck getParseInfo() {
        // Returns null instead of a partly filled ack when hasParseInfo is false, so callers must
        // check for null before isParseValid.
        if (!hasParseInfo()) {
            return null;
        }
        ParseIdCardAck info = new ParseIdCardAck();
        info.setName(etName.getText().toString().trim());

        // Sex stays empty when no button is checked, and isParseValid then reports it as missing.
        String sex = "";
        if (rgSex.getCheckedRadioButtonId() == R.id.rb_man) {
            sex = "男";
        } else if (rgSex.getCheckedRadioButtonId() == R.id.rb_woman) {
            sex = "女";
        }
        info.setSex(sex);

        // The birthday is copied as shown, keeping the yyyy-MM-dd form that the picker writes.
        info.setBirthday(tvBirthday.getText().toString().trim());
        info.setAddress(etAddress.getText().toString().trim());
        info.setId(etIdCard.getText().toString().trim());

        info.setPath(layoutParsePicture.getPath());
        info.setUploadObject(layoutParsePicture.getUploadObject());

        info.setCreateBy(MyApplication.getUserId());
        return info;
    }

    @Override
    void showParseInfo(ParseIdCardAck info) {
        // A null ack becomes an empty one, so every field is overwritten instead of keeping old
        // values.
        if (info == null) {
            info = new ParseIdCardAck();
        }
        etName.setText(info.getName());

        // An empty sex clears the group. Any other value that is not one of the two known strings
        // leaves the current check as it is.
        if (TextUtils.isEmpty(info.getSex())) {
            rgSex.clearCheck();
        } else if (info.getSex().equals("男")) {
            rbMan.setChecked(true);
        } else if (info.getSex().equals("女")) {
            rbWoman.setChecked(true);
        }

        tvBirthday.setText(info.getBirthday());
        etAddress.setText(info.getAddress());
        etIdCard.setText(info.getId());
    }

    private void showTimePicker(Date date) {
        // A null date falls back to the current moment.
        if (date == null) {
            date = new Date();
        }
        // One-time setup. Years run from a hundred before the current year up to the current year
        // (a current year N gives N-100 to N), with no wrapping, no cancel and a blank title.
        if (mTimePicker == null) {
            mTimePicker = new TimePickerView(getContext(), TimePickerView.Type.YEAR_MONTH_DAY);
            Calendar selCal = Calendar.getInstance();
            mTimePicker.setRange(selCal.get(Calendar.YEAR) - 100, selCal.get(Calendar.YEAR));
            mTimePicker.setCyclic(false);
            mTimePicker.setCancelable(false);
            mTimePicker.setTitle("");
            mTimePicker.setOnClickTitle(() -> {
                // doNothing
            });
            // Unlike the vehicle license form, this listener can be set once during setup, because
            // the birthday is the only field that receives the choice.
            mTimePicker.setOnTimeSelectListener(date1 -> {
                String time = DateUtils.formatDate(date1, "yyyy-MM-dd");
                tvBirthday.setText(time);
            });
        }
        // setTime runs on every call, so the reused picker opens on the date passed in rather than
        // on the last choice.
        mTimePicker.setTime(date);
        mTimePicker.show();
    }

    @Override
    public boolean isParseValid(ParseIdCardAck info) {
        String emptyError = getString(R.string.parse_empty_tip);
        String tip = getString(R.string.license_id_card) + "-";
        // Only the first empty field is reported, in the order name, sex, birthday, address,
        // number. For example, a filled name and sex with an empty birthday gives a toast naming
        // the birthday, and the method returns false.
        if (TextUtils.isEmpty(info.getName())) {
            showToast(tip + getString(R.string.license_name2) + emptyError);
        } else if (TextUtils.isEmpty(info.getSex())) {
            showToast(tip + getString(R.string.license_sex2) + emptyError);
        } else if (TextUtils.isEmpty(info.getBirthday())) {
            showToast(tip + getString(R.string.license_birthday2) + emptyError);
        } else if (TextUtils.isEmpty(info.getAddress())) {
            showToast(tip + getString(R.string.license_address2) + emptyError);
        } else if (TextUtils.isEmpty(info.getId())) {
            showToast(tip + getString(R.string.license_id_card_number2) + emptyError);
        } else {
            return true;
        }
        return false;
    }
}
