/*
 * Lays out a linear RecyclerView whose children are each measured as an exact square, so that
 * span-count items fill the list's width. Both measure overrides compute the same size: the parent
 * RecyclerView's measured width divided by the span count, or the screen width divided by it when
 * the child's parent is not a RecyclerView. Margins, widthUsed and heightUsed are not taken into
 * account.
 */
package com.mirera.gallery.other;

import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class SpanCountLinearLayoutManager extends LinearLayoutManager {
    /**
     * Used when no span count is given; the span count must not be zero, because both measure
     * methods divide by it.
     */
    private static final int DEFAULT_SPAN_COUNT = 3;
    private int mSpanCount = DEFAULT_SPAN_COUNT;
    private Context mContext;

    public SpanCountLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        mContext = context;
    }

    public SpanCountLinearLayoutManager(Context context, int orientation, boolean reverseLayout, int spanCount) {
        super(context, orientation, reverseLayout);
        mContext = context;
        mSpanCount = spanCount;
    }

    @Override
    public void measureChild(View child, int widthUsed, int heightUsed) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        // Example: a 1080-pixel-wide parent with a span count of 3 gives each child an exact 360
        // by 360 measure.
        final int itemCount = measureScreenWidth(mContext) / mSpanCount;
        int widthSpec = itemCount;
        if (child.getParent() instanceof RecyclerView) {
            widthSpec = ((RecyclerView) child.getParent()).getMeasuredWidth() / mSpanCount;
        }
        RecyclerView.LayoutParams mLayoutParams = new RecyclerView.LayoutParams(widthSpec, widthSpec);
        child.measure(View.MeasureSpec.makeMeasureSpec(widthSpec, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(widthSpec, View.MeasureSpec.EXACTLY));
    }

    @Override
    public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
        final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        final int itemCount = measureScreenWidth(mContext) / mSpanCount;
        int widthSpec = itemCount;
        if (child.getParent() instanceof RecyclerView) {
            widthSpec = ((RecyclerView) child.getParent()).getMeasuredWidth() / mSpanCount;
        }
        RecyclerView.LayoutParams mLayoutParams = new RecyclerView.LayoutParams(widthSpec, widthSpec);
        child.measure(View.MeasureSpec.makeMeasureSpec(widthSpec, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(widthSpec, View.MeasureSpec.EXACTLY));
    }

    /**
     * Reads the default display's size in pixels from the window manager; only the width is used.
     */
    private int measureScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point.x;
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    /**
     * Takes effect on the next measure pass; no new layout is requested here.
     */
    public void setSpanCount(int spanCount) {
        mSpanCount = spanCount;
    }
}
