/*
 * Implements the order operations as HTTP requests. Each method formats a URL with String.format
 * and passes it, a body and the callback to HttpHelper, which delivers the parsed reply to the
 * callback. Most calls use HttpHelper.postContent with an empty body; readOrder, dialStat and
 * relateOrder use HttpHelper.post, and only dialStat sends a non-empty JSON body. The model keeps
 * no state of its own, but loadOrder and readOrder read the store id from
 * MyApplication.getShop4sId(), so that value must be set before either is called. Values are
 * inserted into URLs as given, so callers must pass text that is valid in a URL path or query.
 */
package com.mirera.shop4sclient.module.order;

import com.alibaba.fastjson.JSONObject;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.base.BaseAck;
import com.mirera.shop4sclient.base.BaseModel;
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
import com.mirera.shop4sclient.network.ApiUrls;
import com.mirera.shop4sclient.network.HttpHelper;
import com.mirera.shop4sclient.network.JsonResultCallback;

import java.util.Locale;

/**
 * 订单数据业务类
 */
public class OrderModel extends BaseModel implements IOrderMode {


    @Override
    public void loadOrders(String shop4sId, String shop4sConfirmStatus, int offset, int limit, JsonResultCallback<OrderQueryAck> callback) {
        // For shop4sId "12", status "ACC_ING2", offset 20 and limit 10, the query ends in
        // shop4sId=12&Shop4sConfirmStatus=ACC_ING2&$offset=20&$limit=10. The parameter names,
        // including the $ prefixes, are sent exactly as written.
        String url = String.format(Locale.getDefault(), "https://api.service.example/extrication/v1/order/shop4s?shop4sId=%s&Shop4sConfirmStatus=%s&$offset=%d&$limit=%d", shop4sId, shop4sConfirmStatus, offset, limit);
        HttpHelper.postContent(this, url, "", callback);
    }

    @Override
    public void loadOrder(String orderNo, JsonResultCallback<OrderBean> callback) {
        // The store id comes from MyApplication, not from a parameter. If that value holds several
        // ids joined by "&shop4sId=", the form OrderStatusHelper.isShop4sBound splits, the
        // formatted query carries one shop4sId parameter per id.
        String url = String.format(Locale.getDefault(), "https://api.service.example/extrication/v1/order/%s/detail/BASE_SHOP4S?shop4sId=%s", orderNo, MyApplication.getShop4sId());
        HttpHelper.postContent(this, url, "", callback);
    }

    @Override
    public void backShopDetail(String orderNo, String shop4sId, JsonResultCallback<BackShopDetailBean> callback) {
        // The order number and the store id are path segments here, in that order, not query
        // parameters.
        String url = String.format(Locale.getDefault(), "https://api.service.example/extrication/v1/order/shop4s/confirm-detail/%s/%s",orderNo, shop4sId);
        HttpHelper.postContent(this, url, "", callback);
    }

    @Override
    public void readOrder(String orderNo, JsonResultCallback<BaseAck> callback) {
        // Uses HttpHelper.post, as dialStat and relateOrder do, and expects only a BaseAck in
        // reply.
        String url = String.format(Locale.getDefault(), "https://api.service.example/extrication/v1/order/shop4s/read/%s?shop4sId=%s", orderNo, MyApplication.getShop4sId());
        HttpHelper.post(this, url, "", callback);
    }

    @Override
    public void dialStat(String orderNo, int dialType, String dialUser, String dialPhone, int shop4sId, JsonResultCallback<BaseAck> callback) {
        // fastjson builds the body: dialType and shop4sId go in as numbers, dialUser and dialPhone
        // as strings. orderNo appears only in the URL path.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("dialType", dialType);
        jsonObject.put("dialUser", dialUser);
        jsonObject.put("dialPhone", dialPhone);
        jsonObject.put("shop4sId", shop4sId);
        String json = jsonObject.toJSONString();
        String url = String.format(Locale.getDefault(), "https://api.service.example/extrication/v1/order/shop4s/dial/%s", orderNo);
        HttpHelper.post(this, url, json, callback);
    }

