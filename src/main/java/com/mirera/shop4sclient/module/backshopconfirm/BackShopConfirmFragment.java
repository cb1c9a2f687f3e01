/*
 * Shows the return confirmation screen and picks one of two child forms by user role and push
 * type. Dealers and orders with push type 2 get the back-shop type form, with dealers seeing it
 * only after a call. Everyone else gets the arrival photo form with its own presenter, and the
 * commit button forwards to whichever form applies. State comes from the presenter set through
 * setPresenter and started in onActivityCreated. An EventBus call event plus the saved
 * hasCallPhone flag let a dealer's form appear on resume after a phone call, and isCancel tells
 * the host activity whether leaving would discard photos or type input.
 */
package com.mirera.shop4sclient.module.backshopconfirm;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.base.BaseFragment;
import com.mirera.shop4sclient.event.CallEvent;
import com.mirera.shop4sclient.module.arrivalphoto.CarArrivedPhotoFragment;
import com.mirera.shop4sclient.module.arrivalphoto.CarArrivedPhotoPresenter;
import com.mirera.shop4sclient.module.arrivalphoto.interfaces.ICarArrivedPhotoContract;
import com.mirera.shop4sclient.module.backshopconfirm.backshoptype.BackShopTypeFragment;
import com.mirera.shop4sclient.util.EventBusUtils;
import com.mirera.shop4sclient.util.FragmentHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BackShopConfirmFragment extends BaseFragment implements View.OnClickListener, IBackShopConfirmContract.View {

    private static final String BACK_SHOP_TYPE_FRAGMENT = "back_shop_type_fragment";
    private static final String CAR_ARRIVE_PHONE_FRAGMENT = "car_arrive_phone_fragment";
    private static final String HAS_CALL_PHONE = "has_call_phone";

    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    private BackShopTypeFragment mBackShopTypeFragment;
    private int mPushFixType;
    private CarArrivedPhotoFragment mCarArrivedPhotoFragment;
    private ICarArrivedPhotoContract.Presenter mCarArrivedPhotoPresenter;

    /**
     * Set when a dealer receives a call event; it is saved across recreation and checked in
     * onResume to reveal the type form.
     */
    private boolean hasCallPhone = false;
    @BindView(R.id.rl_order_detail)
    RelativeLayout rlOrderDetail;
    @BindView(R.id.iv_call_phone)
    ImageView mCallPhone;
    @BindView(R.id.rl_call_phone)
    RelativeLayout mRlCallPhone;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.mComfireArrivedBtn)
    Button mComfireArrivedBtn;
    @BindView(R.id.rl_commit)
    RelativeLayout mRlCommit;
    @BindView(R.id.tv_back_shop_photo_desc)
    TextView tvbackShopPhotoDesc;
    @BindView(R.id.tv_back_shop_record)
    TextView tvBackShopRecord;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.tv_case_personnel)
    TextView tvCasePersonnel;
    @BindView(R.id.iv_order_detail)
    ImageView mIvOrderDetail;
    @BindView(R.id.view_line)
    View viewLine;
    private IBackShopConfirmContract.Presenter mPresenter;

    public BackShopConfirmFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_back_shop_confirm, container, false);
        ButterKnife.bind(this, view);
        initOnClick();
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBusUtils.register(this);
        // Read here because initData in onActivityCreated depends on it. A missing key reads as 0,
        // which takes the photo path unless the user is a dealer.
        mPushFixType = getArguments().getInt("pushFixType");
        return view;
    }

    private void initData() {
        // There are three cases. A dealer sees only the call row and waits for a call. A
        // non-dealer with push type 2 goes straight to the type form. Anyone else gets the photo
        // form with the commit row.
        if (MyApplication.isShop4sDealer() || mPushFixType == 2) {
            mRlCommit.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            tvbackShopPhotoDesc.setVisibility(View.GONE);
            if (MyApplication.isShop4sDealer()) {
                mRlCallPhone.setVisibility(View.VISIBLE);
            } else {
                mRlCallPhone.setVisibility(View.GONE);
                showBackShopType();
            }
        } else {
            mRlCallPhone.setVisibility(View.GONE);
            mRlCommit.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            ivPhone.setVisibility(View.VISIBLE);
            tvbackShopPhotoDesc.setVisibility(View.VISIBLE);
            // Finding the child by tag reuses the restored photo fragment after recreation instead
            // of stacking a second one in the container.
            mCarArrivedPhotoFragment = (CarArrivedPhotoFragment) getChildFragmentManager().findFragmentByTag(CAR_ARRIVE_PHONE_FRAGMENT);
            if (mCarArrivedPhotoFragment == null) {
                mCarArrivedPhotoFragment = CarArrivedPhotoFragment.newInstance();
                FragmentHelper.addFragment(getChildFragmentManager(), mCarArrivedPhotoFragment, R.id.fl_container, CAR_ARRIVE_PHONE_FRAGMENT);
            }
            // The photo presenter is built once per fragment instance and reads the order number
            // and source from this fragment's arguments.
            if (mCarArrivedPhotoPresenter == null) {
                mCarArrivedPhotoPresenter = new CarArrivedPhotoPresenter(mCarArrivedPhotoFragment,
                        getArguments().getString("orderNo"), getArguments().getInt("source"));
            }
        }
    }

    private void initOnClick() {
        tvBackShopRecord.setOnClickListener(this);
        rlOrderDetail.setOnClickListener(this);
        mComfireArrivedBtn.setOnClickListener(this);
        mCallPhone.setOnClickListener(this);
        ivPhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back_shop_record:
                if (mPresenter != null) {
                    mPresenter.skipBackShop4sRecord();
                }
                break;
            case R.id.rl_order_detail:
                if (mPresenter != null) {
                    mPresenter.skipOrderDetail();
                }
                break;
            case R.id.mComfireArrivedBtn:
                initCommit();
                break;
            // Both phone icons dial through the presenter.
            case R.id.iv_phone:
            case R.id.iv_call_phone:
                if (mPresenter != null) {
                    mPresenter.dial();
                }
                break;
        }
    }

    @Override
    public void showBackShopType() {
        // Without a presenter nothing is shown, because the order number and source come from it.
        if (mPresenter != null) {
            ivPhone.setVisibility(View.VISIBLE);
            initBackShopType(mPresenter.getOrderNo(), mPresenter.getSource());
        }
    }

    private void initCommit() {
        // Uses the same condition as initData to decide which child form receives the commit.
        if (MyApplication.isShop4sDealer() || mPushFixType == 2) {
            mBackShopTypeFragment.backShopTypeCommit();
        } else {
            mCarArrivedPhotoFragment.commit();
        }
    }

    private void initBackShopType(String orderNo, int source) {
        mRlCallPhone.setVisibility(View.GONE);
        mRlCommit.setVisibility(View.VISIBLE);
        viewLine.setVisibility(View.VISIBLE);
        tvbackShopPhotoDesc.setVisibility(View.GONE);
        // The type form is created once, with the order number and source as its arguments; after
        // recreation the restored form is reused and those arguments are not rewritten.
        mBackShopTypeFragment = (BackShopTypeFragment) getChildFragmentManager().findFragmentByTag(BACK_SHOP_TYPE_FRAGMENT);
        if (mBackShopTypeFragment == null) {
            mBackShopTypeFragment = BackShopTypeFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("orderNo", orderNo);
            bundle.putInt("source", source);
            mBackShopTypeFragment.setArguments(bundle);
            FragmentHelper.addFragment(getChildFragmentManager(), mBackShopTypeFragment, R.id.fl_container, BACK_SHOP_TYPE_FRAGMENT);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // hasCallPhone is restored here, before initData runs and before onResume checks it.
        if (mPresenter != null) {
            mPresenter.start(savedInstanceState);
        }
        if (savedInstanceState != null) {
            hasCallPhone = savedInstanceState.getBoolean(HAS_CALL_PHONE);
        }
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After a dealer's call, returning to this screen swaps the call row for the type form;
        // this runs on every resume while the flag stays true.
        if (hasCallPhone) {
            showBackShopType();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(HAS_CALL_PHONE, hasCallPhone);
    }

    public static BackShopConfirmFragment newInstance() {
        return new BackShopConfirmFragment();
    }

    @Override
    public void setPresenter(IBackShopConfirmContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Activity getThisActivity() {
        return getActivity();
    }

    @Override
    public void setAccidentCarNo(String accidentCarNo) {
        // The null check skips the update if it arrives before the views are bound.
        if (tvCarNumber != null) {
            tvCarNumber.setText(accidentCarNo);
        }
    }

    @Override
    public void setAccidentDriverName(String accidentDriverName) {
        if (tvCasePersonnel != null) {
            tvCasePersonnel.setText(accidentDriverName);
        }
    }

    public boolean isCancel() {
        boolean flag;
        // Any photo in the gallery counts as unsaved work. With no photos, the type form decides,
        // and with neither form present leaving is allowed. For example, one picked photo makes
        // this return false, so the activity shows its discard dialog.
        if (mCarArrivedPhotoFragment != null && mCarArrivedPhotoFragment.mGalleryRecycle.getImageCount() > 0) {
            flag = false;
        } else {
            flag = mBackShopTypeFragment == null ? true : mBackShopTypeFragment.isCancel();
        }
        return flag;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CallEvent callEvent) {
        // Only dealers record the call, matching initData, where only dealers wait on the call
        // row.
        if (MyApplication.isShop4sDealer()) {
            hasCallPhone = true;
        }
    }
}
