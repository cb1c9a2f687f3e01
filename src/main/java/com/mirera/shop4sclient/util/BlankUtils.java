/*
 * Treats null, empty and whitespace-only strings such as "  " as blank.
 */
package com.mirera.shop4sclient.util;

public class BlankUtils {

    /**
     * 为空返回true，否则false
     */
    public static boolean isBlank(String str) {
        return null == str || str.trim().length() == 0;
    }
}
