// Stand-in for the Baidu trace SDK's LBSTraceClient (com.baidu.trace.LBSTraceClient). History
// queries go through the app's http client (so the app's one backend setting applies) to
// GET https://api.example/trace/history?entityName=..&startTime=..&endTime=..&serviceId=.., answered
// {"status":0,"message":"成功","total":N,"points":[{"latitude":..,"longitude":..,"locTime":..}]}.
// The points are put in the requested order, cut to the requested page, and handed to the listener
// on the main thread. Starting and stopping a trace only switch a flag: this device records nothing.
package com.baidu.trace;

import android.content.Context;
import android.os.Handler;

import com.zhy.http.okhttp.OkHttpUtils;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.LocationMode;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.SortType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Baidu's client also has startGather and stopGather; they are absent here.
 */
public class LBSTraceClient {

    private static final String BACKEND = "https://api.example";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Call> pendingCalls = new ArrayList<>();
    private LocationMode locationMode = LocationMode.High_Accuracy;
    private OnTraceListener traceListener;
    private boolean tracing;

    public LBSTraceClient(Context context) {
    }

    /**
     * The mode is stored and never read here; Baidu's client uses it to choose how positions are
     * located.
     */
    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setOnTraceListener(OnTraceListener listener) {
        this.traceListener = listener;
    }

    public void startTrace(Trace trace, OnTraceListener listener) {
        if (listener != null) {
            traceListener = listener;
        }
        tracing = true;
        // The listener always hears status 0 here, with no check of the Trace or the network,
        // whereas Baidu's service can answer a start with an error status.
        report(true);
    }

    public void stopTrace(Trace trace, OnTraceListener listener) {
        if (listener != null) {
            traceListener = listener;
        }
        tracing = false;
        report(false);
    }

    /** Drops the queries still under way: their answers are not delivered. */
    public void clear() {
        synchronized (pendingCalls) {
            for (Call call : pendingCalls) {
                call.cancel();
            }
            pendingCalls.clear();
        }
    }

    public void queryHistoryTrack(final HistoryTrackRequest request, final OnTrackListener listener) {
        HttpUrl url = HttpUrl.get(BACKEND).newBuilder()
                .addPathSegments("trace/history")
                .addQueryParameter("entityName", request.getEntityName())
                .addQueryParameter("startTime", String.valueOf(request.getStartTime()))
                .addQueryParameter("endTime", String.valueOf(request.getEndTime()))
                .addQueryParameter("serviceId", String.valueOf(request.getServiceId()))
                .build();
        final Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(new Request.Builder().url(url).get().build());
        synchronized (pendingCalls) {
            pendingCalls.add(call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(call, listener, new HistoryTrackResponse(1, "网络请求失败: " + e.getMessage(),
                        request.getEntityName(), 0, null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                HistoryTrackResponse answer;
                try {
                    String body = response.body() == null ? "" : response.body().string();
                    answer = response.isSuccessful()
                            ? parse(request, body)
                            : new HistoryTrackResponse(response.code(), "服务请求失败: HTTP " + response.code(),
                            request.getEntityName(), 0, null);
                } catch (RuntimeException e) {
                    answer = new HistoryTrackResponse(1, "应答无法解析: " + e.getMessage(), request.getEntityName(), 0, null);
                } finally {
                    response.close();
                }
                finish(call, listener, answer);
            }
        });
    }

    private void finish(Call call, OnTrackListener listener, HistoryTrackResponse answer) {
        synchronized (pendingCalls) {
            if (!pendingCalls.remove(call)) {
                return;
            }
        }
        deliver(listener, answer);
    }

    private void deliver(final OnTrackListener listener, final HistoryTrackResponse answer) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onHistoryTrackCallback(answer);
            }
        });
    }

    private void report(final boolean started) {
        final OnTraceListener listener = traceListener;
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    listener.onStartTraceCallback(0, "成功");
                } else {
                    listener.onStopTraceCallback(0, "成功");
                }
            }
        });
    }

    private static HistoryTrackResponse parse(HistoryTrackRequest request, String body) {
        JSONObject json = JSON.parseObject(body);
        int status = json.getIntValue("status");
        String message = json.getString("message");
        List<TrackPoint> points = new ArrayList<>();
        JSONArray array = json.getJSONArray("points");
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject point = array.getJSONObject(i);
                points.add(new TrackPoint(new LatLng(point.getDoubleValue("latitude"), point.getDoubleValue("longitude")),
                        point.getLongValue("locTime")));
            }
        }
        int total = json.containsKey("total") ? json.getIntValue("total") : points.size();
        final boolean ascending = request.getSortType() != SortType.desc;
        Collections.sort(points, new Comparator<TrackPoint>() {
            @Override
            public int compare(TrackPoint a, TrackPoint b) {
                int order = Long.compare(a.getLocTime(), b.getLocTime());
                return ascending ? order : -order;
            }
        });
        int size = Math.max(1, request.getPageSize());
        int from = Math.max(0, request.getPageIndex() - 1) * size;
        List<TrackPoint> page = from >= points.size()
                ? new ArrayList<TrackPoint>()
                : new ArrayList<>(points.subList(from, Math.min(points.size(), from + size)));
        return new HistoryTrackResponse(status, message, request.getEntityName(), total, page);
    }
}
