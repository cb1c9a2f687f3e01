/*
 * String checks for blank text, 11-character numbers starting with 1, and digit-only text, plus
 * reading a number out of a version name.
 */
package com.mirera.shop4sclient.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class StringUtils {
    public static boolean isEmpty(String _str) {
        if (_str == null || _str.trim().length() == 0 ) {
            return true;
        } else{
            return false;
        }
    }
    public static Boolean isPhoneNumber(String phone) {
        // Only the length and the first character are checked, so "12345678901" passes, as does
        // any 11-character string starting with 1.
        if (!TextUtils.isEmpty(phone)&&phone.length()==11&&phone.substring(0,1).equals("1")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * true，数字：^[0-9]+$
     * @param args
     * @return
     */
    public static Boolean isDigits(String args ){
        Boolean flag = false;
        // The input must not be null. "" fails because + needs at least one digit.
        String reg1 = "^[0-9]+$";
        if(args.matches(reg1)){//匹配第一种方式
            flag = true;
        }
        return flag;
    }



    public static String nullToEmpty(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }


    /**
     * @param versionName 当前版本名 如 10.0.1.0
     * @return 返回当前版本 如 0
     */
    public static int parseVersionCode(@NonNull String versionName) {
        int code = 0;
        String[] one = versionName.split("_");
        versionName = "";
        try {
            if (one != null && one.length > 1) {
                String[] two = one[1].split("\\.");
                if (two != null && two.length > 1) {
                    versionName = two[0];
                }
            }
            code = Integer.valueOf(versionName);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return code;
    }
}
