/*
 * Declares the model call that sends a latitude/longitude pair to the server, with the outcome
 * delivered asynchronously to a JsonResultCallback.
 */
package com.mirera.shop4sclient.module.location;

import com.mirera.shop4sclient.base.BaseAck;
import com.mirera.shop4sclient.base.IModel;
import com.mirera.shop4sclient.network.JsonResultCallback;

public interface ILocationModel extends IModel {

    void uploadLocation(double latitude, double longitude, JsonResultCallback<BaseAck> baseAckJsonResultCallback);
}
