/*
 * Maps the order-type codes "0" to "3" to display labels and gives one exact-match check per type.
 */
package com.mirera.shop4sclient.typedef;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.util.ResourceUtil;
import com.mirera.shop4sclient.util.StringUtils;

public enum OrderType {
    undefine("0", ""),
    /**
     * The labels are read from string resources through the application context once, when the
     * enum class is first initialized.
     */
    accident("1", ResourceUtil.getString(MyApplication.getContext(), R.string.accident)),
    nonAccident("2", ResourceUtil.getString(MyApplication.getContext(), R.string.non_accident)),
    nonResuce("3", ResourceUtil.getString(MyApplication.getContext(), R.string.non_rescue));

    public String type;
    public String value;

    OrderType(String type, String value){
        this.type = type;
        this.value = value;
    }

    /**
     * Returns false for any string StringUtils.isEmpty accepts. Otherwise it is a case-sensitive
     * exact match with the code, so "1" gives true while " 1" or "01" gives false.
     */
    public static boolean isAccident(String str) {
        if (StringUtils.isEmpty(str)) {
            return false;
        } else {
            return str.equals(accident.type);
        }
    }

    public static boolean isNonAccident(String str) {
        if (StringUtils.isEmpty(str)) {
            return false;
        } else {
            return str.equals(nonAccident.type);
        }
    }

    public static boolean isNonResuce(String str) {
        if (StringUtils.isEmpty(str)) {
            return false;
        } else {
            return str.equals(nonResuce.type);
        }
    }
}
