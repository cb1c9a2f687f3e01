/*
 * Shrinks each tab of a support-library TabLayout to its label width and centres it with equal
 * side margins, so the tab keeps its original slot. The work is posted to the view's queue to run
 * after the tabs are attached. Where a laid-out width is still zero, a measured width is used
 * instead.
 */
package com.mirera.shop4sclient.widget.helper;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirera.shop4sclient.util.ScreenUtil;

import java.lang.reflect.Field;

public class TabLayoutHelper {


    public static void equalizeTabWidths(final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (tabLayout != null) {
                        // Assumes the TabLayout's first child is the strip that holds the tab
                        // views.
                        LinearLayout tabLinearLayout = ((LinearLayout) tabLayout.getChildAt(0));
                        int margin = (int) ScreenUtil.dpToPx(tabLayout.getContext(),5);
                        for (int i = 0; i < tabLinearLayout.getChildCount(); i++) {
                            View tabView = tabLinearLayout.getChildAt(i);
                            // Reads the tab view's private textView field by reflection. If the
                            // field is missing, the exception is printed and the remaining tabs
                            // are left unchanged.
                            Field textViewField = tabView.getClass().getDeclaredField("textView");
                            textViewField.setAccessible(true);

                            final TextView mTextView = (TextView) textViewField.get(tabView);

                            // Padding is cleared so the tab's width below equals the label width.
                            tabView.setPadding(0, 0, 0, 0);

                            int width = 0;
                            width = mTextView.getWidth();
                            // A width of 0 means no layout pass has run yet. measure(0, 0) passes
                            // an unspecified spec, which yields the view's natural size.
                            if (width == 0) {
                                mTextView.measure(0, 0);
                                width = mTextView.getMeasuredWidth();
                            }

                            int width2 = tabView.getWidth();
                            if (width2 == 0) {
                                tabView.measure(0, 0);
                                width2 = tabView.getMeasuredWidth();
                            }

                            // Despite its name, this holds the larger of the tab and label widths,
                            // which is the slot to keep.
                            int minMargin = width2 < width ? width : width2;

                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                            params.width = width;
                            // Example: a 120px tab with an 80px label gets width 80 and margins of
                            // 20 each, which still totals 120. A 121px tab gives margins of 20
                            // because of integer division. A label wider than its tab gives
                            // margins of 0.
                            params.leftMargin = (minMargin - width) / 2;
                            params.rightMargin = (minMargin - width) / 2;
                            tabView.setLayoutParams(params);

                            // A cast failure or a null label ends the loop in the catch blocks
                            // below, and tabs handled earlier keep their new sizes.
                            tabView.invalidate();
                        }
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
