/*
 * Loads and shows rescue details for one order. The order and shop id come from the intent extras;
 * start shows the three order texts at once and then asks the order model for the per-driver
 * rescue records. On a response the view's driver rows are rebuilt, each row followed by a track
 * item for the order's assigned driver at the same index when one exists. destroy clears the view
 * and the model, after which the callbacks skip all view work.
 */
package com.mirera.shop4sclient.module.orderdetail.rescueinfo;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.entity.OrderBean;
import com.mirera.shop4sclient.entity.RescueInfoBean;
import com.mirera.shop4sclient.entity.ack.RescueInfoAck;
import com.mirera.shop4sclient.module.order.IOrderMode;
import com.mirera.shop4sclient.module.order.OrderModel;
import com.mirera.shop4sclient.network.JsonResultCallback;
import com.mirera.shop4sclient.util.ResourceUtil;
import com.mirera.shop4sclient.widget.AssignDriverItemView;

import java.util.List;

import okhttp3.Request;

public class RescueInfoPresenter implements IRescueInfoContract.Presenter {

    private IRescueInfoContract.View view;
    private IOrderMode orderModel;
    private OrderBean orderBean;
    private final String shopId;

    public RescueInfoPresenter(@NonNull IRescueInfoContract.View view, Bundle extras) {
        this.view = view;
        // Registering here is what lets the fragment's onActivityCreated find a presenter and call
        // start.
        this.view.setPresenter(this);
        // A missing "OrderBean" extra leaves this null, and start then throws at the first order
        // getter.
        this.orderBean = (OrderBean) extras.getSerializable("OrderBean");
        this.shopId = extras.getString("shop4sId");
        orderModel = new OrderModel();
    }

    @Override
    public void start(@Nullable Bundle savedInstanceState) {
        showOrderInfo(orderBean);
        loadRescueInfo();
    }

    private void showOrderInfo(OrderBean orderBean) {
        if (view != null) {
            view.showRescueType(orderBean.getOrderTypeDesc());
            view.showChargeWay(orderBean.getChargeModeDesc());
            view.showAccidentSite(orderBean.getAccidentAddress());
        }
    }

    private void loadRescueInfo() {
        orderModel.rescueInfo(orderBean.getOrderNo(), shopId, rescueInfoCallback);
    }

    private void showRescueInfo(RescueInfoAck rescueInfoAck) {
        // Clearing first makes each response replace the rows instead of appending a second set.
        view.removeAssignDriverItems();
        List<RescueInfoBean> items = rescueInfoAck.getItems();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                RescueInfoDriverItem rescueInfoDriverItem = view.addAssignDriverItem();
                // The order number serves as the task id the row passes to its call helper.
                rescueInfoDriverItem.refreshView(items.get(i), orderBean.getOrderNo(), shopId);
                // The same assigned driver's track button goes under the row; the row shows the rest.
                if (orderBean.getAssignDriverses() != null && i < orderBean.getAssignDriverses().size()) {
                    // Pairing is by position: with three records and two assigned drivers, rows 0
                    // and 1 get a track item and row 2 does not.
                    AssignDriverItemView trackItem = new AssignDriverItemView(view.getContext());
                    ((ViewGroup) rescueInfoDriverItem.getParent()).addView(trackItem);
                    // The view's context must be an Activity for this cast to succeed.
                    trackItem.refreshView(orderBean.getAssignDriverses().get(i), null, false, false, false, (Activity) view.getContext(), i, orderBean);
                }
            }
        }
    }

    private JsonResultCallback<RescueInfoAck> rescueInfoCallback = new JsonResultCallback<RescueInfoAck>(RescueInfoAck.class) {
        @Override
        public void onBefore(Request request, int id) {
            // Each callback checks the view because destroy may have nulled it while the request
            // was still pending.
            if (view != null) {
                String msg = ResourceUtil.getString(MyApplication.getContext(), R.string.loading);
                view.showProgressView(msg, false);
            }
        }

        @Override
        public void onSuccess(RescueInfoAck response) {
            if (view != null) {
                showRescueInfo(response);
            }
        }

        @Override
        public void onAfter(int id) {
            if (view != null) {
                // Closes the progress view opened in onBefore, provided the view is still
                // attached.
                view.hideProgressView();
            }
        }
    };

    @Override
    public void destroy() {
        if (view != null) {
            view = null;
        }
        // Cancels the pending request and drops references so the presenter keeps nothing once the
        // fragment's view is gone.
        if (orderModel != null) {
            orderModel.destory();
        }
        orderModel = null;
    }
}
