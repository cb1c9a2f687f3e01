// Stand-in for the Alibaba OpenIM SDK's ChattingFragment (com.alibaba.mobileim.kit.chat.ChattingFragment):
// the chat page of one tribe. Title (the app's custom title view, else the tribe name), the
// messages, and the reply bar; the app's chatting UI and operation advices (AdviceBinder) are asked
// as the page is built and as messages are tapped. Messages come from the backend stand-in:
//   GET  <base>/im/tribes/<id>/messages?user=U  {"ok":true,"messages":[{"msgId","authorUserId","authorName","content","time","type"}]}
//   POST <base>/im/tribes/<id>/messages  {"user":U,"content":..}  ->  {"ok":true,"item":{...one message...}}
package com.alibaba.mobileim.kit.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.aop.custom.YWSDKGlobalConfig;
import com.alibaba.mobileim.channel.ImChannel;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWCustomMessageBody;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.utility.IMUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the page's views once, asks the chatting UI advice again on every drawn row, and fetches
 * the tribe's messages a single time in onActivityCreated. After that, this stub adds a message
 * only when the user's own send is answered. The OpenIM SDK's chat page, by contrast, shows other
 * members' messages as they arrive.
 */
public class ChattingFragment extends Fragment {

    private static final String ARG_USER_ID = "user_id";
    private static final String ARG_TRIBE_ID = "tribe_id";
    private static final long DOUBLE_TAP_MS = 300;

    private YWIMKit kit;
    private String userId;
    private long tribeId;
    private YWConversation conversation;
    private ChattingReplyBar replyBar;
    private ListView listView;
    private final List<YWMessage> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private int lastClickPosition = -1;
    private long lastClickTime;

    public static ChattingFragment newInstance(String userId, long tribeId) {
        ChattingFragment fragment = new ChattingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        args.putLong(ARG_TRIBE_ID, tribeId);
        fragment.setArguments(args);
        return fragment;
    }

