/*
 * Declares the order operations that the order screens call. Every method returns nothing and
 * takes its request values plus a JsonResultCallback typed to the reply it expects, so results
 * arrive only through that callback. OrderModel implements each method by building one request URL
 * and handing it to HttpHelper.
 */
package com.mirera.shop4sclient.module.order;

import com.mirera.shop4sclient.base.BaseAck;
import com.mirera.shop4sclient.base.IModel;
import com.mirera.shop4sclient.entity.BackShopDetailBean;
import com.mirera.shop4sclient.entity.DirectCompensationAckBean;
import com.mirera.shop4sclient.entity.OrderBean;
import com.mirera.shop4sclient.entity.ack.BackShopQueryAck;
import com.mirera.shop4sclient.entity.ack.BackShopRecordAck;
import com.mirera.shop4sclient.entity.ack.DirectCompensationCancelAck;
import com.mirera.shop4sclient.entity.ack.OrderQueryAck;
import com.mirera.shop4sclient.entity.ack.ParseCarNoAck;
import com.mirera.shop4sclient.entity.ack.PushRepairInfoAck;
import com.mirera.shop4sclient.entity.ack.RescueInfoAck;
import com.mirera.shop4sclient.network.JsonResultCallback;

public interface IOrderMode extends IModel {

    /**
     * offset and limit are sent as the paging parameters of the query, and shop4sConfirmStatus is
     * sent as the confirmation-status filter.
     */
    void loadOrders(String shop4sId, String shop4sConfirmStatus, int offset, int limit, JsonResultCallback<OrderQueryAck> callback);

    void loadOrder(String orderNo, JsonResultCallback<OrderBean> callback);

    void backShopDetail(String orderNo, String shop4sId, JsonResultCallback<BackShopDetailBean> callback);

    void readOrder(String orderNo, JsonResultCallback<BaseAck> callback);

    /**
     * shop4sId is an int here, while the other methods take it as a String, because OrderModel
     * puts it into a JSON body rather than into the URL.
     */
    void dialStat(String orderNo, int dialType, String dialUser, String dialPhone,int shop4sId, JsonResultCallback<BaseAck> callback);

    /**
     * OrderModel names this parameter path and passes it unchanged as a query parameter.
     */
    void parseCarNo(String imageUrl, JsonResultCallback<ParseCarNoAck> callback);

    void loadOrderWithCarNo(String carNo, JsonResultCallback<OrderQueryAck> callback);

    void relateOrder(String shop4sId, String orderNo, JsonResultCallback<BaseAck> callback);

    void loadBackShop4sOrders(String accidentCarNo, String shop4sId, JsonResultCallback<BackShopQueryAck> callback);

    void backShopRecord(String orderNo, String shop4sId, JsonResultCallback<BackShopRecordAck> callback);

    void directCompensationInfo(String orderNo, String shop4sId, JsonResultCallback<DirectCompensationCancelAck> callback);

    void pushFixInfo(String orderNo, String shop4sId, JsonResultCallback<PushRepairInfoAck> callback);

    void rescueInfo(String orderNo, String shop4sId, JsonResultCallback<RescueInfoAck> callback);

    /**
     * orderNo and authType are formatted, in that order, into the URL template held in
     * ApiUrls.orderAuthUrl.
     */
    void query(String orderNo,int authType,JsonResultCallback<DirectCompensationAckBean> callback);

}
