/*
 * Static helpers over Android system services. They report network state and display metrics, hide
 * the soft keyboard, read the app's version name and the phone's device IDs, and find the current
 * unpaused Activity. Methods that need a Context take it on each call. The two device-ID methods
 * share the same permission check and slot loop and differ only in returning a joined string or a
 * list.
 */
package com.mirera.shop4sclient.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * app工具类
 */

public class AppUtil {
    public static List<String[]> cachedItems = null;

    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            // Any exception during the lookup is printed and turns into false instead of
            // propagating.
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // Both isConnected and a CONNECTED state are required, and a null active network
                // gives false.
                if (networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED)
                    return true;
                else
                    return false;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获得屏幕参数类
     *
     * @param context 可能为空
     * @return 如果context为空则返回系统的
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        Resources res;
        if (context == null) {
            // Without a context, the system-wide resources supply the metrics.
            res = Resources.getSystem();
        } else {
            res = context.getResources();
        }
        return res.getDisplayMetrics();
    }

    /**
     * 关闭键盘
     */
    public static void hideSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The context must be an Activity, because it is cast once the manager is found. If no
        // view has focus, nothing happens.
        if (imm != null && ((Activity) context).getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 获取应用当前版本名称
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Stays "" when the package lookup fails, so callers get an empty string rather than null.
        String versionName = "";
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionName;
            int versionCode = packInfo.versionCode;
            // The version code is only printed to standard output and is not returned.
            System.out.println(versionCode + " " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取设备的IMEI/MEID号
     */
    public static String getDeviceIds(Context context) {
        // On API 23+ it returns null without READ_PHONE_STATE. Otherwise non-empty IDs of all
        // slots are joined with commas, e.g. "A,B". Empty slots add no comma: an empty slot 0 gives "B".
        StringBuffer deviceIds = new StringBuffer();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            for (int i = 0; i < telephonyManager.getPhoneCount(); i++) {
                String deviceId = telephonyManager.getDeviceId(i);
                if (!TextUtils.isEmpty(deviceId)) {
                    if (deviceIds.length() > 0) {
                        deviceIds.append(",");
                    }
                    deviceIds.append(deviceId);
                }
            }
        } else {
            // Below API 23 no runtime permission check is made, and only the single default ID is
            // read.
            String id = telephonyManager.getDeviceId();
            if (!TextUtils.isEmpty(id)) {
                deviceIds.append(id);
            }
        }

        return deviceIds.toString();
    }

    /**
     * 获取设备的IMEI/MEID号
     */
    public static List<String> getDeviceIdList(Context context) {
        // Uses the same permission rule and slot loop as getDeviceIds. It returns null when the
        // permission is missing and an empty list when no slot reports an ID, so callers can tell
        // the two cases apart.
        List<String> result = new ArrayList<>();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= 23) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            for (int i = 0; i < telephonyManager.getPhoneCount(); i++) {
                String deviceId = telephonyManager.getDeviceId(i);
                if (!TextUtils.isEmpty(deviceId)) {
                    result.add(deviceId);
                }
            }
        } else {
            String id = telephonyManager.getDeviceId();
            if (!TextUtils.isEmpty(id)) {
                result.add(id);
            }
        }

        return result;
    }

    /**通过反射从ActivityThread中获取第一个未暂停的activity */
    public static Activity getTopActivity() {
        // Reads the framework's ActivityThread through reflection. currentActivityThread() gives
        // the process instance, and its private mActivities map holds one record per activity. The
        // first record whose paused field is false supplies its activity field, so the map's
        // iteration order decides which activity wins when several are unpaused. Returns null when
        // none is unpaused or when any of the caught reflection exceptions occurs.
        try {
            Class[] paramTypes = {};
            Object[] params = {};
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = activityThreadClass.getMethod("currentActivityThread", paramTypes);
            Object activityThread = currentActivityThread.invoke(null, params);
            Field mActivitiesField = activityThreadClass.getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            Map activities = (Map) mActivitiesField.get(activityThread);
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                // Fields are looked up on each record's class. A missing field throws
                // NoSuchFieldException, which ends the whole search with null.
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    return activity;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

}
