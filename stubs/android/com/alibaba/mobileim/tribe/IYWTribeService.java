// Stand-in for the Alibaba OpenIM SDK's tribe service (com.alibaba.mobileim.tribe.IYWTribeService):
// the account's tribes and their members, read from the backend stand-in:
//   GET <base>/im/tribes?user=U            {"ok":true,"tribes":[{"tribeId":..,"tribeName":..,"lastMessageTime":..}]}
//   GET <base>/im/tribes/<id>?user=U       {"ok":true,"tribe":{...}}, or {"ok":false,..} when it is gone
//   GET <base>/im/tribes/<id>/members?user=U  {"ok":true,"members":[{"userId":..,"nick":..,"tribeNick":..,"role":..}]}
// When a tribe's members are fetched again, the listeners hear who joined and who was removed.
package com.alibaba.mobileim.tribe;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.channel.ImChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.alibaba.mobileim.gingko.presenter.tribe.IYWTribeChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's IYWTribeService is an interface that the IM kit hands out, whereas this stub is a
 * concrete class built from a user id, a YWIMCore and a conversation service.
 */
public class IYWTribeService {

    private final String userId;
    private final YWIMCore imCore;
    private final IYWConversationService conversationService;
    private final Map<Long, YWTribe> tribes = new HashMap<>();
    private final Map<Long, Map<String, YWTribeMember>> members = new HashMap<>();
    private final List<IYWTribeChangeListener> listeners = new ArrayList<>();

    public IYWTribeService(String userId, YWIMCore imCore, IYWConversationService conversationService) {
        this.userId = userId;
        this.imCore = imCore;
        this.conversationService = conversationService;
    }

    public void addTribeListener(IYWTribeChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeTribeListener(IYWTribeChangeListener listener) {
        listeners.remove(listener);
    }

    /** The tribe as last read from the backend; null when it was never read. */
    public synchronized YWTribe getCachedTribe(long tribeId) {
        return tribes.get(tribeId);
    }

    /** Answers a List of YWTribe. */
    public void getAllTribesFromServer(final IWxCallback callback) {
        ImChannel.get(imCore, ImChannel.url("im/tribes").addQueryParameter("user", userId).build(),
                new CallbackReply(callback) {
                    @Override
                    public void onAnswer(JSONObject answer) {
                        List<YWTribe> list = new ArrayList<>();
                        JSONArray array = answer.getJSONArray("tribes");
                        if (array != null) {
                            for (int i = 0; i < array.size(); i++) {
                                JSONObject item = array.getJSONObject(i);
                                YWTribe tribe = keep(item);
                                list.add(tribe);
                                conversationService.onTribeActivity(tribe, item.getLongValue("lastMessageTime"));
                            }
                        }
                        callback.onSuccess(list);
                    }
                });
    }

    /** Answers the YWTribe; an error when the tribe no longer exists. */
    public void getTribeFromServer(final IWxCallback callback, long tribeId) {
        ImChannel.get(imCore, ImChannel.url("im/tribes/" + tribeId).addQueryParameter("user", userId).build(),
                new CallbackReply(callback) {
                    @Override
                    public void onAnswer(JSONObject answer) {
                        JSONObject item = answer.getJSONObject("tribe");
                        if (item == null) {
                            callback.onError(1, "群不存在");
                        } else {
                            callback.onSuccess(keep(item));
                        }
                    }
                });
    }

    /** Answers a List of YWTribeMember. */
    public void getMembersFromServer(final IWxCallback callback, final long tribeId) {
        ImChannel.get(imCore, ImChannel.url("im/tribes/" + tribeId + "/members").addQueryParameter("user", userId).build(),
                new CallbackReply(callback) {
                    @Override
                    public void onAnswer(JSONObject answer) {
                        Map<String, YWTribeMember> current = new LinkedHashMap<>();
                        JSONArray array = answer.getJSONArray("members");
                        if (array != null) {
                            for (int i = 0; i < array.size(); i++) {
                                JSONObject item = array.getJSONObject(i);
                                YWTribeMember member = new YWTribeMember(item.getString("userId"), item.getString("nick"),
                                        item.getString("tribeNick"), item.getString("role"));
                                current.put(member.getUserId(), member);
                            }
                        }
                        Map<String, YWTribeMember> previous;
                        synchronized (IYWTribeService.this) {
                            previous = members.put(tribeId, current);
                        }
                        if (callback != null) {
                            callback.onSuccess(new ArrayList<>(current.values()));
                        }
                        if (previous != null) {
                            reportChanges(tribeId, previous, current);
                        }
                    }
                });
    }

    private synchronized YWTribe keep(JSONObject item) {
        YWTribe tribe = new YWTribe(item.getLongValue("tribeId"), item.getString("tribeName"));
        tribes.put(tribe.getTribeId(), tribe);
        return tribe;
    }

    private void reportChanges(long tribeId, Map<String, YWTribeMember> previous, Map<String, YWTribeMember> current) {
        YWTribe tribe = getCachedTribe(tribeId);
        if (tribe == null) {
            tribe = new YWTribe(tribeId, "");
        }
        for (IYWTribeChangeListener listener : new ArrayList<>(listeners)) {
            for (YWTribeMember member : current.values()) {
                if (!previous.containsKey(member.getUserId())) {
                    listener.onUserJoin(tribe, member);
                }
            }
            for (YWTribeMember member : previous.values()) {
                if (!current.containsKey(member.getUserId())) {
                    listener.onUserRemoved(tribe, member);
                }
            }
        }
    }

    /** Hands errors to the callback; the answer is for the subclass. */
    private abstract static class CallbackReply implements ImChannel.Reply {
        private final IWxCallback callback;

        CallbackReply(IWxCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onError(int code, String message) {
            if (callback != null) {
                callback.onError(code, message);
            }
        }
    }
}
