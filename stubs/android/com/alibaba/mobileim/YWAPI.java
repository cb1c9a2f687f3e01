// Stand-in for the Alibaba OpenIM SDK's YWAPI (com.alibaba.mobileim.YWAPI): set up once with the
// application, then hands out one kit per IM account.
package com.alibaba.mobileim;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class YWAPI {

    private static final String TAG = "YWAPI";

    private static Application application;
    private static String appKey;
    private static boolean logOutput;
    private static final Map<String, YWIMKit> kits = new HashMap<>();

    public static void init(Application app, String key) {
        application = app;
        appKey = key;
        log("init appKey=" + key);
    }

    public static void enableSDKLogOutput(boolean enable) {
        logOutput = enable;
    }

    /** The kit of the account; null before init or without an account. */
    public static synchronized YWIMKit getIMKitInstance(String userId, String key) {
        if (application == null || TextUtils.isEmpty(userId)) {
            return null;
        }
        YWIMKit kit = kits.get(userId);
        if (kit == null) {
            kit = new YWIMKit(userId, key == null ? appKey : key);
            kits.put(userId, kit);
        }
        return kit;
    }

    public static Application getApplication() {
        return application;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void log(String message) {
        if (logOutput) {
            Log.d(TAG, message);
        }
    }
}
