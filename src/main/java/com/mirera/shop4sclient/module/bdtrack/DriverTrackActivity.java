/*
 * Shows a driver's track on a map, with a swipeable driver switcher above it and a company list
 * that can take the track's place. onCreate reuses fragments the FragmentManager restored by tag
 * or adds new ones, then wires each one to a new presenter built from the extras that open writes.
 * A DriverSwitchEvent either shows the company list (index -1) or hides it and queries the chosen
 * driver's track. The toolbar button refreshes the current track query. The activity stays on the
 * event bus from the end of onCreate until onDestroy.
 */
package com.mirera.shop4sclient.module.bdtrack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.event.DriverSwitchEvent;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.entity.OrderBean;
import com.mirera.shop4sclient.util.EventBusUtils;
import com.mirera.shop4sclient.util.FragmentHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DriverTrackActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The tags let onCreate find fragments restored after recreation instead of adding duplicates
     * into the same containers.
     */
    private static final String COMPANY_FRAGMENT_TAG = "company_fragment";
    private static final String TRACK_FRAGMENT_TAG = "track_fragment";
    private static final String DRIVER_FRAGMENT_TAG = "driver_fragment";

    private SwitchDriverFragment mDriverFragment;
    private TrackQueryFragment mTrackFragment;
    private CompanyFragment mCompanyFragment;

    private DriverTrackData mDriverTrackHelper;
    private TrackQueryPresenter mTrackQueryPresenter;

    private Button mTvRightTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_query);
        setMyToolbar(R.string.track_view, true);

        mTvRightTitle = (Button) mToolbar.findViewById(R.id.btn_right);
        mTvRightTitle.setText(R.string.refresh);
        mTvRightTitle.setOnClickListener(this);

        // The extras come from open: a serializable OrderBean, CurrentIndex and QueryType. Later
        // lines call getExtras again and assume it is not null.
        Bundle extras = getIntent().getExtras();
        FragmentManager fragmentManager = getSupportFragmentManager();

        mDriverFragment = (SwitchDriverFragment) fragmentManager.findFragmentByTag(DRIVER_FRAGMENT_TAG);
        if (mDriverFragment == null) {
            // Create the fragment
            mDriverFragment = SwitchDriverFragment.newInstance();
            FragmentHelper.addFragment(fragmentManager, mDriverFragment, R.id.fl_driver,
                    DRIVER_FRAGMENT_TAG);
        }
        // A new presenter is created on every onCreate, including when the fragment was restored.
        // The instance is not stored in this activity.
        new SwitchDriverPresenter(mDriverFragment, extras);

        mTrackFragment = (TrackQueryFragment) fragmentManager.findFragmentByTag(TRACK_FRAGMENT_TAG);
        if (mTrackFragment == null) {
            // Create the fragment
            mTrackFragment = TrackQueryFragment.newInstance();
            FragmentHelper.addFragment(fragmentManager, mTrackFragment, R.id.fl_track,
                    TRACK_FRAGMENT_TAG);
        }

        // DriverTrackData reads the order from the extras. Index picks the driver whose user id,
        // departure time and task end time seed the first query. CurrentIndex defaults to 0 and
        // QueryType to the history ordinal when absent.
        mDriverTrackHelper = new DriverTrackData(getIntent().getExtras());
        int index = getIntent().getExtras().getInt("CurrentIndex", 0);
        int trackType = getIntent().getExtras().getInt("QueryType", BaiduTrackHelper.TrackType.history.ordinal());
        // Concatenating with "" turns the numeric driver id into a String, so id 42 becomes "42".
        mTrackQueryPresenter = new TrackQueryPresenter(mTrackFragment, trackType,
                "" + mDriverTrackHelper.getDriverUserId(index),
                mDriverTrackHelper.getDepartureTime(index), mDriverTrackHelper.getTaskEndTime(index));

        mCompanyFragment = (CompanyFragment) fragmentManager.findFragmentByTag(COMPANY_FRAGMENT_TAG);
        if (mCompanyFragment == null) {
            // Create the fragment
            mCompanyFragment = CompanyFragment.newInstance();
            FragmentHelper.addFragment(fragmentManager, mCompanyFragment, R.id.fl_company,
                    COMPANY_FRAGMENT_TAG);
            // This runs only for a newly added fragment; a restored company fragment keeps the
            // hidden or shown state the FragmentManager restored.
            hideCompany();
        }
        new CompanyPresenter(mCompanyFragment, extras);

        // Registering last means no event arrives before the fragments and presenters above exist.
        EventBusUtils.register(this);
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // The refresh button is the only click handled here; clicks are ignored while no track
        // presenter exists.
        if (i == R.id.btn_right && mTrackQueryPresenter != null) {
            mTrackQueryPresenter.refreshTrack();
        }
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, which the fragment transactions and visibility
     * changes below need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DriverSwitchEvent event) {
        int index = event.getIndex();

        // -1 selects the whole company instead of a single driver
        if (index == -1) {
            if (mTvRightTitle != null) {
                // INVISIBLE hides refresh but keeps its space in the toolbar, so the title does
                // not shift.
                mTvRightTitle.setVisibility(View.INVISIBLE);
            }
            showCompany();
        } else {
            if (mTvRightTitle != null) {
                mTvRightTitle.setVisibility(View.VISIBLE);
            }
            hideCompany();
            // Any index other than -1 is used directly as a driver position in DriverTrackData, so
            // it must lie within the order's drivers.
            if (mTrackQueryPresenter != null && mDriverTrackHelper != null) {
                // This always calls queryHistoryTrack, whatever QueryType the screen was opened
                // with.
                mTrackQueryPresenter.queryHistoryTrack("" + mDriverTrackHelper.getDriverUserId(index),
                        mDriverTrackHelper.getDepartureTime(index), mDriverTrackHelper.getTaskEndTime(index));
            }
        }
    }

    /**
     * Each show or hide commits its own transaction; commit only schedules the change, so it shows
     * after the current main-thread work.
     */
    private void showCompany() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction mTransaction = fragmentManager.beginTransaction();
        mTransaction.show(mCompanyFragment);
        mTransaction.commit();
    }

    private void hideCompany() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction mTransaction = fragmentManager.beginTransaction();
        mTransaction.hide(mCompanyFragment);
        mTransaction.commit();
    }

    /**
     * currentIndex picks the first driver shown. queryType is read back with the TrackType.history
     * ordinal as the default, so it should be a TrackType ordinal.
     */
    public static void open(Activity activity, OrderBean orderBean, int currentIndex, int queryType) {
        Intent intent = new Intent(activity, DriverTrackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("OrderBean", orderBean);
        bundle.putInt("CurrentIndex", currentIndex);
        bundle.putInt("QueryType", queryType);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
