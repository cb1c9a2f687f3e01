/*
 * Sends coordinates to the server as the JSON body of an HTTP PUT, with the response delivered to
 * the caller's JsonResultCallback.
 */
package com.mirera.shop4sclient.module.location;

import com.alibaba.fastjson.JSONObject;
import com.mirera.shop4sclient.base.BaseAck;
import com.mirera.shop4sclient.base.BaseModel;
import com.mirera.shop4sclient.network.HttpHelper;
import com.mirera.shop4sclient.network.JsonResultCallback;
import com.mirera.shop4sclient.util.Logger;

public class LocationUploadModel extends BaseModel implements ILocationModel {
    @Override
    public void uploadLocation(double latitude, double longitude, JsonResultCallback<BaseAck> baseAckJsonResultCallback) {
        // The JSON field names are fixed as longitude and latitude, while the method takes
        // latitude first, so callers must pass the arguments in that order.
        JSONObject json = new JSONObject();
        json.put("longitude", longitude);
        json.put("latitude", latitude);
        Logger.logClassDebug(getClass(), json.toString());
        HttpHelper.put(this, "https://api.example/extrication/v1/location", json.toJSONString(), baseAckJsonResultCallback);
    }

}
