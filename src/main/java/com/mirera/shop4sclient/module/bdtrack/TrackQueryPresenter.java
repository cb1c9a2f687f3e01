/*
 * Queries Baidu trace history for one entity over a time window and hands the filtered points to
 * the view for drawing. The constructor builds a reusable HistoryTrackRequest and a callback
 * listener, starts the trace service and registers with the view. start() or refreshTrack() then
 * run queryHistoryTrack, which stores the window and sends the request. For the current track
 * type, a timer repeats the query every 15 seconds until destroy() cancels it and stops the trace
 * service.
 */
package com.mirera.shop4sclient.module.bdtrack;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.api.track.DistanceResponse;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.CoordType;
import com.baidu.trace.model.ProcessOption;
import com.baidu.trace.model.SortType;
import com.baidu.trace.model.TransportMode;
import com.mirera.location.LocationUtil;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.util.Logger;
import com.mirera.shop4sclient.util.ResourceUtil;
import com.mirera.shop4sclient.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TrackQueryPresenter implements ITrackQueryContract.Presenter {
    private static final String TAG = TrackQueryPresenter.class.getSimpleName();

    private MyApplication app = null;
    private ITrackQueryContract.View view;
    private Timer refreshTimer;  // 定时器
    private OnTrackListener trackListener = null;
    private String entityName;
    /**
     * Times are in seconds; a startTime of 0 blocks any query, and an endTime of 0 means a window
     * ending at the moment of each query.
     */
    private int startTime = 0, endTime = 0, trackType;   // 轨迹起始时间  截止时间

    // 设置轨迹查询条件的请求
    private HistoryTrackRequest request = new HistoryTrackRequest();

    public TrackQueryPresenter(ITrackQueryContract.View view, int trackType, String entityName, int startTime, int endTime) {
        this.app = (MyApplication)MyApplication.getContext();
        this.view = view;
        this.startTime = startTime;
        this.endTime = endTime;
        this.entityName = entityName;
        this.trackType = trackType;
        configureRequest(); // 配置request
        createTrackListener(); // 配置listener
        // 开启轨迹服务
        MyApplication.getLBSTraceClient().startTrace(MyApplication.getBaiduTrackHelper().getTrace(), null);
        this.view.setPresenter(this);
    }

    @Override
    public void start(@Nullable Bundle arguments) {
        if (!StringUtils.isEmpty(this.entityName)) {
            queryHistoryTrack(this.entityName, this.startTime, this.endTime);// 查询本次轨迹
        }
    }


    @Override
    public void queryHistoryTrack(String entityName, int startTime, int endTime) {
        // Clears the drawn track only when switching from a known entity to a different one, so a
        // refresh of the same entity keeps what is shown.
        if (!StringUtils.isEmpty(this.entityName) && !this.entityName.equals(entityName)) {
            if (this.view != null) {
                this.view.resetTrack();
            }
        }

        // Each call for the current type recreates the timer, so repeated refreshes restart the
        // 15-second period instead of adding timers.
        if (trackType == BaiduTrackHelper.TrackType.current.ordinal()) {
            startRefreshTimer();
        }
        this.startTime = startTime;
        this.endTime = endTime;
        this.entityName = entityName;
        doQueryHistory(entityName);
    }

    @Override
    public void queryDistance(String entityName, int startTime, int endTime) {

    }

    /**
     * Re-runs the history query for the stored entity rather than sending a separate distance
     * request.
     */
    @Override
    public void queryDistance() { // 查询本次轨迹
        if (!StringUtils.isEmpty(entityName)) {
            doQueryHistory(entityName);
        }
    }

    @Override
    public void refreshTrack() {
        queryHistoryTrack(this.entityName, this.startTime, this.endTime);// 查询本次轨迹
    }

    @Override
    public void destroy() {
        // Clearing the view first makes pending callbacks and timer ticks return without touching
        // the screen.
        view = null;
        if (refreshTimer != null) { // 取消定时器
            refreshTimer.cancel();
            refreshTimer = null;
        }

        // 设置轨迹追踪服务监听器为null
        MyApplication.getLBSTraceClient().setOnTraceListener(null);
        // 停止轨迹服务
        MyApplication.getLBSTraceClient().stopTrace(MyApplication.getBaiduTrackHelper().getTrace(), null);
        // 清除缓存数据
        MyApplication.getLBSTraceClient().clear();
    }

    /**
     * 配置request
     */
    private void configureRequest() {

        ProcessOption processOption = new ProcessOption();
        // Denoising, thinning of dense points and road matching are requested with driving as the
        // transport mode, and setProcessed(true) makes the service apply them.
        processOption.setRadiusThreshold(0); // 过滤定位结果的定位精度半径阈值
        processOption.setTransportMode(TransportMode.driving); // 轨迹里程补充策略

        processOption.setNeedDenoise(true);
        processOption.setNeedVacuate(true);
        processOption.setNeedMapMatch(true);

        request.setProcessOption(processOption); // 数据处理选项
        request.setSortType(SortType.asc);  // 返回的结果按升序排序
        request.setCoordTypeOutput(CoordType.bd09ll); // 设置返回结果中的坐标类型， 设置百度坐标系
        request.setProcessed(true);
        request.setServiceId(MyApplication.getBaiduTrackHelper().getServiceId()); // 设置service_id

    }

    private void queryCurrent() {
        if (!StringUtils.isEmpty(this.entityName)) {
            doQueryHistory(entityName);
        }
    }

    private void doQueryHistory(String entityName) {
        // The field is copied into a local because the timer thread may run this while destroy()
        // nulls the field; the local stays non-null once checked.
        final ITrackQueryContract.View view = this.view;
        if (view == null) {
            return;
        }

        // Without a start time there is no window to ask for, so the view gets the no-track
        // message and no request is sent.
        if (this.startTime == 0) {
            view.obtainMessage(0, ResourceUtil.getString(this.app.getContext(),R.string.query_no_track));
            return;
        }

        int endTime = this.endTime;
        if (this.endTime == 0) {
            // An open window ends now in epoch seconds, e.g. 1,700,000,000,500 ms gives
            // 1,700,000,000.
            endTime = (int)(System.currentTimeMillis() / 1000);
        }
        view.showProgressView(ResourceUtil.getString(this.app.getContext(),R.string.track_query_ing), true);
        request.setEntityName(entityName);
        request.setStartTime(this.startTime);
        request.setEndTime(endTime);
        // Only the first page of up to 5000 points is requested, so any points beyond that are not
        // drawn.
        request.setPageIndex(1);
        request.setPageSize(5000);
        Logger.logDebug(TAG, "queryHistoryTrack: entityName = " + entityName + "     startTime = " + startTime + "     endTime = " + endTime);
        // The shared request object is reused, so each call overwrites the entity and times set by
        // the previous one.
        MyApplication.getLBSTraceClient().queryHistoryTrack(request, trackListener);
    }


    /**
     * 创建轨迹监听器
     */
    private void createTrackListener() {

        trackListener = new OnTrackListener() {

            // 轨迹查询
            public void onHistoryTrackCallback(HistoryTrackResponse response) {
                if (view != null) {
                    view.hideProgressView();
                    // Responses for an entity other than the one now stored are ignored, which
                    // discards late answers after the entity changed.
                    if (response.getEntityName() != null && response.getEntityName().equals(entityName)) {
                        int totalPoints = response.getTotal();
                        List<LatLng> points = new ArrayList<>();
                        double distance = 0;
                        if (response.getStatus() != 0) {
                            view.obtainMessage(0, ResourceUtil.getString(app.getContext(), R.string.query_no_track));
                            Logger.logDebug(TAG, response.getMessage());
                        } else if (totalPoints == 0) {
                            view.obtainMessage(0, ResourceUtil.getString(app.getContext(), R.string.query_no_track));
                        } else {
                            List<TrackPoint> trackPoints = response.getTrackPoints();

                            if (trackPoints != null) {
                                for (TrackPoint trackPoint : trackPoints) {
                                    // Points failing LocationUtil's coordinate check are dropped
                                    // before conversion.
                                    if (LocationUtil.isValidCoordinate(trackPoint.getLocation().getLongitude(),
                                            trackPoint.getLocation().getLatitude())) {
                                        points.add(convertLatLng(trackPoint.getLocation()));
                                    }
                                }
                            }
                        }

                        // The view still receives the empty list below, so both the no-track
                        // message and the draw call happen.
                        if (null==points || points.size()<= 0){//定位对象目前未上传点，
                           view.obtainMessage(0, ResourceUtil.getString(app.getContext(), R.string.query_no_track));
                        }

                        boolean isTran =false;
                        // isTran tells the view whether the window had a fixed end time rather
                        // than running up to now; distance is always passed as 0.
                        if(TrackQueryPresenter.this.endTime != 0){
                            isTran = true;
                        }

                        view.drawHistoryTrack(points, distance, trackType,isTran);
                    }
                }
            }

            // 里程查询
            public void onDistanceCallback(DistanceResponse response) {
                super.onDistanceCallback(response);
            }

            // 最新点查询
            public void onLatestPointCallback(LatestPointResponse response) {
                super.onLatestPointCallback(response);
            }
        };
    }

    public static LatLng convertLatLng(com.baidu.trace.model.LatLng point) {
        // Copies latitude and longitude from the trace SDK's point type into the map SDK's LatLng.
        return new LatLng(point.latitude, point.longitude);

    }

    /**
     * 开启history轨迹查询定时任务
     */
    private void startRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        refreshTimer = new Timer();
        // The first run is delayed 15 seconds and then repeats every 15 seconds on the timer's own
        // thread, each run re-querying the stored entity and window.
        refreshTimer.schedule(new TimerTask() {
            public void run() {
                queryCurrent();
            }
        }, 15 * 1000, 15 * 1000);
    }
}
