// Stand-in for the Alibaba OpenIM SDK's IMNotification (com.alibaba.mobileim.aop.custom.IMNotification):
// the app's say in the notifications of new messages. This stand-in receives no messages in the
// background, so it posts no notifications and does not consult these hooks.
package com.alibaba.mobileim.aop.custom;

import android.content.Intent;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.utility.IMSmilyCache;

public class IMNotification {

    private final Pointcut pointcut;

    public IMNotification(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    public boolean needQuiet(YWConversation conversation, YWMessage message) {
        return false;
    }

    public boolean needVibrator(YWConversation conversation, YWMessage message) {
        return true;
    }

    public boolean needSound(YWConversation conversation, YWMessage message) {
        return true;
    }

    public String getTicker(YWConversation conversation, YWMessage message, int notificationNumber) {
        return null;
    }

    public CharSequence getNotificationTips(YWConversation conversation, YWMessage message, int notificationNumber,
                                            IMSmilyCache smilyCache) {
        return null;
    }

    public int getNotificationIconResID() {
        return 0;
    }

    public String getAppName() {
        return null;
    }

    public Intent getCustomNotificationIntent(YWConversation conversation, YWMessage message, int notificationNumber) {
        return null;
    }

    public int getNotificationSoundResId() {
        return 0;
    }
}
