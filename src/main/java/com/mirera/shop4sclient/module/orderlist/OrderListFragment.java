/*
 * Shows a paged list of orders filtered by a confirm status, which newInstance passes in through
 * the fragment arguments. BaseRecyclerFragment drives pull-to-refresh and load-more and calls back
 * into OrderListLoader. loadPage then asks the order model for 20 orders at a time and reports the
 * result back as a refresh, a load-more or a failure. A ListRefreshEvent from the event bus only
 * raises the base class's mIsForce flag. Tapping a row opens a confirm, order detail or back-shop
 * detail screen, depending on the status and the order.
 */
package com.mirera.shop4sclient.module.orderlist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.event.ListRefreshEvent;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.base.BaseRecyclerFragment;
import com.mirera.shop4sclient.entity.OrderSumBean;
import com.mirera.shop4sclient.entity.ack.OrderQueryAck;
import com.mirera.shop4sclient.module.backshopconfirm.BackShopConfirmActivity;
import com.mirera.shop4sclient.module.backshopdetail.BackShopDetailActivity;
import com.mirera.shop4sclient.module.order.IOrderMode;
import com.mirera.shop4sclient.module.order.OrderModel;
import com.mirera.shop4sclient.module.orderdetail.OrderDetailActivity;
import com.mirera.shop4sclient.network.JsonResultCallback;
import com.mirera.shop4sclient.util.EventBusUtils;
import com.mirera.shop4sclient.util.Logger;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListFragment extends BaseRecyclerFragment {
    public static final String CONFIRM_STATUS = "confirm_status";
    private final static String TAG = OrderListFragment.class.getSimpleName();

    private IOrderMode mModel;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Default status, also used when the arguments lack the CONFIRM_STATUS key.
     */
    private String mConfirmStatus = "ACC_ING2";

    public static OrderListFragment newInstance(String confirmStatus) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putString(CONFIRM_STATUS, confirmStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mModel = new OrderModel();
        mConfirmStatus = getArguments().getString(CONFIRM_STATUS, "ACC_ING2");
        View view = initBaseRecyclerFragment(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        if (savedInstanceState != null) {
            initByRestart(savedInstanceState);
        }
        // Registered here and unregistered in onDestroyView, so the subscription lasts exactly as
        // long as the view.
        EventBusUtils.register(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unregister(this);
        // Nulling the model makes any later loadPage call take its early exit instead of starting
        // a request.
        if (mModel != null) {
            mModel.destory();
            mModel = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ListRefreshEvent e) {
        Log.e(TAG, "  onEventMainThread: OrderListRefreshEvent");
        mIsForce = true;
    }

    private void initByRestart(Bundle savedInstanceState) {
        Logger.logContextError(getContext(), "恢复状态：");
    }

    @Override
    @NonNull
    public BaseQuickAdapter createAdapter() {
        return new OrderListAdapter(R.layout.item_order, null);
    }

    @Override
    public BaseRecyclerFragment.LoadStateListener createBRFListener() {
        return new OrderListLoader();
    }


    @Override
    protected BaseQuickAdapter.OnItemClickListener setOnItemClickListener() {
        return new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderSumBean orderSumBean = (OrderSumBean) adapter.getItem(position);
                // Statuses ACC_ING2 and NOT_RESC_ING2 open the confirm screen with the car and
                // driver details. Every other status opens the order detail when the order has a
                // fix address, and the back-shop detail for the current shop otherwise.
                if (TextUtils.equals(mConfirmStatus, "ACC_ING2") || TextUtils.equals(mConfirmStatus, "NOT_RESC_ING2")) {
                    BackShopConfirmActivity.open(getActivity(), orderSumBean.getOrderNo(), mConfirmStatus,orderSumBean.getAccidentCarNo(),orderSumBean.getAccidentDriverPhone(),orderSumBean.getAccidentDriverName(),orderSumBean.getPushFixType(),1);
                } else {
                    if(orderSumBean.isFixAddress()){
                        OrderDetailActivity.open(getActivity(), orderSumBean.getOrderNo(),mConfirmStatus);
                    }else {
                        BackShopDetailActivity.open(getActivity(),orderSumBean.getOrderNo(), MyApplication.getShop4sId());
                    }
                }
            }
        };
    }

    /**
     * 加载状态的监听，对于不同的状态可以由Loader分别处理，实现自己的逻辑
     */
    public class OrderListLoader extends BaseRecyclerFragment.LoadStateListener {

        /**
         * 初始化加载
         */
        @Override
        public void beginInitialLoad() {
            super.beginInitialLoad();
            // Initial load and refresh both request page 0, which the success callback routes to
            // refreshSuccess2 rather than loadMoreSuccess2.
            loadPage(0);
        }

        @Override
        public void beginRefresh() {
            super.beginRefresh();
            loadPage(0);
        }

        @Override
        public void beginLoadMore() {
            super.beginLoadMore();
            // The page argument is the adapter's item count minus one; with 20 items this requests
            // page 19.
            loadPage(mAdapter.getItemCount() - 1);
        }

        private void loadPage(final int page) {
            // Without a model or a non-empty shop id, no request is sent. An empty OrderQueryAck
            // goes to refreshSuccess2 as if a first page had arrived.
            if (null == mModel || MyApplication.getShop4sId() == null || MyApplication.getShop4sId().isEmpty()) {
                super.refreshSuccess2(new OrderQueryAck());
                return;
            }

            // Page size is fixed at 20. Inside the anonymous callback, a plain super means
            // JsonResultCallback, so the listener's base methods are reached through
            // OrderListLoader.super.
            mModel.loadOrders(MyApplication.getShop4sId(), mConfirmStatus, page, 20, new JsonResultCallback<OrderQueryAck>(OrderQueryAck.class) {
                @Override
                public void onSuccess(OrderQueryAck response) {
                    if (page == 0) {
                        OrderListLoader.super.refreshSuccess2(response);
                    } else {
                        OrderListLoader.super.loadMoreSuccess2(response);
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // The callback's own error handling runs first, then the listener is told the
                    // load failed. showMessage below reports failure the same way but does not
                    // call super.
                    super.onError(call, e, id);
                    OrderListLoader.super.loadFailed();
                }

                @Override
                public void showMessage(String errorCode, String msg) {
                    OrderListLoader.super.loadFailed();
                }
            });
        }
    }
}
