// Stand-in for the Alibaba OpenIM SDK's conversation service
// (com.alibaba.mobileim.conversation.IYWConversationService): the account's conversations, one per
// tribe with known messages. A tribe whose newest message is newer than what was last seen counts
// one unread conversation, and the unread listeners are told.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IYWConversationService {

    private final Map<String, YWConversation> conversations = new LinkedHashMap<>();
    private final List<IYWConversationUnreadChangeListener> unreadListeners = new ArrayList<>();
    private final List<IYWP2PPushListener> pushListeners = new ArrayList<>();

    public void addTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener) {
        if (listener != null && !unreadListeners.contains(listener)) {
            unreadListeners.add(listener);
        }
    }

    public void removeTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener) {
        unreadListeners.remove(listener);
    }

    /** Pushes of one-to-one messages; the backend stand-in pushes none. */
    public void addP2PPushListener(IYWP2PPushListener listener) {
        if (listener != null && !pushListeners.contains(listener)) {
            pushListeners.add(listener);
        }
    }

    public void removeP2PPushListener(IYWP2PPushListener listener) {
        pushListeners.remove(listener);
    }

    public synchronized void markAllReaded() {
        for (YWConversation conversation : conversations.values()) {
            conversation.setUnreadCount(0);
        }
    }

    /** Newest first. */
    public synchronized List<YWConversation> getConversationList() {
        List<YWConversation> list = new ArrayList<>(conversations.values());
        Collections.sort(list, new Comparator<YWConversation>() {
            @Override
            public int compare(YWConversation a, YWConversation b) {
                return Long.compare(b.getLatestTimeInMillisecond(), a.getLatestTimeInMillisecond());
            }
        });
        return list;
    }

    /** The tribe's conversation, made when there is none yet. */
    public synchronized YWConversation getTribeConversation(YWTribe tribe) {
        String id = "tribe" + tribe.getTribeId();
        YWConversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new YWConversation(tribe);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    /**
     * The backend reports the tribe's newest message time. The first report only records it; a
     * later, newer one makes the conversation unread.
     */
    public void onTribeActivity(YWTribe tribe, long latestTime) {
        boolean changed = false;
        synchronized (this) {
            if (latestTime <= 0) {
                return;
            }
            String id = "tribe" + tribe.getTribeId();
            YWConversation conversation = conversations.get(id);
            if (conversation == null) {
                getTribeConversation(tribe).setLatestTime(latestTime);
            } else if (latestTime > conversation.getLatestTimeInMillisecond()) {
                conversation.setLatestTime(latestTime);
                conversation.setUnreadCount(conversation.getUnreadCount() + 1);
                changed = true;
            }
        }
        if (changed) {
            for (IYWConversationUnreadChangeListener listener : new ArrayList<>(unreadListeners)) {
                listener.onUnreadChange();
            }
        }
    }

    /** The messages up to this time were seen in the chat screen. */
    public synchronized void onMessagesSeen(YWConversation conversation, long latestTime) {
        if (latestTime > conversation.getLatestTimeInMillisecond()) {
            conversation.setLatestTime(latestTime);
        }
        conversation.setUnreadCount(0);
    }
}
