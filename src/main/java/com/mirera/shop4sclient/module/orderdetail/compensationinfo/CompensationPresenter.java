/*
 * Loads and shows the direct-compensation cancel info for one order. The constructor registers
 * itself with the view and keeps the order number and shop id from the bundle. start requests the
 * info through OrderModel, and the shared callback shows a progress view while the request runs.
 * On success, the response's direct type is checked against the value stored in shared preferences
 * before the fields are rendered. destroy clears the view and the model, and every callback checks
 * the view first.
 */
package com.mirera.shop4sclient.module.orderdetail.compensationinfo;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.entity.ack.DirectCompensationCancelAck;
import com.mirera.shop4sclient.module.order.IOrderMode;
import com.mirera.shop4sclient.module.order.OrderModel;
import com.mirera.shop4sclient.network.JsonResultCallback;
import com.mirera.shop4sclient.util.DateUtils;
import com.mirera.shop4sclient.util.ResourceUtil;
import com.mirera.shop4sclient.util.RxBus;
import com.mirera.shop4sclient.util.SharedPrefUtils;
import com.mirera.shop4sclient.util.ToastUtils;

import java.util.Date;

import okhttp3.Request;

public class CompensationPresenter implements ICompensationCancelContract.Presenter {

    @Nullable
    private ICompensationCancelContract.View view;
    private final String orderNo;
    private final String shop4sId;
    private IOrderMode orderModel;

    public CompensationPresenter(@NonNull ICompensationCancelContract.View view, Bundle bundle) {
        this.view = view;
        // Runs before the fragment's onActivityCreated, so start can be called from there.
        this.view.setPresenter(this);
        this.orderNo = bundle.getString("orderNo");
        this.shop4sId = bundle.getString("shop4sId");
        this.orderModel = new OrderModel();
    }

    @Override
    public void start(@Nullable Bundle savedInstanceState) {
        orderModel.directCompensationInfo(orderNo, shop4sId, callback);
    }

    private JsonResultCallback<DirectCompensationCancelAck> callback = new JsonResultCallback<DirectCompensationCancelAck>(DirectCompensationCancelAck.class) {

        @Override
        public void onSuccess(DirectCompensationCancelAck ack) {
            if(view != null) {
                // The stored direct_type counts as 0 when missing. A mismatch, such as 1 stored
                // against 2 returned, means the compensation has changed: the user is told, the
                // screen closes, and an event asks the order detail to refresh.
                int directType = SharedPrefUtils.getInt(view.getContext(), "direct_type", 0);
                if(ack.getDirectType() == directType) {
                    renderDetail(ack);
                } else {
                    ToastUtils.showResToast(view.getContext(), R.string.direct_info_change);
                    view.finishActivity();
                    RxBus.getInstance().post("refresh_order_detail", true);
                }
            }
        }

        @Override
        public void onBefore(Request request, int id) {
            if(view != null) {
                // The string comes from the application context rather than the view's context.
                String loading = ResourceUtil.getString(MyApplication.getContext(), R.string.loading);
                view.showProgressView(loading, false);
            }
        }

        @Override
        public void onAfter(int id) {
            if(view != null) {
                view.hideProgressView();
            }
        }
    };

    private void renderDetail(DirectCompensationCancelAck ack) {
        if(view != null) {
            view.showCompensationType(ack.getDirectCompensationDesc());
            view.showCancelPersonnel(ack.getCancelUserName());
            view.showCancelRemark(ack.getCancelRemark());
            // A cancel time of zero or below means none is recorded, so the time row is hidden; a
            // positive value is treated as epoch milliseconds and formatted to the second.
            if(ack.getCancelTime() <= 0) {
                view.showTimeVisibility(View.GONE);
            } else {
                view.showTimeVisibility(View.VISIBLE);
                view.showCancelTime(DateUtils.formatDate(new Date(ack.getCancelTime()), "yyyy-MM-dd HH:mm:ss"));
            }
        }
    }

    @Override
    public void destroy() {
        view = null;
        if(orderModel != null) {
            orderModel.destory();
        }
        orderModel = null;
    }
}
