/*
 * Hosts the order-detail fragment in R.id.fl_container under a fixed tag, shows a toolbar with an
 * up arrow, and wires a new OrderDetailPresenter to the fragment. The presenter is given the
 * fragment and the intent extras written by open(): orderNo and confirmStatus.
 */
package com.mirera.shop4sclient.module.orderdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.util.FragmentHelper;

public class OrderDetailActivity extends BaseActivity {

    private static final String DETAIL_FRAGMENT = "detail_fragment";
    private OrderDetailFragment mOrderDetailFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setMyToolbar(R.string.order_detail, true);

        initFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar up arrow behave exactly like the back key.
        onBackPressed();//返回
        return true;
    }

    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager restores the fragment on its own, so looking it up
        // by tag first avoids adding a second copy to the container.
        mOrderDetailFragment = (OrderDetailFragment) fragmentManager.findFragmentByTag(DETAIL_FRAGMENT);
        if (mOrderDetailFragment == null) {
            mOrderDetailFragment = OrderDetailFragment.newInstance();

            FragmentHelper.addFragment(fragmentManager, mOrderDetailFragment,
                    R.id.fl_container, DETAIL_FRAGMENT);
        }
        Bundle args = getIntent().getExtras();
        // A new presenter is built on every onCreate, including when the fragment was restored, so
        // it always gets the current intent's extras.
        new OrderDetailPresenter(mOrderDetailFragment,
                args);
    }

    /**
     * The "orderNo" and "confirmStatus" keys are what the presenter receives as args, so both
     * sides must use the same key strings.
     */
    public static void open(Activity context,String orderNo,String confirmStatus) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        bundle.putString("confirmStatus", confirmStatus);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
