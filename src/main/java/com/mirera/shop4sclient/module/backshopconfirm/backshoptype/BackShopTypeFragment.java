/*
 * Lets the user record whether the car came back to the shop: booked for a date, arrived with
 * photos, or not back. Clicking a radio button sets currentIndex to "APPOINT", "CONFIRM_YES" or
 * "CONFIRM_NO" and shows the matching date row or photo area. The arrived option embeds a child
 * photo fragment that has its own presenter. backShopTypeCommit() either hands the commit to that
 * photo fragment or, after a confirmation dialog, sends currentIndex and the date through the
 * model, with mCallBack handling progress, success and error codes.
 */
package com.mirera.shop4sclient.module.backshopconfirm.backshoptype;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.clmdialog.ClmDialogFactory;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.event.ListRefreshEvent;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.base.BaseAck;
import com.mirera.shop4sclient.base.BaseFragment;
import com.mirera.shop4sclient.module.arrivalphoto.CarArrivedPhotoFragment;
import com.mirera.shop4sclient.module.arrivalphoto.CarArrivedPhotoModel;
import com.mirera.shop4sclient.module.arrivalphoto.CarArrivedPhotoPresenter;
import com.mirera.shop4sclient.module.arrivalphoto.interfaces.ICarArrivedPhotoContract;
import com.mirera.shop4sclient.module.arrivalphoto.interfaces.ICarArrivedPhotoModel;
import com.mirera.shop4sclient.module.main.MainActivity;
import com.mirera.shop4sclient.network.JsonResultCallback;
import com.mirera.shop4sclient.network.ResultCodes;
import com.mirera.shop4sclient.util.DateUtils;
import com.mirera.shop4sclient.util.EventBusUtils;
import com.mirera.shop4sclient.util.FragmentHelper;
import com.mirera.shop4sclient.util.ResourceUtil;
import com.mirera.shop4sclient.widget.DatePickerDialog;
import com.mylhyl.superdialog.SuperDialog;

import java.util.Date;

import okhttp3.Request;

/**
 * 功能描述:
 * 到店回访
 */

