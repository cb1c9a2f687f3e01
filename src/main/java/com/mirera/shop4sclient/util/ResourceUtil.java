/*
 * Static shortcuts for resource lookup: getString formats only when arguments are given, and
 * getColor goes through ContextCompat.
 */
package com.mirera.shop4sclient.util;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

public class ResourceUtil {

    public static String getString(Context context, @StringRes int resId, Object... formatArgs) {
        // With no arguments the raw string is returned unformatted, so a literal % in it is not
        // read as a format sign.
        return formatArgs.length == 0 ? context.getString(resId) : context.getString(resId, formatArgs);
    }

    public static int getColor(Context context, @ColorRes int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
