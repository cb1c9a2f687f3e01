/*
 * Implements the order-detail view as a pull-to-refresh fragment. Its bound widgets are filled by
 * the presenter through null-checked setters, and taps on three sections are forwarded to the
 * presenter. A detail reload happens in three ways: the refresh listener's showLoading or
 * startRefresh calls requestOrderDetail, a true value on the RxBus key "refresh_order_detail"
 * calls it directly, and an EventBus RefreshEvent goes through pullRefresh. The presenter is
 * injected via setPresenter, started in onActivityCreated and destroyed in onDestroyView, where
 * both bus subscriptions are also dropped.
 */
package com.mirera.shop4sclient.module.orderdetail;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.bottommenubar.BottomMenuBar;
import com.mirera.expandableui.ExpandableRecyclerView;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.event.CallEvent;
import com.mirera.shop4sclient.event.RefreshEvent;
import com.mirera.shop4sclient.base.BasePullToRefreshFragment;
import com.mirera.shop4sclient.util.EventBusUtils;
import com.mirera.shop4sclient.util.RxBus;
import com.mirera.shop4sclient.util.TelephoneUtil;
import com.mirera.shop4sclient.widget.GalleryHelper;
import com.mirera.shop4sclient.widget.helper.PhoneCallHelper;
import com.mirera.video.gallery.VideoGallery;

