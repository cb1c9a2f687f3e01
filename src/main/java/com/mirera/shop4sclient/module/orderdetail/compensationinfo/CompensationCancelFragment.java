/*
 * Passive view for the direct-compensation cancel details. It inflates the layout, binds the text
 * views with ButterKnife and leaves the presenter in charge. onActivityCreated starts the
 * presenter, which fills the fields through the show methods, and onDestroyView tells the
 * presenter to destroy itself. Each show method checks its view for null, so a call that arrives
 * with no view bound changes nothing.
 */
package com.mirera.shop4sclient.module.orderdetail.compensationinfo;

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

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.base.BaseFragment;

/**
 * 工单详情直赔取消 Fragment
 */

public class CompensationCancelFragment extends BaseFragment implements ICompensationCancelContract.View {

    /**
     * Set through setPresenter by CompensationPresenter's constructor; if no presenter was
     * attached it stays null and nothing is loaded.
     */
    private ICompensationCancelContract.Presenter mPresenter;
    @BindView(R.id.tv_compensation_type)
    TextView tvCompensationType;
    @BindView(R.id.tv_cancel_personnel)
    TextView tvCancelPersonnel;
    @BindView(R.id.tv_cancel_remark)
    TextView tvCancelRemark;
    @BindView(R.id.ll_cancel_time)
    LinearLayout llCancelTime;
    @BindView(R.id.tv_cancel_time)
    TextView tvCancelTime;


    public static CompensationCancelFragment newInstance() {
        return new CompensationCancelFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_compensation_cancel_info, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setPresenter(ICompensationCancelContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // start runs here, after the activity's onCreate has attached the presenter and after the
        // views have been bound.
        if(mPresenter != null) {
            mPresenter.start(savedInstanceState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // destroy drops the presenter's view reference and its model, so responses that arrive
        // later no longer touch this fragment.
        if(mPresenter != null) {
            mPresenter.destroy();
        }
    }

    @Override
    public void showCompensationType(String type) {
        if(tvCompensationType != null) {
            tvCompensationType.setText(type);
        }
    }

    @Override
    public void showCancelPersonnel(String personnel) {
        if(tvCancelPersonnel != null) {
            tvCancelPersonnel.setText(personnel);
        }
    }

    @Override
    public void showCancelRemark(String remark) {
        if(tvCancelRemark != null) {
            tvCancelRemark.setText(remark);
        }
    }

    @Override
    public void showCancelTime(String time) {
        if(tvCancelTime != null) {
            tvCancelTime.setText(time);
        }
    }

    /**
     * Receives View.GONE or View.VISIBLE from the presenter and applies it to the whole
     * cancel-time row.
     */
    @Override
    public void showTimeVisibility(int visibility) {
        if(llCancelTime != null) {
            llCancelTime.setVisibility(visibility);
        }
    }
}
