/*
 * Sends the shop photo's address and coordinates to the server as one JSON PUT request, naming the
 * current shop by appending its id to a fixed URL.
 */
package com.mirera.shop4sclient.module.shopcamera;

import com.alibaba.fastjson.JSONObject;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.base.BaseAck;
import com.mirera.shop4sclient.base.BaseModel;
import com.mirera.shop4sclient.module.shopcamera.interfaces.IShopCameraModel;
import com.mirera.shop4sclient.network.HttpHelper;
import com.mirera.shop4sclient.network.JsonResultCallback;

import java.util.Locale;

/**
 * @desc ShopCameraModel
 */

public class ShopCameraModel extends BaseModel implements IShopCameraModel {

    /**
     * 提交门店照片及位置
     *
     * @param logo OSS图片地址
     * @param latitude 纬度
     * @param longitude 经度
     * @param callback JsonResultCallback<BaseAck>
     */
    @Override
    public void commit(String logo, Double latitude, Double longitude, JsonResultCallback<BaseAck> callback) {
        JSONObject json = new JSONObject();
        json.put("logo", logo);
        json.put("latitude", latitude);
        json.put("longitude", longitude);

        String baseUrl = "https://api.service.example/extrication/v1/shop4s/info?shop4sId=";
        // For an id "12" the URL ends in "?shop4sId=12"; the id is appended as is, and a null id
        // becomes the text "null".
        String url = formatUrl(baseUrl, MyApplication.getShop4sId());
        HttpHelper.put(this, url, json.toJSONString(), callback);
    }

    /**
     * 格式化 URL
     *
     * @param baseUrl 基本URL
     * @param id ID
     * @return 格式化之后的URl
     */
    public static String formatUrl(String baseUrl, String id) {
        // Formatting with "%s" renders the id the same way String.valueOf would, so the default
        // locale does not change the result.
        StringBuilder urlBuilder = new StringBuilder(baseUrl);
        urlBuilder.append(String.format(Locale.getDefault(), "%s", id));
        return urlBuilder.toString();
    }
}
