// Part of the stand-in for the Alibaba OpenIM SDK: the chat screen that
// YWIMKit.getTribeChattingActivityIntent opens. It hosts a ChattingFragment for one tribe of one
// account, and lets the app's chatting UI advice handle the back key first.
package com.alibaba.mobileim.kit.chat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;

public class TribeChattingActivity extends FragmentActivity {

    public static final String EXTRA_USER_ID = "com.alibaba.mobileim.extra.USER_ID";
    public static final String EXTRA_TRIBE_ID = "com.alibaba.mobileim.extra.TRIBE_ID";

    private static final String FRAGMENT_TAG = "chatting_fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ChattingFragment fragment = ChattingFragment.newInstance(
                    getIntent().getStringExtra(EXTRA_USER_ID), getIntent().getLongExtra(EXTRA_TRIBE_ID, 0));
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment, FRAGMENT_TAG)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        Object advice = AdviceBinder.getAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT);
        if (fragment != null && advice instanceof IMChattingPageUI && ((IMChattingPageUI) advice).onBackPressed(fragment)) {
            return;
        }
        super.onBackPressed();
    }
}
