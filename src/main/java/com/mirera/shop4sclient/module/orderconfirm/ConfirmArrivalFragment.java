/*
 * Hosts the accident order tabs. It inflates a ViewPager and a TabLayout, fills the pager with
 * AccListAdapter, and shows a tip that opens order search when MyApplication.isAddOrder() is true.
 * It registers with EventBus in onCreateView and unregisters in onDestroyView, re-checking the tip
 * on each SwitchShopEvent. A presenter passed to setPresenter before onActivityCreated is started
 * there and destroyed with the view. When the fragment is shown again after being hidden, the
 * current tab reloads.
 */
package com.mirera.shop4sclient.module.orderconfirm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.base.BaseFragment;
import com.mirera.shop4sclient.module.ordersearch.OrderSearchActivity;
import com.mirera.shop4sclient.event.SwitchShopEvent;
import com.mirera.shop4sclient.util.EventBusUtils;
import com.mirera.shop4sclient.util.Logger;
import com.mirera.shop4sclient.widget.helper.TabLayoutHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConfirmArrivalFragment extends BaseFragment implements IConfirmArrivalContract.View {

    private static final String TAG = ConfirmArrivalFragment.class.getSimpleName();

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tl_tab)
    TabLayout tlTab;
    @BindView(R.id.tv_not_found_tip)
    TextView tvNotFoundTip;


    /**
     * Set from outside through setPresenter. It may stay null, and every use checks for that.
     */
    private IConfirmArrivalContract.Presenter mPresenter;

    /**
     * Fragment 实例
     */
    public static ConfirmArrivalFragment newInstance() {
        return new ConfirmArrivalFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tablayout_order, container, false);
        ButterKnife.bind(this, rootView);
        // Registration comes after binding, so a delivered event never finds unbound views, and
        // onDestroyView undoes it to pair with this call.
        EventBusUtils.register(this);
        if (savedInstanceState != null) {
            initByRestart(savedInstanceState);
        }
        initViews();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mPresenter != null) {
            mPresenter.start(savedInstanceState);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.logDebug(TAG, "onHiddenChanged :" + hidden);
        // Runs when a fragment transaction shows or hides this fragment. Only showing triggers a
        // refresh, and the checks cover calls made before the pager has an adapter.
        if (!hidden && viewPager != null && viewPager.getAdapter() != null) {
            ((AccListAdapter) viewPager.getAdapter()).refreshItem(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unregister(this);
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }

    private void initViews() {
        viewPager.setAdapter(new AccListAdapter(getContext(), getChildFragmentManager()));
        // Keeping all three pages offscreen means none is destroyed while the user swipes, so
        // AccListAdapter keeps each page in its map and refreshItem can reach any of them.
        viewPager.setOffscreenPageLimit(AccListAdapter.PAGE_COUNT);
        tlTab.setupWithViewPager(viewPager);
        TabLayoutHelper.equalizeTabWidths(tlTab);
        tvNotFoundTip.setOnClickListener(v -> OrderSearchActivity.open(getActivity()));
        setSearchOrderView();
    }

    private void setSearchOrderView() {
        // Guards event delivery at a time when the views are not bound.
        if (tvNotFoundTip == null) {
            return;
        }
        if (MyApplication.isAddOrder()) {
            tvNotFoundTip.setVisibility(View.VISIBLE);
        } else {
            tvNotFoundTip.setVisibility(View.GONE);
        }
    }

    private void initByRestart(Bundle in) {
        // Only logs; nothing is read from the bundle.
        Logger.logContextError(getContext(), "恢复状态：");
    }

    @Override
    public void setPresenter(IConfirmArrivalContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Delivered on the main thread because the handler changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SwitchShopEvent event) {
        Log.e(TAG,"  onEventMainThread: switch shop");
        setSearchOrderView();
    }
}
