/*
 * Turns touch events on a view into swipe callbacks. onTouch hands each event to a
 * GestureDetector, whose inner listener sorts each fling by its dominant axis and calls one of
 * four empty onSwipe hooks that subclasses override. The inner listener claims every down event so
 * the detector goes on receiving the rest of the gesture.
 */
package com.mirera.shop4sclient.widget.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeTouchListener implements View.OnTouchListener{

    private GestureDetector gestureDetector;

    public SwipeTouchListener(Context context) {
        // The inner class is non-static, so its fling handler calls this object's overridable
        // onSwipe methods.
        gestureDetector = new GestureDetector(context, new SwipeGestureListener());
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector's answer is returned as-is, so the view counts an event as consumed only
        // when the detector reports that it handled it.
        return gestureDetector.onTouchEvent(event);
    }

    private final class SwipeGestureListener
            extends GestureDetector.SimpleOnGestureListener {
        /**
         * Distance in pixels the pointer must travel along the dominant axis.
         */
        private static final int SWIPE_THRESHOLD = 100;
        /**
         * Minimum speed along that axis, in pixels per second as GestureDetector reports it.
         */
        private static final int SWIPE_VELOCITY = 100;

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning false here would mark the down event as unhandled, so the view would send
            // no further events of the gesture and onFling would never run.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                // Example: start (200,300) and end (50,320) give diffX -150 and diffY 20, so the
                // gesture counts as horizontal. With |velocityX| above 100 it calls onSwipeLeft.
                // When |diffX| equals |diffY|, the vertical branch is taken.
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                //判断是左右滑动，还是上下滑动
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    //left or right
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                    }
                } else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY) {
                    //up or down
                    if (diffY > 0) {
                        onSwipeDown();
                    } else {
                        onSwipeUp();
                    }
                }
            } catch (Exception exception) {
                // Any exception from reading the events is printed, and the gesture ends without a
                // callback.
                exception.printStackTrace();
            }
            // The fling is reported as unhandled even when a callback ran.
            return false;
        }
    }

    /**
     * Empty hooks, so a subclass overrides only the directions it needs.
     */
    public void onSwipeRight() {}

    public void onSwipeLeft() {}

    public void onSwipeUp() {}

    public void onSwipeDown() {}

}
