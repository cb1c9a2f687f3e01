/*
 * Shows the back-shop records of one order in the list provided by BaseRecyclerFragment.
 * onCreateView reads the order number and shop id from the arguments and creates an OrderModel.
 * RecordListener answers initial load, refresh and load-more alike: it requests the records
 * through that model and passes the response or the failure back to the base class. onDestroyView
 * releases the model, after which a load finishes with an empty response and sends no request.
 */
package com.mirera.shop4sclient.module.orderdetail.backshoprecord;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.base.BaseRecyclerFragment;
import com.mirera.shop4sclient.entity.ack.BackShopRecordAck;
import com.mirera.shop4sclient.module.order.IOrderMode;
import com.mirera.shop4sclient.module.order.OrderModel;
import com.mirera.shop4sclient.network.JsonResultCallback;

import okhttp3.Call;

/**
 * 回厂记录
 */

public class BackShopRecordFragment extends BaseRecyclerFragment {
    private String mOrderNo;
    private String mShop4sId;
    private IOrderMode mModel;

    @Override
    @NonNull
    public BaseQuickAdapter createAdapter() {
        // Starts with no data; records arrive later through the load listener.
        return new BackShopRecordAdapter(R.layout.item_back_repair_record, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =  initBaseRecyclerFragment(inflater, container, savedInstanceState);
        // These keys match the extras that BackShopRecordActivity.open puts in the bundle, which
        // the activity passes in as arguments.
        mOrderNo = getArguments().getString("orderNo");
        mShop4sId = getArguments().getString("shop4sId");
        mModel =new OrderModel();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(null != mModel){
            mModel.destory();
            mModel=null;
        }
    }

    @Override
    public LoadStateListener createBRFListener() {
        return new RecordListener();
    }

    public static BackShopRecordFragment newInstance() {
        return new BackShopRecordFragment();
    }

    public class RecordListener extends BaseRecyclerFragment.LoadStateListener{

        @Override
        public void beginInitialLoad() {
            super.beginInitialLoad();
            finishLoading();
        }

        @Override
        public void beginRefresh() {
            super.beginRefresh();
            finishLoading();
        }

        @Override
        public void beginLoadMore() {
            super.beginLoadMore();
            finishLoading();
        }

        /**
         * All three load kinds send the same request with no paging value, so load-more asks for
         * the same record set as a refresh.
         */
        private void finishLoading(){
            // mModel is null once the view has been destroyed; an empty BackShopRecordAck is
            // reported so the load state still completes.
            if(null == mModel){
                super.refreshSuccess2(new BackShopRecordAck());
                return;
            }
            mModel.backShopRecord(mOrderNo, mShop4sId, new JsonResultCallback<BackShopRecordAck>(BackShopRecordAck.class) {
                @Override
                public void onSuccess(BackShopRecordAck response) {
                    RecordListener.super.refreshSuccess2(response);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    RecordListener.super.loadFailed();
                }

                // A server-reported message is handled the same way as a network error.
                @Override
                public void showMessage(String msg, String errorCode) {
                    RecordListener.super.loadFailed();
                }
            });
        }
    }
}
