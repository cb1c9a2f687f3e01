// Stand-in for the Alibaba OpenIM SDK's RecordButton (com.alibaba.mobileim.fundamental.widget.RecordButton):
// the hold-to-talk button of the chat reply bar. It knows when it is held down (a long press, until
// released) and lets the app's chatting UI advice restyle it each time it draws. No sound is
// recorded in this stand-in.
package com.alibaba.mobileim.fundamental.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Button;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;

public class RecordButton extends Button {

    private boolean longPress;
    private boolean inDrawHook;

    private final Runnable pressHeld = new Runnable() {
        @Override
        public void run() {
            longPress = true;
            invalidate();
        }
    };

    public RecordButton(Context context) {
        super(context);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isLongPress() {
        return longPress;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                postDelayed(pressHeld, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(pressHeld);
                if (longPress) {
                    longPress = false;
                    invalidate();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Object advice = AdviceBinder.getAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT);
        if (advice instanceof IMChattingPageUI) {
            // What the advice changes is drawn right below, so it asks for no further redraw.
            inDrawHook = true;
            try {
                ((IMChattingPageUI) advice).onCustomDrawRecordButton(canvas, this);
            } finally {
                inDrawHook = false;
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        if (!inDrawHook) {
            super.invalidate();
        }
    }
}
