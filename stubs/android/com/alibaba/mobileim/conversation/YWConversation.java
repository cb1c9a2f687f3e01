// Stand-in for the Alibaba OpenIM SDK's YWConversation (com.alibaba.mobileim.conversation.YWConversation):
// a chat kept by the conversation service. A tribe's conversation id is "tribe" followed by the
// tribe id; its latest time is that of its newest known message.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

public class YWConversation {

    private final String conversationId;
    private final YWConversationType conversationType;
    private final YWConversationBody conversationBody;
    private long latestTime;
    private int unreadCount;
    private String draft = "";

    YWConversation(YWTribe tribe) {
        this.conversationId = "tribe" + tribe.getTribeId();
        this.conversationType = YWConversationType.Tribe;
        this.conversationBody = new YWTribeConversationBody(tribe);
    }

    public String getConversationId() {
        return conversationId;
    }

    public YWConversationType getConversationType() {
        return conversationType;
    }

    public YWConversationBody getConversationBody() {
        return conversationBody;
    }

    public long getLatestTimeInMillisecond() {
        return latestTime;
    }

    void setLatestTime(long latestTime) {
        this.latestTime = latestTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft == null ? "" : draft;
    }
}
