/*
 * Map view for a driver's track. onCreateView inflates the layout and creates a message handler.
 * onActivityCreated binds the helper from BaiduMapHelper.getInstance to bmapView, moves to the
 * current location and posts the presenter's start. Results come back through drawHistoryTrack,
 * resetTrack and obtainMessage, and the last is shown as a toast by TrackHandler. onPause,
 * onResume and onDestroy pass the lifecycle on to the map helper, and onDestroy also destroys the
 * presenter.
 */
package com.mirera.shop4sclient.module.bdtrack;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.model.SortType;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.base.BaseFragment;
import com.mirera.shop4sclient.util.BaiduMapHelper;

import java.lang.ref.WeakReference;
import java.util.List;

public class TrackQueryFragment extends BaseFragment implements ITrackQueryContract.View {

    private BaiduMapHelper mapUtil = null;
    private TrackHandler mHandler = null;

    private ITrackQueryContract.Presenter mPresenter;

    public static TrackQueryFragment newInstance() {
        return new TrackQueryFragment();
    }

    @Override
    public void resetTrack() {
        // mapUtil is null after onDestroy and baiduMap may be null before init, so drawing is
        // skipped in either case; resetTrack draws with a null point list and color 0.
        if (mapUtil != null && mapUtil.baiduMap != null) {
            mapUtil.drawTrack(null, SortType.asc, 0, true);
        }
    }

    @Override
    public void setPresenter(ITrackQueryContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void obtainMessage(int code, Object result) {
        if (mHandler != null) {
            // Lets callers on any thread hand results over; the handler delivers them on the
            // thread whose looper it was created with.
            mHandler.obtainMessage(code, result).sendToTarget();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_track_query, container, false);
        // onCreateView runs on the main thread, so the handler binds to the main looper and its
        // toasts run there.
        mHandler = new TrackHandler(this);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mapUtil = BaiduMapHelper.getInstance();
        // getView is non-null here because onCreateView returned a view; the helper is
        // re-initialised with this fragment's MapView.
        mapUtil.init((MapView) getView().findViewById(R.id.bmapView));
        mapUtil.moveToCurrentLocation();

        // Posting defers the presenter's start until the map view is attached and this callback
        // has returned, so the first track drawing finds an initialised map.
        mapUtil.mapView.post(new Runnable() {
            @Override
            public void run() {
                if (mPresenter != null) {
                    mPresenter.start(null);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        mapUtil.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapUtil.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mapUtil is nulled here, so drawHistoryTrack and resetTrack calls that arrive later do
        // nothing.
        mapUtil.destroy();
        mapUtil = null;
        if (mPresenter != null) {
            mPresenter.destroy();
            mPresenter = null;
        }
    }

    @Override
    public void drawHistoryTrack(List<LatLng> points, double mileage, int color, boolean focus) {
        if (mapUtil != null && mapUtil.baiduMap != null) {
            mapUtil.drawTrack(points, SortType.asc, color, focus);
        }
    }

    /**
     * Static, with a weak reference, so pending messages do not keep a destroyed fragment
     * reachable.
     */
    static class TrackHandler extends Handler {

        WeakReference<TrackQueryFragment> fragmentRef;

        TrackHandler(TrackQueryFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            TrackQueryFragment fragment = fragmentRef.get();
            // the fragment may already be gone when a late result arrives
            if (fragment == null) {
                return;
            }
            // msg.obj must be a String or the cast throws, since every message is shown as a toast
            // whatever its code.
            fragment.showToast((String) msg.obj);
            switch (msg.what) {
                default:
                    break;

            }
        }
    }
}
