/*
 * Runs a started service that asks the shared location client for a fix every five minutes and
 * uploads the fix's latitude and longitude while the network is up. A java.util.Timer task calls
 * startLocation with mIRELocationListener. The listener detaches itself on the first result or
 * error and hands a fix to sendLocation, which passes it to the upload model with
 * mUploadLocationCallback. That callback's onBefore and onAfter toggle mUploadFlag, so fixes
 * arriving during an upload are dropped. The service stays subscribed to the event bus from
 * onCreate to onDestroy, and onDestroy stops the client, cancels the timer and releases the model.
 */
package com.mirera.shop4sclient.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.base.BaseAck;
import com.mirera.shop4sclient.event.LocationGrantedEvent;
import com.mirera.shop4sclient.module.location.ILocationModel;
import com.mirera.shop4sclient.module.location.LocationListener;
import com.mirera.shop4sclient.module.location.LocationUploadModel;
import com.mirera.shop4sclient.network.JsonResultCallback;
import com.mirera.shop4sclient.util.AppUtil;
import com.mirera.shop4sclient.util.EventBusUtils;
import com.mirera.shop4sclient.util.Logger;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 定时上传定位的连接服务
 */
public class LinkService extends Service {

    /**
     * Set to null in onDestroy. A cancelled Timer throws if given new tasks, so initTimer checks
     * for null and only logs after that.
     */
    private Timer mUploadTimer = new Timer();
    private ILocationModel mLocationModel = new LocationUploadModel();
    /**
     * True from onBefore to onAfter of an upload; while it is true, sendLocation discards fixes.
     */
    private boolean mUploadFlag;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null offers no binding, so the service can only be started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBusUtils.register(LinkService.this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logContextError(LinkService.this, "start link service");
        // Each start command resets the in-flight flag and schedules another repeating task.
        mUploadFlag = false;
        initTimer();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logContextError(LinkService.this, "destory link service");
        EventBusUtils.unregister(LinkService.this);
        MyApplication.getLocationService().stopClient();
        MyApplication.getLocationService().removeListener(mIRELocationListener);
        // Cancelling discards every scheduled task. Setting the field to null makes any later
        // initTimer call log instead of scheduling.
        if (mUploadTimer != null) {
            mUploadTimer.cancel();
            mUploadTimer = null;
        }
        if (mLocationModel != null) {
            mLocationModel.destory();
            mLocationModel = null;
        }
    }

    /**注册定位权限申请成功回调*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocationGrantedEvent event) {
        Logger.logContextError(LinkService.this, "GetLocationPermissionSuc...");
        initTimer();
    }

    private void initTimer() {
        if (mUploadTimer != null) {
            Logger.logContextError(LinkService.this, "initTimer...");
            // Each call adds another task to the same timer. The task runs at once (delay 0) and
            // then every 5 * 60 * 1000 = 300000 ms, which is five minutes. It runs on the timer's
            // own background thread.
            mUploadTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    MyApplication.getLocationService().startLocation(mIRELocationListener);
                }
            }, 0, 5 * 60 * 1000);
        } else {
            Logger.logContextError(LinkService.this, "initTimer fail by mUploadTimer is null");
        }
    }

    private void sendLocation(BDLocation bdLocation) {
        // A fix that arrives while an upload is in flight or while no network is connected is
        // skipped, not queued for later.
        if (!mUploadFlag && AppUtil.isNetworkConnected(LinkService.this)) {
            if (bdLocation != null) {
                if (mLocationModel != null) {
                    Logger.logContextError(LinkService.this, "send location...");
                    mLocationModel.uploadLocation(bdLocation.getLatitude(), bdLocation.getLongitude(),
                            mUploadLocationCallback);
                }
            }
        }
    }

    private LocationListener mIRELocationListener = new LocationListener() {
        @Override
        public void onLocation(BDLocation bdLocation) {
            // Detaching after one result means each timer tick yields at most one fix. The next
            // tick adds the listener again through startLocation.
            MyApplication.getLocationService().removeListener(mIRELocationListener);
            sendLocation(bdLocation);
        }

        @Override
        public void onError(int errorCode, String errorInfo) {
            // An error drops this tick's fix; the next tick asks again.
            MyApplication.getLocationService().removeListener(mIRELocationListener);
        }
    };

    private JsonResultCallback<BaseAck> mUploadLocationCallback = new JsonResultCallback<BaseAck>(BaseAck.class) {

        @Override
        public void onBefore(Request request, int id) {
            mUploadFlag = true;
        }

        @Override
        public void onAfter(int id) {
            mUploadFlag = false;
        }

        // Upload failures are ignored, and the next tick sends a fresh fix.
        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void showMessage(String TAG, String message) {
        }

    };
}
