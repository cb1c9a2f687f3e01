/*
 * Hosts the back-shop record list screen. open() packs the order number and 4S shop id into intent
 * extras, and onCreate sets the shared base layout and toolbar. initFragment then attaches a
 * BackShopRecordFragment that reads those extras as its arguments. When the activity is recreated,
 * the fragment is found again by its tag instead of being added a second time.
 */
package com.mirera.shop4sclient.module.orderdetail.backshoprecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.util.FragmentHelper;

/**
 * 回厂记录
 */

public class BackShopRecordActivity extends BaseActivity {

    private static final String BACK_SHOP_RECORD_FRAGMENT = "back_shop_record_fragment";
    private BackShopRecordFragment mFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setMyToolbar(R.string.car_back_record, true);
        initFragment();
    }

    private void initFragment() {
        mFragment = (BackShopRecordFragment) getSupportFragmentManager()
                .findFragmentByTag(BACK_SHOP_RECORD_FRAGMENT);
        if (mFragment == null) {
            mFragment = BackShopRecordFragment.newInstance();
            // Arguments are only set on a newly created fragment; a fragment restored by tag keeps
            // the arguments it was saved with.
            mFragment.setArguments(getIntent().getExtras());
            FragmentHelper.addFragment(getSupportFragmentManager(), mFragment,
                    R.id.fl_container, BACK_SHOP_RECORD_FRAGMENT);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public static void open(Activity ctx, String orderNo, String shop4sId) {
        Intent intent = new Intent(ctx, BackShopRecordActivity.class);
        Bundle bundle = new Bundle();
        // The keys orderNo and shop4sId must match the ones BackShopRecordFragment reads in
        // onCreateView.
        bundle.putString("orderNo", orderNo);
        bundle.putString("shop4sId", shop4sId);
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }
}
