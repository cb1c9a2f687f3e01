/*
 * Reads screen size and display metrics and converts lengths given in TypedValue units to pixels.
 */
package com.mirera.gallery.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

public class DisplayUtils {
    /**
     * Width in pixels of the default display, as reported by the window manager's metrics.
     */
    public static int getScreenWidth(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int getScreenHeight(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static DisplayMetrics getDisplayMetrics(Context context){
        Resources resources = null;

        // A null context falls back to the system resources' metrics.
        if (context == null)
            resources = Resources.getSystem();
        else
            resources = context.getResources();

        return resources.getDisplayMetrics();
    }

    /**
     * Converts a value in the given unit to pixels, and an unrecognised unit returns 0. Points,
     * inches and millimetres use the horizontal dpi: at an xdpi of 320, 1 inch, 72 pt and 25.4 mm
     * each give 320 px.
     */
    public static float convertUnit(int unit, float value, DisplayMetrics metrics){
        switch (unit){
            case TypedValue.COMPLEX_UNIT_PX:
                return value;
            case TypedValue.COMPLEX_UNIT_DIP:
                // Example: 16 dp at a density of 2.0 gives 32 px.
                return value * metrics.density;
            case TypedValue.COMPLEX_UNIT_SP:
                // sp also applies the user's font scale through scaledDensity.
                return value * metrics.scaledDensity;
            case TypedValue.COMPLEX_UNIT_PT:
                return value * metrics.xdpi * (1.0f/ 72);
            case TypedValue.COMPLEX_UNIT_IN:
                return value * metrics.xdpi;
            case TypedValue.COMPLEX_UNIT_MM:
                return value * metrics.xdpi * (1.0f/ 25.4f);
        }

        return 0;
    }

    public static float dipToPx(Context context, float dpVal) {
        return convertUnit(TypedValue.COMPLEX_UNIT_DIP, dpVal, getDisplayMetrics(context));
    }
}
