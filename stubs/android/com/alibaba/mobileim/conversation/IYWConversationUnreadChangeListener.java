// Stand-in for the Alibaba OpenIM SDK's IYWConversationUnreadChangeListener
// (com.alibaba.mobileim.conversation.IYWConversationUnreadChangeListener): told when the total
// count of unread messages changes.
package com.alibaba.mobileim.conversation;

public interface IYWConversationUnreadChangeListener {

    void onUnreadChange();
}
