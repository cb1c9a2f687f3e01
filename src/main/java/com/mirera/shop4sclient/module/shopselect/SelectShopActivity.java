/*
 * Hosts the shop selection list: it sets a toolbar with an up arrow, reuses or adds the selection
 * fragment under one fixed tag, and treats the up arrow like the back key.
 */
package com.mirera.shop4sclient.module.shopselect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.util.FragmentHelper;

public class SelectShopActivity extends BaseActivity {

    private SelectShopFragment mSelectShopFragment;
    private static final String SELECT_SHOP_ACTIVITY = "select_shop_activity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setMyToolbar(R.string.push_factory_select, true);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Looking up the tagged fragment first lets a recreated activity keep the fragment the
        // fragment manager restored, instead of adding a second copy into fl_container.
        mSelectShopFragment = (SelectShopFragment) fragmentManager.findFragmentByTag(SELECT_SHOP_ACTIVITY);
        if (mSelectShopFragment == null) {
            mSelectShopFragment = SelectShopFragment.newInstance();
            FragmentHelper.addFragment(fragmentManager, mSelectShopFragment, R.id.fl_container, SELECT_SHOP_ACTIVITY);
        }
    }

    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, SelectShopActivity.class));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true reports the up navigation as handled, so the screen closes through the
        // normal back path.
        onBackPressed();
        return true;
    }
}
