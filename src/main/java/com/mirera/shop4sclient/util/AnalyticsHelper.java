/*
 * Wraps the analytics SDK in a lazily created shared instance. init configures and starts
 * tracking, and onResume/onPause forward each screen's lifecycle to the SDK so it can measure
 * sessions.
 */
package com.mirera.shop4sclient.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class AnalyticsHelper {

    private static AnalyticsHelper instance;

    public AnalyticsHelper() {
    }

    /**
     * The outer null test skips locking once the instance exists. The inner test inside the lock
     * stops two threads that both saw null from each creating an instance.
     */
    public final static AnalyticsHelper getInstance() {
        if (instance == null) {
            synchronized (AnalyticsHelper.class) {
                if (instance == null) {
                    instance = new AnalyticsHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        MobclickAgent.setDebugMode(false);
        MobclickAgent.UMAnalyticsConfig umconfig = new MobclickAgent.UMAnalyticsConfig(context, "YOUR_UMENG_APP_KEY",
                "Umeng", MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.startWithConfigure(umconfig);
        MobclickAgent.setSessionContinueMillis(1000L);
    }

    public void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public void onPause(Context context) {
        MobclickAgent.onPause(context);
    }
}
