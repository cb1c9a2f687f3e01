// Stand-in for the Alibaba OpenIM SDK's IMPushNotificationHandler
// (com.alibaba.mobileim.kit.common.IMPushNotificationHandler): the message notifications of one
// account. It clears the account's notification from the status bar.
package com.alibaba.mobileim.kit.common;

import android.app.NotificationManager;
import android.content.Context;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.utility.UserContext;

import java.util.HashMap;
import java.util.Map;

public class IMPushNotificationHandler {

    /** Id of the account's message notification (tagged with the account's long user id). */
    public static final int NOTIFICATION_ID = 0x4D53;

    private static final Map<String, IMPushNotificationHandler> handlers = new HashMap<>();

    private final UserContext userContext;

    private IMPushNotificationHandler(UserContext userContext) {
        this.userContext = userContext;
    }

    public static synchronized IMPushNotificationHandler getInstance(UserContext userContext) {
        IMPushNotificationHandler handler = handlers.get(userContext.getLongUserId());
        if (handler == null) {
            handler = new IMPushNotificationHandler(userContext);
            handlers.put(userContext.getLongUserId(), handler);
        }
        return handler;
    }

    public void cancelNotification() {
        if (YWAPI.getApplication() == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) YWAPI.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(userContext.getLongUserId(), NOTIFICATION_ID);
        }
    }
}
