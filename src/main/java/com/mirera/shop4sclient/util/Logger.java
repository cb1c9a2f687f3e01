/*
 * Static log switch: every method writes only while enabled is true, and it starts false, so
 * nothing is logged until setEnabled(true).
 */
package com.mirera.shop4sclient.util;

import android.content.Context;
import android.util.Log;

/**
 * 日志打印类，可以通过方法配置是否输出日志
 */
public class Logger {

    /**
     * Public and static, so it can also be set directly and applies app-wide.
     */
    public static boolean enabled = false;

    /**
     * 设置是否打印日志
     */
    public static void setEnabled(boolean flag) {
        enabled = flag;
    }

    /**
     * 打印调试信息
     */
    public static void logDebug(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    /**
     * 打印异常信息
     */
    public static void logError(String tag, String msg, Throwable e) {
        if (enabled) {
            Log.e(tag, msg, e);
        }
    }

    public static void logContextError(Context context,String msg){
        if (enabled){
            Log.e(context.getClass().getSimpleName(),msg);
        }
    }

    /**
     * The tag is the class's simple name, just as logContextError uses the context's runtime
     * class.
     */
    public static void logClassDebug(Class clazz,String msg){
        if (enabled){
            Log.d(clazz.getSimpleName(),msg);
        }
    }
    public static void logClassError(Class clazz,String msg){
        if (enabled){
            Log.e(clazz.getSimpleName(),msg);
        }
    }

}
