/*
 * Creates the Baidu tracing SDK client and a Trace for one service id and trace name as soon as
 * the helper is constructed, and puts the client in high-accuracy location mode. Callers read the
 * client, the trace and the shared static service id through getters. TrackType supplies the
 * values that are passed as a query type by ordinal.
 */
package com.mirera.shop4sclient.module.bdtrack;

import android.content.Context;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;
import com.baidu.trace.model.LocationMode;

public class BaiduTrackHelper {

    private Context context;
    private Trace trace = null;
    private LBSTraceClient trackClient = null;

    private String traceName = "myTrace1";
    // Baidu trace service id
    private static int trackServiceId = 0;
    private int packInterval = 2;

    public BaiduTrackHelper(Context context) {
        this.context = context;
        // Client and trace are built here, so the getters return non-null objects on every helper
        // whose constructor completed.
        initTrace();
    }

    /**
     * 初始化轨迹服务相关
     */
    private void initTrace() {
        // 初始化轨迹服务客户端
        trackClient = new LBSTraceClient(context);
        // 初始化轨迹服务
        trace = new Trace(trackServiceId, traceName);
        // 设置定位模式
        trackClient.setLocationMode(LocationMode.High_Accuracy);
    }

    public Trace getTrace() {
        return trace;
    }

    public LBSTraceClient getTrackClient() {
        return trackClient;
    }

    public int getServiceId() {
        return trackServiceId;
    }

    public enum TrackType {
        history, current
    }
}
