/*
 * Model contract for requesting an authentication code for a phone number, operation type and
 * company id, answered through a typed callback.
 */
package com.mirera.shop4sclient.module.authcode;

import com.mirera.shop4sclient.base.IModel;
import com.mirera.shop4sclient.entity.ack.GetAuthenticAck;
import com.mirera.shop4sclient.network.JsonResultCallback;

public interface IAuthCodeModel extends IModel {

    void getAuthenticCodeNew(String phone, String type, int carWorkerCompanyId, JsonResultCallback<GetAuthenticAck> callback);

}