public class BackShopTypeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Tag used to add the child photo fragment, so it can be found again after recreation instead
     * of being added a second time.
     */
    private static final String CAR_ARRIVE_PHONE_FRAGMENT = "car_arrive_phone_fragment";
    private static final String CURRENT_CHOOSE_TAB = "current_choose_tab";
    private static final String CHOOSE_BACK_SHOP_DATE = "choose_back_shop_date";
    @BindView(R.id.rb_subscribe_back_shop)
    RadioButton rbSubscribeBackShop;
    @BindView(R.id.rb_confirm_back_shop)
    RadioButton rbConfirmBackShop;
    @BindView(R.id.rb_no_back_shop)
    RadioButton rbNoBackShop;
    @BindView(R.id.tv_back_shop_date)
    TextView tvBackShopDate;
    @BindView(R.id.rl_back_shop_date)
    RelativeLayout rlBackShopDate;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.tv_back_shop_photo_desc)
    TextView tvBackShopPhotoDesc;
    /**
     * The chosen option, kept as the string later passed to arrivedConfirm. It stays null until a
     * radio button is clicked or the state is restored.
     */
    private String currentIndex;
    private ICarArrivedPhotoContract.Presenter mCarArrivedPhotoPresenter;

    private CarArrivedPhotoFragment mCarArrivedPhotoFragment;
    /**
     * Last date picked, in yyyy-MM-dd form. It is saved together with the option so the date row
     * can be filled in again after recreation.
     */
    private String mFormatTime;
    private String mOrderNo;
    private int mSource;
    private String mBackShopDate;
    private ICarArrivedPhotoModel mModel;

    public static BackShopTypeFragment newInstance() {
        return new BackShopTypeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_back_shop_type, container, false);
        ButterKnife.bind(this, view);
        // The caller must set the arguments, otherwise this line throws. A missing "source" is
        // read as 0.
        mOrderNo = getArguments().getString("orderNo");
        mSource = getArguments().getInt("source");
        mModel = new CarArrivedPhotoModel();
        init();
        initOnClick();
        return view;
    }

    private void init() {
        // The booking option is visible only when MyApplication.isShop4sDealer() is true;
        // otherwise only the arrived and not-back options remain.
        if (!MyApplication.isShop4sDealer()) {
            rbSubscribeBackShop.setVisibility(View.GONE);
        } else {
            rbSubscribeBackShop.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // State is saved only after an option has been picked, so a restart with nothing chosen
        // leaves the defaults from the layout.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getString(CURRENT_CHOOSE_TAB);
            mFormatTime = savedInstanceState.getString(CHOOSE_BACK_SHOP_DATE);
            initByRestart();
        }
    }

    private void initByRestart() {
        if (!TextUtils.isEmpty(mFormatTime)) {
            tvBackShopDate.setText(mFormatTime);
        }
        // Sets the same visibility as onClick does for the restored option. For "CONFIRM_YES",
        // initBackShopPic reuses the photo fragment by its tag; any other value, including null,
        // hides both areas.
        if (TextUtils.equals(currentIndex, "APPOINT")) {
            rlBackShopDate.setVisibility(View.VISIBLE);
            flContainer.setVisibility(View.GONE);
            tvBackShopPhotoDesc.setVisibility(View.GONE);
        } else if (TextUtils.equals(currentIndex, "CONFIRM_YES")) {
            rlBackShopDate.setVisibility(View.GONE);
            flContainer.setVisibility(View.VISIBLE);
            tvBackShopPhotoDesc.setVisibility(View.VISIBLE);
            initBackShopPic();
        } else {
            rlBackShopDate.setVisibility(View.GONE);
            flContainer.setVisibility(View.GONE);
            tvBackShopPhotoDesc.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved before a choice is made, which is why onActivityCreated finds no keys
        // in that case.
        if (!TextUtils.isEmpty(currentIndex)) {
            outState.putString(CURRENT_CHOOSE_TAB, currentIndex);
            outState.putString(CHOOSE_BACK_SHOP_DATE, mFormatTime);
        }
    }

    //到店回访提交
    public void backShopTypeCommit() {
        // With no option chosen, the user only sees a reminder and nothing is sent.
        if (TextUtils.isEmpty(currentIndex)) {
            showToast(R.string.back_shop_type_reminder);
            return;
        }

        // The arrived option is handled by the photo fragment's own commit. That fragment was
        // created when "CONFIRM_YES" was clicked or restored.
        if (TextUtils.equals(currentIndex, "CONFIRM_YES")) {
            mCarArrivedPhotoFragment.commit();
        } else {

            if (TextUtils.equals(currentIndex, "APPOINT")) {
                // A booking needs a date. The text shown on screen is checked rather than
                // mFormatTime, so a date restored in initByRestart also counts.
                mBackShopDate = tvBackShopDate.getText().toString().trim();
                if (TextUtils.isEmpty(mBackShopDate)) {
                    showToast(R.string.back_shop_date_empty_err);
                    return;
                }
            } else {
                mBackShopDate = null;
            }

            if (TextUtils.equals(mBackShopDate, "")) {
                mBackShopDate = null;
            }

            // Both remaining options ask for confirmation first. Only OK sends currentIndex
            // together with mBackShopDate, which is null for "CONFIRM_NO".
            ClmDialogFactory.createDialog(getActivity(),
                    getString(R.string.on_the_way_prompt), ResourceUtil.getString(getContext(), R.string.confirm_operation),
                    getString(R.string.cancel), null, getString(R.string.ok), new SuperDialog.OnClickPositiveListener() {
                        @Override
                        public void onClick(View v) {
                            mModel.arrivedConfirm(null, mOrderNo, 1, MyApplication.getShop4sId(), currentIndex, mBackShopDate, mCallBack);
                        }
                    }, false, false).build();

        }
    }

    /**
     * A single callback shared by every arrivedConfirm call. It shows a progress view in onBefore
     * and hides it in onAfter.
     */
    private JsonResultCallback<BaseAck> mCallBack = new JsonResultCallback<BaseAck>(BaseAck.class) {
        @Override
        public void onBefore(Request request, int id) {
            showProgressView(R.string.committing, false);
        }

        @Override
        public void onSuccess(BaseAck baseResp) {
            showToast(R.string.back_shop_success);
            // A source of 2 skips the list refresh and the return to the main screen. In every
            // case the activity is finished afterwards.
            if (mSource != 2) {
                EventBusUtils.post(new ListRefreshEvent());
                MainActivity.open(getActivity());
            }
            finishActivity();
        }

        @Override
        public void onAfter(int id) {
            hideProgressView();
        }

        @Override
        public void showMessage(String rescode, String resmsg) {
            // A null or empty code is ignored. The order-cancelled, address-changed and
            // already-confirmed codes open a dialog that leaves the screen; a finished order shows
            // a toast; all other codes go to the default handling.
            if (rescode == null || rescode.isEmpty()) {
                return;
            } else if (rescode.equals(ResultCodes.orderCanceled) ||
                    rescode.equals(ResultCodes.fixAddressChange) || rescode.equals(ResultCodes.backConfirmed)) {
                showDialog(resmsg);
            } else if (rescode.equals(ResultCodes.confirmOrderFinish)) {
                showToast(R.string.error_rescue_finish);
            } else {
                super.showMessage(rescode, resmsg);
            }
        }
    };

    private void showDialog(String message) {
        // One-button dialog whose OK refreshes lists, opens the main screen and finishes the
        // activity.
        ClmDialogFactory.createDialog(getActivity(),
                getString(R.string.on_the_way_prompt), message,
                null, null, getString(R.string.ok), new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        EventBusUtils.post(new ListRefreshEvent());
                        MainActivity.open(getActivity());
                        finishActivity();
                    }
                }, false, false).build();
    }

    public boolean isCancel() {
        // Returns true only when no photos are held (or the photo fragment was never created) and
        // the date text is empty. For example, a booking with a date picked returns false.
        if (mCarArrivedPhotoFragment == null || mCarArrivedPhotoFragment.mGalleryRecycle.getImageCount() <= 0) {
            if (TextUtils.isEmpty(tvBackShopDate.getText().toString().trim())) {
                return true;
            }
        }
        return false;
    }

    private void initOnClick() {
        rbSubscribeBackShop.setOnClickListener(this);
        rbConfirmBackShop.setOnClickListener(this);
        rbNoBackShop.setOnClickListener(this);
        tvBackShopDate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_subscribe_back_shop:
                currentIndex = "APPOINT";
                rlBackShopDate.setVisibility(View.VISIBLE);
                flContainer.setVisibility(View.GONE);
                tvBackShopPhotoDesc.setVisibility(View.GONE);
                break;
            case R.id.rb_confirm_back_shop:
                currentIndex = "CONFIRM_YES";
                rlBackShopDate.setVisibility(View.GONE);
                flContainer.setVisibility(View.VISIBLE);
                tvBackShopPhotoDesc.setVisibility(View.VISIBLE);
                initBackShopPic();
                break;
            case R.id.rb_no_back_shop:
                currentIndex = "CONFIRM_NO";
                rlBackShopDate.setVisibility(View.GONE);
                flContainer.setVisibility(View.GONE);
                tvBackShopPhotoDesc.setVisibility(View.GONE);
                break;
            case R.id.tv_back_shop_date:
                initChooseDate();
                break;
            default:
                break;
        }

    }

    private void initChooseDate() {
        DatePickerDialog datePickerDialog = new DatePickerDialog();
        datePickerDialog.setListener(new DatePickerDialog.DatePickerListener() {
            @Override
            public void onDateSelected(long timestamp) {
                // Only the day is kept: the picker's timestamp is formatted as yyyy-MM-dd and also
                // stored in mFormatTime so it can be saved.
                mFormatTime = DateUtils.formatDate(new Date(timestamp), "yyyy-MM-dd");
                tvBackShopDate.setText(mFormatTime);
            }
        });
        datePickerDialog.show(getFragmentManager(), "");
    }

    private void initBackShopPic() {
        // Reuses a photo fragment that is already in the child manager, as after recreation, and
        // adds a new one into fl_container only when none is found.
        mCarArrivedPhotoFragment = (CarArrivedPhotoFragment) getChildFragmentManager()
                .findFragmentByTag(CAR_ARRIVE_PHONE_FRAGMENT);
        if (mCarArrivedPhotoFragment == null) {
            mCarArrivedPhotoFragment = CarArrivedPhotoFragment.newInstance();
            FragmentHelper.addFragment(getChildFragmentManager(), mCarArrivedPhotoFragment,
                    R.id.fl_container, CAR_ARRIVE_PHONE_FRAGMENT);
        }
        // The presenter is created once per fragment instance and is wired to the photo fragment
        // with the same order number and source taken from the arguments.
        if (mCarArrivedPhotoPresenter == null) {
            mCarArrivedPhotoPresenter = new CarArrivedPhotoPresenter(mCarArrivedPhotoFragment,
                    getArguments().getString("orderNo"), getArguments().getInt("source"));
        }
    }

}
