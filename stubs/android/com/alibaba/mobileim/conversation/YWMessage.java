// Stand-in for the Alibaba OpenIM SDK's YWMessage (com.alibaba.mobileim.conversation.YWMessage):
// one message of a conversation, with its author and time (milliseconds).
package com.alibaba.mobileim.conversation;

public class YWMessage {

    private final long msgId;
    private final String authorUserId;
    private final String authorUserName;
    private final YWMessageBody messageBody;
    private final long time;

    public YWMessage(long msgId, String authorUserId, String authorUserName, YWMessageBody messageBody, long time) {
        this.msgId = msgId;
        this.authorUserId = authorUserId;
        this.authorUserName = authorUserName;
        this.messageBody = messageBody;
        this.time = time;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getAuthorUserId() {
        return authorUserId;
    }

    /** The author's shown name; the user id when the backend gave none. */
    public String getAuthorUserName() {
        return authorUserName == null || authorUserName.isEmpty() ? authorUserId : authorUserName;
    }

    public YWMessageBody getMessageBody() {
        return messageBody;
    }

    public long getTimeInMillisecond() {
        return time;
    }
}
