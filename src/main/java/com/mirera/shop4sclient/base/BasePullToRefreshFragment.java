/*
 * Base for screens whose content sits under a SwipeRefreshLayout and switches between loading,
 * content, error and empty views stacked in one FrameLayout. onCreateView inflates the fixed
 * layout and builds the state views, asking the subclass for its content view and a
 * PullRefreshStateListener. onActivityCreated then starts the first load through
 * requestInitRefresh. The mLoading flag admits one load at a time: requestInitRefresh and
 * onRefresh set it and call the listener's showLoading or startRefresh, and only showContent or
 * showError clear it.
 */
package com.mirera.shop4sclient.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mirera.shop4sclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 基类下拉刷新Fragment
 */
public abstract class BasePullToRefreshFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = BasePullToRefreshFragment.class.getSimpleName();
    /**
     * After refreshView only the target entry is visible; the order is loading, content, error, no
     * data.
     */
    private List<View> mContentViews = new ArrayList<>();
    // SwipeRefreshLayout
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    //切换状态布局
    protected FrameLayout mContentContainer;

    private View mLoadingView;

    private View mContentView;

    private View mErrorView;

    private View mNoDataView;

    /**
     * Set when a load starts and cleared only by stopRefreshing; while true, new initial or pull
     * refreshes are ignored.
     */
    private boolean mLoading;

    /**
     * Null until initBasePullToRefreshFragment finishes, so refresh requests before then do
     * nothing.
     */
    private PullRefreshStateListener mBPTRFListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initBasePullToRefreshFragment(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestInitRefresh();
    }

    protected View initBasePullToRefreshFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view itself.
        View layout = inflater.inflate(setFragmentLayoutId(), container, false);
        mSwipeRefreshLayout = (SwipeRefreshLayout) layout.findViewById(setSwipeRefreshLayoutId());
        mContentContainer = (FrameLayout) layout.findViewById(setContentContainerId());
        if (mSwipeRefreshLayout == null) {
            throw new NullPointerException(TAG + " can't find SwipeRefreshLayout!");
        }
        if (mContentContainer == null) {
            throw new NullPointerException(TAG + " can't find ContentContainer!");
        }
        initSwipeLayout();
        initOtherViews();
        // Created last, after the state views exist, so its show methods find them set.
        mBPTRFListener = createBPTRFListener();
        return layout;
    }

    @LayoutRes
    private int setFragmentLayoutId() {
        return R.layout.fragment_pull_to_refresh;
    }

    @IdRes
    private int setSwipeRefreshLayoutId() {
        return R.id.swipeRefreshLayout;
    }

    @IdRes
    private int setContentContainerId() {
        return R.id.contentContainer;
    }

    protected View setNoDataView() {
        // Inflated with a null parent, so the root has no layout params and addOtherView gives it
        // MATCH_PARENT in both directions.
        View noDataView = getActivity().getLayoutInflater().inflate(R.layout.layout_load_empty, null);
        return noDataView;
    }

    protected View setErrorView() {
        View errorView = getActivity().getLayoutInflater().inflate(R.layout.layout_load_error, null);
        // Tapping anywhere on the error view retries; this works because showError has already
        // cleared mLoading.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestInitRefresh();
            }
        });
        return errorView;
    }

    protected View setLoadingView() {
        View loadingView = getActivity().getLayoutInflater().inflate(R.layout.layout_load_ing, null);
        return loadingView;
    }

    @NonNull
    public abstract View setContentView();

    public abstract PullRefreshStateListener createBPTRFListener();

    private void addOtherView(ViewGroup container, View child) {
        ViewGroup.LayoutParams paramsLoading = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Example: a child inflated without a parent has null params and fills the container,
        // while a child whose params are WRAP_CONTENT by 200 keeps WRAP_CONTENT by 200.
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params != null) {
            paramsLoading.width = params.width;
            paramsLoading.height = params.height;
        }
        container.addView(child, paramsLoading);
    }

    private void initOtherViews() {
        mNoDataView = setNoDataView();
        mErrorView = setErrorView();
        mLoadingView = setLoadingView();
        mContentView = setContentView();

        addOtherView(mContentContainer, mNoDataView);
        addOtherView(mContentContainer, mErrorView);
        addOtherView(mContentContainer, mLoadingView);
        addOtherView(mContentContainer, mContentView);

        // Cleared because a recreated view runs this again and the list must hold only the views
        // of the current hierarchy.
        mContentViews.clear();
        mContentViews.add(mLoadingView);
        mContentViews.add(mContentView);
        mContentViews.add(mErrorView);
        mContentViews.add(mNoDataView);

        if (mErrorView == null) {
            throw new NullPointerException(TAG + " can't find ErrorView!");
        }

        if (mLoadingView == null) {
            throw new NullPointerException(TAG + " can't find LoadingView!");
        }

        if (mContentView == null) {
            throw new NullPointerException(TAG + " can't find ContentView!");
        }
    }

    private void initSwipeLayout() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getContext().getResources().getColor(R.color.colorAccent));
    }

    private void refreshView(View target) {
        if (mContentViews != null) {
            for (View v : mContentViews) {
                // Matched by identity. Example: refreshView(mErrorView) makes the error view
                // visible and sets loading, content and no-data views to GONE, skipping null
                // entries.
                if (target == v) {
                    if (v.getVisibility() != View.VISIBLE) {
                        v.setVisibility(View.VISIBLE);
                    }
                    continue;
                }

                if (v != null && v.getVisibility() != View.GONE) {
                    v.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Reached from the swipe gesture and from pullRefresh; a swipe during a running load
        // leaves the flag and listener untouched.
        if (mBPTRFListener != null && !mLoading) {
            mLoading = true;
            mBPTRFListener.startRefresh();
        }
    }

    public void requestInitRefresh() {
        if (mBPTRFListener != null && !mLoading) {
            mLoading = true;
            mBPTRFListener.showLoading();
        }
    }

    public void pullRefresh() {
        // Runs only when idle and when swipe is enabled, which after the state changes means
        // content is showing; it shows the spinner first, then starts the refresh.
        if (mSwipeRefreshLayout != null && !mLoading && mSwipeRefreshLayout.isEnabled() && !mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    /**
     * Inner class so its methods act on this fragment's views and flag; a load begun by
     * showLoading or startRefresh must end in showContent or showError, or mLoading stays set and
     * later refreshes are ignored.
     */
    public abstract class PullRefreshStateListener {

        /************************* 状态更新 ****************************/
        public void showLoading() {
            if (mSwipeRefreshLayout != null && mLoadingView != null) {
                // Swipe is turned off so a pull cannot start a second load over the full-screen
                // loading view.
                mSwipeRefreshLayout.setEnabled(false);
                refreshView(mLoadingView);
            }
        }

        public void startRefresh() {
            if (mSwipeRefreshLayout != null) {
                // Leaves the spinner already started by the gesture or pullRefresh running, but
                // blocks another pull until the load ends.
                mSwipeRefreshLayout.setEnabled(false);
            }
        }

        public void showContent() {
            if (mSwipeRefreshLayout != null) {
                refreshView(mContentView);
                // Swipe is re-enabled so the user can pull to refresh the content.
                if (!mSwipeRefreshLayout.isEnabled()) {
                    mSwipeRefreshLayout.setEnabled(true);
                }
                stopRefreshing();
            }
        }

        public void showError() {
            if (mSwipeRefreshLayout != null && mErrorView != null) {
                refreshView(mErrorView);
                // Swipe stays disabled in the error state, leaving a tap on the error view as the
                // retry path.
                if (mSwipeRefreshLayout.isEnabled()) {
                    mSwipeRefreshLayout.setEnabled(false);
                }
                stopRefreshing();
            }
        }

        private void stopRefreshing() {
            // Hides the spinner if one is running and frees the flag for the next load.
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            mLoading = false;
        }
    }

}
