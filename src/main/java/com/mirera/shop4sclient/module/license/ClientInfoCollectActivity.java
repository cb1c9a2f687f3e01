/*
 * Hosts the client-information list screen. It sets a titled toolbar with an up arrow, shows the
 * right-hand toolbar button labelled for adding, and places a single ClientInfoCollectFragment in
 * the container. Tapping the button opens ParseLicenseActivity, and the up arrow is handled like
 * the back key.
 */
package com.mirera.shop4sclient.module.license;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.module.license.parse.ParseLicenseActivity;
import com.mirera.shop4sclient.util.FragmentHelper;

public class ClientInfoCollectActivity extends BaseActivity {
    /**
     * This tag is how initFragment finds the fragment again after the activity is recreated, so a
     * restored instance is reused instead of a second copy being added.
     */
    private final static String CLIENT_INFO_COLLECT_FRAGMENT = "client_info_collect_fragment";
    private ClientInfoCollectFragment mFragment;
    private Button mBtnRight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        setMyToolbar(R.string.client_info_collect, true);

        mBtnRight = findViewById(R.id.btn_right);
        mBtnRight.setVisibility(View.VISIBLE);
        mBtnRight.setText(R.string.add_btn);
        initOnClick();

        initFragment();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through the same path as the back key; returning true marks the event
        // as handled.
        onBackPressed();
        return true;
    }

    private void initOnClick() {
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ParseLicenseActivity.open(ClientInfoCollectActivity.this);
            }
        });
    }

    /**
     * On a fresh start the tag lookup returns null and a new fragment is added into fl_container.
     * After recreation the fragment manager has already restored the old fragment, which is
     * reused, so the list is not added twice.
     */
    private void initFragment() {
        mFragment = (ClientInfoCollectFragment) getSupportFragmentManager()
                .findFragmentByTag(CLIENT_INFO_COLLECT_FRAGMENT);
        if(mFragment == null) {
            mFragment = ClientInfoCollectFragment.newInstance();
            FragmentHelper.addFragment(getSupportFragmentManager(), mFragment, R.id.fl_container,
                    CLIENT_INFO_COLLECT_FRAGMENT);
        }
    }

    /**
     * Starts this screen from any activity with an intent that carries no extras.
     */
    public static void open(Activity activity) {
        Intent intent = new Intent(activity, ClientInfoCollectActivity.class);
        activity.startActivity(intent);
    }
}
