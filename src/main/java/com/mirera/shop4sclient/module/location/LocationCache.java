/*
 * Holds the most recent device location in memory and mirrors it in shared preferences, so a
 * usable location survives process restarts. saveLocation writes both copies. getLocation and
 * getAddress read the memory copy and fall back to the stored one whenever the in-memory
 * coordinates fail LocationUtil's validity check. It also offers the permission check that
 * LocationService runs before starting a request.
 */
package com.mirera.shop4sclient.module.location;

import android.Manifest;
import android.content.Context;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.mirera.location.LocationUtil;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.util.Logger;
import com.mirera.shop4sclient.util.SharedPrefUtils;

import pub.devrel.easypermissions.EasyPermissions;

public class LocationCache {

    private static final String logTag = LocationCache.class.getSimpleName();
    private static BDLocation currentLocation = new BDLocation();

    /**
     * True only when both fine and coarse location permissions are granted.
     */
    public static boolean checkPermission(Context context) {
        String[] perms = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };

        if (!EasyPermissions.hasPermissions(context, perms)) {
            return false;
        }
        return true;
    }

    private static BDLocation ensureLocation() {
        // Each call that finds invalid coordinates reloads from preferences. On first read, a
        // location saved by an earlier run therefore replaces the empty initial object.
        if (!LocationUtil.isValidCoordinate(currentLocation.getLongitude(), currentLocation.getLatitude())) {
            currentLocation = loadSavedLocation();
        }
        return currentLocation;
    }

    public static BDLocation getLocation() {
        return ensureLocation();
    }

    public static String getAddress() {
        return getLocation().getAddrStr();
    }

    public static void saveLocation(BDLocation location) {
        currentLocation = location;
        // These keys must match the ones read in loadSavedLocation.
        SharedPrefUtils.putString(MyApplication.getContext(), "last_address", location.getAddrStr());
        SharedPrefUtils.putDouble(MyApplication.getContext(), "last_lat", location.getLatitude());
        SharedPrefUtils.putDouble(MyApplication.getContext(), "last_lng", location.getLongitude());
        Logger.logDebug(logTag, "saveCurrentLocation: address = " + location.getAddrStr() + "; Lat = " + location.getLatitude() + "; Lng = " + location.getLongitude());
    }

    private static BDLocation loadSavedLocation() {
        String address = SharedPrefUtils.getString(MyApplication.getContext(), "last_address", "");
        double dLat = SharedPrefUtils.getDouble(MyApplication.getContext(), "last_lat", 0.0);
        // With nothing stored, the defaults yield latitude and longitude 0.0 and an empty address.
        double dLng = SharedPrefUtils.getDouble(MyApplication.getContext(), "last_lng", 0.0);

        BDLocation location = new BDLocation();
        location.setLatitude(dLat);
        location.setLongitude(dLng);
        // Only the address text is kept, and it is restored into the street field of a new Address
        // rather than as a full structured address.
        location.setAddr(new Address.Builder().street(address).build());
        Logger.logDebug(logTag, "initLocation: address = " + address + "   dLat = " + dLat + "   dLng = " + dLng);
        return location;
    }
}
