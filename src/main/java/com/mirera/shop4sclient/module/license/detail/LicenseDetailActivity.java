/*
 * Loads one license-recognition record by id and shows it in six sections: basic info, ID card,
 * driving license, driver license, insurance policy and person-and-car. Each section is shown
 * either as a read-only detail fragment or as an editable parse fragment, depending on whether the
 * record marks it as submitted and on the modify flag. The load result goes through mCallback into
 * mLicense and then showLicenseDetail, which runs the six init methods and then sets the confirm
 * row and the modify button from the detail fields they set. The modify button turns every
 * read-only section into an editable one, seeded from mLicense. Confirm gathers and validates the
 * editable sections into a new LicenseDetailAck and, after a dialog, sends it with
 * updateLicenseInfo. The modify flag, mLicense and the confirm-enabled state survive recreation
 * through the instance-state bundle, and a BusEvent recomputes whether confirm is enabled.
 */
package com.mirera.shop4sclient.module.license.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.clmdialog.ClmDialogFactory;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.base.BaseAck;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.entity.BasicInfoBean;
import com.mirera.shop4sclient.entity.ParseBaseBean;
import com.mirera.shop4sclient.entity.PictureAndVideoDetailBean;
import com.mirera.shop4sclient.entity.ack.LicenseDetailAck;
import com.mirera.shop4sclient.entity.ack.ParseDriverLicenseAck;
import com.mirera.shop4sclient.entity.ack.ParseDrivingLicenseAck;
import com.mirera.shop4sclient.entity.ack.ParseIdCardAck;
import com.mirera.shop4sclient.event.BusEvent;
import com.mirera.shop4sclient.module.license.ILicenseModel;
import com.mirera.shop4sclient.module.license.LicenseModelImpl;
import com.mirera.shop4sclient.module.license.basicinfo.BasicInfoDetailFragment;
import com.mirera.shop4sclient.module.license.basicinfo.BasicInfoFragment;
import com.mirera.shop4sclient.module.license.parse.ParseDriverLicenseFragment;
import com.mirera.shop4sclient.module.license.parse.ParseDrivingLicenseFragment;
import com.mirera.shop4sclient.module.license.parse.ParseIdCardFragment;
import com.mirera.shop4sclient.module.license.parse.ParseInsurancePolicyFragment;
import com.mirera.shop4sclient.module.license.parse.ParsePersonAndCarFragment;
import com.mirera.shop4sclient.network.JsonResultCallback;
import com.mirera.shop4sclient.util.AppUtil;
import com.mirera.shop4sclient.util.DateUtils;
import com.mirera.shop4sclient.util.EventBusUtils;
import com.mirera.shop4sclient.util.FragmentHelper;
import com.mylhyl.superdialog.SuperDialog;

import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 证照识别结果详情界面
 */

public class LicenseDetailActivity extends BaseActivity {
	
	/**
	 * Each section has two tags, one for its editable fragment and one for its read-only fragment,
	 * so after recreation the init methods can find by tag whichever kind the fragment manager
	 * restored instead of adding a second copy.
	 */
	private static final String ID_CARD_FRAGMENT_TAG = "id_card_fragment";
	private static final String DRIVING_FRAGMENT_TAG = "driving_fragment_tag";
	private static final String DRIVER_FRAGMENT_TAG = "driver_fragment_tag";
	private static final String INSURANCE_POLICY_FRAGMENT_TAG = "insurance_policy_fragment_tag";
	private static final String PERSON_AND_CAR_FRAGMENT_TAG = "person_and_car_fragment_tag";
	private static final String ID_CARD_DETAIL_FRAGMENT_TAG = "id_card_detail_fragment";
	private static final String DRIVING_DETAIL_FRAGMENT_TAG = "driving_detail_fragment_tag";
	private static final String DRIVER_DETAIL_FRAGMENT_TAG = "driver_detail_fragment_tag";
	private static final String INSURANCE_POLICY_DETAIL_FRAGMENT_TAG = "insurance_policy_detail_fragment_tag";
	private static final String PERSON_AND_CAR_DETAIL_FRAGMENT_TAG = "person_and_car_detail_fragment_tag";
	private static final String BASIC_INFO_FRAGMENT_TAG = "basic_info_fragment_tag";
	private static final String BASIC_INFO_DETAIL_FRAGMENT_TAG = "basic_info_detail_fragment_tag";
	
	/**
	 * Editable fragments; a field is non-null only for sections currently in edit form, and only
	 * these are read by confirm, onEventMainThread, backPrompt and showConfirmDialog.
	 */
	private BasicInfoFragment mBasicInfoFragment;
	private ParseIdCardFragment mIdCardFragment;
	private ParseDrivingLicenseFragment mDrivingFragment;
	private ParseDriverLicenseFragment mDriverFragment;
	private ParseInsurancePolicyFragment mInsurancePolicyFragment;
	private ParsePersonAndCarFragment mPersonAndCarFragment;
	
	/**
	 * Read-only fragments; a non-null field means the section shows submitted data, and modify()
	 * converts exactly these sections, nulling each field as it goes.
	 */
	private BasicInfoDetailFragment mBasicInfoDetailFragment;
	private IdCardDetailFragment mIdCardDetailFragment;
	private DrivingLicenseDetailFragment mDrivingDetailFragment;
	private DriverLicenseDetailFragment mDriverDetailFragment;
	private InsurancePolicyDetailFragment mInsurancePolicyDetailFragment;
	private PersonAndCarDetailFragment mPersonAndCarDetailFragment;
	
	/**
	 * Bundle keys written in onSaveInstanceState and read back in onCreate for the confirm button
	 * state, the loaded detail and the modify flag.
	 */
	private static final String SAVE_STATE_CONFIRM_ENABLE = "save_state_confirm_enable";
	private static final String SAVE_STATE_LICENSE = "save_state_license";
	private static final String SAVE_STATE_IS_MODIFY_MODE = "save_state_is_modify_mode";
	
	@BindView(R.id.sv_parse_info)
	ScrollView svParseInfo;
	@BindView(R.id.ll_confirm)
	LinearLayout llConfirm;
	@BindView(R.id.btn_confirm)
	Button btnConfirm;
	@BindView(R.id.view_bottom_divide)
	View viewBottomDivide;
	@BindView(R.id.rl_create_time)
	RelativeLayout rlCreateTime;
	@BindView(R.id.tv_create_time)
	TextView tvCreateTime;
	/**
	 * Toolbar button that switches into modify mode; its visibility is decided by
	 * showLicenseDetail and by its own click handler.
	 */
	private Button mTvRightTitle;
	
