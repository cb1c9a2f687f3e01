/*
 * Declares the server calls behind login and session handling: two login variants (auth code or
 * password), device binding, logout, app version lookup and token validation. No call returns a
 * result directly. Each result or failure arrives through the JsonResultCallback passed in, typed
 * by the expected acknowledgement.
 */
package com.mirera.shop4sclient.module.login;

import com.mirera.shop4sclient.base.BaseAck;
import com.mirera.shop4sclient.base.IModel;
import com.mirera.shop4sclient.entity.ack.CheckTokenAck;
import com.mirera.shop4sclient.entity.ack.GetVersionAck;
import com.mirera.shop4sclient.entity.ack.LoginAck;
import com.mirera.shop4sclient.network.JsonResultCallback;

public interface ILoginModel extends IModel {

    /**
     * 登录
     */
    void login(String name, String authCode, JsonResultCallback<LoginAck> callback);

    /**
     * 登录
     */
    void login2(String name, String password, JsonResultCallback<LoginAck> callback);

    /**
     * 登录并绑定设备号
     */
    void loginBindDevice(String uuid, JsonResultCallback<BaseAck> callback);

    /**
     * 退出登录接口
     */
    void loginOut(JsonResultCallback<BaseAck> callback);

    /**
     * 查询APP版本号
     */
    void getVersion(String appType, JsonResultCallback<GetVersionAck> callback);

    /**
     * 验证 token 是否有效
     */
    void checkToken(JsonResultCallback<CheckTokenAck> callback);
}
