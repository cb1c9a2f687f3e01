// Stand-in for the Baidu map SDK's SDKInitializer (com.baidu.mapapi.SDKInitializer): keeps the
// application context that the map stand-in loads its icons with.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
