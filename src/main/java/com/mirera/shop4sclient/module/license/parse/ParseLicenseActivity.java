/*
 * Screen that gathers basic customer info and up to five license photos, each handled by its own
 * fragment in a fixed container. Fragments post a BusEvent when their data changes. The activity
 * then polls every fragment and enables the confirm button if any holds a photo or basic info is
 * filled. Confirm validates the basic info, packs each non-null fragment bean into one Bundle
 * under its own key, asks the user to confirm, and sends the Bundle through the license model.
 * Back and up navigation show a discard prompt while anything is unsaved.
 */
package com.mirera.shop4sclient.module.license.parse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.mirera.clmdialog.ClmDialogFactory;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.event.BusEvent;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.base.BaseAck;
import com.mirera.shop4sclient.entity.ParseBaseBean;
import com.mirera.shop4sclient.entity.ack.ParseDriverLicenseAck;
import com.mirera.shop4sclient.entity.ack.ParseDrivingLicenseAck;
import com.mirera.shop4sclient.entity.ack.ParseIdCardAck;
import com.mirera.shop4sclient.module.license.ILicenseModel;
import com.mirera.shop4sclient.module.license.LicenseModelImpl;
import com.mirera.shop4sclient.module.license.basicinfo.BasicInfoFragment;
import com.mirera.shop4sclient.network.JsonResultCallback;
import com.mirera.shop4sclient.util.AppUtil;
import com.mirera.shop4sclient.util.EventBusUtils;
import com.mirera.shop4sclient.util.FragmentHelper;
import com.mirera.shop4sclient.util.StringUtils;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ParseLicenseActivity extends BaseActivity {

    /**
     * These references are reassigned in onCreate from the FragmentManager, so after recreation
     * they point at the restored instances.
     */
    private ParseIdCardFragment mIdCardFragment;
    private ParseDrivingLicenseFragment mDrivingFragment;
    private ParseDriverLicenseFragment mDriverFragment;
    private ParseInsurancePolicyFragment mInsurancePolicyFragment;
    private ParsePersonAndCarFragment mPersonAndCarFragment;
    private BasicInfoFragment mBasicInfoFragment;

    private ILicenseModel mModel;

    private View mLlConfirm;
    private View mBottomDivideView;
    private Button mBtnConfirm;

    private String mCarOwnerPhone;
    private String mInsureCompany;

    /**
     * Callback for the final save. A success shows a toast and closes the screen, and onAfter
     * hides the progress view.
     */
    private JsonResultCallback<BaseAck> mUpdateCallback = new JsonResultCallback<BaseAck>(BaseAck.class) {
        @Override
        public void onBefore(Request request, int id) {
            showProgressView(getResources().getString(R.string.parse_confirm_ing), false);
        }

        @Override
        public void onSuccess(BaseAck baseAck) {
            showToast(R.string.parse_confirm_success);
            finish();
        }

        @Override
        public void onAfter(int id) {
            hideProgressView();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parse_info);
        ButterKnife.bind(this);
        setMyToolbar(R.string.collect_photograph, true);

        // The model is used only to send the collected Bundle on confirm.
        mModel = new LicenseModelImpl();
        mLlConfirm = findViewById(R.id.ll_confirm);
        mBottomDivideView = findViewById(R.id.view_bottom_divide);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        // The keyboard is closed before any validation toast or confirm dialog appears.
        mBtnConfirm.setOnClickListener(v -> {
            AppUtil.hideSoftInput(this);
            confirm();
        });

        // The button state is driven only by bus events, and those are not replayed after
        // recreation, so the saved value is restored here. A fresh start begins disabled until
        // some fragment reports data.
        if (savedInstanceState != null) {
            mBtnConfirm.setEnabled(savedInstanceState.getBoolean(SAVE_STATE_CONFIRM_ENABLE, false));
        } else {
            mBtnConfirm.setEnabled(false);
        }

        // Each init looks its fragment up by tag first, so restored fragments are reused rather
        // than added a second time.
        FragmentManager fm = getSupportFragmentManager();
        initBasicInfo(fm);
        initIdCardFragment(fm);
        initDrivingLicenseFragment(fm);
        initDriverLicenseFragment(fm);
        initInsurancePolicyFragment(fm);
        initPersonAndCarFragment(fm);

        mLlConfirm.setVisibility(View.VISIBLE);
        mBottomDivideView.setVisibility(View.VISIBLE);

        // Registered at the end of onCreate and unregistered in onDestroy, so events arrive only
        // while the button and fragment references are set.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate so the enabled state survives recreation.
        outState.putBoolean(SAVE_STATE_CONFIRM_ENABLE, mBtnConfirm.isEnabled());
    }

    private void initBasicInfo(FragmentManager fm) {
        // After a configuration change the FragmentManager has already re-added this fragment. The
        // cast relies on this tag being used only for a BasicInfoFragment.
        mBasicInfoFragment = (BasicInfoFragment) fm.findFragmentByTag(BASIC_INFO_FRAGMENT_TAG);
        if (mBasicInfoFragment == null) {
            mBasicInfoFragment = BasicInfoFragment.newInstance();
            FragmentHelper.addFragment(fm, mBasicInfoFragment, R.id.fl_container_basic_info, BASIC_INFO_FRAGMENT_TAG);
        }
    }

    private void initIdCardFragment(FragmentManager fm) {
        mIdCardFragment = (ParseIdCardFragment) fm.findFragmentByTag(ID_CARD_FRAGMENT_TAG);
        if (mIdCardFragment == null) {
            mIdCardFragment = ParseIdCardFragment.newInstance();
            FragmentHelper.addFragment(fm, mIdCardFragment, R.id.fl_container_id_card, ID_CARD_FRAGMENT_TAG);
        }

    }

    private void initDrivingLicenseFragment(FragmentManager fm) {
        mDrivingFragment = (ParseDrivingLicenseFragment) fm.findFragmentByTag(DRIVING_FRAGMENT_TAG);
        if (mDrivingFragment == null) {
            mDrivingFragment = ParseDrivingLicenseFragment.newInstance();
            FragmentHelper.addFragment(fm, mDrivingFragment, R.id.fl_container_driving_license, DRIVING_FRAGMENT_TAG);
        }
    }

    private void initDriverLicenseFragment(FragmentManager fm) {
        mDriverFragment = (ParseDriverLicenseFragment) fm.findFragmentByTag(DRIVER_FRAGMENT_TAG);
        if (mDriverFragment == null) {
            mDriverFragment = ParseDriverLicenseFragment.newInstance();
            FragmentHelper.addFragment(fm, mDriverFragment, R.id.fl_container_driver_license, DRIVER_FRAGMENT_TAG);
        }
    }

    private void initPersonAndCarFragment(FragmentManager fm) {
        mPersonAndCarFragment = (ParsePersonAndCarFragment) fm.findFragmentByTag(PERSON_AND_CAR_FRAGMENT_TAG);
        if (mPersonAndCarFragment == null) {
            mPersonAndCarFragment = ParsePersonAndCarFragment.newInstance();
            FragmentHelper.addFragment(fm, mPersonAndCarFragment, R.id.fl_container_person_car, PERSON_AND_CAR_FRAGMENT_TAG);
        }
    }

    private void initInsurancePolicyFragment(FragmentManager fm) {
        mInsurancePolicyFragment = (ParseInsurancePolicyFragment) fm.findFragmentByTag(INSURANCE_POLICY_FRAGMENT_TAG);
        if (mInsurancePolicyFragment == null) {
            mInsurancePolicyFragment = ParseInsurancePolicyFragment.newInstance();
            FragmentHelper.addFragment(fm, mInsurancePolicyFragment, R.id.fl_container_insurance_policy, INSURANCE_POLICY_FRAGMENT_TAG);
        }

    }

    /**
     * Runs on the main thread for each BusEvent and recomputes the button state from all
     * fragments; it ignores the event contents.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BusEvent event) {
        if ((mIdCardFragment != null && mIdCardFragment.hasParseInfo())
                || (mDrivingFragment != null && mDrivingFragment.hasParseInfo())
                || (mDriverFragment != null && mDriverFragment.hasParseInfo())
                || (mInsurancePolicyFragment != null && mInsurancePolicyFragment.hasParseInfo())
                || (mPersonAndCarFragment != null && mPersonAndCarFragment.hasParseInfo())) {
            mBtnConfirm.setEnabled(true);
        } else if (mBasicInfoFragment != null && mBasicInfoFragment.hasBasicInfo()) {
            mBtnConfirm.setEnabled(true);
        } else {
            // Reached when every photo slot is empty and no basic info is present, for example
            // after the last photo is deleted.
            mBtnConfirm.setEnabled(false);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        AppUtil.hideSoftInput(this);
        // backPrompt returns true when it has shown the discard dialog, and the screen then stays
        // open until the user chooses.
        if (!backPrompt()) {
            onBackPressed();
        }
        // Always consumed, so the default up handling does not run as well.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Swallowing the key keeps the activity open behind the dialog. With nothing unsaved,
            // the key falls through to normal back handling.
            if (backPrompt()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Unsaved means a photo fragment differs from its initial data, or basic info is present.
     * Basic info is tested with hasBasicInfo rather than a change check, so any entered value
     * triggers the prompt.
     */
    private boolean backPrompt() {
        if ((mIdCardFragment != null && mIdCardFragment.hasParseInfoModify())
                || (mDrivingFragment != null && mDrivingFragment.hasParseInfoModify())
                || (mDriverFragment != null && mDriverFragment.hasParseInfoModify())
                || (mInsurancePolicyFragment != null && mInsurancePolicyFragment.hasParseInfoModify())
                || (mPersonAndCarFragment != null && mPersonAndCarFragment.hasParseInfoModify())
                || (mBasicInfoFragment != null && mBasicInfoFragment.hasBasicInfo())) {
            String info = getString(R.string.prompt);
            String content = getString(R.string.parse_return_confirm);
            String okTxt = getString(R.string.parse_return_ok);
            ClmDialogFactory.createDialog(this, info, content, getString(R.string.cancel), null
                    , okTxt, v -> {
                        // The OK button finishes without saving. Cancel has a null listener and
                        // only closes the dialog.
                        finish();
                    }, true, true).build();
            return true;
        }
        return false;
    }

    /**
     * Uses the same unsaved-state test as backPrompt to decide whether a save request is needed at
     * all.
     */
    private void showConfirmDialog(final Bundle bundle) {
        if ((mIdCardFragment != null && mIdCardFragment.hasParseInfoModify())
                || (mDrivingFragment != null && mDrivingFragment.hasParseInfoModify())
                || (mDriverFragment != null && mDriverFragment.hasParseInfoModify())
                || (mInsurancePolicyFragment != null && mInsurancePolicyFragment.hasParseInfoModify())
                || (mPersonAndCarFragment != null && mPersonAndCarFragment.hasParseInfoModify())
                || (mBasicInfoFragment != null && mBasicInfoFragment.hasBasicInfo())) {
            String info = getString(R.string.prompt);
            String content = getString(R.string.confirm_info_correct);
            String okTxt = getString(R.string.ok);
            ClmDialogFactory.createDialog(this, info, content, getString(R.string.cancel), null
                    , okTxt, v -> {
                        // The request runs only after the user taps OK, using the Bundle built
                        // when confirm() ran.
                        mModel.updateLicenseInfo(bundle, mUpdateCallback);
                    }, true, true).build();
            return;
        }

        // Nothing differs from the initial data, so no request is sent; the screen reports success
        // and closes.
        showToast(R.string.parse_confirm_success);
        finish();
    }

    /**
     * 确定保存采集信息
     */
    public void confirm() {
        // Filled step by step. Any failed check returns early and drops the partly filled Bundle,
        // so nothing is sent.
        Bundle bundle = new Bundle();
        // 获得车主电话和保险公司的信息
        if (mBasicInfoFragment != null) {
            mCarOwnerPhone = mBasicInfoFragment.getCarOwnerPhone();
            if (TextUtils.isEmpty(mCarOwnerPhone)) {
                showToast(R.string.car_owner_phone);
                return;
            }
            if (!StringUtils.isPhoneNumber(mCarOwnerPhone)) {
                showToast(R.string.number);
                return;
            }

            mInsureCompany = mBasicInfoFragment.getInsureCompany();
            if (TextUtils.isEmpty(mInsureCompany)) {
                showToast(R.string.insure_company);
                return;
            }

            // The bean goes in only after all three checks pass.
            bundle.putSerializable("BasicInfoBean", mBasicInfoFragment.getBasicInfo());
        }

        // For each photo fragment, a null bean means the slot is empty and it is left out. A bean
        // that fails isParseValid stops the whole confirm.
        if (mIdCardFragment != null) {
            ParseIdCardAck ack = mIdCardFragment.getParseInfo();
            if (ack != null) {
                if (!mIdCardFragment.isParseValid(ack)) {
                    return;
                }
                // Bundle keys match the argument keys the fragments read in getInitData, as
                // "ParseInsurancePolicyAck" does in the insurance fragment.
                bundle.putSerializable("ParseIdCardAck", ack);
            }
        }
        if (mDrivingFragment != null) {
            ParseDrivingLicenseAck ack = mDrivingFragment.getParseInfo();
            if (ack != null) {
                if (!mDrivingFragment.isParseValid(ack)) {
                    return;
                }
                bundle.putSerializable("ParseDrivingLicenseAck", ack);
            }
        }
        if (mDriverFragment != null) {
            ParseDriverLicenseAck ack = mDriverFragment.getParseInfo();
            if (ack != null) {
                if (!mDriverFragment.isParseValid(ack)) {
                    return;
                }
                bundle.putSerializable("ParseDriverLicenseAck", ack);
            }
        }

        if (mInsurancePolicyFragment != null) {
            ParseBaseBean ack = mInsurancePolicyFragment.getParseInfo();
            if (ack != null) {
                if (!mInsurancePolicyFragment.isParseValid(ack)) {
                    return;
                }
                bundle.putSerializable("ParseInsurancePolicyAck", ack);
            }
        }

        if (mPersonAndCarFragment != null) {
            ParseBaseBean ack = mPersonAndCarFragment.getParseInfo();
            if (ack != null) {
                if (!mPersonAndCarFragment.isParseValid(ack)) {
                    return;
                }
                bundle.putSerializable("ParsePersonAndCarAck", ack);
            }
        }
        // Reached only when every present section has passed its checks.
        showConfirmDialog(bundle);
    }

    /**
     * 打开当前界面
     *
     * @param context 上下文对象
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, ParseLicenseActivity.class);
        context.startActivity(intent);
    }

    /**
     * Each tag identifies one fragment in the FragmentManager across recreation, so each must be
     * unique and stay stable.
     */
    private static final String BASIC_INFO_FRAGMENT_TAG = "basic_info_fragment_tag";
    private static final String ID_CARD_FRAGMENT_TAG = "id_card_fragment";
    private static final String DRIVING_FRAGMENT_TAG = "driving_fragment_tag";
    private static final String DRIVER_FRAGMENT_TAG = "driver_fragment_tag";
    private static final String INSURANCE_POLICY_FRAGMENT_TAG = "insurance_policy_fragment_tag";
    private static final String PERSON_AND_CAR_FRAGMENT_TAG = "person_and_car_fragment_tag";
    private static final String SAVE_STATE_CONFIRM_ENABLE = "save_state_confirm_enable";
}
