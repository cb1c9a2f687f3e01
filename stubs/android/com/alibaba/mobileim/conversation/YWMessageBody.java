// Stand-in for the Alibaba OpenIM SDK's YWMessageBody (com.alibaba.mobileim.conversation.YWMessageBody):
// the content of a message (text here).
package com.alibaba.mobileim.conversation;

public class YWMessageBody {

    private final String content;

    public YWMessageBody(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
