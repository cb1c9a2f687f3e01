/*
 * Supplies the IM SDK's notification settings and tap targets, bound to the notification pointcut
 * by ChattingAdviceBinder. Sound, vibration and quiet settings are static fields, so a value set
 * by init or through any instance applies to every instance. Each needX method returns its field
 * for every conversation and message. init switches SDK notifications on and reads the stored
 * sound and vibration settings once a kit exists.
 */
package com.mirera.shop4sclient.module.im.helper;

import android.content.Intent;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.utility.IMSmilyCache;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.module.im.notification.NotifySettings;
import com.mirera.shop4sclient.util.ResourceUtil;

public class YMNotificationInitHelper extends IMNotification {

    /**
     * False by default, so notifications are not silenced until setNeedQuiet(true) is called.
     */
    private static boolean mNeedQuiet;
    private static boolean mNeedVibrator = true;

    //是否需要声音
    private static boolean mNeedSound = true;

    public YMNotificationInitHelper(Pointcut pointcut) {
        super(pointcut);
    }

    public static void init() {
        YWIMKit ywimKit = YMLoginHelper.getInstance().getKit();
        if (ywimKit != null) {
            ywimKit.setEnableNotification(true);
            //是否开启声音
            mNeedSound = NotifySettings.isSoundEnabled() == 1;
            // A stored value of 1 enables a feature and any other value turns it off; without a
            // kit, both fields keep their default of true.
            mNeedVibrator = NotifySettings.isVibrationEnabled() == 1;
        }
    }

    public void setNeedQuiet(boolean mNeedQuiet) {
        YMNotificationInitHelper.mNeedQuiet = mNeedQuiet;
    }

    public void setNeedVibrator(boolean needVibrator) {
        YMNotificationInitHelper.mNeedVibrator = needVibrator;
    }

    public void setNeedSound(boolean needSound) {
        YMNotificationInitHelper.mNeedSound = needSound;
    }

    @Override
    public boolean needQuiet(YWConversation conversation, YWMessage message) {
        return mNeedQuiet;
    }

    @Override
    public boolean needVibrator(YWConversation conversation, YWMessage message) {
        return mNeedVibrator;
    }

    @Override
    public boolean needSound(YWConversation conversation, YWMessage message) {
        return mNeedSound;
    }

    @Override
    public String getTicker(YWConversation conversation, YWMessage message, int notificationNumber) {
        return null;
    }

    /**
     * 通知栏消息正文内容
     */
    @Override
    public CharSequence getNotificationTips(YWConversation conversation, YWMessage message, int notificationNumber, IMSmilyCache smilyCache) {
        return null;
    }

    @Override
    public int getNotificationIconResID() {
        return R.drawable.aliwx_notification_bg;
    }

    @Override
    public String getAppName() {
        return ResourceUtil.getString(MyApplication.getContext(), R.string.app_name);
    }

    /**
     * @return 通知栏点击后跳转的目标Intent
     */
    @Override
    public Intent getCustomNotificationIntent(YWConversation conversation, YWMessage message, int notificationNumber) {
        Intent intent = null;
        // The author checks come first, so messages from 10001 or 10002 get an empty intent
        // whatever the conversation type. A dealer's conversation that is not a group falls
        // through every branch and returns null.
        if (message.getAuthorUserId().equals("10001")) {
            intent = new Intent();
        } else if (message.getAuthorUserId().equals("10002")) {
            intent = new Intent();
        } else if (!MyApplication.isShop4sDealer()) {
            //点击通知无反应
            intent = new Intent();
        } else if (conversation.getConversationType() == YWConversationType.Tribe) {
            //获取tribeId
            if (conversation.getConversationBody() instanceof YWTribeConversationBody) {
                YWTribeConversationBody tribeConversationBody = (YWTribeConversationBody) conversation.getConversationBody();
                long tribeId = tribeConversationBody.getTribe().getTribeId();
                intent = YMLoginHelper.getInstance().getTribeChatIntent(tribeId);
            }
            // getTribeChatIntent returns null without a kit, and the body may not be a group body;
            // both cases fall back to an empty intent.
            if (intent == null) {
                intent = new Intent();
            }
        }
        return intent;
    }

    @Override
    public int getNotificationSoundResId() {
        return 0;
    }
}