    @Override
    public void relateOrder(String shop4sId,String orderNo, JsonResultCallback<BaseAck> callback) {
        // Unlike most methods here, shop4sId comes first, both in the signature and in the query.
        String url = String.format(Locale.getDefault(), "https://api.service.example/extrication/v1/order/shop4s/relate?shop4sId=%s&orderNo=%s",shop4sId, orderNo);
        HttpHelper.post(this, url, "", callback);
    }

    @Override
    public void parseCarNo(String path, JsonResultCallback<ParseCarNoAck> callback) {
        // The path goes into the query of a server proxy endpoint as given, and the reply is
        // parsed as ParseCarNoAck.
        String url = String.format(Locale.getDefault(), "https://api.service.example/extrication/v1/proxy/baidu/car?path=%s", path);
        HttpHelper.postContent(this, url, "", callback);
    }

    @Override
    public void loadOrderWithCarNo(String carNo, JsonResultCallback<OrderQueryAck> callback) {
        // carNo is a path segment, so it must not contain characters that end or split a path.
        String url = String.format(Locale.getDefault(), "https://api.service.example/extrication/v1/order/shop4s/carNo/%s", carNo);
        HttpHelper.postContent(this, url, "", callback);
    }

    @Override
    public void loadBackShop4sOrders(String accidentCarNo, String shop4sId, JsonResultCallback<BackShopQueryAck> callback) {
        String url = String.format(Locale.getDefault(), "https://api.service.example/extrication/v1/order/back-shop4s?accidentCarNo=%s&shop4sId=%s", accidentCarNo, shop4sId);
        HttpHelper.postContent(this, url, "", callback);
    }

    @Override
    public void backShopRecord(String orderNo, String shop4sId, JsonResultCallback<BackShopRecordAck> callback) {
        // backShopRecord, directCompensationInfo, pushFixInfo and rescueInfo share one URL shape,
        // order/{orderNo}/detail/{SECTION}?shop4sId=..., and differ only in the section name and
        // the reply type. loadOrder uses the same shape with the stored store id.
        String url = String.format(Locale.getDefault(), "https://api.service.example/extrication/v1/order/%s/detail/BACK_SHOP_HISTORY?shop4sId=%s", orderNo, shop4sId);
        HttpHelper.postContent(this, url, "", callback);
    }

    @Override
    public void directCompensationInfo(String orderNo, String shop4sId, JsonResultCallback<DirectCompensationCancelAck> callback) {
        String url = String.format(Locale.getDefault(), "https://api.service.example/extrication/v1/order/%s/detail/DIRECT_COMPENSATION?shop4sId=%s", orderNo, shop4sId);
        HttpHelper.postContent(this, url, "", callback);
    }

    @Override
    public void pushFixInfo(String orderNo, String shop4sId, JsonResultCallback<PushRepairInfoAck> callback) {
        String url = String.format(Locale.getDefault(), "https://api.service.example/extrication/v1/order/%s/detail/PUSH_FIX?shop4sId=%s", orderNo, shop4sId);
        HttpHelper.postContent(this, url, "", callback);
    }

    @Override
    public void rescueInfo(String orderNo, String shop4sId, JsonResultCallback<RescueInfoAck> callback) {
        String url = String.format(Locale.getDefault(), "https://api.service.example/extrication/v1/order/%s/detail/ASSIGN_DRIVER_SHOP4S_DETAIL?shop4sId=%s", orderNo, shop4sId);
        HttpHelper.postContent(this, url, "", callback);
    }

    @Override
    public void query(String orderNo,int authType, JsonResultCallback<DirectCompensationAckBean> callback) {
        // The template in ApiUrls.orderAuthUrl must take a string slot followed by an integer
        // slot, because orderNo and authType are passed in that order. A template that does not
        // match makes String.format throw.
        String url=String.format(Locale.getDefault(), ApiUrls.orderAuthUrl, orderNo,authType);
        HttpHelper.postContent(this, url, "", callback);
    }
}
