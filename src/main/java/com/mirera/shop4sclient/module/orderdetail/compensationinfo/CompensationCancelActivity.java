/*
 * Opens the direct-compensation cancel details for an order. open() puts the order number and shop
 * id into intent extras. onCreate sets the base layout and toolbar, and initFragment then finds or
 * adds the CompensationCancelFragment and connects a new CompensationPresenter to it using those
 * extras.
 */
package com.mirera.shop4sclient.module.orderdetail.compensationinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.util.FragmentHelper;

/**
 * 直赔取消信息页面
 */

public class CompensationCancelActivity extends BaseActivity {

    private static final String COMPENSATION_CANCEL_FRAGMENT = "compensation_cancel_fragment";
    private CompensationCancelFragment mCancelFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setMyToolbar(R.string.order_detail_compensate_info, true);
        initFragment();
    }

    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        mCancelFragment = (CompensationCancelFragment) fragmentManager
                .findFragmentByTag(COMPENSATION_CANCEL_FRAGMENT);
        if (mCancelFragment == null) {
            mCancelFragment = CompensationCancelFragment.newInstance();
            FragmentHelper.addFragment(fragmentManager, mCancelFragment,
                    R.id.fl_container, COMPENSATION_CANCEL_FRAGMENT);
        }
        // A presenter is created on every onCreate, including when the fragment is restored by
        // tag, because a recreated fragment instance starts with a null presenter field. The
        // constructor calls setPresenter before the fragment's onActivityCreated calls start.
        new CompensationPresenter(mCancelFragment, getIntent().getExtras());
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public static void open(Activity ctx, String orderNo, String shop4sId) {
        Intent intent = new Intent(ctx, CompensationCancelActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        bundle.putString("shop4sId", shop4sId);
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }
}
