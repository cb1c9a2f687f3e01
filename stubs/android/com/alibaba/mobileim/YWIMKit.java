// Stand-in for the Alibaba OpenIM SDK's YWIMKit (com.alibaba.mobileim.YWIMKit): one IM account's
// services (login, conversations, tribes) and its chat screen.
package com.alibaba.mobileim;

import android.content.Intent;

import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.kit.chat.TribeChattingActivity;
import com.alibaba.mobileim.login.IYWLoginService;
import com.alibaba.mobileim.tribe.IYWTribeService;
import com.alibaba.mobileim.utility.UserContext;

public class YWIMKit {

    private final String userId;
    private final UserContext userContext;
    private final YWIMCore imCore;
    private final IYWLoginService loginService;
    private final IYWConversationService conversationService;
    private final IYWTribeService tribeService;
    private boolean enableNotification;

    YWIMKit(String userId, String appKey) {
        this.userId = userId;
        this.userContext = new UserContext(userId, appKey);
        this.imCore = new YWIMCore(userContext);
        this.loginService = new IYWLoginService(imCore);
        this.conversationService = new IYWConversationService();
        this.tribeService = new IYWTribeService(userId, imCore, conversationService);
    }

    public String getUserId() {
        return userId;
    }

    public UserContext getUserContext() {
        return userContext;
    }

    public YWIMCore getIMCore() {
        return imCore;
    }

    public IYWLoginService getLoginService() {
        return loginService;
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    public IYWTribeService getTribeService() {
        return tribeService;
    }

    public void setEnableNotification(boolean enable) {
        this.enableNotification = enable;
    }

    /** Opens the stand-in's chat screen (TribeChattingActivity) on the tribe's conversation. */
    public Intent getTribeChattingActivityIntent(long tribeId) {
        Intent intent = new Intent(YWAPI.getApplication(), TribeChattingActivity.class);
        intent.putExtra(TribeChattingActivity.EXTRA_USER_ID, userId);
        intent.putExtra(TribeChattingActivity.EXTRA_TRIBE_ID, tribeId);
        return intent;
    }
}
