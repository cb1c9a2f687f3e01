/*
 * Shows the rescue info page: three text fields for the order and a container holding one row per
 * assigned driver. It binds its views in onCreateView, starts the presenter once the activity is
 * created and destroys it with the view, while the presenter set through setPresenter drives every
 * update through the show, add and remove calls.
 */
package com.mirera.shop4sclient.module.orderdetail.rescueinfo;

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

public class RescueInfoFragment extends BaseFragment implements IRescueInfoContract.View {
    @BindView(R.id.tv_rescue_type)
    TextView tvRescueType;
    @BindView(R.id.tv_charge_way)
    TextView tvChargeWay;
    @BindView(R.id.tv_accident_site)
    TextView tvAccidentSite;
    @BindView(R.id.ll_assign_driver)
    LinearLayout llAssignDriver;

    private IRescueInfoContract.Presenter mPresenter;
    private RescueInfoDriverItem mAssignDriverView;


    public static RescueInfoFragment newInstance() {
        return new RescueInfoFragment();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rescue_info, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Nothing loads if no presenter was set before this callback; the activity sets one right
        // after adding or finding this fragment.
        if (mPresenter != null) {
            mPresenter.start(savedInstanceState);
        }
    }

    @Override
    public void setPresenter(IRescueInfoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showRescueType(String title) {
        // The bound fields stay null until onCreateView runs, so an update arriving earlier is
        // dropped instead of throwing; the other show methods follow the same rule.
        if (tvRescueType != null) {
            tvRescueType.setText(title);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is torn down each time the view goes, after which its pending callbacks no
        // longer touch this fragment.
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    @Override
    public void showChargeWay(String title) {
        if (tvChargeWay != null) {
            tvChargeWay.setText(title);
        }
    }

    @Override
    public void showAccidentSite(String title) {
        if (tvAccidentSite != null) {
            tvAccidentSite.setText(title);
        }
    }

    @Override
    public RescueInfoDriverItem addAssignDriverItem() {
        // Returns null while the container is unbound; otherwise the new row is appended at full
        // width and wrapped height below whatever the container already holds.
        RescueInfoDriverItem rescueInfoFragment = null;
        if (llAssignDriver != null) {
            // Only the newest row is kept in this field; earlier rows remain reachable only
            // through the container.
            mAssignDriverView = new RescueInfoDriverItem(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llAssignDriver.addView(mAssignDriverView, layoutParams);
            rescueInfoFragment = mAssignDriverView;
        }
        return rescueInfoFragment;
    }

    @Override
    public void removeAssignDriverItems() {
        if (llAssignDriver != null) {
            // Removes every child, so the track items the presenter appended to this same
            // container are cleared along with the rows.
            llAssignDriver.removeAllViews();
        }
    }
}
