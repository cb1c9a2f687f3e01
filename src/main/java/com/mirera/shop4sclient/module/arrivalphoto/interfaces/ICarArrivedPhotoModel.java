/*
 * Model contract for confirming a car's arrival: one call sends the photo list with order, state,
 * time and location details and reports a BaseAck through the callback.
 */
package com.mirera.shop4sclient.module.arrivalphoto.interfaces;

import com.mirera.shop4sclient.base.IModel;
import com.mirera.shop4sclient.base.BaseAck;
import com.mirera.shop4sclient.network.JsonResultCallback;

import java.util.List;

//接口
public interface ICarArrivedPhotoModel extends IModel {

    void arrivedConfirm(List<String> photoList, String orderId, int state, String extrication, String picTakenTime,
                        String longitude, JsonResultCallback<BaseAck> callback);

}