    public ChattingReplyBar getChattingReplyBar() {
        return replyBar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getArguments().getString(ARG_USER_ID);
        tribeId = getArguments().getLong(ARG_TRIBE_ID);
        kit = YWAPI.getIMKitInstance(userId, YWAPI.getAppKey());
        YWTribe tribe = kit == null ? null : kit.getTribeService().getCachedTribe(tribeId);
        if (tribe == null) {
            tribe = new YWTribe(tribeId, "");
        }
        conversation = kit == null ? null : kit.getConversationService().getTribeConversation(tribe);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        if (conversation == null) {
            return root;
        }
        IMChattingPageUI ui = uiAdvice();

        View title = ui == null ? null : ui.getCustomTitleView(this, context, inflater, conversation);
        if (title == null) {
            title = defaultTitle(context);
        }
        // A custom title keeps the height its layout gives it.
        ViewGroup.LayoutParams titleParams = title.getLayoutParams();
        root.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                titleParams != null ? titleParams.height : LinearLayout.LayoutParams.WRAP_CONTENT));

        listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onMessageClick(position);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                IMChattingPageOperateion operation = operationAdvice();
                return operation != null && operation.onMessageLongClick(ChattingFragment.this, messages.get(position));
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        replyBar = new ChattingReplyBar(context, ui, new ChattingReplyBar.OnSendListener() {
            @Override
            public void onSend(String text) {
                send(text);
            }
        });
        if (ui != null && ui.needHideChattingReplyBar()) {
            replyBar.setVisibility(View.GONE);
        }
        if (draftEnabled()) {
            replyBar.getInputView().setText(conversation.getDraft());
        }
        root.addView(replyBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (conversation == null) {
            return;
        }
        IMChattingPageUI ui = uiAdvice();
        if (ui != null) {
            ui.onActivityCreated(savedInstanceState, this, conversation);
        }
        loadMessages();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (conversation != null && replyBar != null && draftEnabled()) {
            conversation.setDraft(replyBar.getInputView().getText().toString());
        }
    }

    private void loadMessages() {
        ImChannel.get(kit.getIMCore(), ImChannel.url("im/tribes/" + tribeId + "/messages")
                .addQueryParameter("user", userId).build(), new ImChannel.Reply() {
            @Override
            public void onAnswer(JSONObject answer) {
                messages.clear();
                JSONArray array = answer.getJSONArray("messages");
                if (array != null) {
                    for (int i = 0; i < array.size(); i++) {
                        messages.add(toMessage(array.getJSONObject(i)));
                    }
                }
                showMessages();
            }

            @Override
            public void onError(int code, String message) {
                toast(message);
            }
        });
    }

    private void send(String text) {
        JSONObject body = new JSONObject();
        body.put("user", userId);
        body.put("content", text);
        ImChannel.post(kit.getIMCore(), ImChannel.url("im/tribes/" + tribeId + "/messages").build(), body,
                new ImChannel.Reply() {
                    @Override
                    public void onAnswer(JSONObject answer) {
                        JSONObject item = answer.getJSONObject("item");
                        if (item != null) {
                            messages.add(toMessage(item));
                        }
                        if (replyBar != null) {
                            replyBar.getInputView().setText("");
                        }
                        showMessages();
                    }

                    @Override
                    public void onError(int code, String message) {
                        toast(message);
                    }
                });
    }

    private void showMessages() {
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            kit.getConversationService().onMessagesSeen(conversation,
                    messages.get(messages.size() - 1).getTimeInMillisecond());
            if (listView != null) {
                listView.setSelection(messages.size() - 1);
            }
        }
    }

    private void onMessageClick(int position) {
        YWMessage message = messages.get(position);
        IMChattingPageOperateion operation = operationAdvice();
        if (operation != null && operation.onMessageClick(this, message)) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        boolean enlarge = operation == null || operation.enableDoubleClickEnlargeMessageText(this);
        if (enlarge && position == lastClickPosition && now - lastClickTime < DOUBLE_TAP_MS) {
            lastClickPosition = -1;
            TextView big = new TextView(getActivity());
            big.setText(message.getMessageBody().getContent());
            big.setTextSize(28);
            big.setPadding(40, 40, 40, 40);
            new AlertDialog.Builder(getActivity()).setView(big).show();
            return;
        }
        lastClickPosition = position;
        lastClickTime = now;
    }

    private View defaultTitle(Context context) {
        TextView title = new TextView(context);
        YWTribe tribe = ((YWTribeConversationBody) conversation.getConversationBody()).getTribe();
        title.setText(tribe.getTribeName() == null || tribe.getTribeName().isEmpty() ? "群聊" : tribe.getTribeName());
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        return title;
    }

    private void toast(String message) {
        if (getActivity() != null && message != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    private boolean draftEnabled() {
        Object config = AdviceBinder.getAdvice(PointCutEnum.YWSDK_GLOBAL_CONFIG_POINTCUT);
        return config instanceof YWSDKGlobalConfig && ((YWSDKGlobalConfig) config).enableConversationDraft();
    }

    private static IMChattingPageUI uiAdvice() {
        Object advice = AdviceBinder.getAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT);
        return advice instanceof IMChattingPageUI ? (IMChattingPageUI) advice : null;
    }

    private static IMChattingPageOperateion operationAdvice() {
        Object advice = AdviceBinder.getAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT);
        return advice instanceof IMChattingPageOperateion ? (IMChattingPageOperateion) advice : null;
    }

    private static YWMessage toMessage(JSONObject item) {
        String content = item.getString("content");
        YWMessageBody body = "custom".equals(item.getString("type"))
                ? new YWCustomMessageBody(content) : new YWMessageBody(content);
        return new YWMessage(item.getLongValue("msgId"), item.getString("authorUserId"), item.getString("authorName"),
                body, item.getLongValue("time"));
    }

    /** One row per message: author (when names are shown) and time, then the text; own messages on the right. */
    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public YWMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMsgId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            row.setPadding(24, 16, 24, 16);
            YWMessage message = messages.get(position);
            IMChattingPageUI ui = uiAdvice();
            boolean isTribe = conversation.getConversationType() == YWConversationType.Tribe;
            boolean showName = ui == null ? isTribe : ui.needShowName(conversation, isTribe);
            String time = IMUtil.getFormatTime(message.getTimeInMillisecond(), kit.getIMCore().getServerTime());
            row.setText((showName ? message.getAuthorUserName() + "  " : "") + time + "\n"
                    + message.getMessageBody().getContent());
            boolean own = userId != null && userId.equals(message.getAuthorUserId());
            row.setGravity(own ? Gravity.END : Gravity.START);
            // Every row uses the same default head image, placed on its author's side. The OpenIM
            // SDK shows each author's own avatar and uses this image only as the fallback when
            // none is available.
            int head = ui == null ? 0 : ui.getDefaultHeadImageResId();
            row.setCompoundDrawablesWithIntrinsicBounds(own ? 0 : head, 0, own ? head : 0, 0);
            return row;
        }
    }
}
