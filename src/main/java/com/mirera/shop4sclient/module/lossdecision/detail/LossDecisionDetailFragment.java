/*
 * A passive view that shows one loss decision detail. The presenter calls the show methods and
 * requests one row view per record; this class switches between the row container and an empty
 * placeholder and shows a retry text on failure. The presenter is injected through setPresenter
 * before onActivityCreated, where start begins loading. onDestroyView calls destroy, so responses
 * that arrive later find no view. Every view method checks its bound fields for null, and calls
 * made while they are null do nothing.
 */
package com.mirera.shop4sclient.module.lossdecision.detail;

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

public class LossDecisionDetailFragment extends BaseFragment implements View.OnClickListener, ILossDecisionDetailContract.View {

    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.tv_case_no)
    TextView tvCaseNo;
    @BindView(R.id.tv_document_collect)
    TextView tvDocumentCollect;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_load_error)
    TextView tvLoadError;

    private ILossDecisionDetailContract.Presenter mPresenter;

    public static LossDecisionDetailFragment newInstance() {
        return new LossDecisionDetailFragment();
    }

    @Nullable
    @Override
    public android.view.View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.fragment_loss_decision_detail, container, false);
        ButterKnife.bind(this, view);
        // Both clickable texts go through the single onClick switch below.
        tvDocumentCollect.setOnClickListener(this);
        tvLoadError.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If setPresenter was never called, nothing is loaded.
        if (mPresenter != null) {
            mPresenter.start(savedInstanceState);
        }
    }

    @Override
    public void setPresenter(ILossDecisionDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            // destroy clears the presenter's view reference and releases its model, so callbacks
            // still in flight skip all UI updates.
            mPresenter.destroy();
        }
    }

    @Override
    public void showCarNumber(String carNumber) {
        if (tvCarNumber != null) {
            tvCarNumber.setText(carNumber);
        }
    }

    @Override
    public void showCaseNo(String caseNo) {
        if (tvCaseNo != null) {
            tvCaseNo.setText(caseNo);
        }
    }

    @Override
    public void removeAllView() {
        if (llContainer != null) {
            llContainer.removeAllViews();
        }
    }

    @Override
    public void hideLossDecisionItem(boolean isShowEmptyView) {
        // Both views must be bound; if either is null, neither visibility changes.
        if(llContainer !=null && llEmpty !=null) {
            if (isShowEmptyView) {
                llEmpty.setVisibility(View.VISIBLE);
                llContainer.setVisibility(View.GONE);
            } else {
                llEmpty.setVisibility(View.GONE);
                llContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public LossDecisionDetailItem getALossDecisionDetailItem() {
        // Returns null when the container is not bound. Otherwise the new row is already attached
        // with full width and content height, so the caller only has to fill in its data.
        LossDecisionDetailItem lossDecisionDetailItem = null;
        if (llContainer != null) {
            lossDecisionDetailItem = new LossDecisionDetailItem(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llContainer.addView(lossDecisionDetailItem, layoutParams);
        }
        return lossDecisionDetailItem;
    }

    @Override
    public void showLoadError(int visibility) {
        if (tvLoadError != null) {
            // The argument is passed straight through as a View visibility constant such as
            // VISIBLE or GONE.
            tvLoadError.setVisibility(visibility);
        }
    }

    @Override
    public void onClick(android.view.View v) {
        // Clicks from any other id are ignored.
        switch (v.getId()) {
            case R.id.tv_load_error:
                if (mPresenter != null) {
                    mPresenter.reLoad();
                }
                break;
            case R.id.tv_document_collect:
                if (mPresenter != null) {
                    mPresenter.intoDocumentActivity();
                }
                break;
        }
    }
}
