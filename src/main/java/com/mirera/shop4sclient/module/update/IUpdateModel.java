/*
 * Declares a version lookup that takes a string and reports a GetVersionAck to a callback.
 */
package com.mirera.shop4sclient.module.update;

import com.mirera.shop4sclient.entity.ack.GetVersionAck;
import com.mirera.shop4sclient.network.JsonResultCallback;

public interface IUpdateModel {

    void getVersion(String str, JsonResultCallback<GetVersionAck> callback);

}
