// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location.LocationClient).
// There is no positioning here: the position is a setting, read from the system properties
// shop4s.location.latitude / shop4s.location.longitude / shop4s.location.address (a point in
// Shanghai when unset), and handed to the registered listeners on the main thread as a GPS fix.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static final double DEFAULT_LATITUDE = 31.230416;
    private static final double DEFAULT_LONGITUDE = 121.473701;
    private static final String DEFAULT_ADDRESS = "上海市黄浦区人民大道200号";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = readLocation();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            // A scan span of a second or more repeats the fix while the client runs.
            if (started && option.getScanSpan() >= 1000) {
                handler.postDelayed(this, option.getScanSpan());
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        requestLocation();
    }

    /** Gives a new fix, starting the client when it is stopped. */
    public void restart() {
        started = true;
        requestLocation();
    }

    /** Gives a new fix to a started client. */
    public void requestLocation() {
        if (started) {
            handler.removeCallbacks(deliver);
            handler.post(deliver);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    private static BDLocation readLocation() {
        BDLocation location = new BDLocation();
        location.setLatitude(readDouble("shop4s.location.latitude", DEFAULT_LATITUDE));
        location.setLongitude(readDouble("shop4s.location.longitude", DEFAULT_LONGITUDE));
        location.setAddrStr(System.getProperty("shop4s.location.address", DEFAULT_ADDRESS));
        location.setLocType(BDLocation.TypeGpsLocation);
        return location;
    }

    private static double readDouble(String key, double fallback) {
        try {
            String value = System.getProperty(key);
            return value == null ? fallback : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
