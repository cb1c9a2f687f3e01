// Stand-in for the Alibaba OpenIM SDK's YWSDKGlobalConfig (com.alibaba.mobileim.aop.custom.YWSDKGlobalConfig):
// SDK-wide switches the app may override. Of these, the stand-in acts on conversation drafts only.
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;

public class YWSDKGlobalConfig {

    private final Pointcut pointcut;

    public YWSDKGlobalConfig(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    public boolean enableTheTribeAtRelatedCharacteristic() {
        return false;
    }

    public boolean enableAutoLogin() {
        return true;
    }

    public boolean enableCompressContactHead() {
        return false;
    }

    public boolean enableInputStatus() {
        return false;
    }

    public boolean enableMsgReadStatus() {
        return false;
    }

    /** Whether unsent text stays in a chat's input when the chat is left. */
    public boolean enableConversationDraft() {
        return false;
    }

    /** Seconds between refreshes of a cached profile. */
    public long getReadyProfileReUpdateTimeGap() {
        return 3600;
    }

    public boolean enableShortcutBadger() {
        return true;
    }
}
