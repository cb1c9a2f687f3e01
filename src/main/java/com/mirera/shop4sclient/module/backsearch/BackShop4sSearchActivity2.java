/*
 * Hosts the back-to-shop search screen: a toolbar with an up arrow and a single search fragment
 * placed in the shared container.
 */
package com.mirera.shop4sclient.module.backsearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.util.FragmentHelper;
import com.mirera.shop4sclient.util.AppUtil;

public class BackShop4sSearchActivity2 extends BaseActivity {
    private static final String FRAGMENT_TAG = "fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setMyToolbar(R.string.back_shop4s_search, true);
        initFragment();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The keyboard is hidden before leaving so it does not stay open over the previous screen.
        AppUtil.hideSoftInput(this);
        onBackPressed();
        return true;
    }

    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // Looking the fragment up by tag reuses the one the system restores after recreation
        // instead of adding a second copy to the container.
        BackShop4sSearchFragment2 fragment = (BackShop4sSearchFragment2) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = BackShop4sSearchFragment2.newInstance();
            FragmentHelper.addFragment(fm, fragment, R.id.fl_container, FRAGMENT_TAG);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, BackShop4sSearchActivity2.class);
        context.startActivity(intent);
    }
}
