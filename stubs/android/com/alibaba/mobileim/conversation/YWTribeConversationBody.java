// Stand-in for the Alibaba OpenIM SDK's YWTribeConversationBody
// (com.alibaba.mobileim.conversation.YWTribeConversationBody): the tribe of a group conversation.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

public class YWTribeConversationBody extends YWConversationBody {

    private final YWTribe tribe;

    public YWTribeConversationBody(YWTribe tribe) {
        this.tribe = tribe;
    }

    public YWTribe getTribe() {
        return tribe;
    }
}