	/**
	 * Record id from the "id" intent extra, 0 when the extra is absent; used for the load and, in
	 * confirm, as the id of the update.
	 */
	private int mId;
	private ILicenseModel mModel = new LicenseModelImpl();
	/**
	 * Detail from the last successful load or from saved state, and the source for seeding
	 * editable sections in the toModify methods; null until a load succeeds.
	 */
	private LicenseDetailAck mLicense;
	//修改模式
	private boolean mIsModifyMode;
	
	/**
	 * Binds views and wires both buttons before choosing between a fresh load and rebuilding from
	 * saved state, because both paths touch btnConfirm and the bound layouts.
	 */
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_parse_info);
		mId = getIntent().getIntExtra("id", 0);
		ButterKnife.bind(this);
		
		setMyToolbar(R.string.parse_detail, true);
		mTvRightTitle = (Button) findViewById(R.id.btn_right);
		mTvRightTitle.setText(R.string.modify);
		// The flag is set before modify() runs, so any later showLicenseDetail (after recreation)
		// builds every section in editable form; the button hides itself and is not shown again on
		// this path.
		mTvRightTitle.setOnClickListener(new View.OnClickListener () {
			@Override
			public void onClick (View v) {
				mIsModifyMode = true;
				v.setVisibility(View.GONE);
				modify();
			}
		});
		// Kept hidden until showLicenseDetail knows whether any read-only section exists.
		mTvRightTitle.setVisibility(View.GONE);
		rlCreateTime.setVisibility(View.VISIBLE);
		
		// The soft keyboard is hidden before confirm reads the fragments and may open a dialog.
		btnConfirm.setOnClickListener(v -> {
			AppUtil.hideSoftInput(this);
			confirm();
		});
		
		// Fresh start: confirm stays disabled and the content stays hidden until the response
		// arrives. It is enabled later when an editable section is seeded with data or a BusEvent
		// reports a result.
		if (savedInstanceState == null) {
			btnConfirm.setEnabled(false);
			initView();
			initData();
		} else {
			// The restore path sends no request. It rebuilds from the saved detail, which is null
			// if the load had not finished, and the init methods reuse fragments the manager
			// restored under their tags.
			btnConfirm.setEnabled(savedInstanceState.getBoolean(SAVE_STATE_CONFIRM_ENABLE, false));
			mLicense = (LicenseDetailAck) savedInstanceState.getSerializable(SAVE_STATE_LICENSE);
			mIsModifyMode = savedInstanceState.getBoolean(SAVE_STATE_IS_MODIFY_MODE, false);
			showLicenseDetail(mLicense);
		}
		// Registered after the views are bound, so onEventMainThread always finds btnConfirm set.
		EventBusUtils.register(this);
	}

	@Override
	protected void onDestroy () {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		EventBusUtils.unregister(this);
	}
	
	/**
	 * 获取证照详情
	 */
	private void initData () {
		// The result arrives in mCallback, which stores it in mLicense and renders it.
		mModel.getLicenseInfo(mId, mCallback);
	}
	
	@Override
	protected void onSaveInstanceState (Bundle outState) {
		super.onSaveInstanceState(outState);
		// The button state is saved as well, because on restore it is not recomputed unless an
		// init method seeds a new editable fragment.
		outState.putBoolean(SAVE_STATE_CONFIRM_ENABLE, btnConfirm.isEnabled());
		outState.putSerializable(SAVE_STATE_LICENSE, mLicense);
		outState.putBoolean(SAVE_STATE_IS_MODIFY_MODE, mIsModifyMode);
	}
	
	private void initView () {
		// Hides the confirm row, the parse area and the divider while loading; showLicenseDetail
		// makes the scroll view visible and decides the confirm row.
		llConfirm.setVisibility(View.GONE);
		svParseInfo.setVisibility(View.GONE);
		viewBottomDivide.setVisibility(View.GONE);
	}
	
	/**
	 * 修改证照信息
	 */
	private void modify () {
		// The confirm row is shown and enabled without checks, because the converted sections
		// carry the data from mLicense.
		llConfirm.setVisibility(View.VISIBLE);
		viewBottomDivide.setVisibility(View.VISIBLE);
		btnConfirm.setEnabled(true);
		// Only sections currently read-only are converted. Sections already editable (not yet
		// submitted) keep their fragment and any input.
		FragmentManager fm = getSupportFragmentManager();
		if (mBasicInfoDetailFragment != null) {//转化basicInfoFragment
			toModifyBasicInfo(fm);
		}
		if (mIdCardDetailFragment != null) {//转化idCardFragment
			toModifyIdCard(fm);
		}
		if (mDrivingDetailFragment != null) {//转化drivingFragment
			toModifyDrivingLicense(fm);
		}
		if (mDriverDetailFragment != null) {//转化driverFragment
			toModifyDriverLicense(fm);
		}
		if (mInsurancePolicyDetailFragment != null) {//转化insurancePolicyFragment
			toModifyInsurancePolicy(fm);
		}
		if (mPersonAndCarDetailFragment != null) {//转化pesonAndCarFragment
			toModifyPersonAndCar(fm);
		}
	}

	/**
	 * 转化为基础信息运营修改Fragment, 替换BasicInfoDetailFragment
	 * @param fm 用于替换Fragment的FragmentManager
	 */
	private void toModifyBasicInfo (FragmentManager fm) {
		// Remove and add share one transaction, so the container switches from read-only to
		// editable in a single commit. The field is nulled so that later checks treat the section
		// as editable.
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.remove(mBasicInfoDetailFragment);
		mBasicInfoDetailFragment = null;
		mBasicInfoFragment = BasicInfoFragment.newInstance();
		Bundle bundle = new Bundle();
		// Basic info needs no nested object, so only a null mLicense leaves the new fragment with
		// an empty bundle.
		if (mLicense != null) {
			BasicInfoBean basicInfo = new BasicInfoBean();
			transformData(basicInfo, mLicense);
			bundle.putSerializable("BasicInfoBean", basicInfo);
		}
		mBasicInfoFragment.setArguments(bundle);
		transaction.add(R.id.fl_container_basic_info, mBasicInfoFragment, BASIC_INFO_FRAGMENT_TAG);
		transaction.commit();
	}
	
	/**
	 * 转化为身份证修改Fragment, 替换IdCardDetailFragment
	 * @param fm 用于替换Fragment的FragmentManager
	 */
	private void toModifyIdCard (FragmentManager fm) {
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.remove(mIdCardDetailFragment);
		mIdCardDetailFragment = null;
		mIdCardFragment = ParseIdCardFragment.newInstance();
		Bundle bundle = new Bundle();
		// The nested image object must be present, because the conversion reads
		// getIdCard().getPath(); without it the editable fragment starts empty.
		if (mLicense != null && mLicense.getIdCard() != null) {
			ParseIdCardAck idCard = new ParseIdCardAck();
			transformData(idCard, mLicense);
			bundle.putSerializable("ParseIdCardAck", idCard);
		}
		mIdCardFragment.setArguments(bundle);
		transaction.add(R.id.fl_container_id_card, mIdCardFragment, ID_CARD_FRAGMENT_TAG);
		transaction.commit();
	}

	/**
	 * 转化为行驶证修改Fragment, 替换DrivingLicenseDetailFragment
	 * @param fm 用于替换Fragment的FragmentManager
	 */
	private void toModifyDrivingLicense (FragmentManager fm) {
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.remove(mDrivingDetailFragment);
		mDrivingDetailFragment = null;
		mDrivingFragment = ParseDrivingLicenseFragment.newInstance();
		Bundle bundle = new Bundle();
		// Checked because the conversion dereferences getDrivingLicense().getPath().
		if (mLicense != null && mLicense.getDrivingLicense() != null) {
			ParseDrivingLicenseAck drivingLicense = new ParseDrivingLicenseAck();
			transformData(drivingLicense, mLicense);
			bundle.putSerializable("ParseDrivingLicenseAck", drivingLicense);
		}
		mDrivingFragment.setArguments(bundle);
		transaction.add(R.id.fl_container_driving_license, mDrivingFragment, DRIVING_FRAGMENT_TAG);
		transaction.commit();
	}
	
	/**
	 * 转化为驾驶证修改Fragment, 替换DriverLicenseDetailFragment
	 * @param fm 用于替换Fragment的FragmentManager
	 */
	private void toModifyDriverLicense (FragmentManager fm) {
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.remove(mDriverDetailFragment);
		mDriverDetailFragment = null;
		mDriverFragment = ParseDriverLicenseFragment.newInstance();
		Bundle bundle = new Bundle();
		// Checked because the conversion dereferences getDriverLicense().getPath().
		if (mLicense != null && mLicense.getDriverLicense() != null) {
			ParseDriverLicenseAck driverLicense = new ParseDriverLicenseAck();
			transformData(driverLicense, mLicense);
			bundle.putSerializable("ParseDriverLicenseAck", driverLicense);
		}
		mDriverFragment.setArguments(bundle);
		transaction.add(R.id.fl_container_driver_license, mDriverFragment, DRIVER_FRAGMENT_TAG);
		transaction.commit();
	}
	
	/**
	 * 转化为保险单修改Fragment, 替换InsurancePolicyDetailFragment
	 * @param fm 用于替换Fragment的FragmentManager
	 */
	private void toModifyInsurancePolicy (FragmentManager fm) {
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.remove(mInsurancePolicyDetailFragment);
		mInsurancePolicyDetailFragment = null;
		mInsurancePolicyFragment = ParseInsurancePolicyFragment.newInstance();
		Bundle bundle = new Bundle();
		// The insurance data travels as a plain ParseBaseBean under the "ParseInsurancePolicyAck"
		// key, carrying only the image path and the creator.
		if (mLicense != null && mLicense.getInsurancePolicy() != null) {
			ParseBaseBean policy = new ParseBaseBean();
			transformData(policy, mLicense);
			bundle.putSerializable("ParseInsurancePolicyAck", policy);
		}
		mInsurancePolicyFragment.setArguments(bundle);
		transaction.add(R.id.fl_container_insurance_policy, mInsurancePolicyFragment,
				INSURANCE_POLICY_FRAGMENT_TAG);
		transaction.commit();
	}
	
	/**
	 * 转化为车辆与人车合一修改Fragment, 替换PersonAndCarDetailFragment
	 * @param fm 用于替换Fragment的FragmentManager
	 */
	private void toModifyPersonAndCar (FragmentManager fm) {
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.remove(mPersonAndCarDetailFragment);
		mPersonAndCarDetailFragment = null;
		mPersonAndCarFragment = ParsePersonAndCarFragment.newInstance();
		Bundle bundle = new Bundle();
		// transformData2 is needed because transformData(ParseBaseBean, LicenseDetailAck) is
		// already the insurance conversion, and both take the same parameter types.
		if (mLicense != null && mLicense.getUserCar() != null) {
			ParseBaseBean personAndCar = new ParseBaseBean();
			transformData2(personAndCar, mLicense);
			bundle.putSerializable("ParsePersonAndCarAck", personAndCar);
		}
		mPersonAndCarFragment.setArguments(bundle);
		transaction.add(R.id.fl_container_person_car, mPersonAndCarFragment, PERSON_AND_CAR_FRAGMENT_TAG);
		transaction.commit();
	}
	
	/**
	 * 显示证照信息
	 * @param ack
	 */
	private void showLicenseDetail (LicenseDetailAck ack) {
		// Each init method decides its section's form and sets the matching field. The confirm-row
		// and modify-button checks below read those fields, so they must run after all six calls.
		FragmentManager fm = getSupportFragmentManager();
		initBasicInfoFragment(fm, ack);
		initIdCardFragment(fm, ack);
		initDrivingLicenseFragment(fm, ack);
		initDriverLicenseFragment(fm, ack);
		initInsurancePolicyFragment(fm, ack);
		initPersonAndCarFragment(fm, ack);
		// 详情可能尚未加载完成（如加载中旋转屏幕）
		if (ack != null) {
			tvCreateTime.setText(DateUtils.formatDate(ack.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
		}
		// Shown even when ack is null, in which case every section except basic info is editable
		// and empty.
		svParseInfo.setVisibility(View.VISIBLE);
		//检查是否有新增证照项,若有就显示确认按钮,否则就隐藏确认按钮
		if (mBasicInfoDetailFragment != null && mIdCardDetailFragment != null && mDrivingDetailFragment != null
				&& mDriverDetailFragment != null && mInsurancePolicyDetailFragment != null &&
				mPersonAndCarDetailFragment != null) {
			// The confirm row is hidden only when all six sections are read-only. Example:
			// idCreateBy is 0, so the ID card becomes editable, mIdCardDetailFragment stays null
			// and the row is shown.
			llConfirm.setVisibility(View.GONE);
			viewBottomDivide.setVisibility(View.GONE);
		} else {
			llConfirm.setVisibility(View.VISIBLE);
			viewBottomDivide.setVisibility(View.VISIBLE);
		}

		//如果没有证照，就隐藏修改按钮
		if(mBasicInfoDetailFragment==null&&mIdCardDetailFragment==null&&mDrivingDetailFragment==null
				  &&mDriverDetailFragment==null&&mInsurancePolicyDetailFragment==null
				  &&mPersonAndCarDetailFragment==null){
			// All six detail fields are null only in modify mode, because the non-modify
			// basic-info branch always assigns mBasicInfoDetailFragment.
			mTvRightTitle.setVisibility(View.GONE);
		}else{
			mTvRightTitle.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 根据是否为修改模式初始化BasicInfoFragment, 现根据FragmentManger检查对应的Fragment是否存在，若存在则直接使用FragmentManager中
	 * 存在的Fragment，否则就直接初始化生成
	 * @param fm 检查并初始化Fragment所需要的FragmentManager
	 * @param ack 参与Fragment初始化工作的LicenseDetailAck
	 */
	private void initBasicInfoFragment (FragmentManager fm, LicenseDetailAck ack) {
		// Basic info has no "submitted" test: it is editable only in modify mode and read-only
		// otherwise.
		boolean isModify = mIsModifyMode;
		if (isModify) {
			// In modify mode the found or newly created fragment gets fresh arguments from ack
			// each time and is passed to FragmentHelper.addFragment.
			mBasicInfoFragment = (BasicInfoFragment) fm.findFragmentByTag(BASIC_INFO_FRAGMENT_TAG);
			if (mBasicInfoFragment == null) {
				mBasicInfoFragment = BasicInfoFragment.newInstance();
			}
			Bundle bundle = new Bundle();
			if (ack != null) {
				BasicInfoBean basicInfo = new BasicInfoBean();
				transformData(basicInfo, ack);
				bundle.putSerializable("BasicInfoBean", basicInfo);
				btnConfirm.setEnabled(true);
			}
			mBasicInfoFragment.setArguments(bundle);
			FragmentHelper.addFragment(fm, mBasicInfoFragment, R.id.fl_container_basic_info, BASIC_INFO_FRAGMENT_TAG);
		} else {
			mBasicInfoDetailFragment = (BasicInfoDetailFragment) fm.findFragmentByTag(BASIC_INFO_DETAIL_FRAGMENT_TAG);
			if (mBasicInfoDetailFragment == null) {
				mBasicInfoDetailFragment = BasicInfoDetailFragment.newInstance();
				Bundle bundle = new Bundle();
				// Always true in this branch, so ack is passed even when it is null.
				if (!isModify) {
					bundle.putSerializable("LicenseDetailAck", ack);
				}
				mBasicInfoDetailFragment.setArguments(bundle);
				FragmentHelper.addFragment(fm, mBasicInfoDetailFragment, R.id.fl_container_basic_info, BASIC_INFO_DETAIL_FRAGMENT_TAG);
			}
		}
	}
	
	/**
	 * 根据是否为修改模式初始化IdCardFragment, 现根据FragmentManger检查对应的Fragment是否存在，若存在则直接使用FragmentManager中
	 * 存在的Fragment，否则就直接初始化生成
	 * @param fm 检查并初始化Fragment所需要的FragmentManager
	 * @param ack 参与Fragment初始化工作的LicenseDetailAck
	 */
	private void initIdCardFragment (FragmentManager fm, LicenseDetailAck ack) {
		// A positive creator id marks the ID card as submitted. Trace: idCreateBy 0 gives submit
		// false, so the section is editable; idCreateBy 12 outside modify mode gives a read-only
		// section; in modify mode it is editable either way.
		boolean submit = ack != null && ack.getIdCreateBy() > 0;
		boolean isModify =!submit || mIsModifyMode;
		if (isModify) {
			// An editable fragment restored under the tag is reused as is, keeping its own
			// arguments and input; only a newly created one is seeded from ack.
			mIdCardFragment = (ParseIdCardFragment) fm.findFragmentByTag(ID_CARD_FRAGMENT_TAG);
			if (mIdCardFragment == null) {
				mIdCardFragment = ParseIdCardFragment.newInstance();
				Bundle bundle = new Bundle();
				if (ack != null && ack.getIdCard() != null) {
					ParseIdCardAck idCard = new ParseIdCardAck();
					transformData(idCard, ack);
					bundle.putSerializable("ParseIdCardAck", idCard);
					// Confirm is enabled as soon as recognized data is placed in an editable
					// section, before any edit or BusEvent.
					btnConfirm.setEnabled(true);
				}
				mIdCardFragment.setArguments(bundle);
				FragmentHelper.addFragment(fm, mIdCardFragment, R.id.fl_container_id_card, ID_CARD_FRAGMENT_TAG);
			}
		} else {
			mIdCardDetailFragment = (IdCardDetailFragment) fm.findFragmentByTag(ID_CARD_DETAIL_FRAGMENT_TAG);
			if (mIdCardDetailFragment == null) {
				mIdCardDetailFragment = IdCardDetailFragment.newInstance();
				Bundle bundle = new Bundle();
				// Always true here, since this branch needs !isModify, which implies submit.
				if (!isModify && submit) {
					bundle.putSerializable("LicenseDetailAck", ack);
				}
				mIdCardDetailFragment.setArguments(bundle);
				FragmentHelper.addFragment(fm, mIdCardDetailFragment, R.id.fl_container_id_card, ID_CARD_DETAIL_FRAGMENT_TAG);
			}
		}
	}
	
	/**
	 * 根据是否为修改模式初始化DrivingLicenseFragment, 现根据FragmentManger检查对应的Fragment是否存在，若存在则直接使用FragmentManager中
	 * 存在的Fragment，否则就直接初始化生成
	 * @param fm 检查并初始化Fragment所需要的FragmentManager
	 * @param ack 参与Fragment初始化工作的LicenseDetailAck
	 */
	private void initDrivingLicenseFragment (FragmentManager fm, LicenseDetailAck ack) {
		// Same rule as the ID card, using the driving-license creator id.
		boolean submit = ack != null && ack.getDrivingCreateBy() > 0;
		boolean isModify =!submit || mIsModifyMode;
		if (isModify) {
			mDrivingFragment = (ParseDrivingLicenseFragment) fm.findFragmentByTag(DRIVING_FRAGMENT_TAG);
			if (mDrivingFragment == null) {
				mDrivingFragment = ParseDrivingLicenseFragment.newInstance();
				Bundle bundle = new Bundle();
				if (ack != null && ack.getDrivingLicense() != null) {
					ParseDrivingLicenseAck drivingLicense = new ParseDrivingLicenseAck();
					transformData(drivingLicense, ack);
					bundle.putSerializable("ParseDrivingLicenseAck", drivingLicense);
					btnConfirm.setEnabled(true);
				}
				mDrivingFragment.setArguments(bundle);
				FragmentHelper.addFragment(fm, mDrivingFragment, R.id.fl_container_driving_license, DRIVING_FRAGMENT_TAG);
			}
		} else {
			mDrivingDetailFragment = (DrivingLicenseDetailFragment) fm.findFragmentByTag(DRIVING_DETAIL_FRAGMENT_TAG);
			if (mDrivingDetailFragment == null) {
				mDrivingDetailFragment = DrivingLicenseDetailFragment.newInstance();
				Bundle bundle = new Bundle();
				if (!isModify && submit) {
					bundle.putSerializable("LicenseDetailAck", ack);
				}
				mDrivingDetailFragment.setArguments(bundle);
				FragmentHelper.addFragment(fm, mDrivingDetailFragment, R.id.fl_container_driving_license, DRIVING_DETAIL_FRAGMENT_TAG);
			}
		}
	}
	
	/**
	 * 根据是否为修改模式初始化DriverLicenseFragment, 现根据FragmentManger检查对应的Fragment是否存在，若存在则直接使用FragmentManager中
	 * 存在的Fragment，否则就直接初始化生成
	 * @param fm 检查并初始化Fragment所需要的FragmentManager
	 * @param ack 参与Fragment初始化工作的LicenseDetailAck
	 */
	private void initDriverLicenseFragment (FragmentManager fm, LicenseDetailAck ack) {
		// Same rule, using the driver-license creator id.
		boolean submit = ack != null && ack.getDriverCreateBy() > 0;
		boolean isModify =!submit || mIsModifyMode;
		if (isModify) {
			mDriverFragment = (ParseDriverLicenseFragment) fm.findFragmentByTag(DRIVER_FRAGMENT_TAG);
			if (mDriverFragment == null) {
				mDriverFragment = ParseDriverLicenseFragment.newInstance();
				Bundle bundle = new Bundle();
				if (ack != null && ack.getDriverLicense() != null) {
					ParseDriverLicenseAck driverLicense = new ParseDriverLicenseAck();
					transformData(driverLicense, ack);
					bundle.putSerializable("ParseDriverLicenseAck", driverLicense);
					btnConfirm.setEnabled(true);
				}
				mDriverFragment.setArguments(bundle);
				FragmentHelper.addFragment(fm, mDriverFragment, R.id.fl_container_driver_license, DRIVER_FRAGMENT_TAG);
			}
		} else {
			mDriverDetailFragment = (DriverLicenseDetailFragment) fm.findFragmentByTag(DRIVER_DETAIL_FRAGMENT_TAG);
			if (mDriverDetailFragment == null) {
				mDriverDetailFragment = DriverLicenseDetailFragment.newInstance();
				Bundle bundle = new Bundle();
				if (!isModify && submit) {
					bundle.putSerializable("LicenseDetailAck", ack);
				}
				mDriverDetailFragment.setArguments(bundle);
				FragmentHelper.addFragment(fm, mDriverDetailFragment, R.id.fl_container_driver_license, DRIVER_DETAIL_FRAGMENT_TAG);
			}
		}
	}
	
	/**
	 * 根据是否为修改模式初始化InsurancePolicyFragment, 现根据FragmentManger检查对应的Fragment是否存在，若存在则直接使用FragmentManager中
	 * 存在的Fragment，否则就直接初始化生成
	 * @param fm 检查并初始化Fragment所需要的FragmentManager
	 * @param ack 参与Fragment初始化工作的LicenseDetailAck
	 */
	private void initInsurancePolicyFragment (FragmentManager fm, LicenseDetailAck ack) {
		// Same rule, using the insurance creator id.
		boolean submit = (ack != null && ack.getInsCreateBy() > 0);
		boolean isModify = !submit || mIsModifyMode;
		if (isModify) {
			mInsurancePolicyFragment = (ParseInsurancePolicyFragment) fm.findFragmentByTag(INSURANCE_POLICY_FRAGMENT_TAG);
			if (mInsurancePolicyFragment == null) {
				mInsurancePolicyFragment = ParseInsurancePolicyFragment.newInstance();
				Bundle bundle = new Bundle();
				if (ack != null && ack.getInsurancePolicy() != null) {
					ParseBaseBean policy = new ParseBaseBean();
					transformData(policy, ack);
					bundle.putSerializable("ParseInsurancePolicyAck", policy);
					btnConfirm.setEnabled(true);
				}
				mInsurancePolicyFragment.setArguments(bundle);
				FragmentHelper.addFragment(fm, mInsurancePolicyFragment, R.id.fl_container_insurance_policy, INSURANCE_POLICY_FRAGMENT_TAG);
			}
		} else {
			mInsurancePolicyDetailFragment = (InsurancePolicyDetailFragment) fm.findFragmentByTag(INSURANCE_POLICY_DETAIL_FRAGMENT_TAG);
			if (mInsurancePolicyDetailFragment == null) {
				mInsurancePolicyDetailFragment = InsurancePolicyDetailFragment.newInstance();
				Bundle bundle = new Bundle();
				if (!isModify && submit) {
					bundle.putSerializable("LicenseDetailAck", ack);
				}
				mInsurancePolicyDetailFragment.setArguments(bundle);
				FragmentHelper.addFragment(fm, mInsurancePolicyDetailFragment, R.id.fl_container_insurance_policy, INSURANCE_POLICY_DETAIL_FRAGMENT_TAG);
			}
		}
	}
	
	/**
	 * 根据是否为修改模式初始化PersonAndCarFragment, 现根据FragmentManger检查对应的Fragment是否存在，若存在则直接使用FragmentManager中
	 * 存在的Fragment，否则就直接初始化生成
	 * @param fm 检查并初始化Fragment所需要的FragmentManager
	 * @param ack 参与Fragment初始化工作的LicenseDetailAck
	 */
	private void initPersonAndCarFragment (FragmentManager fm, LicenseDetailAck ack) {
		// Person-and-car counts as submitted when its image object exists, not when a creator id
		// is set.
		boolean submit = ack != null && ack.getUserCar() != null;
		boolean isModify = !submit || mIsModifyMode;
		if (isModify) {
			mPersonAndCarFragment = (ParsePersonAndCarFragment) fm.findFragmentByTag(PERSON_AND_CAR_FRAGMENT_TAG);
			if (mPersonAndCarFragment == null) {
				mPersonAndCarFragment = ParsePersonAndCarFragment.newInstance();
				Bundle bundle = new Bundle();
				if (ack != null && ack.getUserCar() != null) {
					ParseBaseBean personAndCar = new ParseBaseBean();
					transformData2(personAndCar, ack);
					bundle.putSerializable("ParsePersonAndCarAck", personAndCar);
					btnConfirm.setEnabled(true);
				}
				mPersonAndCarFragment.setArguments(bundle);
				FragmentHelper.addFragment(fm, mPersonAndCarFragment, R.id.fl_container_person_car, PERSON_AND_CAR_FRAGMENT_TAG);
			}
		} else {
			mPersonAndCarDetailFragment = (PersonAndCarDetailFragment) fm.findFragmentByTag(PERSON_AND_CAR_DETAIL_FRAGMENT_TAG);
			if (mPersonAndCarDetailFragment == null) {
				mPersonAndCarDetailFragment = PersonAndCarDetailFragment.newInstance();
				Bundle bundle = new Bundle();
				if (!isModify && submit) {
					bundle.putSerializable("LicenseDetailAck", ack);
				}
				mPersonAndCarDetailFragment.setArguments(bundle);
				FragmentHelper.addFragment(fm, mPersonAndCarDetailFragment, R.id.fl_container_person_car, PERSON_AND_CAR_DETAIL_FRAGMENT_TAG);
			}
		}
	}
	
	// 获取证照信息详情
	private JsonResultCallback<LicenseDetailAck> mCallback =
			new JsonResultCallback<LicenseDetailAck>(LicenseDetailAck.class) {
				// Shows the loading text in the progress view while the request runs.
				@Override
				public void onBefore(Request request, int id) {
					showProgressView(getResources().getString(R.string.loading), false);
				}
				
				@Override
				public void onSuccess(LicenseDetailAck response) {
					// When the bound scroll view is null the response is dropped, so mLicense and
					// the UI are not touched.
					if (svParseInfo != null) {
						mLicense = response;
						showLicenseDetail(response);
					}
				}
				
				@Override
				public void onAfter(int id) {
					// Hides the progress view started in onBefore.
					hideProgressView();
				}
			};
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(BusEvent event) {
		// Any BusEvent triggers this, whatever it carries. Confirm is enabled if any editable
		// parse fragment has a result, otherwise if basic info has data, and is disabled in every
		// other case, even if modify() had enabled it.
		if (    (mIdCardFragment != null && mIdCardFragment.hasParseInfo())
				|| (mDrivingFragment != null && mDrivingFragment.hasParseInfo())
				|| (mDriverFragment != null && mDriverFragment.hasParseInfo())
				|| (mInsurancePolicyFragment != null && mInsurancePolicyFragment.hasParseInfo())
				|| (mPersonAndCarFragment != null && mPersonAndCarFragment.hasParseInfo())) {// 至少有一个Fragment有解析结果，则可以确认
			btnConfirm.setEnabled(true);
		}  else if (mBasicInfoFragment != null && mBasicInfoFragment.hasBasicInfo()) {// BasicInfoFragment有基本信息，则可以确认
			btnConfirm.setEnabled(true);
		} else {
			btnConfirm.setEnabled(false);
		}
	}
	
	@Override
	public boolean onSupportNavigateUp () {
		// The event is always consumed; the activity goes back only when no discard prompt was
		// opened.
		AppUtil.hideSoftInput(this);
		if (!backPrompt()) {
			onBackPressed();
		}
		return true;
	}

	//重写onKeyDown()方法
	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While the discard prompt is shown, the back key is consumed by returning true;
			// otherwise default handling runs.
			return backPrompt() || super.onKeyDown(keyCode, event);
		}

		return super.onKeyDown(keyCode, event);
	}

	//有修改时的退出提示信息
	private boolean backPrompt() {
		// Returns whether a discard dialog was opened. Only editable sections are checked, so
		// read-only sections never cause a prompt. The positive button finishes the activity.
		boolean isPrompt = false;

		if (    (mIdCardFragment != null && mIdCardFragment.hasParseInfoModify())
				|| (mDrivingFragment != null && mDrivingFragment.hasParseInfoModify())
				|| (mDriverFragment != null && mDriverFragment.hasParseInfoModify())
				|| (mInsurancePolicyFragment != null && mInsurancePolicyFragment.hasParseInfoModify())
				|| (mPersonAndCarFragment != null && mPersonAndCarFragment.hasParseInfoModify())
				|| (mBasicInfoFragment != null && mBasicInfoFragment.hasDetailInfoModify())) {
			isPrompt = true;
			String title = getString(R.string.prompt);
			String content = getString(R.string.parse_return_confirm);
			String btnPos = getString(R.string.parse_return_ok);
			String btnNev = getString(R.string.cancel);
			ClmDialogFactory.createDialog(this, title, content, btnNev, null, btnPos,
					new SuperDialog.OnClickPositiveListener() {
						@Override
						public void onClick(View view) {
							finish();
						}
					}, true, true).build();
		}

		return isPrompt;
	}
	
	private void showConfirmDialog(LicenseDetailAck ack){

		// Uses the same change test as backPrompt. With changes, the user must confirm before the
		// update is sent; with none, no request is made and the success toast is shown before
		// finishing.
		if (    (mIdCardFragment != null && mIdCardFragment.hasParseInfoModify())
				|| (mDrivingFragment != null && mDrivingFragment.hasParseInfoModify())
				|| (mDriverFragment != null && mDriverFragment.hasParseInfoModify())
				|| (mInsurancePolicyFragment != null && mInsurancePolicyFragment.hasParseInfoModify())
				|| (mPersonAndCarFragment != null && mPersonAndCarFragment.hasParseInfoModify())
				|| (mBasicInfoFragment != null && mBasicInfoFragment.hasDetailInfoModify())) {
			
			String title = getString(R.string.prompt);
			String content = getString(R.string.confirm_info_correct);
			String btnPos = getString(R.string.ok);
			String btnNev = getString(R.string.cancel);
			ClmDialogFactory.createDialog(this, title, content, btnNev, null, btnPos,
					new SuperDialog.OnClickPositiveListener() {
						@Override
						public void onClick(View view) {
							// The assembled ack goes to the server, and the result is handled by
							// mUpdateCallback.
							mModel.updateLicenseInfo(ack, mUpdateCallback);
						}
					}, true, true).build();
		}else{
			showToast(R.string.parse_confirm_success);
			finish();
		}
	}

	public void transformData(LicenseDetailAck license, BasicInfoBean basicInfo) {
		// Only the id, phone and company are copied; confirm later overwrites the id with mId.
		license.setId(basicInfo.getId());
		license.setCarOwnerPhone(basicInfo.getCarOwnerPhone());
		license.setCompanyName(basicInfo.getCompanyName());
	}
	
	public void transformData (LicenseDetailAck license, ParseIdCardAck idCard) {
		// The recognized image path goes into a new image object, and the fragment's creator id is
		// carried into idCreateBy.
		PictureAndVideoDetailBean idCardBean = new PictureAndVideoDetailBean();
		idCardBean.setPath(idCard.getUploadObject());
		license.setIdCard(idCardBean);
		license.setIdCardNo(idCard.getId());
		license.setIdCardName(idCard.getName());
		license.setIdCardSex(idCard.getSex());
		license.setIdCardBirth(idCard.getBirthday());
		license.setIdCardAddr(idCard.getAddress());
		license.setIdCreateBy(idCard.getCreateBy());
	}
	
	public void transformData(LicenseDetailAck license, ParseDrivingLicenseAck drivingLicense) {
		// The plate number maps to DrivingLicenseNo and the owner to DrivingLicenseName; the
		// creator goes to drivingCreateBy.
		PictureAndVideoDetailBean drivingBean = new PictureAndVideoDetailBean();
		drivingBean.setPath(drivingLicense.getUploadObject());
		license.setDrivingLicense(drivingBean);
		license.setDrivingLicenseNo(drivingLicense.getCarNo());
		license.setDrivingLicenseName(drivingLicense.getOwner());
		license.setDrivingLicenseVin(drivingLicense.getVin());
		license.setDrivingLicenseEngineNo(drivingLicense.getEngineNo());
		license.setDrivingLicenseAddr(drivingLicense.getAddress());
		license.setDrivingLicenseVehicleType(drivingLicense.getVehicleType());
		license.setDrivingLicenseBrandModel(drivingLicense.getBrandModel());
		license.setDrivingLicenseRegistDate(drivingLicense.getRegistDate());
		license.setDrivingLicenseCertifyDate(drivingLicense.getCertifyDate());
		license.setDrivingCreateBy(drivingLicense.getCreateBy());
	}
	
	public void transformData(LicenseDetailAck license, ParseDriverLicenseAck driverLicense) {
		// The user name maps to DriverLicenseName; the creator goes to driverCreateBy.
		PictureAndVideoDetailBean driverBean = new PictureAndVideoDetailBean();
		driverBean.setPath(driverLicense.getUploadObject());
		license.setDriverLicense(driverBean);
		license.setDriverLicenseNo(driverLicense.getDriverLicenseNo());
		license.setDriverLicenseName(driverLicense.getUserName());
		license.setDriverLicenseSex(driverLicense.getSex());
		license.setDriverLicenseAddr(driverLicense.getAddress());
		license.setDriverCreateBy(driverLicense.getCreateBy());
	}
	
	public void transformData (LicenseDetailAck license, ParseBaseBean insurancePolicy) {
		// Insurance carries only the image path and insCreateBy.
		PictureAndVideoDetailBean insuranceBean = new PictureAndVideoDetailBean();
		insuranceBean.setPath(insurancePolicy.getUploadObject());
		license.setInsurancePolicy(insuranceBean);
		license.setInsCreateBy(insurancePolicy.getCreateBy());
	}
	
	public void transformData2 (LicenseDetailAck license, ParseBaseBean personAndCar) {
		// Writes the general createBy field, unlike the section-specific creator setters used by
		// the other conversions.
		PictureAndVideoDetailBean personCarBean = new PictureAndVideoDetailBean();
		personCarBean.setPath(personAndCar.getUploadObject());
		license.setUserCar(personCarBean);
		license.setCreateBy(personAndCar.getCreateBy());
	}
	
	public void transformData (BasicInfoBean basicInfo, LicenseDetailAck detail) {
		// Copies shop id, id, phone and company from the detail into a new BasicInfoBean; a null
		// phone or company becomes "".
		int shop4sId = detail.getShop4sId() == 0 ? 0 : detail.getShop4sId();
		basicInfo.setShop4sId(shop4sId);
		int id = detail.getId() == 0 ? 0 : detail.getId();
		basicInfo.setId(id);
		basicInfo.setCarOwnerPhone(detail.getCarOwnerPhone() == null ? "" :detail.getCarOwnerPhone());
		basicInfo.setCompanyName(detail.getCompanyName() == null ? "" : detail.getCompanyName());
	}
	
	public void transformData (ParseIdCardAck idCard, LicenseDetailAck ack) {
		// Requires getIdCard() to be non-null, which callers check. Null text fields become "",
		// and the creator is set to the current user, not the stored creator.
		idCard.setPath(ack.getIdCard().getPath());
		idCard.setId(ack.getIdCardNo() == null ? "" : ack.getIdCardNo());
		idCard.setName(ack.getIdCardName() == null ? "" : ack.getIdCardName());
		idCard.setSex(ack.getIdCardSex() == null ? "" : ack.getIdCardSex());
		idCard.setBirthday(ack.getIdCardBirth() == null ? "" : ack.getIdCardBirth());
		idCard.setAddress(ack.getIdCardAddr() == null ? "" : ack.getIdCardAddr());
		idCard.setCreateBy(MyApplication.getUserId());
	}
	
	public void transformData(ParseDrivingLicenseAck drivingLicense, LicenseDetailAck ack) {
		// Requires getDrivingLicense() to be non-null. Null text fields become "" and the creator
		// is the current user.
		drivingLicense.setPath(ack.getDrivingLicense().getPath());
		drivingLicense.setCarNo(ack.getDrivingLicenseNo() == null ? "" : ack.getDrivingLicenseNo());
		drivingLicense.setOwner(ack.getDrivingLicenseName() == null ? "" : ack.getDrivingLicenseName());
		drivingLicense.setVin(ack.getDrivingLicenseVin() == null ? "" : ack.getDrivingLicenseVin());
		drivingLicense.setEngineNo(ack.getDrivingLicenseEngineNo() == null ? "" : ack.getDrivingLicenseEngineNo());
		drivingLicense.setAddress(ack.getDrivingLicenseAddr() == null ? "" : ack.getDrivingLicenseAddr());
		drivingLicense.setVehicleType(ack.getDrivingLicenseVehicleType() == null ? "" :
				ack.getDrivingLicenseVehicleType());
		drivingLicense.setBrandModel(ack.getDrivingLicenseBrandModel() == null? "" :
				ack.getDrivingLicenseBrandModel());
		drivingLicense.setRegistDate(ack.getDrivingLicenseRegistDate() == null ? "" :
				ack.getDrivingLicenseRegistDate());
		drivingLicense.setCertifyDate(ack.getDrivingLicenseCertifyDate() == null ? "" :
				ack.getDrivingLicenseCertifyDate());
		drivingLicense.setCreateBy(MyApplication.getUserId());
	}
	
	public void transformData (ParseDriverLicenseAck driverLicense, LicenseDetailAck ack) {
		// Requires getDriverLicense() to be non-null. Null text fields become "" and the creator
		// is the current user.
		driverLicense.setPath(ack.getDriverLicense().getPath());
		driverLicense.setDriverLicenseNo(ack.getDriverLicenseNo() == null ? "" : ack.getDriverLicenseNo());
		driverLicense.setUserName(ack.getDriverLicenseName() == null ? "" : ack.getDriverLicenseName());
		driverLicense.setSex(ack.getDriverLicenseSex() == null ? "" :ack.getDriverLicenseSex());
		driverLicense.setAddress(ack.getDriverLicenseAddr() == null ? "" : ack.getDriverLicenseAddr());
		driverLicense.setCreateBy(MyApplication.getUserId());
	}
	
	/**
	 * Like the id card and license overloads, this sets the current user as creator. It requires
	 * ack.getInsurancePolicy() to be non-null.
	 */
	public void transformData(ParseBaseBean insurancePolicy, LicenseDetailAck ack) {
		insurancePolicy.setPath(ack.getInsurancePolicy().getPath());
		insurancePolicy.setCreateBy(MyApplication.getUserId());
	}
	
	/**
	 * Requires ack.getUserCar() to be non-null, and sets the current user as creator.
	 */
	public void transformData2(ParseBaseBean personAndCar, LicenseDetailAck ack) {
		personAndCar.setPath(ack.getUserCar().getPath());
		personAndCar.setCreateBy(MyApplication.getUserId());
	}
	
	/**
	 * 响应确认按钮,从各个Fragment中获取解析结果,并对解析结果进行校验,若结果都符合要求,则请求更新车辆信息
	 */
	public void confirm () {
		// Fills a fresh ack, so read-only sections contribute nothing. Sections run in fixed
		// order; a null result skips that section, and the first one that fails isParseValid ends
		// confirm with no dialog and no request.
		LicenseDetailAck license = new LicenseDetailAck();
		if (mBasicInfoFragment != null) {
			BasicInfoBean basicInfo = mBasicInfoFragment.getBasicInfo();
			if (basicInfo != null) {
				boolean basicValid = mBasicInfoFragment.isParseValid(basicInfo);
				if (!basicValid) {
					return;
				}
				transformData(license, basicInfo);
			}
		}
		if (mIdCardFragment != null) {
			ParseIdCardAck idCard = mIdCardFragment.getParseInfo();
			if (idCard != null) {
				boolean idCardValid = mIdCardFragment.isParseValid(idCard);
				if (!idCardValid) {
					return;
				}
				transformData(license, idCard);
			}
		}
		if (mDrivingFragment != null) {
			ParseDrivingLicenseAck drivingLicense = mDrivingFragment.getParseInfo();
			if (drivingLicense != null) {
				boolean drivingValid = mDrivingFragment.isParseValid(drivingLicense);
				if (!drivingValid) {
					return;
				}
				transformData(license, drivingLicense);
			}
		}
		if (mDriverFragment != null) {
			ParseDriverLicenseAck driverLicense = mDriverFragment.getParseInfo();
			if (driverLicense != null) {
				boolean driverValid = mDriverFragment.isParseValid(driverLicense);
				if (!driverValid) {
					return;
				}
				transformData(license, driverLicense);
			}
		}
		if (mInsurancePolicyFragment != null) {
			ParseBaseBean insurancePolicy = mInsurancePolicyFragment.getParseInfo();
			if (insurancePolicy != null) {
				boolean insuranceValid = mInsurancePolicyFragment.isParseValid(insurancePolicy);
				if (!insuranceValid) {
					return;
				}
				transformData(license, insurancePolicy);
			}
		}
		if (mPersonAndCarFragment != null) {
			ParseBaseBean personAndCar = mPersonAndCarFragment.getParseInfo();
			if (personAndCar != null) {
				boolean personCarValid = mPersonAndCarFragment.isParseValid(personAndCar);
				if (!personCarValid) {
					return;
				}
				transformData2(license, personAndCar);
			}
		}
		// The id is set from the intent whatever basic info held. Integer.parseInt throws
		// NumberFormatException if the stored shop id is not a decimal integer.
		license.setId(mId);
		license.setShop4sId(Integer.parseInt(MyApplication.getShop4sId()));
		//添加弹框提示,解析结果确认
		showConfirmDialog(license);
	}

	// 更新证照信息结果回调
	private  JsonResultCallback<BaseAck> mUpdateCallback = new JsonResultCallback<BaseAck>(BaseAck.class) {
		@Override
		public void onBefore(Request request, int id) {
			// Shows the "confirming" text while the update request runs.
			showProgressView(getResources().getString(R.string.parse_confirm_ing), false);
		}

		@Override
		public void onSuccess(BaseAck response) {
			// Only a successful update closes the screen with the success toast.
			showToast(R.string.parse_confirm_success);
			finish();
		}

		@Override
		public void onAfter(int id) {
			// Hides the progress view opened in onBefore.
			hideProgressView();
		}
	};
	
	/**
	 * 开启该界面
	 * @param activity
	 * @param id
	 */
	public static void open(Activity activity, int id) {
		// The id is passed as the "id" extra, which onCreate reads with a default of 0.
		Intent intent = new Intent(activity, LicenseDetailActivity.class);
		intent.putExtra("id", id);
		activity.startActivity(intent);
	}
	
}
