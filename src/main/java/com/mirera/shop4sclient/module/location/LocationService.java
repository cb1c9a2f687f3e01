/*
 * Wraps one location client that serves one-off location requests and fans the results out to
 * registered LocationListener objects. startLocation checks permissions, registers the listener
 * and starts or restarts the client. The client's callback stops it again, saves a successful fix
 * into LocationCache and notifies the listeners. Diagnostic callbacks become user-facing messages
 * sent to the listeners' onError. Listeners stay registered after a result, so callers remove them
 * with removeListener when done. Starting and stopping the client are serialized on a shared lock.
 */
package com.mirera.shop4sclient.module.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.mirera.location.LocationUtil;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class LocationService {

    private static final String TAG = LocationService.class.getSimpleName();

    private LocationClient locationClient = null;
    /**
     * Guards creation, start and stop of locationClient; the listener list is not covered by it.
     */
    private Object lock = new Object();
    private LocationClientOption clientOption;

    private List<LocationListener> listeners = new ArrayList<>();

    public LocationService(Context context) {

        synchronized (lock) {
            // The client is built once with the shared option and the anonymous listener below, so
            // every fix arrives in onReceiveLocation.
            if (locationClient == null) {
                locationClient = new LocationClient(context);
                locationClient.setLocOption(createOption());
                locationClient.registerLocationListener(locationListener);
            }
        }
    }

    public boolean addListener(LocationListener locationListener) {
        // Null listeners and listeners already registered (compared by equals) are rejected and
        // yield false.
        if (locationListener != null && !listeners.contains(locationListener)) {
            listeners.add(locationListener);
            return true;
        }
        return false;
    }

    public void removeListener(LocationListener locationListener) {
        if (locationListener != null) {
            listeners.remove(locationListener);
        }
    }

    public boolean startLocation(LocationListener locationListener) {
        // Without both location permissions, nothing is registered or started and false is
        // returned. The caller must obtain permissions and call again.
        if (LocationCache.checkPermission(MyApplication.getContext())) {
            addListener(locationListener);
            restartClient();
            return true;
        }
        return false;
    }

    /**
     * 创建自定义定位配置
     */
    public LocationClientOption createOption() {
        // Built once and cached in clientOption, so repeated calls return the same configured
        // object.
        if (clientOption == null) {
            clientOption = new LocationClientOption();
            clientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            // Coordinates come back in the bd09ll system, and LocationCache stores them in that
            // system.
            clientOption.setCoorType("bd09ll");
            // A scan span of 0 sets no periodic interval. onReceiveLocation also stops the client
            // after each result.
            clientOption.setScanSpan(0);
            clientOption.setIsNeedAddress(true);
            clientOption.setIsNeedLocationDescribe(true);
            clientOption.setNeedDeviceDirect(false);
            clientOption.setLocationNotify(false);
            clientOption.setIgnoreKillProcess(true);
            clientOption.setIsNeedLocationDescribe(true);
            clientOption.setIsNeedLocationPoiList(true);
            clientOption.SetIgnoreCacheException(false);
            // Wi-Fi cache timeout in milliseconds: 10 × 60 × 1000 = 600000, which is ten minutes.
            clientOption.setWifiCacheTimeOut(10 * 60 * 1000);
            clientOption.setIsNeedAltitude(false);
        }
        return clientOption;
    }

    /**
     * 自定义定位实现
     */
    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // The client is stopped on every callback, success or not, so each start or restart
            // yields one delivery.
            stopClient();

            // A failed fix is neither cached nor passed to listeners here; listeners hear about
            // errors only through onLocDiagnosticMessage.
            if (LocationUtil.isLocationSuccess(bdLocation)) {
                Logger.logDebug(TAG, "onReceiveLocation location success: addr=" + bdLocation.getAddrStr()
                        + "  lat=" + bdLocation.getLatitude()
                        + "  lng=" + bdLocation.getLongitude()
                        + "  locType=" + LocationUtil.getLocationType(bdLocation));

                // Caching happens before notifying, so a listener that reads LocationCache inside
                // onLocation already sees this fix.
                LocationCache.saveLocation(bdLocation);
                notifyLocation(bdLocation);
            }
        }

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            String message = "";
            // Each known diagnostic type maps to a user-facing hint: for example, 1 asks to enable
            // GPS, 4 to grant location permission and 7 to leave airplane mode. Type 9 also checks
            // whether system location services are on to choose between two hints. Any other type
            // gets a generic restart hint.
            if (diagnosticType == 1) {
                message = "请打开GPS后再试";
            } else if (diagnosticType == 2) {
                message = "请打开wifi，不必连接，这样有助于提高网络定位精度！";
            } else if (diagnosticType == 4) {
                message = "定位权限受限，请打开定位权限！";
            } else if (diagnosticType == 3) {
                message = "网络异常造成定位失败，请确认网络是否异常！";
            } else if (diagnosticType == 7) {
                message = "手机飞行模式造成定位失败，请关闭飞行模式后再重试定位！";
            } else if (diagnosticType == 6) {
                message = "无法获取任何定位依据，请打开wifi或者插入sim卡重试！";
            } else if (diagnosticType == 5) {
                message = "无法获取有效定位依据，请打开手机设置里的定位开关后重试！";
            } else if (diagnosticType == 8) {
                message = "百度定位服务端定位失败！";
            } else if (diagnosticType == 9) {
                if (!LocationUtil.isLocationServiceEnabled(MyApplication.getContext())) {
                    message = "定位服务未开启，请打开手机设置里的定位开关后重试！";
                } else {
                    message = "定位失败，请确认是否打开定位权限，或者是否有安全软件屏蔽相关定位权限！";
                }
            } else {
                message = "无法定位，请重启手机后再试！";
            }

            Logger.logDebug(TAG, "onLocDiagnosticMessage: " + message);
            // The diagnostic type, not locType, is passed on as the error code.
            notifyError(diagnosticType, message);
        }

    };

    public void restartClient() {
        synchronized (lock) {
            if (locationClient != null) {
                // A client that is not running is started; a running one is restarted instead.
                if (!locationClient.isStarted()) {
                    locationClient.start();
                } else {
                    locationClient.restart();
                }
            }
        }
    }

    public void stopClient() {
        synchronized (lock) {
            // Stopping is skipped for a client that is not started.
            if (locationClient != null && locationClient.isStarted()) {
                locationClient.stop();
            }
        }
    }

    /**
     * Listeners are called in registration order, over a copy of the list, so a listener may
     * remove itself during the call.
     */
    private void notifyLocation(BDLocation bdLocation) {
        for (LocationListener locationListener : new ArrayList<>(listeners)) {
            if (locationListener != null) {
                locationListener.onLocation(bdLocation);
            }
        }
    }

    private void notifyError(int type, String msg) {
        // Errors go to every registered listener, including ones added for earlier requests,
        // iterating over a copy as notifyLocation does.
        for (LocationListener locationListener : new ArrayList<>(listeners)) {
            if (locationListener != null) {
                locationListener.onError(type, msg);
            }
        }
    }
}
