/*
 * Sends the arrival confirmation as one JSON POST. The body carries the uploaded object names,
 * order number, source, shop id, type and appointment date, and the callback receives the reply
 * parsed as BaseAck.
 */
package com.mirera.shop4sclient.module.arrivalphoto;

import com.alibaba.fastjson.JSONObject;
import com.mirera.shop4sclient.base.BaseAck;
import com.mirera.shop4sclient.base.BaseModel;
import com.mirera.shop4sclient.module.arrivalphoto.interfaces.ICarArrivedPhotoModel;
import com.mirera.shop4sclient.network.HttpHelper;
import com.mirera.shop4sclient.network.JsonResultCallback;

import java.util.List;
import java.util.Locale;

/**
 * 车辆到达门店.
 */
public class CarArrivedPhotoModel extends BaseModel implements ICarArrivedPhotoModel {

    @Override
    public void arrivedConfirm(List<String> list, String orderNo, int source, String shop4sId, String type,String appointDate, JsonResultCallback<BaseAck> callback) {
        String url = String.format(Locale.getDefault(), "https://api.shop.example/extrication/v1/order/shop4s/confirm", orderNo);
        JSONObject object = new JSONObject();
        // The list goes in as given, so its order matches the object names the presenter computed
        // from the gallery paths.
        object.put("paths",list);
        object.put("orderNo", orderNo);
        object.put("source", source);
        object.put("shop4sId", shop4sId);
        object.put("type",type);
        object.put("appointDate",appointDate);
        HttpHelper.post(this, url, object.toJSONString(), callback);
    }




}