import io.reactivex.Observable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailFragment extends BasePullToRefreshFragment implements View.OnClickListener, IOrderDetailContract.View {
    @BindView(R.id.tv_push_repair_type)
    TextView mTvPushRepairType;
    @BindView(R.id.tv_insurance_date)
    TextView mTvInsuranceDate;
    @BindView(R.id.layout_car_name)
    LinearLayout mLayoutCarName;
    @BindView(R.id.tv_car_number)
    TextView mTvCarNumber;
    @BindView(R.id.iv_insurance_type)
    ImageView ivInsuranceType;
    @BindView(R.id.tv_back_type)
    TextView tvBackType;
    @BindView(R.id.tv_car_info)
    TextView mTvCarInfo;
    @BindView(R.id.tv_back_type_date)
    TextView tvBackDate;
    @BindView(R.id.iv_car_owner)
    ImageView mIvCarOwner;
    @BindView(R.id.ll_car_owner_phone)
    LinearLayout llCarOwnerPhone;
    @BindView(R.id.rl_car_owner_phone_item)
    RelativeLayout rlCarOwnerPhoneItem;
    @BindView(R.id.layout_surveyor)
    LinearLayout mLayoutSurveyor;
    @BindView(R.id.tv_case_no)
    TextView mTvCaseNo;
    @BindView(R.id.tv_case_source)
    TextView mTvCaseSource;
    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;
    @BindView(R.id.bottomMenu)
    BottomMenuBar mBottomMenuBar;
    @BindView(R.id.tv_subject_car_no)
    TextView tvSubjectCarNo;
    @BindView(R.id.rl_subject_car_no)
    RelativeLayout rlSubjectCarNo;
    @BindView(R.id.mGalleryRecycleCrossWise)
    ExpandableRecyclerView mGalleryRecycleCrossWise;
    @BindView(R.id.mGalleryRecycleCrossWise_text)
    TextView mGalleryRecycleCrossWiseText;
    @BindView(R.id.mGalleryRecycleCrossWise_rl)
    RelativeLayout mGalleryRecycleCrossWiseRl;
    @BindView(R.id.mGalleryVideoRecycle)
    VideoGallery mGalleryVideoRecycle;
    @BindView(R.id.text_GalleryRecycleVideo)
    TextView mTextGalleryRecycleVideo;
    @BindView(R.id.ll_fix_video)
    LinearLayout mLlFixVideo;
    @BindView(R.id.ll_order_pic)
    LinearLayout mLlOrderPic;
    @BindView(R.id.iv_direct_compensation)
    ImageView ivDirectCompensation;
    @BindView(R.id.ll_direct_compensation_info)
    LinearLayout llDirectCompensationInfo;
    @BindView(R.id.ll_rescue_info)
    LinearLayout llRescueInfo;
    @BindView(R.id.rl_push_repair_info)
    RelativeLayout rlPushRepairInfo;
    @BindView(R.id.tv_repair_site)
    TextView mTvRepairSite;
    @BindView(R.id.tv_final_site)
    TextView mTvFinalSite;
    @BindView(R.id.tv_direct_compensation_desc)
    TextView tvDirectCompensationDesc;
    @BindView(R.id.tv_rescue_type_desc)
    TextView tvRescueTypeDesc;

    /**
     * Stays null until setPresenter runs, which is why every call through it is guarded.
     */
    private IOrderDetailContract.Presenter mPresenter;
    /**
     * Created in createBPTRFListener; stays null until the base class asks for a listener.
     */
    private PullRequestListener mMyBPTRFRequestListener;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class builds the refresh container and content; ButterKnife must bind
        // afterwards, because the bound ids live inside this returned view.
        View view = initBasePullToRefreshFragment(inflater, container, savedInstanceState);

        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so RefreshEvent reaches this fragment only
        // while its view exists.
        EventBusUtils.register(this);
        initOnClick();
        GalleryHelper.setupGallery(getContext(), mGalleryRecycleCrossWise);
        // Lays the video gallery out four items per row.
        mGalleryVideoRecycle.build(new VideoGallery.Builder().setSpanCount(4));
        // The key string must match the one passed to unregister in onDestroyView, or the subject
        // registered here is not released.
        mRefreshObservable = RxBus.getInstance().register("refresh_order_detail");
        mRefreshObservable.subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
           refresh -> {
               // A false value is ignored, and a value that arrives before setPresenter has run is
               // dropped rather than queued.
               if (refresh&&mPresenter!=null) {
                 mPresenter.requestOrderDetail();
               }
           }
        );

        return view;
    }
    /**
     * Held as a field so that onDestroyView can unregister this exact observable.
     */
    private Observable<Boolean> mRefreshObservable;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // start receives the saved state, but only if a presenter was set before the activity
        // finished creating; otherwise the screen is never started here.
        if (mPresenter != null) {
            mPresenter.start(savedInstanceState);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        // Goes through the base class's pullRefresh rather than calling the presenter directly.
        pullRefresh();
    }
    @Override
    public void onDestroyView() {
        // Teardown order: EventBus, then the presenter, then the RxBus subject; after this, no bus
        // event reaches requestOrderDetail.
        super.onDestroyView();

        EventBusUtils.unregister(this);
        if(mPresenter != null){
            mPresenter.destroy();
        }
        RxBus.getInstance().unregister("refresh_order_detail",mRefreshObservable);
    }
    /**
     * 处理点击事件
     */
    private void initOnClick() {
        // All three sections share this fragment as listener; onClick tells them apart by view id.
        llDirectCompensationInfo.setOnClickListener(this);
        rlPushRepairInfo.setOnClickListener(this);
        llRescueInfo.setOnClickListener(this);

    }

    public static OrderDetailFragment newInstance() {

        return new OrderDetailFragment();
    }

    @Override
    public PullRefreshStateListener createBPTRFListener() {
        // The instance is kept so that getMyBPTRFRequestListener hands the presenter the same
        // listener the base class drives.
        mMyBPTRFRequestListener = new PullRequestListener();
        return mMyBPTRFRequestListener;
    }

    @NonNull
    @Override
    public View setContentView() {
        // Inflating with a null parent means the layout's root layout parameters are not applied;
        // the base class decides where this view goes.
        return getActivity().getLayoutInflater().inflate(R.layout.layout_order_detail, null);
    }

    @Override
    public void onClick(View v) {
        // Ids other than these three fall through without action; each branch does nothing if no
        // presenter is set yet.
        switch (v.getId()) {
            case R.id.rl_push_repair_info:
                if(mPresenter != null){
                    mPresenter.intoPushFixInfoActivity();
                }
                break;
            case R.id.ll_direct_compensation_info:
                if(mPresenter != null){
                    mPresenter.intoDirectCompensation();
                }
                break;
            case R.id.ll_rescue_info:
                if(mPresenter != null){
                    mPresenter.intoRescueInfoActivity();
                }
                break;
        }
    }

    @Override
    public void setPresenter(IOrderDetailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public PullRequestListener getMyBPTRFRequestListener() {
        return this.mMyBPTRFRequestListener;
    }

    @Override
    public void showPushRepairType(String text) {
        if (mTvPushRepairType != null) {
            mTvPushRepairType.setText(text);
        }
    }

    @Override
    public void showInsuranceDate(String date) {
        if(mTvInsuranceDate != null){
            mTvInsuranceDate.setText(date);
        }

    }

    @Override
    public void showDriverName(String driverName, String driverPhone, int type, int bizType, String bizId) {
        // The helper is attached to mLayoutCarName with the name and number. type becomes the
        // order type, bizId the stat source and bizType the dial source; a completed dial posts a
        // CallEvent on EventBus.
        if (mLayoutCarName != null) {
            PhoneCallHelper callHelper = new PhoneCallHelper(getContext(), mLayoutCarName, driverName, driverPhone);
            callHelper.setOnDialListener(new TelephoneUtil.OnDialListener() {
                @Override
                public void onDialed(String dialedNumber, String dialedBizId) {
                    EventBusUtils.post(new CallEvent());
                }
            });
            callHelper.setOrderType(type);
            callHelper.setStatSource(bizId);
            callHelper.setDialSource(bizType);
        }

    }

    @Override
    public void showCarNumber(String carNumber) {
        if (mTvCarNumber != null) {
            mTvCarNumber.setText(carNumber);
        }
    }

    @Override
    public void showInsuranceTypeIcon(int res) {
        if (ivInsuranceType != null) {
            ivInsuranceType.setBackgroundResource(res);
        }
    }

    @Override
    public void showBackRepairType(String type) {
        if (tvBackType != null) {
            tvBackType.setText(type);
        }
    }

    @Override
    public void showTypeColor(int color) {
        if (tvBackType != null) {
            tvBackType.setTextColor(color);
        }
    }

    @Override
    public void showCarInfo(String carInfo) {
        if (mTvCarInfo != null) {
            mTvCarInfo.setText(carInfo);
        }

    }

    @Override
    public void showBackRepairDate(String date) {
        if (tvBackDate != null) {
            tvBackDate.setText(date);
        }
    }

    @Override
    public void setCarOwnerVisibility(int visibility) {
        if (mIvCarOwner != null) {
            mIvCarOwner.setVisibility(visibility);
        }
    }

    @Override
    public void setCarOwnerPhoneVisibility(int visibility) {
        if (rlCarOwnerPhoneItem != null) {
            rlCarOwnerPhoneItem.setVisibility(visibility);
        }
    }

    @Override
    public void showCarOwnPhone(String phone, int type, int bizType, String bizId) {
        if (llCarOwnerPhone != null) {
            // Same wiring as the driver entry, but with an empty display name, so only the phone
            // number is supplied to the helper.
            PhoneCallHelper callHelper = new PhoneCallHelper(getContext(), llCarOwnerPhone, "", phone);
            callHelper.setOnDialListener(new TelephoneUtil.OnDialListener() {
                @Override
                public void onDialed(String dialedNumber, String dialedBizId) {
                    EventBusUtils.post(new CallEvent());
                }
            });
            callHelper.setOrderType(type);
            callHelper.setStatSource(bizId);
            callHelper.setDialSource(bizType);
        }
    }

    @Override
    public void subjectCarNoVisibility(int visibility) {
        if (rlSubjectCarNo != null) {
            rlSubjectCarNo.setVisibility(visibility);
        }
    }

    @Override
    public void showSubjectCarNo(String subjectCarNo) {
        if (tvSubjectCarNo != null) {
            tvSubjectCarNo.setText(subjectCarNo);
        }
    }

    @Override
    public void showCaseNoOriginal(String caseNoOriginal) {
        if (mTvCaseSource != null) {
            mTvCaseSource.setText(caseNoOriginal);
        }
    }

    @Override
    public void showCaseNo(String caseNo) {
        if (mTvCaseNo != null) {
            mTvCaseNo.setText(caseNo);
        }
    }

    @Override
    public void showOrderCreateTime(String orderCreateTime) {
        if (mTvCreateTime != null) {
            mTvCreateTime.setText(orderCreateTime);
        }
    }

    @Override
    public BottomMenuBar getMenuBar() {
        return mBottomMenuBar;
    }

    @Override
    public void showSurveyMen(String name, String phone, int viewType, int bizType, String bizId) {
        if (mLayoutSurveyor != null) {
            // Unlike the driver and owner entries, no dial listener is set here, so calling the
            // surveyor posts no CallEvent.
            PhoneCallHelper callHelper = new PhoneCallHelper(getContext(), mLayoutSurveyor, name, phone);
            callHelper.setOrderType(viewType);
            callHelper.setStatSource(bizId);
            callHelper.setDialSource(bizType);
        }

    }

    @Override
    public ExpandableRecyclerView getGalleryRecycleCrossWise() {
        return mGalleryRecycleCrossWise;
    }

    @Override
    public void setGalleryRecycleCrossWiseTextVisibility(int visibility) {
        mGalleryRecycleCrossWiseText.setVisibility(visibility);
    }

    @Override
    public VideoGallery getGalleryVideoRecycle() {
        return mGalleryVideoRecycle;
    }

    @Override
    public void setGalleryVideoRecyclerTextVisibility(int visibility) {
        if (mTextGalleryRecycleVideo != null) {
            mTextGalleryRecycleVideo.setVisibility(visibility);
        }
    }

    @Override
    public void setRepairSite(String name) {
        if (mTvRepairSite != null) {
            mTvRepairSite.setText(name);
        }
    }

    @Override
    public void setFinalSite(String name) {
        if (mTvFinalSite != null) {
            mTvFinalSite.setText(name);
        }
    }

    @Override
    public void setDirectCompensationDesc(String text) {
        if (tvDirectCompensationDesc != null) {
            tvDirectCompensationDesc.setText(text);
        }
    }

    @Override
    public void setDirectCompensationVisibility(int visible) {
        if (ivDirectCompensation != null) {
            ivDirectCompensation.setVisibility(visible);
        }
    }

    @Override
    public void setDirectCompensationEnable(boolean enabled) {
        // A disabled container no longer delivers taps to onClick, so this switches off entry to
        // direct compensation without removing the listener.
        if (llDirectCompensationInfo != null) {
            llDirectCompensationInfo.setEnabled(enabled);
        }
    }

    @Override
    public void showRescueType(String text) {
        if (tvRescueTypeDesc != null) {
            tvRescueTypeDesc.setText(text);
        }
    }

    String orderNo;

    /**
     * Only stores the value; no code here reads orderNo back.
     */
    @Override
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public Activity getThisActivity() {
        // getActivity returns null while the fragment is detached, so callers get null in that
        // window.
        return getActivity();
    }

    /**
     * Both the first load and a user pull trigger the same detail request. super runs first so the
     * base class updates its refresh state before the request starts.
     */
    public class PullRequestListener extends PullRefreshStateListener {
        @Override
        public void showLoading() {
            super.showLoading();
            if (mPresenter != null) {
                mPresenter.requestOrderDetail();
            }
        }

        @Override
        public void startRefresh() {
            super.startRefresh();
            if (mPresenter != null) {
                mPresenter.requestOrderDetail();
            }
        }
    }
}
