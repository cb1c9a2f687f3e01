/*
 * Hosts the login screen. It attaches a single LoginFragment, creates its presenter and finishes
 * every other open activity. While the screen is visible, it relays version-download progress
 * events to the fragment.
 */
package com.mirera.shop4sclient.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.event.VersionEvent;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.util.EventBusUtils;
import com.mirera.shop4sclient.util.FragmentHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {

    private static final String LOGIN_FRAGMENT_TAG = "login_fragment";
    private LoginFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager already holds the fragment under this tag, so it
        // is reused instead of being added twice.
        mFragment = (LoginFragment) fm.findFragmentByTag(LOGIN_FRAGMENT_TAG);
        if (mFragment == null) {
            mFragment = LoginFragment.newInstance();
            FragmentHelper.addFragment(fm, mFragment, R.id.fl_container, LOGIN_FRAGMENT_TAG);
        }

        // A new presenter is created on every onCreate, also when the fragment was reused; the
        // activity keeps no reference to it.
        new LoginPresenter(mFragment);

        //关闭其它activity
        for (Activity activity : activityList) {
            // Every other entry in activityList is finished, leaving the login screen as the only
            // open activity.
            if (!(activity instanceof LoginActivity)) {
                activity.finish();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (mFragment != null) {
            // When the activity is brought back with a new intent, the password field is cleared
            // while the user name stays.
            mFragment.setPassword("");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so version events posted while the screen is
        // hidden are not delivered here.
        EventBusUtils.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusUtils.unregister(this);
    }

    public static void open(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VersionEvent event) {
        if (mFragment != null) {
            // Relies on the fragment's update helper, which exists only after onActivityCreated
            // ran with a presenter set.
            mFragment.updateVersion(event.getProgress());
        }
    }
}
