// Stand-in for the Alibaba wxlib SimpleKVStore (com.alibaba.wxlib.util.SimpleKVStore): small values
// kept in the IM SDK's shared preferences (defaults before YWAPI.init).
package com.alibaba.wxlib.util;

import android.content.Context;

import com.alibaba.mobileim.YWAPI;

public class SimpleKVStore {

    private static final String PREFS = "yw_simple_kv_store";

    public static int getIntPrefs(String key, int defaultValue) {
        if (YWAPI.getApplication() == null) {
            return defaultValue;
        }
        return YWAPI.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }
}
