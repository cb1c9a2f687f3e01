package com.mirera.shop4sclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * One tab of the main screen's bottom bar: an icon above a label, both declared as children in
 * the layout. setSelected passes the state to the children, so their selector drawable and text
 * colour mark the current tab.
 */
public class BarItem_Main extends LinearLayout {

    public BarItem_Main(Context context) {
        this(context, null);
    }

    public BarItem_Main(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }
}
