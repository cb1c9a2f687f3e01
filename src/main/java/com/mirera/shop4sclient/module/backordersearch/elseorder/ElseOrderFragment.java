/*
 * Shows BackShopBean rows in a RecyclerView through ElseOrderAdapter. The list starts empty, and
 * each getElseOrder call rebuilds the adapter around the new list. A tap on a row's return button
 * opens CarArrivedPhotoActivity for that order, and a tap on the phone icon dials the inspector.
 */
package com.mirera.shop4sclient.module.backordersearch.elseorder;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.base.BaseFragment;
import com.mirera.shop4sclient.entity.BackShopBean;
import com.mirera.shop4sclient.module.arrivalphoto.CarArrivedPhotoActivity;
import com.mirera.shop4sclient.util.ScreenUtil;
import com.mirera.shop4sclient.util.TelephoneUtil;

import java.util.List;

public class ElseOrderFragment extends BaseFragment {

    @BindView(R.id.rv_else_order)
    RecyclerView recyclerView;
    /**
     * Replaced on every showView call, so it only ever holds the latest list.
     */
    private ElseOrderAdapter mAdapter;

    public static ElseOrderFragment newInstance() {
        return new ElseOrderFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_else_order, container, false);
        ButterKnife.bind(this, v);
        // Null data leaves the adapter empty, so the empty layout shows until a list arrives.
        showView(null);
        return v;
    }

    /**
     * Call only after onCreateView, because showView reads the bound recyclerView and
     * getActivity().
     */
    public void getElseOrder(List<BackShopBean> data) {
        showView(data);
    }

    /**
     * Each call creates a new adapter, empty view and layout manager instead of updating the old
     * ones, and the click listener is attached to the new adapter.
     */
    private void showView(List<BackShopBean> data) {
        // Inflated against the list's parent to get layout params but not attached to it. The
        // adapter shows it whenever its data is empty.
        View empty = getActivity().getLayoutInflater().inflate(R.layout.layout_load_empty, (ViewGroup) recyclerView.getParent(), false);
        mAdapter = new ElseOrderAdapter(R.layout.item_else_order, null);
        mAdapter.setEmptyView(empty);
        // Turning off splitting keeps a multi-touch gesture on one child, so two rows cannot take
        // taps at the same moment.
        recyclerView.setMotionEventSplittingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(data);

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Taps that ScreenUtil.isRapidClick flags are ignored.
            if (!ScreenUtil.isRapidClick()) {
                BackShopBean item = (BackShopBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.btn_back_shop4s:

                        CarArrivedPhotoActivity.open(getActivity(), item.getOrderNo(), 2);
                        break;
                    case R.id.iv_phone:
                        // The context is cast to BaseActivity, so the fragment must be hosted in
                        // one.
                        TelephoneUtil.dialPhone((BaseActivity) getContext(), item.getInspectorName(), item.getInspectorPhone());
                        break;
                    default:
                        break;

                }
            }
        });
    }

}
