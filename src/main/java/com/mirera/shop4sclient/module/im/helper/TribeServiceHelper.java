/*
 * Static shortcuts to the IM SDK's group service, taken from the kit that YMLoginHelper holds.
 * Each request method does nothing when no service is available, and then its callback is never
 * called.
 */
package com.mirera.shop4sclient.module.im.helper;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.tribe.IYWTribeService;

public class TribeServiceHelper {
    /**
     * getKit may first start a login from stored credentials when no kit exists; the result is
     * null while there is still no kit.
     */
    public static IYWTribeService getTribeService() {
        YWIMKit ywimKit = YMLoginHelper.getInstance().getKit();
        IYWTribeService tribeService = ywimKit != null ? ywimKit.getTribeService() : null;
        return tribeService;
    }

    /**
     * 获取群详情
     */
    public static void getTribeFromServer(final long tribeId, final IWxCallback callback) {
        IYWTribeService tribeService = getTribeService();
        if (tribeService != null) {
            tribeService.getTribeFromServer(callback, tribeId);
        }
    }

    /**
     * 获取群成员信息
     */
    public static void getMembersFromServer(final long tribeId, final IWxCallback callback) {
        IYWTribeService tribeService = getTribeService();
        if (tribeService != null) {
            tribeService.getMembersFromServer(callback, tribeId);
        }
    }

}
