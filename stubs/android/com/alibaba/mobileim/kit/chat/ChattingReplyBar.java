// Stand-in for the Alibaba OpenIM SDK's chatting reply bar (what ChattingFragment.getChattingReplyBar
// returns): text input and send button, the hold-to-talk record window with its switch, and the
// emoticon panel with its switch. The panels carry the app-visible ids reply_bar_expand (emoticons)
// and reply_bar_expand_newfunc (more functions; none here), looked up by name in the app's resources.
package com.alibaba.mobileim.kit.chat;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.fundamental.widget.RecordButton;

public class ChattingReplyBar extends LinearLayout {

    private static final String[] EMOTICONS = {"😀", "😂", "😊", "👍", "🙏", "👏", "💪", "🌹"};

    public interface OnSendListener {
        void onSend(String text);
    }

    private final RecordButton recordButton;
    private final EditText input;
    private final LinearLayout expand;

    public ChattingReplyBar(Context context, IMChattingPageUI ui, final OnSendListener sendListener) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.rgb(0xF5, 0xF5, 0xF5));
        int pad = dp(6);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);

        TextView voiceSwitch = textButton(context, "语音");
        input = new EditText(context);
        input.setHint("输入消息");
        TextView faceSwitch = textButton(context, "表情");
        Button send = new Button(context);
        send.setText("发送");
        row.addView(voiceSwitch);
        row.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        row.addView(faceSwitch);
        row.addView(send);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        recordButton = new RecordButton(context);
        recordButton.setText("按住 说话");
        if (ui != null && ui.getVoiceViewBgResId() != 0) {
            recordButton.setBackgroundResource(ui.getVoiceViewBgResId());
        }
        recordButton.setVisibility(GONE);
        addView(recordButton, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));

        expand = new LinearLayout(context);
        expand.setOrientation(HORIZONTAL);
        expand.setId(appId(context, "reply_bar_expand"));
        for (final String emoticon : EMOTICONS) {
            TextView item = textButton(context, emoticon);
            item.setTextSize(22);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    input.getText().insert(input.getSelectionStart() < 0 ? input.length() : input.getSelectionStart(), emoticon);
                }
            });
            expand.addView(item, new LayoutParams(0, dp(48), 1f));
        }
        expand.setVisibility(GONE);
        addView(expand, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        FrameLayout newFunctions = new FrameLayout(context);
        newFunctions.setId(appId(context, "reply_bar_expand_newfunc"));
        newFunctions.setVisibility(GONE);
        addView(newFunctions, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        voiceSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                recordButton.setVisibility(recordButton.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        faceSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expand.setVisibility(expand.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.length() > 0 && sendListener != null) {
                    sendListener.onSend(text);
                }
            }
        });

        if (ui != null && ui.needHideVoiceView()) {
            voiceSwitch.setVisibility(GONE);
        }
        if (ui != null && ui.needHideFaceView()) {
            faceSwitch.setVisibility(GONE);
        }
        if (ui != null && ui.onlySupportAudio()) {
            input.setVisibility(GONE);
            faceSwitch.setVisibility(GONE);
            send.setVisibility(GONE);
            recordButton.setVisibility(VISIBLE);
        }
    }

    public void hideRecordWindow() {
        recordButton.setVisibility(GONE);
    }

    public void showRecordWindow() {
        recordButton.setVisibility(VISIBLE);
    }

    public EditText getInputView() {
        return input;
    }

    private TextView textButton(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(8), dp(8), dp(8), dp(8));
        return view;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The id of that name in the app's resources; NO_ID when the app has none. */
    private static int appId(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id == 0 ? NO_ID : id;
    }
}
