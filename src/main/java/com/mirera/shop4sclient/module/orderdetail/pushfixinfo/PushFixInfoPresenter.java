/*
 * Loads the push-repair information for one order and writes it into the view. The constructor
 * reads the order number, shop id and inspector name and phone from the launch extras and
 * registers itself on the view. start and reload both send the pushFixInfo request with one shared
 * callback. On success that callback hides the load-error text and fills the inspector, shop-read,
 * shop-confirm and back-factory-picture sections; a transport error or a server message shows the
 * load-error text instead. destroy clears the view and the model, and every callback checks the
 * view first.
 */
package com.mirera.shop4sclient.module.orderdetail.pushfixinfo;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.entity.IREMediaBean;
import com.mirera.shop4sclient.entity.ack.PushRepairInfoAck;
import com.mirera.shop4sclient.media.MediaConverter;
import com.mirera.shop4sclient.module.order.IOrderMode;
import com.mirera.shop4sclient.module.order.OrderModel;
import com.mirera.shop4sclient.network.JsonResultCallback;
import com.mirera.shop4sclient.util.DateUtils;
import com.mirera.shop4sclient.util.ResourceUtil;
import com.mirera.shop4sclient.util.StringUtils;

import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

public class PushFixInfoPresenter implements IPushFixInfoContract.Presenter {

    /**
     * Null after destroy; every path that writes to the view checks it first.
     */
    private IPushFixInfoContract.View view;
    private IOrderMode orderMode;

    private final String orderNo;
    private final String shop4sId;
    private final String inspectorName;
    private final String inspectorPhone;

    public PushFixInfoPresenter(@NonNull IPushFixInfoContract.View view, Bundle args) {
        this.view = view;
        // This call is what gives the fragment its presenter; the activity keeps no reference of
        // its own.
        this.view.setPresenter(this);
        orderMode = new OrderModel();
        this.orderNo = args.getString("orderNo");
        // Stored as a string for the request; showInspectorInfo parses it to an int.
        this.shop4sId = args.getString("shop4sId");
        this.inspectorName = args.getString("inspectorName");
        this.inspectorPhone = args.getString("inspectorPhone");
    }

    @Override
    public void start(Bundle state) {
        this.loadPushFixInfo();
    }

    private void loadPushFixInfo() {
        // The same callback object serves every call, so a reload goes through the same progress
        // and error handling as the first load.
        orderMode.pushFixInfo(orderNo, shop4sId, pushRepairInfoCallback);
    }

    @Override
    public void destroy() {
        view = null;
        if (orderMode != null) {
            orderMode.destory();
        }
        orderMode = null;
    }

    private void showPushRepairInfo(PushRepairInfoAck pushRepairInfoAck) {
        // The view is checked once here; showInspectorInfo and showShop4sRead rely on this check
        // instead of repeating it.
        if (view != null) {
            showInspectorInfo(pushRepairInfoAck);
            showShop4sRead(pushRepairInfoAck);
            showShop4sConfirm(pushRepairInfoAck);
            showBackFactoryPics(pushRepairInfoAck);
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException when shop4sId is null or not a decimal number,
     * so the extras must hold a numeric string.
     */
    private void showInspectorInfo(PushRepairInfoAck pushRepairInfoAck) {
        // 显示验车员信息
        view.showInspector(
                inspectorName,
                inspectorPhone,
                2,
                Integer.parseInt(shop4sId),
                orderNo
        );
        // 显示联修类型
        view.showPushFixType(pushRepairInfoAck.getPushFixTypeDesc());
        // 显示推修备注
        view.showPushFixRemark(pushRepairInfoAck.getPushFixRemark());
    }

    private void showBackFactoryPics(PushRepairInfoAck pushRepairInfoAck) {
        if (view != null) {
            // 厂端返回图片
            List<IREMediaBean> shop4sPictures = pushRepairInfoAck.getShop4sPictures();
            // A null or empty picture list hides the whole picture block; otherwise the list is
            // converted for the gallery and shown.
            if (shop4sPictures != null && shop4sPictures.size() > 0) {
                view.showBackFactoryPicVisibility(View.VISIBLE);
                view.getBackFactoryPic().setDataList(MediaConverter.toClmMediaBeans(
                        pushRepairInfoAck.getShop4sPictures()));
            } else {
                view.showBackFactoryPicVisibility(View.GONE);
            }
        }

    }

    private void showShop4sConfirm(PushRepairInfoAck pushRepairInfoAck) {
        if (view != null) {
            // 4s店确认修理地点
            view.showBackFactorySite(pushRepairInfoAck.getShop4sNameFinal());
            // 责任人
            String name = StringUtils.nullToEmpty(pushRepairInfoAck.getShop4sConfirmName());
            String phone = StringUtils.nullToEmpty(pushRepairInfoAck.getShop4sConfirmPhone());
            view.showConfirmPersonnel(name, phone);
            // 确认时间
            if (pushRepairInfoAck.getShop4sConfirmTime() > 0) {
                view.showRepairConfirmTimeVisibility(View.VISIBLE);
                view.showRepairConfirmTime(DateUtils.formatDate(new Date(pushRepairInfoAck.getShop4sConfirmTime()), "yyyy-MM-dd HH:mm:ss"));
            } else {
                view.showRepairConfirmTimeVisibility(View.GONE);
                view.showRepairConfirmTime("");
            }
        }
    }

    private void showShop4sRead(PushRepairInfoAck pushRepairInfoAck) {
        // 修理地点：4S店名称
        view.setRepairSite(pushRepairInfoAck.getShop4sName());
        // 谁来看
        String name = StringUtils.nullToEmpty(pushRepairInfoAck.getShop4sReadName());
        String phone = StringUtils.nullToEmpty(pushRepairInfoAck.getShop4sReadPhone());
        view.showLookPersonnel(name, phone);
        // 查勘时间
        if (pushRepairInfoAck.getShop4sReadTime() > 0) {
            view.showRepairLookTimeVisibility(View.VISIBLE);
            view.showRepairLookTime(DateUtils.formatDate(new Date(pushRepairInfoAck.getShop4sReadTime()), "yyyy-MM-dd HH:mm:ss"));
        } else {
            view.showRepairLookTimeVisibility(View.GONE);
            view.showRepairLookTime("");
        }
    }

    @Override
    public void reload() {
        loadPushFixInfo();
    }

    private JsonResultCallback<PushRepairInfoAck> pushRepairInfoCallback = new JsonResultCallback<PushRepairInfoAck>(PushRepairInfoAck.class) {
        @Override
        public void onBefore(Request request, int id) {
            if (view != null) {
                String loadingText = ResourceUtil.getString(MyApplication.getContext(), R.string.loading);

                view.showProgressView(loadingText, false);
            }
        }

        @Override
        public void onSuccess(PushRepairInfoAck response) {
            // The error text from an earlier failed load is hidden before the new data is shown.
            if (view != null) {
                view.setLoadErrorVisibility(View.GONE);
            }
            showPushRepairInfo(response);
        }

        @Override
        public void onAfter(int id) {
            if (view != null) {
                view.hideProgressView();
            }
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // The base handling runs first, then the load-error text is shown so the user can tap
            // it to reload.
            super.onError(call, e, id);
            if (view != null) {
                view.setLoadErrorVisibility(View.VISIBLE);
            }
        }

        @Override
        public void showMessage(String code, String msg) {
            // As in onError, the base handling runs and the load-error text is offered for a
            // retry.
            super.showMessage(code, msg);
            if (view != null) {
                view.setLoadErrorVisibility(View.VISIBLE);
            }
        }
    };
}
