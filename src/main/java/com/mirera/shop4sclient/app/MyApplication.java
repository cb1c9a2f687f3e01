/*
 * Starts the app-wide services once, in onCreate, and keeps them and the application context in
 * static fields that the rest of the app reads. User and shop data are not held in memory. Every
 * getter reads SharedPrefUtils again, so a value saved by saveCurrentShop4s is seen at once.
 * Missing values come back as "", 0 or false, never null.
 */
package com.mirera.shop4sclient.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.trace.LBSTraceClient;
import com.mirera.shop4sclient.entity.ShopBean;
import com.mirera.shop4sclient.module.bdtrack.BaiduTrackHelper;
import com.mirera.shop4sclient.module.im.helper.YWSdkInitializer;
import com.mirera.shop4sclient.module.location.LocationService;
import com.mirera.shop4sclient.network.HttpHelper;
import com.mirera.shop4sclient.util.SharedPrefUtils;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: sets up what nothing else starts (the http client, the IM and Baidu SDKs, the
 * location service, the trace helper and LeakCanary) and keeps the signed-in user and the current
 * shop in the "clm_share" preferences, under the keys that the login and the screens use.
 */
public class MyApplication extends Application {

    /**
     * ShopBean.roleId of a 4S dealer shop.
     */
    public static final int ROLE_DEALER = 1;

    /**
     * Set in onCreate; any static getter called before that works with a null context.
     */
    private static Context context;
    private static LocationService locationService;
    private static BaiduTrackHelper baiduTrackHelper;
    private RefWatcher refWatcher;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, because the preference getters and the services created below use it.
        context = getApplicationContext();
        HttpHelper.initClient();
        // The RefWatcher from install is kept so that getRefWatcher can hand it out.
        refWatcher = LeakCanary.install(this);
        // Baidu's map SDK is initialized before the location service and trace helper are built on
        // it.
        SDKInitializer.initialize(context);
        locationService = new LocationService(context);
        baiduTrackHelper = new BaiduTrackHelper(context);
        YWSdkInitializer.initSdk(this);
    }

    public static Context getContext() {
        return context;
    }

    public static RefWatcher getRefWatcher(Context context) {
        // Works because the application context of any of this app's contexts is this
        // MyApplication instance.
        return ((MyApplication) context.getApplicationContext()).refWatcher;
    }

    public static LocationService getLocationService() {
        return locationService;
    }

    public static BaiduTrackHelper getBaiduTrackHelper() {
        return baiduTrackHelper;
    }

    public static LBSTraceClient getLBSTraceClient() {
        // Only valid after onCreate has created the trace helper.
        return baiduTrackHelper.getTrackClient();
    }

    public static String getToken() {
        return getString("token");
    }

    /**
     * The login stores the user id as a string; 0 when none is stored.
     */
    public static int getUserId() {
        try {
            // getString never returns null, so a missing id is "". parseInt("") throws, and the
            // result is 0; a stored "42" gives 42.
            return Integer.parseInt(getString("userId"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getPhone() {
        return getString("phone");
    }

    public static String getName() {
        return getString("name");
    }

    public static String getShop4sId() {
        return getString("shop4sId");
    }

    public static String getShop4sName() {
        return getString("shop4sName");
    }

    public static List<ShopBean> getShop4sList() {
        List<ShopBean> list = SharedPrefUtils.getObject(context, "shopList");
        // A fresh empty list stands in for a missing one. Changes to it are not saved.
        return list == null ? new ArrayList<ShopBean>() : list;
    }

    /**
     * Makes the shop current; null clears it.
     */
    public static void saveCurrentShop4s(ShopBean shop) {
        // A null shop resets every key to "", false or 0, so later reads behave as if no shop was
        // ever chosen.
        boolean none = shop == null;
        SharedPrefUtils.putString(context, "shop4sId", none ? "" : shop.getShop4sId());
        SharedPrefUtils.putString(context, "shop4sName", none ? "" : shop.getShop4sName());
        SharedPrefUtils.putString(context, "shopLogo_path",
                none || shop.getShopLogo() == null ? "" : shop.getShopLogo().getPath());
        // The short-circuit && keeps shop.isAddOrder() from being called on null; the same holds
        // for the lines around it.
        SharedPrefUtils.putBoolean(context, "addOrder", !none && shop.isAddOrder());
        SharedPrefUtils.putBoolean(context, "collectLicense", !none && shop.isCollectLicense());
        SharedPrefUtils.putInt(context, "roleId", none ? 0 : shop.getRoleId());
        SharedPrefUtils.putDouble(context, "latitude", none ? 0 : shop.getLatitude());
        SharedPrefUtils.putDouble(context, "longitude", none ? 0 : shop.getLongitude());
        SharedPrefUtils.putInt(context, "diffLimit", none ? 0 : shop.getDiffLimit());
    }

    public static boolean isShop4sDealer() {
        // A cleared shop stores roleId 0, so it is never a dealer.
        return SharedPrefUtils.getInt(context, "roleId", 0) == ROLE_DEALER;
    }

    public static boolean isAddOrder() {
        return SharedPrefUtils.getBoolean(context, "addOrder", false);
    }

    public static boolean getCollectLicense() {
        return SharedPrefUtils.getBoolean(context, "collectLicense", false);
    }

    public static double getLatitude() {
        return SharedPrefUtils.getDouble(context, "latitude", 0);
    }

    public static double getLongitude() {
        return SharedPrefUtils.getDouble(context, "longitude", 0);
    }

    /**
     * How far, in metres, a photo may be taken from the shop.
     */
    public static int getDiffLimit() {
        // 0 when no shop is set, so AppPathUtils.isNearby then accepts only a distance of exactly
        // 0.
        return SharedPrefUtils.getInt(context, "diffLimit", 0);
    }

    private static String getString(String key) {
        String value = SharedPrefUtils.getString(context, key, "");
        // TextUtils.isEmpty also treats null as empty, so callers always get a non-null String.
        return TextUtils.isEmpty(value) ? "" : value;
    }
}
