/*
 * Reads per-user notification sound and vibration settings from SimpleKVStore, each returned as an
 * int that defaults to 1 when unset.
 */
package com.mirera.shop4sclient.module.im.notification;

import com.alibaba.wxlib.util.SimpleKVStore;
import com.mirera.shop4sclient.module.im.helper.YMLoginHelper;

public class NotifySettings {

    private static String getSoundEnabled = "need_sound";
    private static String getVibrationEnabled = "need_vibration";

    public static int isSoundEnabled() {
        // Each key is the login user id followed by a suffix, so each user's setting is stored
        // separately.
        return SimpleKVStore.getIntPrefs(getLoginUserId()+ getSoundEnabled, 1);
    }

    public static int isVibrationEnabled() {
        return SimpleKVStore.getIntPrefs(getLoginUserId() + getVibrationEnabled, 1);
    }

    private static String getLoginUserId() {
        return YMLoginHelper.getInstance().getKit().getIMCore().getLongLoginUserId();
    }

}
