/*
 * Hosts the three-tab order list: it inflates a tab layout and view pager, wires them to a
 * NonRescueListAdapter on the child fragment manager, and shows a tip that opens
 * OrderSearchActivity. It registers with the event bus in onCreateView and unregisters in
 * onDestroyView, so a SwitchShopEvent re-checks the tip's visibility while the view exists. When
 * the fragment is shown again after being hidden, the current tab's list is asked to refresh. A
 * presenter, if one was set, is started after the activity is created and destroyed along with the
 * view.
 */
package com.mirera.shop4sclient.module.ordertrack;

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
import com.mirera.shop4sclient.event.SwitchShopEvent;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.base.BaseFragment;
import com.mirera.shop4sclient.module.ordersearch.OrderSearchActivity;
import com.mirera.shop4sclient.util.EventBusUtils;
import com.mirera.shop4sclient.util.Logger;
import com.mirera.shop4sclient.widget.helper.TabLayoutHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @FileName: OrderTrackFragment
 * @Description: 未救援Fragment
 */
public class OrderTrackFragment extends BaseFragment implements IOrderTrackContract.View {
    private static final String TAG = OrderTrackFragment.class.getSimpleName();

    @BindView(R.id.tl_tab) TabLayout tlTab;
    @BindView(R.id.view_pager) ViewPager viewPager;
    @BindView(R.id.tv_not_found_tip) TextView tvNotFoundTip;
    private IOrderTrackContract.Presenter mPresenter;

    public static OrderTrackFragment newInstance() {
        return new OrderTrackFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tablayout_order, container, false);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so each view lifetime registers exactly
        // once.
        EventBusUtils.register(this);

        if (savedInstanceState != null) {
            initByRestart(savedInstanceState);
        }

        initViews();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mPresenter stays null unless setPresenter was called, so both presenter calls are
        // guarded.
        if (mPresenter != null) {
            mPresenter.start(savedInstanceState);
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

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The null checks cover a call that arrives before onCreateView has bound the pager.
        if (!hidden && viewPager != null) {
            // The adapter is always the NonRescueListAdapter set in initViews, so the cast holds.
            if (viewPager.getAdapter() != null) {
                ((NonRescueListAdapter) viewPager.getAdapter()).refreshItem(viewPager.getCurrentItem());
            }
        }
    }

    private void initViews() {
        // The child fragment manager is needed because the page fragments are nested inside this
        // fragment.
        viewPager.setAdapter(new NonRescueListAdapter(getContext(), getChildFragmentManager()));
        // A limit of 3 with PAGE_COUNT 3 keeps every page alive, so all of them stay cached in the
        // adapter and refreshItem can reach any tab.
        viewPager.setOffscreenPageLimit(3);
        // Tab labels come from the adapter's getPageTitle.
        tlTab.setupWithViewPager(viewPager);
        TabLayoutHelper.equalizeTabWidths(tlTab);
        tvNotFoundTip.setOnClickListener(v -> OrderSearchActivity.open(getActivity()));

        setSearchOrderView();
    }

    private void setSearchOrderView() {
        // Visibility follows only MyApplication.isAddOrder(), read again on each call so a shop
        // switch can change it.
        if (tvNotFoundTip != null) {
            if (MyApplication.isAddOrder()) {
                tvNotFoundTip.setVisibility(View.VISIBLE);
            } else {
                tvNotFoundTip.setVisibility(View.GONE);
            }
        }
    }

    private void initByRestart(Bundle savedInstanceState) {
        // Restoring state only logs; no saved values are read back.
        Logger.logContextError(getContext(), "恢复状态：");
    }

    @Override
    public void setPresenter(IOrderTrackContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SwitchShopEvent event) {
        Log.e(TAG, "  onEventMainThread: switch shop");
        // Runs on the main thread, so touching the view here is allowed.
        setSearchOrderView();
    }
}
