package com.mirera.shop4sclient.app;

import android.content.Context;
import android.os.Environment;

import com.baidu.mapapi.model.LatLng;
import com.mirera.shop4sclient.util.AppUtil;

import java.io.File;

/**
 * The app's own storage places, and the marks that tell the app's photos from others.
 */
public class AppPathUtils {

    /**
     * Files above this size keep full quality when compressed.
     */
    private static final long LARGE_FILE_BYTES = 1024 * 1024;

    private static final double EARTH_RADIUS_METRES = 6371000;

    public static File getWatermarkDirectory(Context context) {
        File dir = new File(getAppDirectory(context), "watermark");
        dir.mkdirs();
        return dir;
    }

    /**
     * Written to the EXIF software tag of the photos this app makes (an ASCII tag: the package name,
     * not the Chinese app name).
     */
    public static String getSoftwareName(Context context) {
        return context.getPackageName() + "_" + AppUtil.getVersionName(context);
    }

    /**
     * True when the EXIF software tag of a picture is this app's, i.e. the app made the picture.
     */
    public static boolean isFileExists(Context context, String software) {
        return software != null && software.startsWith(context.getPackageName() + "_");
    }

    /**
     * True when the path lies in the app's own storage (a copy the app already made).
     */
    public static boolean isAppPath(Context context, String path) {
        return path != null && (path.startsWith(getAppDirectory(context).getPath())
                || path.startsWith(context.getCacheDir().getPath())
                || path.startsWith(context.getFilesDir().getPath()));
    }

    public static boolean isLargeFile(Context context, String path) {
        return path != null && new File(path).length() > LARGE_FILE_BYTES;
    }

    /**
     * True when the point lies within the current shop's distance limit (in metres) of the shop.
     */
    public static boolean isNearby(LatLng point, LatLng shop) {
        double lat1 = Math.toRadians(point.latitude);
        double lat2 = Math.toRadians(shop.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(shop.longitude - point.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double distance = 2 * EARTH_RADIUS_METRES * Math.asin(Math.sqrt(h));
        return distance <= MyApplication.getDiffLimit();
    }

    private static File getAppDirectory(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return dir != null ? dir : context.getFilesDir();
    }
}
