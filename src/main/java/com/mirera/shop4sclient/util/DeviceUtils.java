/*
 * Reads the phone model and the OS release string, such as 8.1, from android.os.Build.
 */
package com.mirera.shop4sclient.util;

import android.os.Build;

public class DeviceUtils {
    /**
     * @return 获取手机型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /***
     * @return 拿到系统版本号 例如 7.0 ，8.0 ，8.1
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

}
