/*
 * Hosts the search fragment under a toolbar. The fragment sets the toolbar's title and shows or
 * hides its retake button through OrderSearchListener. open starts the screen. onCreate builds the
 * toolbar, adds the fragment or reuses an existing one, and then attaches the listener.
 */
package com.mirera.shop4sclient.module.ordersearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.util.FragmentHelper;

public class OrderSearchActivity extends BaseActivity {
    private Button mBtnRight;
    private OrderSearchFragment mFragment;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public static void open(Activity activity) {
        Intent intent = new Intent(activity, OrderSearchActivity.class);
        activity.startActivity(intent);
    }

    private static final String FRAGMENT = "fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setMyToolbar(R.string.take_picture_to_search, true);
        // The retake button forwards to the fragment, so mFragment must be assigned below before
        // any click can reach it.
        mBtnRight = (Button) mToolbar.findViewById(R.id.btn_right);
        mBtnRight.setText(R.string.rephotograph);
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.reTake();
            }
        });
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager already holds the fragment under this tag. It is
        // reused, so a second copy is not added to the container.
        mFragment = (OrderSearchFragment) fm.findFragmentByTag(FRAGMENT);
        if (mFragment == null) {
            mFragment = OrderSearchFragment.newInstance();
            FragmentHelper.addFragment(fm, mFragment, R.id.fl_container, FRAGMENT);
        }
        // The listener is set in both cases, so a reused fragment reports to this activity
        // instance. Each change sets the title text and shows the retake button only when
        // reTakeEnable is true.
        mFragment.setListener(new OrderSearchFragment.OrderSearchListener() {
            @Override
            public void onToolbarChanged(int resId, boolean reTakeEnable) {
                mMyTitleTextView.setText(resId);
                mBtnRight.setVisibility(reTakeEnable ? View.VISIBLE : View.GONE);
            }
        });
    }
}
