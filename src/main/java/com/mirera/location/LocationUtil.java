package com.mirera.location;

import android.content.Context;
import android.location.LocationManager;

import com.baidu.location.BDLocation;

/**
 * 作用：百度定位结果、经纬度的判断工具
 */
public class LocationUtil {

    private LocationUtil() {
    }

    /**
     * GPS, network and offline fixes are results; every other type is an error code.
     */
    public static boolean isLocationSuccess(BDLocation location) {
        int type = location.getLocType();
        return type == BDLocation.TypeGpsLocation
                || type == BDLocation.TypeNetWorkLocation
                || type == BDLocation.TypeOffLineLocation;
    }

    /**
     * 定位类型描述，如 "GPS定位(61)"
     */
    public static String getLocationType(BDLocation location) {
        int type = location.getLocType();
        String name;
        if (type == BDLocation.TypeGpsLocation) {
            name = "GPS定位";
        } else if (type == BDLocation.TypeNetWorkLocation) {
            name = "网络定位";
        } else if (type == BDLocation.TypeOffLineLocation) {
            name = "离线定位";
        } else {
            name = "定位失败";
        }
        return name + "(" + type + ")";
    }

    /**
     * 系统定位开关是否打开（GPS 或 网络定位任一可用）
     */
    public static boolean isLocationServiceEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null
                && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * A coordinate is valid inside the longitude/latitude ranges and away from (0, 0), which is
     * what an empty fix holds (the SDK puts 4.9E-324 there).
     */
    public static boolean isValidCoordinate(double longitude, double latitude) {
        return longitude >= -180 && longitude <= 180
                && latitude >= -90 && latitude <= 90
                && (Math.abs(longitude) > 1e-6 || Math.abs(latitude) > 1e-6);
    }

    /**
     * Note the order: latitude first.
     */
    public static boolean isInvalidLocation(double latitude, double longitude) {
        return !isValidCoordinate(longitude, latitude);
    }

    public static boolean isLocationValid(BDLocation location) {
        return location != null && isValidCoordinate(location.getLongitude(), location.getLatitude());
    }
}
