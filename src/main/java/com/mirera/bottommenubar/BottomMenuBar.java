/*
 * Builds a bar holding a single "more" label, and tapping it opens a pop-up list of the configured
 * strings. The setters only store values, and build() only creates the label. The pop-up, its item
 * views and its position are all made anew in showPopup() on each tap. So changes to the items,
 * margins or callback show at the next opening without another build(). Tapping an item dismisses
 * the pop-up and then passes the tapped view and its position in the list to the callback.
 */
package com.mirera.bottommenubar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mirera.gallery.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用：页面底部的菜单栏，点击"更多"在其上方弹出菜单项列表
 * <p>
 * Set up with {@code items(list).popMarginH(px).popMarginV(px).callback((v, index) -> ...).build()};
 * build() may run again with new items. The pop-up opens popMarginH pixels from the bar's left
 * edge and popMarginV pixels above it; choosing an item closes it and reports the item's index.
 */
public class BottomMenuBar extends LinearLayout {

    /**
     * Starts empty, so opening the pop-up before items() shows an empty list. items() keeps the
     * caller's list itself, and that list is read again at each opening.
     */
    private List<String> mItems = new ArrayList<>();
    private int mPopMarginH;
    private int mPopMarginV;
    private Callback mCallback;

    public BottomMenuBar(Context context) {
        this(context, null);
    }

    public BottomMenuBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomMenuBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public BottomMenuBar items(List<String> items) {
        mItems = items;
        return this;
    }

    public BottomMenuBar popMarginH(int popMarginH) {
        mPopMarginH = popMarginH;
        return this;
    }

    public BottomMenuBar popMarginV(int popMarginV) {
        mPopMarginV = popMarginV;
        return this;
    }

    public BottomMenuBar callback(Callback callback) {
        mCallback = callback;
        return this;
    }

    public void build() {
        removeAllViews();
        TextView moreView = new TextView(getContext());
        moreView.setText(R.string.clm_menu_more);
        moreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        moreView.setGravity(Gravity.CENTER);
        moreView.setPadding(dp(16), dp(12), dp(16), dp(12));
        moreView.setOnClickListener(v -> showPopup());
        addView(moreView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void showPopup() {
        LinearLayout listView = new LinearLayout(getContext());
        listView.setOrientation(VERTICAL);
        listView.setBackgroundResource(R.drawable.clm_bottom_menu_pop);

        // The last argument makes the pop-up focusable, so it takes touches and the back key, and
        // back closes it.
        PopupWindow popup = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside close the pop-up on every Android version.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);

        for (int i = 0; i < mItems.size(); i++) {
            // A final copy of the loop index for the click handler; for example, the third item
            // reports 2.
            final int index = i;
            TextView itemView = new TextView(getContext());
            itemView.setText(mItems.get(i));
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            itemView.setTextColor(Color.parseColor("#333333"));
            itemView.setPadding(dp(20), dp(12), dp(20), dp(12));
            itemView.setOnClickListener(v -> {
                // Dismissed before the callback runs, so the list is already closed when the
                // callback acts; without a callback, a tap only closes it.
                popup.dismiss();
                if (mCallback != null) {
                    mCallback.onItemClick(v, index);
                }
            });
            listView.addView(itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        // Anchored to the window's bottom-left corner: y lifts the pop-up above the bar's top edge.
        int[] location = new int[2];
        getLocationInWindow(location);
        // With BOTTOM gravity, y is measured up from the window's bottom edge. For a 1920 px root
        // view and a bar whose top is at 1800, y is 120 plus popMarginV, so the pop-up's bottom
        // sits popMarginV pixels above the bar.
        int y = getRootView().getHeight() - location[1] + mPopMarginV;
        popup.showAtLocation(this, Gravity.BOTTOM | Gravity.LEFT, location[0] + mPopMarginH, y);
    }

    /**
     * Truncates to whole pixels: 16 dp at density 1.5 gives 24 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * 菜单项点击回调，index 为 items 中的位置
     */
    public interface Callback {
        void onItemClick(View view, int index);
    }
}
