// Stand-in for the Alibaba OpenIM SDK's YWConversationBody (com.alibaba.mobileim.conversation.YWConversationBody):
// what a conversation is with (a tribe here).
package com.alibaba.mobileim.conversation;

public abstract class YWConversationBody {
}
