// Stand-in for the Alibaba OpenIM SDK's YWCustomMessageBody (com.alibaba.mobileim.conversation.YWCustomMessageBody):
// a message whose content the app defines (JSON text sent by system accounts).
package com.alibaba.mobileim.conversation;

public class YWCustomMessageBody extends YWMessageBody {

    public YWCustomMessageBody(String content) {
        super(content);
    }
}
