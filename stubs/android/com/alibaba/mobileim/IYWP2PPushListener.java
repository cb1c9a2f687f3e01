// Stand-in for the Alibaba OpenIM SDK's IYWP2PPushListener (com.alibaba.mobileim.IYWP2PPushListener):
// told of one-to-one messages pushed by a contact.
package com.alibaba.mobileim;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWMessage;

import java.util.List;

public interface IYWP2PPushListener {

    void onPushMessage(IYWContact contact, List<YWMessage> messages);
}
