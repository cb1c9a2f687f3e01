// Stand-in for the Alibaba OpenIM SDK's IMChattingPageUI (com.alibaba.mobileim.aop.custom.IMChattingPageUI):
// the app's say in how the chat page looks. The defaults keep the stand-in's own page.
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.fundamental.widget.RecordButton;

public class IMChattingPageUI {

    private final Pointcut pointcut;

    public IMChattingPageUI(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    /** Head image shown beside messages; 0 for none. */
    public int getDefaultHeadImageResId() {
        return 0;
    }

    public boolean needHideChattingReplyBar() {
        return false;
    }

    /** Whether to hide the button that opens and closes the record window. */
    public boolean needHideVoiceView() {
        return false;
    }

    /** Whether to hide the button that opens and closes the emoticon panel. */
    public boolean needHideFaceView() {
        return false;
    }

    /** Background of the record button; 0 keeps the default. */
    public int getVoiceViewBgResId() {
        return 0;
    }

    /** Called each time the record button draws, before its text is drawn. */
    public void onCustomDrawRecordButton(Canvas canvas, RecordButton recordButton) {
    }

    /** True when the app handled the back key itself. */
    public boolean onBackPressed(Fragment fragment) {
        return false;
    }

    /** Whether the reply bar offers voice only (no text input). */
    public boolean onlySupportAudio() {
        return false;
    }

    /** The title bar of the chat page; null keeps the default title. */
    public View getCustomTitleView(Fragment fragment, Context context, LayoutInflater inflater, YWConversation conversation) {
        return null;
    }

    /** Whether authors' names are shown over their messages; the default is what the page would do. */
    public boolean needShowName(YWConversation conversation, boolean defaultValue) {
        return defaultValue;
    }

    /** Called once the chat page's views exist. */
    public void onActivityCreated(Bundle savedInstanceState, Fragment fragment, YWConversation conversation) {
    }
}
