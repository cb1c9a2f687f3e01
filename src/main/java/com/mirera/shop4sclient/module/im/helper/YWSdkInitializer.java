/*
 * Sets up the IM SDK at startup, only in the app's main process: the customisations are bound
 * first, then YMLoginHelper initialises the SDK, and SDK log output is switched on.
 */
package com.mirera.shop4sclient.module.im.helper;

import android.app.Application;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.wxlib.util.SysUtil;

public class YWSdkInitializer {
    /**
     * 初始化sdk
     */
    public static void initSdk(final Application application) {
        //只在主进程中初始化
        if (SysUtil.isMainProcess()) {
            //将切面的增强绑定到切入点
            ChattingAdviceBinder.bindAdvices();
            //初始化Login
            YMLoginHelper.getInstance().init(application);
            YWAPI.enableSDKLogOutput(true);
        }
    }
}
