/*
 * Splits back-shop search results into two tabbed lists: orders pushed by the current shop and
 * orders from other shops. Two radio buttons switch between child fragments. Each child is created
 * the first time it is shown and is afterwards only hidden and shown, with mCurrentIndex recording
 * the visible one. When the activity is ready both children are created, so getSearchBackShop,
 * called by the host activity, can fill each list.
 */
package com.mirera.shop4sclient.module.backordersearch;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.base.BaseFragment;
import com.mirera.shop4sclient.entity.BackShopBean;
import com.mirera.shop4sclient.entity.ack.BackShopQueryAck;
import com.mirera.shop4sclient.module.backordersearch.elseorder.ElseOrderFragment;
import com.mirera.shop4sclient.module.backordersearch.selforder.SelfOrderFragment;
import com.mirera.shop4sclient.util.FragmentHelper;

import java.util.ArrayList;
import java.util.List;

public class BackShop4sSearchFragment extends BaseFragment {

    @BindView(R.id.rb_else_order)
    RadioButton rbElseOrder;
    @BindView(R.id.rb_self_order)
    RadioButton rbSelfOrder;
    @BindView(R.id.rg_tab)
    RadioGroup rgTab;

    private SelfOrderFragment mSelfOrderFragment;
    private ElseOrderFragment mElseOrderFragment;

    private static final String SELF_ORDER_FRAGMENT = "self_order_fragment";
    private static final String ELSE_ORDER_FRAGMENT = "else_order_fragment";

    /**
     * Tag of the visible child; the self-order tab is shown first.
     */
    private String mCurrentIndex = SELF_ORDER_FRAGMENT;


    public static BackShop4sSearchFragment newInstance() {
        return new BackShop4sSearchFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_back_shop4s_search, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.rb_self_order, R.id.rb_else_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_self_order:
                // Tapping the tab that is already visible does nothing, which avoids a needless
                // hide and show.
                if (!SELF_ORDER_FRAGMENT.equals(mCurrentIndex)) {
                    showSearchFragment(SELF_ORDER_FRAGMENT);
                }
                break;
            case R.id.rb_else_order:
                if (!ELSE_ORDER_FRAGMENT.equals(mCurrentIndex)) {
                    showSearchFragment(ELSE_ORDER_FRAGMENT);
                }
                break;
            default:
                break;
        }
    }

    private void showSearchFragment(String index) {
        // Every existing child is hidden first, so only the chosen one stays visible.
        hideAllFragment();
        switch (index) {
            case SELF_ORDER_FRAGMENT:
                showSelfOrderFragment();
                break;
            case ELSE_ORDER_FRAGMENT:
                showElseOrderFragment();
            default:
                break;
        }
        // Recorded after the switch, so onViewClicked compares against the tab actually shown.
        mCurrentIndex = index;
    }

    private void showElseOrderFragment() {
        // The first request adds the fragment to the container under its tag; later requests only
        // unhide the existing instance.
        if (mElseOrderFragment == null) {
            mElseOrderFragment = ElseOrderFragment.newInstance();
            FragmentHelper.addFragment(getChildFragmentManager(), mElseOrderFragment, R.id.fl_container, ELSE_ORDER_FRAGMENT);
        } else {
            showFragment(mElseOrderFragment);
        }
    }

    private void showSelfOrderFragment() {
        // 还未创建就创建一个
        if (mSelfOrderFragment == null) {
            mSelfOrderFragment = SelfOrderFragment.newInstance();
            FragmentHelper.addFragment(getChildFragmentManager(), mSelfOrderFragment, R.id.fl_container, SELF_ORDER_FRAGMENT);
        } else {
            showFragment(mSelfOrderFragment);
        }
    }

    /**
     * Partitions items by comparing each pushShop4sId with the current shop id. For example, with
     * shop id "12" and items pushed by "12", "7" and "12", the self list gets two and the other
     * list one. TextUtils.equals treats two nulls as equal. A child that has not been created yet
     * receives nothing.
     */
    public void getSearchBackShop(BackShopQueryAck response) {
        List<BackShopBean> mSelfOrder = new ArrayList<>();
        List<BackShopBean> mElseOrder = new ArrayList<>();
        List<BackShopBean> searchBackShop = response.getItems();
        for (int i = 0; i < searchBackShop.size(); i++) {
            if (TextUtils.equals(searchBackShop.get(i).getPushShop4sId(), MyApplication.getShop4sId())) {
                mSelfOrder.add(searchBackShop.get(i));
            } else {
                mElseOrder.add(searchBackShop.get(i));
            }
        }
        if (mSelfOrderFragment != null) {
            mSelfOrderFragment.getSelfOrder(mSelfOrder);
        }
        if (mElseOrderFragment != null) {
            mElseOrderFragment.getElseOrder(mElseOrder);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Creating the other-shop child here, before the default self tab is shown and this one
        // hidden, means both children exist before any search result arrives.
        showElseOrderFragment();
        showSearchFragment(mCurrentIndex);
    }

    /**
     * The null checks skip children that have not been created yet.
     */
    private void hideAllFragment() {
        if (mSelfOrderFragment != null) {
            hideFragment(mSelfOrderFragment);
        }
        if (mElseOrderFragment != null) {
            hideFragment(mElseOrderFragment);
        }
    }
}
