/*
 * Base fragment that shows a pageable list in a RecyclerView inside a SwipeRefreshLayout and runs
 * three kinds of load: an initial load behind a full-screen loading view, a pull-to-refresh, and
 * load-more paging from the adapter footer. The visibility callbacks call smartRefresh, which
 * picks an initial load or a pull refresh, at most once per five seconds unless forced. Each load
 * sets the mLoading lock and calls a begin method on the subclass's LoadStateListener. The
 * subclass then reports refreshSuccess2, loadMoreSuccess2 or loadFailed, whose finishLoading
 * releases the lock.
 */
package com.mirera.shop4sclient.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.widget.LoadMoreFooterView;

public abstract class BaseRecyclerFragment<MODEL> extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = BaseRecyclerFragment.class.getSimpleName();

    protected BaseQuickAdapter<MODEL, ?> mAdapter;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Created last in initBaseRecyclerFragment; while it is null, every load trigger does nothing.
     */
    private BaseRecyclerFragment<MODEL>.LoadStateListener mBRFListener;
    /**
     * Time of the last successful refresh; it starts at 0, so the first five-second check always
     * passes.
     */
    private long mLastRefresh;
    private View mNoDataView;
    private View mErrorView;
    private View mLoadingView;
    /**
     * Lock set by each load trigger and cleared only in finishLoading; if the subclass never
     * reports a result, no further load can start.
     */
    private boolean mLoading;  //锁

    /**
     * True at first, so the first smartRefresh does a full initial load; each refresh start sets
     * it back to false.
     */
    protected boolean mIsForce = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e(TAG, "  onCreateView     " + this);
        return initBaseRecyclerFragment(inflater, container, savedInstanceState);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e(TAG, "  onActivityCreated     " + this);

    }

    @Override
    public void onResume() {
        Log.e(TAG, "  onResume     " + this);
        super.onResume();
        // Refreshes only when this fragment is both shown and marked visible to the user.
        if (!isHidden() && getUserVisibleHint()) {
            Fragment fragment = getParentFragment();
            // Walks up the parent chain; if any ancestor fragment is hidden, the refresh is
            // skipped.
            while (fragment != null) {
                if (fragment.isHidden() && getUserVisibleHint()) {
                    Log.e(TAG, "  onResume: 有父fragment隐藏，则不刷新");
                    return;
                }
                fragment = fragment.getParentFragment();
            }
            smartRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes when a hide/show transaction makes the fragment visible again.
        if (!hidden) {
            smartRefresh();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e(TAG, "  setUserVisibleHint = " + isVisibleToUser + "     " + this);
        // This can run before the view exists; smartRefresh's null checks on mAdapter and
        // mRecyclerView cover that case.
        if (isVisibleToUser) {//显示
            smartRefresh();
        }
    }

    /**
     * Throws if the layout lacks either id. The swipe layout and adapter are wired before the
     * state views are inflated, and the listener is created last.
     */
    protected View initBaseRecyclerFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setContentViewId(), container, false);
        mSwipeRefreshLayout = view.findViewById(setSwipeRefreshLayoutId());
        mRecyclerView = view.findViewById(setRecyclerViewId());
        mRecyclerView.setMotionEventSplittingEnabled(false);   //多点触控问题
        if (mSwipeRefreshLayout == null) {
            throw new NullPointerException(TAG + " can't find SwipeRefreshLayout!");
        }
        if (mRecyclerView == null) {
            throw new NullPointerException(TAG + " can't find RecyclerView!");
        }
        initSwipeLayout();
        initRecyclerView();
        initOtherViews();
        mBRFListener = createBRFListener();
        return view;
    }

    @LayoutRes
    protected int setContentViewId() {
        return R.layout.fragment_recyclerview;
    }

    @IdRes
    protected int setSwipeRefreshLayoutId() {
        return R.id.swipeRefreshLayout;
    }

    @IdRes
    protected int setRecyclerViewId() {
        return R.id.recyclerView;
    }

    /**
     * Inflated against the RecyclerView's parent without attaching it; it becomes the adapter's
     * empty view after a refresh.
     */
    protected View setNoDataView(ViewGroup parent) {
        return getActivity().getLayoutInflater().inflate(R.layout.layout_load_empty, parent, false);
    }

    /**
     * Tapping the error view retries through initRefresh, which is the only retry left because
     * loadFailed disables both refresh and load-more when the list is empty.
     */
    protected View setErrorView(ViewGroup parent) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_load_error, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initRefresh();
            }
        });
        return view;
    }

    protected View setLoadingView(ViewGroup parent) {
        return getActivity().getLayoutInflater().inflate(R.layout.layout_load_ing, parent, false);
    }

    protected LoadMoreView setLoadMoveView() {
        return new LoadMoreFooterView();
    }

    protected BaseQuickAdapter.OnItemClickListener setOnItemClickListener() {
        return null;
    }

    protected BaseQuickAdapter.OnItemLongClickListener setOnItemLongClickListener() {
        return null;
    }

    protected BaseQuickAdapter.OnItemChildClickListener setOnItemChildClickListener() {
        return null;
    }

    protected BaseQuickAdapter.OnItemChildLongClickListener setOnItemChildLongClickListener() {
        return null;
    }

    private void initOtherViews() {
        // The RecyclerView's parent supplies layout params for the three state views.
        mNoDataView = setNoDataView((ViewGroup) mRecyclerView.getParent());
        mErrorView = setErrorView((ViewGroup) mRecyclerView.getParent());
        mLoadingView = setLoadingView((ViewGroup) mRecyclerView.getParent());
    }

    private void initSwipeLayout() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getContext().getResources().getColor(R.color.colorAccent));

    }

    private void initRecyclerView() {
        mAdapter = createAdapter();

        mAdapter.setOnItemClickListener(setOnItemClickListener());
        mAdapter.setOnItemLongClickListener(setOnItemLongClickListener());
        mAdapter.setOnItemChildClickListener(setOnItemChildClickListener());
        mAdapter.setOnItemChildLongClickListener(setOnItemChildLongClickListener());

        //加载更多
        mAdapter.setLoadMoreView(setLoadMoveView());
        // The adapter calls onLoadMoreRequested when the footer scrolls into view.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Starts the full-screen initial load if none is running; beginInitialLoad clears the list and
     * shows the loading view.
     */
    private void initRefresh() {
        if (mBRFListener != null && !mLoading) {
            mLoading = true;
            mIsForce = false;
            mBRFListener.beginInitialLoad();
        }
    }

    /**
     * Runs only when no load is running and pull-to-refresh is enabled and idle.
     * setRefreshing(true) shows the spinner without calling the listener, so onRefresh is called
     * directly.
     */
    private void pullRefresh() {
        if (mSwipeRefreshLayout != null && !mLoading && mSwipeRefreshLayout.isEnabled() && !mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }

    /**
     * Replaces the list with the first page and chooses the footer state.
     */
    private void refreshSuccess(PagedResult pagedResult) {
        mAdapter.setNewData(pagedResult.getBRFItems());
        // Example: total count 25 with 20 items loaded leaves paging open; a count of 20 ends
        // paging and hides the footer.
        if (pagedResult.getBRFCount() <= mAdapter.getData().size()) {
            mAdapter.loadMoreEnd(true);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    /**
     * Appends a page. Example: 20 loaded plus 5 new against a count of 25 gives loadMoreEnd, so
     * the no-more footer stays visible.
     */
    private void loadMoreSuccess(PagedResult pagedResult) {
        mAdapter.addData(pagedResult.getBRFItems());
        if (pagedResult.getBRFCount() <= mAdapter.getData().size()) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        if (mBRFListener != null && !mLoading) {
            mLoading = true;
            mIsForce = false;
            mBRFListener.beginRefresh();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (mBRFListener != null && !mLoading) {
            mLoading = true;
            mBRFListener.beginLoadMore();
        }
    }

    /**
     * 智能刷新
     */
    public void smartRefresh() {
        // Does nothing until the view exists, while a load runs, or while the fragment is hidden
        // or not visible to the user.
        if (mAdapter != null && mRecyclerView != null && !mLoading && !isHidden() && getUserVisibleHint()) {
            // Example: with mLastRefresh at 10000 and now at 13000, 3000 ms is under 5000, so
            // nothing happens unless forced.
            if (mIsForce || (System.currentTimeMillis() - mLastRefresh) >= (5 * 1000)) {//是否强制刷新/ 是否超过5秒
                // A list that has items refreshes in place with the spinner, scrolled to the top.
                // An empty list, or a forced refresh, gets the full initial load.
                if (!mIsForce && mAdapter.getData().size() > 0) {  //下拉刷新
                    mRecyclerView.scrollToPosition(0);
                    pullRefresh();
                } else {
                    initRefresh();
                }
            }

        }
    }

    public void forceRefresh() {
        // Same guards as smartRefresh, but no five-second throttle.
        if (mAdapter != null && mRecyclerView != null && !mLoading && !isHidden() && getUserVisibleHint()) {
            mIsForce = true;
            // mIsForce was just set to true, so this condition is false and control goes to
            // initRefresh.
            if (!mIsForce && mAdapter.getData().size() > 0) {
                mRecyclerView.scrollToPosition(0);
                pullRefresh();
            } else {
                initRefresh();
            }
        }
    }


    /**
     * Called once per view creation; the returned listener must report every load's outcome.
     */
    public abstract BaseRecyclerFragment<MODEL>.LoadStateListener createBRFListener();

    @NonNull
    public abstract BaseQuickAdapter createAdapter();

    /**
     * Inner class with direct access to the fragment's views and lock. The fragment calls the
     * begin methods; the subclass calls the result methods.
     */
    public abstract class LoadStateListener {


        /**
         * 开始页面初始化,显示加载视图
         */
        public void beginInitialLoad() {
            // Disables paging and pull-to-refresh and empties the list so the loading view fills
            // the screen.
            if (mAdapter != null && mSwipeRefreshLayout != null) {
                mAdapter.setEnableLoadMore(false);
                mAdapter.setNewData(null);
                mSwipeRefreshLayout.setEnabled(false);
                mAdapter.setEmptyView(mLoadingView);
            }
        }

        /**
         * 开始刷新,阻止加载更多
         */
        public void beginRefresh() {
            // Disables load-more so that a page cannot be appended while the list is being
            // replaced.
            if (mAdapter != null) {
                mAdapter.setEnableLoadMore(false);
            }
        }

        /**
         * 开始加载更多,阻止下拉刷新
         */
        public void beginLoadMore() {
            // Disables pull-to-refresh so that the list is not replaced while a page is appended.
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setEnabled(false);
            }
        }


        /**
         * 刷新成功
         */
        public void refreshSuccess2(PagedResult pagedResult) {
            // Records the refresh time for the throttle and swaps the empty view to the no-data
            // view. It then re-enables both gestures.
            if (mAdapter != null && mSwipeRefreshLayout != null) {
                mLastRefresh = System.currentTimeMillis();
                refreshSuccess(pagedResult);
                mAdapter.setEmptyView(mNoDataView);  //无数据时显示(包括之后删空列表)
                if (!mAdapter.isLoadMoreEnable()) {  //打开加载更多
                    mAdapter.setEnableLoadMore(true);
                }
                if (!mSwipeRefreshLayout.isEnabled()) {  //打开下拉刷新
                    mSwipeRefreshLayout.setEnabled(true);
                }
                finishLoading();
            }
        }

        /**
         * 加载更多成功
         */
        public void loadMoreSuccess2(PagedResult pagedResult) {
            // Leaves the empty view and mLastRefresh unchanged, so paging does not reset the
            // five-second throttle.
            if (mAdapter != null && mSwipeRefreshLayout != null) {
                loadMoreSuccess(pagedResult);
                if (!mAdapter.isLoadMoreEnable()) {  //打开加载更多
                    mAdapter.setEnableLoadMore(true);
                }
                if (!mSwipeRefreshLayout.isEnabled()) {  //打开下拉刷新
                    mSwipeRefreshLayout.setEnabled(true);
                }
                finishLoading();
            }
        }

        /**
         * 加载失败
         */
        public void loadFailed() {
            // Branches on whether any items are loaded, not on which kind of load failed.
            if (mAdapter != null && mSwipeRefreshLayout != null) {
                // With an empty list the error view shows and both gestures are disabled until the
                // error view is tapped.
                if (mAdapter.getData().size() <= 0) {  //无数据
                    mAdapter.setEmptyView(mErrorView);
                    if (mAdapter.isLoadMoreEnable()) {
                        mAdapter.setEnableLoadMore(false);
                    }
                    if (mSwipeRefreshLayout.isEnabled()) {
                        mSwipeRefreshLayout.setEnabled(false);
                    }
                } else {
                    //加载更多失败
                    mAdapter.loadMoreFail();
                    // With items present, the footer shows its failure state and both gestures
                    // come back.
                    if (!mAdapter.isLoadMoreEnable()) {  //打开加载更多
                        mAdapter.setEnableLoadMore(true);
                    }
                    if (!mSwipeRefreshLayout.isEnabled()) {  //打开下拉刷新
                        mSwipeRefreshLayout.setEnabled(true);
                    }
                }
                finishLoading();
            }
        }


        /**
         * 结束加载
         */

        private void finishLoading() {
            // Clears a spinner left on by pull or gesture, then releases the lock.
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            mLoading = false;
        }
    }
}
