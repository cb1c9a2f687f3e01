/*
 * Drives the back-to-shop confirmation screen from the values in its start bundle. The constructor
 * reads the order number, status, accident car and driver details and the source, then registers
 * itself with the view and creates an order model. start() shows the car number and driver name
 * and marks the order as read; a successful read posts a list refresh. The view's actions call
 * back in to open the record and order detail screens, or to dial the driver, which first reports
 * a dial statistic.
 */
package com.mirera.shop4sclient.module.backshopconfirm;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.mirera.clmdialog.ClmDialogFactory;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.event.ListRefreshEvent;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.base.BaseAck;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.module.main.MainActivity;
import com.mirera.shop4sclient.module.order.IOrderMode;
import com.mirera.shop4sclient.module.order.OrderModel;
import com.mirera.shop4sclient.module.orderdetail.OrderDetailActivity;
import com.mirera.shop4sclient.module.orderdetail.backshoprecord.BackShopRecordActivity;
import com.mirera.shop4sclient.network.JsonResultCallback;
import com.mirera.shop4sclient.util.EventBusUtils;
import com.mirera.shop4sclient.util.TelephoneUtil;
import com.mylhyl.superdialog.SuperDialog;

public class BackShopConfirmPresenter implements IBackShopConfirmContract.Presenter {
    private IBackShopConfirmContract.View view;
    /**
     * Stays "UNDEFINE" when the bundle has no status, and is passed on unchanged to the order
     * detail screen.
     */
    private String confirmStatus = "UNDEFINE";
    private final String accidentCarNo;
    private final String accidentDriverPhone;
    private final String accidentDriverName;
    private String orderNo;
    private IOrderMode orderModel;
    private int source;

    public BackShopConfirmPresenter(@NonNull IBackShopConfirmContract.View view, Bundle bundle) {
        this.view = view;
        this.view.setPresenter(this);
        orderNo = bundle.getString("orderNo", "");
        confirmStatus = bundle.getString("confirmStatus", "UNDEFINE");
        accidentCarNo = bundle.getString("accidentCarNo", "");
        accidentDriverPhone = bundle.getString("accidentDriverPhone", "");
        accidentDriverName = bundle.getString("accidentDriverName", "");
        // Missing text keys are read as empty strings and a missing source as 1, so the fields
        // never hold null from an absent key.
        source = bundle.getInt("source", 1);
        orderModel = new OrderModel();
    }

    @Override
    public void start(@Nullable Bundle savedInstanceState) {
        showAccidentInfo();
        loadOrder(orderNo);
    }

    private void loadOrder(String orderNo) {
        // An empty order number sends no read request, so a bundle without "orderNo" skips this
        // step.
        if (orderModel == null || orderNo == null || orderNo.isEmpty()) {
            return;
        }
        orderModel.readOrder(this.orderNo, new JsonResultCallback<BaseAck>(BaseAck.class) {
            @Override
            public void onSuccess(BaseAck baseAck) {
                EventBusUtils.post(new ListRefreshEvent());
            }

            // Any error answer from the read opens a one-button dialog; its OK button refreshes
            // lists, returns to the main screen and closes the activity.
            @Override
            public void showMessage(String rescode, String resmsg) {
                showPromptDialog(resmsg);
            }
        });
    }

    private void showPromptDialog(String message) {
        // The view's context must be a BaseActivity; when it is null, no dialog is shown.
        final BaseActivity activity = (BaseActivity) view.getContext();
        if (activity == null) {
            return;
        }
        ClmDialogFactory.createDialog(activity,
                activity.getString(R.string.on_the_way_prompt), message,
                null, null, activity.getString(R.string.ok), new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        EventBusUtils.post(new ListRefreshEvent());
                        MainActivity.open(activity);
                        activity.finish();
                    }
                }, false, false).build();
    }

    private void showAccidentInfo() {
        view.setAccidentCarNo(accidentCarNo);
        view.setAccidentDriverName(accidentDriverName);
    }

    @Override
    public void destroy() {
    }

    @Override
    public void skipBackShop4sRecord() {
        BackShopRecordActivity.open(view.getThisActivity(), orderNo, MyApplication.getShop4sId());
    }

    @Override
    public void skipOrderDetail() {
        OrderDetailActivity.open(view.getThisActivity(), orderNo, this.confirmStatus);
    }

    @Override
    public String getOrderNo() {
        return orderNo;
    }

    @Override
    public int getSource() {
        return source;
    }

    @Override
    public void dial() {
        dialStat();
        // When the dial finishes, the view shows the back-shop type choice only if
        // MyApplication.isShop4sDealer() is true.
        TelephoneUtil.dialPhoneWithListener((BaseActivity) view.getThisActivity(), accidentDriverName, accidentDriverPhone, new TelephoneUtil.OnDialListener() {
            @Override
            public void onDialed(String phoneNumber, String result) {
                if (MyApplication.isShop4sDealer()) {
                    view.showBackShopType();
                }
            }
        });
    }

    @Override
    public void dialStat() {
        try {
            String shopId = MyApplication.getShop4sId();
            // A shop id that is not a number throws NumberFormatException here. The catch prints
            // it and no statistic is sent, but dial() still goes on to dial.
            int stationId = Integer.valueOf(shopId);
            orderModel.dialStat(orderNo, 1, accidentDriverName, accidentDriverPhone, stationId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
