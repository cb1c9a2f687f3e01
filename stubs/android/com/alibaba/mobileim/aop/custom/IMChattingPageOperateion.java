// Stand-in for the Alibaba OpenIM SDK's IMChattingPageOperateion
// (com.alibaba.mobileim.aop.custom.IMChattingPageOperateion): the app's say in what taps on the
// chat page's messages do.
package com.alibaba.mobileim.aop.custom;

import android.support.v4.app.Fragment;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWMessage;

public class IMChattingPageOperateion {

    private final Pointcut pointcut;

    public IMChattingPageOperateion(Pointcut pointcut) {
        this.pointcut = pointcut;
    }

    /** Whether a double tap on a message shows its text enlarged. */
    public boolean enableDoubleClickEnlargeMessageText(Fragment fragment) {
        return true;
    }

    /** True when the app handled the tap itself. */
    public boolean onMessageClick(Fragment fragment, YWMessage message) {
        return false;
    }

    /** True when the app handled the long press itself. */
    public boolean onMessageLongClick(Fragment fragment, YWMessage message) {
        return false;
    }
}
