/*
 * Requests an authentication code by posting to a fixed endpoint whose query carries the phone,
 * operation type and role id, and the result comes back as a GetAuthenticAck through the callback.
 */
package com.mirera.shop4sclient.module.authcode;

import com.mirera.shop4sclient.base.BaseModel;
import com.mirera.shop4sclient.entity.ack.GetAuthenticAck;
import com.mirera.shop4sclient.network.HttpHelper;
import com.mirera.shop4sclient.network.JsonResultCallback;

import java.util.Locale;

//Model层
public class AuthCodeModel extends BaseModel implements IAuthCodeModel {


    @Override
    public void getAuthenticCodeNew(String phone, String type, int carWorkerCompanyId, JsonResultCallback<GetAuthenticAck> callback) {
        // carWorkerCompanyId fills the roleId query parameter.
        String url = String.format(Locale.getDefault(),
                "https://www.service.example/extrication//actions/authenticode?phone=%s&operation=%s&roleId=%d",
                phone, type, carWorkerCompanyId);
        HttpHelper.postContent(this, url, "", callback);
    }
}
