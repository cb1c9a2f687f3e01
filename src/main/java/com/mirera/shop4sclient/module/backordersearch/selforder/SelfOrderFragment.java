/*
 * Shows BackShopBean rows in a RecyclerView through SelfOrderAdapter. The list starts empty, and
 * each getSelfOrder call rebuilds the adapter around the new list. A tap on a row opens either the
 * confirm page or the order detail page, depending on its status string. A tap on the phone icon
 * dials the inspector.
 */
package com.mirera.shop4sclient.module.backordersearch.selforder;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.base.BaseFragment;
import com.mirera.shop4sclient.entity.BackShopBean;
import com.mirera.shop4sclient.module.backshopconfirm.BackShopConfirmActivity;
import com.mirera.shop4sclient.module.orderdetail.OrderDetailActivity;
import com.mirera.shop4sclient.util.ScreenUtil;
import com.mirera.shop4sclient.util.TelephoneUtil;

import java.util.List;

public class SelfOrderFragment extends BaseFragment {

    @BindView(R.id.rv_self_order)
    RecyclerView recyclerView;
    /**
     * Replaced on every showView call, so it only ever holds the latest list.
     */
    private SelfOrderAdapter mAdapter;

    public static SelfOrderFragment newInstance() {
        return new SelfOrderFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_self_order, container, false);
        ButterKnife.bind(this, v);
        // Null data leaves the adapter empty, so the empty layout shows until a list arrives.
        showView(null);
        return v;

    }

    /**
     * Call only after onCreateView, because showView reads the bound recyclerView and
     * getActivity().
     */
    public void getSelfOrder(List<BackShopBean> data) {
        showView(data);
    }

    /**
     * Each call creates a new adapter, empty view and layout manager, and attaches the click
     * listener to that new adapter.
     */
    private void showView(List<BackShopBean> data) {
        View empty =
                getActivity().getLayoutInflater().inflate(R.layout.layout_load_empty, (ViewGroup) recyclerView.getParent(),
                        false);
        mAdapter = new SelfOrderAdapter(R.layout.item_self_order, null);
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
                BackShopBean backShopBean = (BackShopBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.rl_self:
                        // This is the same exact string the adapter matches for its first status
                        // color. On a match, BackShopConfirmActivity opens with the order, car,
                        // driver and push fix type. Any other status, including an empty one,
                        // falls through to OrderDetailActivity.
                        if (TextUtils.equals(backShopBean.getShop4sStatusDesc(), "\u8fdb\u884c\u4e2d")){
                                // 显示确认页面
                                BackShopConfirmActivity.open(getActivity(), backShopBean.getOrderNo(), "UNDEFINE", backShopBean.getAccidentCarNo(), backShopBean
                                        .getAccidentDriverPhone(), backShopBean.getAccidentDriverName(), backShopBean.getPushFixType(), 2);
                        }else{
                            OrderDetailActivity.open(getActivity(), backShopBean.getOrderNo(), "UNDEFINE");
                        }
                        break;
                    case R.id.iv_phone:
                        // The context is cast to BaseActivity, so the fragment must be hosted in
                        // one.
                        TelephoneUtil.dialPhone((BaseActivity) getContext(), backShopBean.getInspectorName(),
                                backShopBean.getInspectorPhone());
                        break;
                    default:
                        break;
                }
            }
        });

    }
}
