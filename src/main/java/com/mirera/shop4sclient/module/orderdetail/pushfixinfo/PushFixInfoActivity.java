/*
 * Hosts PushFixInfoFragment and wires it to a PushFixInfoPresenter built from the launch extras.
 * open stores the order number, shop id, inspector name and phone as strings under the keys the
 * presenter reads back.
 */
package com.mirera.shop4sclient.module.orderdetail.pushfixinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.util.FragmentHelper;

/**
 * 推送维修信息
 */
public class PushFixInfoActivity extends BaseActivity {
    private static final String PUSH_FIX_INFO_FRAGMENT = "push_fix_info_fragment";

    private PushFixInfoFragment mPushFixInfoFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setMyToolbar(R.string.push_repair_info, true);
        initFragment();
    }

    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A fragment restored after recreation is reused; a new one is added only when the tag
        // finds none.
        mPushFixInfoFragment = (PushFixInfoFragment) fragmentManager.findFragmentByTag(PUSH_FIX_INFO_FRAGMENT);
        if (mPushFixInfoFragment == null) {
            mPushFixInfoFragment = PushFixInfoFragment.newInstance();
            FragmentHelper.addFragment(fragmentManager, mPushFixInfoFragment, R.id.fl_container, PUSH_FIX_INFO_FRAGMENT);
        }

        // A new presenter is built on every onCreate, whether or not the fragment was restored,
        // because only the fragment keeps a reference to it, set through setPresenter in the
        // presenter's constructor.
        new PushFixInfoPresenter(mPushFixInfoFragment, getIntent().getExtras());
    }

    public static void open(Activity context, String mOrderNo, String shop4sId,
                            String inspectorName, String inspectorPhone) {
        Intent intent = new Intent(context, PushFixInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", mOrderNo);
        // Kept as a String here; the presenter turns it into an int with Integer.parseInt, which
        // throws if it is not a decimal number.
        bundle.putString("shop4sId", shop4sId);
        bundle.putString("inspectorName", inspectorName);
        bundle.putString("inspectorPhone", inspectorPhone);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
