// Stand-in for the Alibaba OpenIM SDK's WxAlertDialog (com.alibaba.mobileim.fundamental.widget.WxAlertDialog):
// the SDK's alert dialog, built through its Builder (a plain Android AlertDialog here).
package com.alibaba.mobileim.fundamental.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;

public class WxAlertDialog {

    public static class Builder {

        private final AlertDialog.Builder builder;

        /** The id, conversation and message say what the dialog is about; they don't change it. */
        public Builder(Activity activity, int dialogId, YWConversation conversation, YWMessage message) {
            builder = new AlertDialog.Builder(activity);
        }

        public Builder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textId, listener);
            return this;
        }

        public AlertDialog create() {
            return builder.create();
        }
    }
}
