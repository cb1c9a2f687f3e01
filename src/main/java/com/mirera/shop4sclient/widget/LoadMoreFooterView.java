package com.mirera.shop4sclient.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.mirera.shop4sclient.R;

/**
 * Footer of the paged lists: a spinner while the next page loads, a tap-to-retry text when it
 * failed and an end text when every item is shown (layout_load_more_footer).
 */
public class LoadMoreFooterView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.layout_load_more_footer;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
