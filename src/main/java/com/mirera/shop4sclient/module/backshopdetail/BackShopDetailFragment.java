/*
 * Displays one back-shop order's details inside a pull-to-refresh fragment and serves as the View
 * for the presenter. The base class inflates the layout from setContentView, and the @BindView
 * fields are bound to it. The presenter then pushes ready-formatted strings and visibility
 * constants into the setter methods. Loading runs through the listener returned by
 * createBPTRFListener: showLoading and startRefresh both ask the presenter for the order detail,
 * and a RefreshEvent from the event bus triggers the same refresh. Event-bus registration begins
 * in onCreateView and ends in onDestroyView, which also destroys the presenter.
 */
package com.mirera.shop4sclient.module.backshopdetail;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.expandableui.ExpandableRecyclerView;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.event.RefreshEvent;
import com.mirera.shop4sclient.base.BasePullToRefreshFragment;
import com.mirera.shop4sclient.util.EventBusUtils;
import com.mirera.shop4sclient.widget.AssignDriverItemView;
import com.mirera.shop4sclient.widget.GalleryHelper;
import com.mirera.shop4sclient.widget.helper.PhoneCallHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BackShopDetailFragment extends BasePullToRefreshFragment implements View.OnClickListener,IBackShopDetailContract.View
{


    /**
     * Order number from the last loaded detail, stored by the presenter through setOrderNo.
     */
    String orderNo;

    //详情
    @BindView(R.id.tv_accident_address)
    TextView mTvAccidentAddress;
    @BindView(R.id.tv_insurance_date)
    TextView mTvInsuranceDate;
    @BindView(R.id.tv_car_number)
    TextView mTvCarNumber;
    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;
    @BindView(R.id.tv_case_no)
    TextView mTvCaseNo;
    @BindView(R.id.layout_surveyor)
    LinearLayout mLayoutSurveyor;
    @BindView(R.id.ll_compensate_item)
    LinearLayout llCompensateItem;
    @BindView(R.id.tv_compensate_confirmation)
    TextView tvCompensateConfirmation;
    @BindView(R.id.tv_compensate_type)
    TextView tvCompensateType;
    @BindView(R.id.ll_compensate_cancel)
    LinearLayout llCompensateCancel;
    @BindView(R.id.tv_compensate_cancel_time)
    TextView tvCompensateCancelTime;
    @BindView(R.id.tv_compensate_cancel_personnel)
    TextView tvCompensateCancelPersonnel;
    @BindView(R.id.tv_compensate_cancel_remark)
    TextView tvCompensateCancelRemark;
    @BindView(R.id.tv_back_shop_record)
    TextView mTvBackShopRecord;
    @BindView(R.id.tv_confirm_time)
    TextView mTvConfirmTime;
    /**
     * Bound as a LinearLayout despite its name, because showConfirmPersonnel hands it to
     * PhoneCallHelper as a container for the name and phone.
     */
    @BindView(R.id.tv_confirm_personnel)
    LinearLayout mTvConfirmPersonnel;

    @BindView(R.id.ll_car_arrived_photo)
    LinearLayout mLlCarArrivedPhoto;

    @BindView(R.id.gallery_back_shop_detail)
    ExpandableRecyclerView mGalleryBackShopDetail;

    private AssignDriverItemView mAssignDriverView;

    /**
     * Set by the presenter's constructor during the activity's onCreate. The null checks guard any
     * call that arrives before that happens.
     */
    private IBackShopDetailContract.Presenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class builds the root view, so binding has to come after this call for the
        // @BindView fields to resolve.
        View view = initBasePullToRefreshFragment(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // Paired with the unregister call in onDestroyView, so RefreshEvents are received only
        // while the view exists.
        EventBusUtils.register(this);
        initOnClick();
        // The gallery is configured before any data arrives; the presenter later fills it through
        // getCarArrivedPhotoGalleryRecycleCrossWise.
        GalleryHelper.setupGallery(getContext(),mGalleryBackShopDetail);
        return view;
    }

    /*-- Activity 帮助类 onCreate(..) 完成调用 --*/
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the host activity's onCreate has finished, by which point initFragment has
        // already attached the presenter.
        if (mPresenter != null) {
            mPresenter.start(savedInstanceState);
        }
    }


    /**
     * Returns null until the base class calls createBPTRFListener, which is why the presenter's
     * callback checks for null before reporting to it.
     */
    @Override
    public BackShopDetailRequestListener getMyBPTRFRequestListener() {
        return mMyBPTRFRequestListener;
    }

    /*-- 其他帮助类调用 --*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    //在主线程
    public void onEventMainThread(RefreshEvent event) {
        // Delivered on the main thread, so the refresh can touch views. pullRefresh leads to
        // startRefresh, which asks for the order detail again.
        pullRefresh();
    }


    /*-- 相关生命周期 --*/
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this point the fragment gets no more refresh events. Destroying the presenter
        // clears its view reference, so a response that arrives late updates nothing.
        EventBusUtils.unregister(this);
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    /**
     * Only these two views get this listener, so onClick handles just their ids.
     */
    private void initOnClick() {
        tvCompensateConfirmation.setOnClickListener(this);
        mTvBackShopRecord.setOnClickListener(this);
    }



    public static BackShopDetailFragment newInstance() {
        return new BackShopDetailFragment();
    }

    private BackShopDetailFragment.BackShopDetailRequestListener mMyBPTRFRequestListener;

    @Override
    public PullRefreshStateListener createBPTRFListener() {
        // The listener is kept in a field so getMyBPTRFRequestListener can give the presenter the
        // same instance for showContent and showError.
        mMyBPTRFRequestListener = new BackShopDetailFragment.BackShopDetailRequestListener();
        return mMyBPTRFRequestListener;
    }

    @NonNull
    @Override
    public View setContentView() {
        // Inflated without a parent; the base class decides where the content view is placed.
        return getActivity().getLayoutInflater().inflate(R.layout.layout_back_shop_detail, null);
    }

    @Override
    public void onClick(View v) {
        // Each branch forwards to the presenter, which opens the next screen; nothing happens
        // while no presenter is set.
        switch (v.getId())
        {
            case R.id.tv_compensate_confirmation:
                if (mPresenter!=null)
                {
                    mPresenter.clickConfirmDirectBtn();
                }
            break;
            case R.id.tv_back_shop_record:
                if (mPresenter!=null)
                {
                    mPresenter.backShopRecord();
                }
            break;
        }
    }

    @Override
    public void setPresenter(IBackShopDetailContract.Presenter presenter) {
        mPresenter=presenter;
    }


    @Override
    public void showAccidentSite(String accidentAddress) {
        if (mTvAccidentAddress!=null)
        {
            mTvAccidentAddress.setText(accidentAddress);
        }
    }

    @Override
    public void showInsuranceDate(String insuranceDate) {
        if (mTvInsuranceDate != null) {
            mTvInsuranceDate.setText(insuranceDate);
        }
    }

    @Override
    public void showCarNumber(String carNo) {
        if (mTvCarNumber != null) {
            mTvCarNumber.setText(carNo);
        }
    }

    @Override
    public void showOrderTime(String orderTime) {
        if (mTvCreateTime != null) {
            mTvCreateTime.setText(orderTime);
        }
    }

    @Override
    public void showCaseNo(String caseNo) {
        if (mTvCaseNo != null) {
            mTvCaseNo.setText(caseNo);
        }
    }

    /**
     * PhoneCallHelper fills the surveyor layout with the name and phone number. The order type,
     * dial source and stat source are passed straight through to it.
     */
    @Override
    public void showSurveyMen(String inspectorName, String inspectorPhone, int orderType, int dialSource, String statSource) {
        if (mLayoutSurveyor != null) {
                PhoneCallHelper phoneCallHelper=new PhoneCallHelper(getContext(),mLayoutSurveyor,inspectorName, inspectorPhone);
                phoneCallHelper.setOrderType(orderType);
                phoneCallHelper.setStatSource(statSource);
                phoneCallHelper.setDialSource(dialSource);
        }
    }

    @Override
    public void setCompensateInfoVisibility(int visibility) {
        if (llCompensateItem!=null)
        {
            llCompensateItem.setVisibility(visibility);
        }
    }

    @Override
    public void setCompensateBtnVisibility(int visibility) {
        if (tvCompensateConfirmation!=null)
        {
            tvCompensateConfirmation.setVisibility(visibility);
        }
    }

    @Override
    public void setCompensateType(String compensateType) {
        if (tvCompensateType!=null)
        {
            tvCompensateType.setText(compensateType);
        }

    }

    @Override
    public void setCompensateCancelVisibility(int visibility) {
        if (llCompensateCancel!=null)
        {
            llCompensateCancel.setVisibility(visibility);
        }
    }

    @Override
    public void setCompensateCancelTime(String time) {
        if (tvCompensateCancelTime!=null)
        {
            tvCompensateCancelTime.setText(time);
        }
    }

    @Override
    public void setCompensateCancelPersonnel(String name) {
        if (tvCompensateCancelPersonnel!=null)
        {
            tvCompensateCancelPersonnel.setText(name);
        }
    }

    @Override
    public void setCompensateCancelRemark(String remark) {
        if (tvCompensateCancelRemark!=null)
        {
            tvCompensateCancelRemark.setText(remark);
        }
    }

    @Override
    public void showRepairConfirmTime(String dateTime) {
        if (mTvConfirmTime!=null)
       {
           mTvConfirmTime.setText(dateTime);
       }
    }

    @Override
    public void showConfirmPersonnel(String confirmPersonnel, String phone) {
        if (mTvConfirmPersonnel!=null)
        {

                // The helper is created only for its effect on the layout and is not stored.
                PhoneCallHelper phoneCallHelper=new PhoneCallHelper(getContext(),mTvConfirmPersonnel,confirmPersonnel,phone);

        }
    }

    @Override
    public void setCarArrivedPhotoLayoutVisibility(int visibility) {
        // The presenter shows this section only when at least one arrived photo exists.
        mLlCarArrivedPhoto.setVisibility(visibility);
    }

    @Override
    public void setOrderNo(String orderNo) {
        this.orderNo=orderNo;
    }

    @Override
    public ExpandableRecyclerView getCarArrivedPhotoGalleryRecycleCrossWise() {
        return mGalleryBackShopDetail;
    }

    @Override
    public Activity getThisActivity() {
        return getActivity();
    }

    /**
     * Both the initial load and a pull-to-refresh send the same detail request. The presenter's
     * callback then ends the cycle by calling showContent or showError on this same listener.
     */
    public class BackShopDetailRequestListener extends PullRefreshStateListener
    {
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
