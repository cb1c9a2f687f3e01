/*
 * Reads and writes string values in the app's private preferences file named gallery, and holds
 * two keys for a stored capture tag and capture path. Writes go through EditorCompat, which
 * applies them asynchronously through an apply method found by reflection when one exists, and
 * otherwise commits them synchronously.
 */
package com.mirera.gallery.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PreferenceUtils {
    private static final String TAG = PreferenceUtils.class.getSimpleName();

    public static String imageCaptureTagKey = "image_capture_tag";
    public static String imageCapturePathKey = "image_capture_path";

    // can't be instantiated
    private PreferenceUtils() {
        // Throws even when called by reflection, so the class is used only through its static
        // methods.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * get String value
     */
    public static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    /**
     * put String value
     */
    public static void putString(Context context, String key, String content) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(key, content);
        EditorCompat.applyEditor(editor);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("gallery", Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    private static class EditorCompat {
        /**
         * Looked up once when the class loads, and null when the editor type has no apply method.
         */
        private static final Method APPLY_METHOD = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException ex) {
                return null;
            }
        }

        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (APPLY_METHOD != null) {
                    APPLY_METHOD.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException ex) {
                // ignore
            } catch (IllegalAccessException ex) {
                // ignore
            } catch (InvocationTargetException ex) {
                // ignore
            }
            // Reached only when apply is absent or its invocation threw; commit writes
            // synchronously, and its boolean result is ignored.
            editor.commit();
        }
    }
}
