/*
 * Hosts the rescue info fragment and builds its presenter from the launching intent's extras.
 * Callers start it through open, which stores the order and shop id under the keys the presenter
 * reads back.
 */
package com.mirera.shop4sclient.module.orderdetail.rescueinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.entity.OrderBean;
import com.mirera.shop4sclient.util.FragmentHelper;

public class RescueInfoActivity extends BaseActivity {

    private static final String RESCUE_INFO_FRAGMENT = "rescue_info_fragment";

    private RescueInfoFragment mRescueInfoFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setMyToolbar(R.string.rescue_info, true);
        initFragment();
    }

    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Looking up by tag first reuses a fragment the manager restored, so recreating the
        // activity does not stack a second copy in the container.
        mRescueInfoFragment = (RescueInfoFragment) fragmentManager.findFragmentByTag(RESCUE_INFO_FRAGMENT);
        if (mRescueInfoFragment == null) {
            mRescueInfoFragment = RescueInfoFragment.newInstance();
            FragmentHelper.addFragment(fragmentManager, mRescueInfoFragment, R.id.fl_container, RESCUE_INFO_FRAGMENT);
        }
        // The presenter registers itself with the fragment in its constructor, so the new object
        // need not be kept; the extras must be non-null or the constructor throws.
        new RescueInfoPresenter(mRescueInfoFragment, getIntent().getExtras());
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public static void open(Activity context, OrderBean orderBean, String shop4sId) {
        Intent intent = new Intent(context, RescueInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("OrderBean", orderBean);
        bundle.putString("shop4sId", shop4sId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

}
