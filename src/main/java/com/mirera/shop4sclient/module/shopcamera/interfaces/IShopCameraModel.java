/*
 * Model for the shop camera screen, with one call that submits logo content together with latitude
 * and longitude and reports back through a JsonResultCallback.
 */
package com.mirera.shop4sclient.module.shopcamera.interfaces;

import com.mirera.shop4sclient.base.BaseAck;
import com.mirera.shop4sclient.base.IModel;
import com.mirera.shop4sclient.network.JsonResultCallback;

public interface IShopCameraModel extends IModel {
    /**
     * 修改店铺内容
     */
    void commit(String logo, Double latitude, Double longitude, JsonResultCallback<BaseAck> callback);
}
