/*
 * Builds and sends the login, logout, version-check, token-check and device-binding requests,
 * handing each server response to the caller's typed callback. Both login variants build the same
 * kind of JSON body: a username made only of digits goes under "phone" and anything else under
 * "loginName", followed by a fixed role id and a device description string. The password variant
 * sends an MD5 hash instead of the raw password, while the SMS variant sends the code only when it
 * is non-empty. Every request passes the model itself as the first HttpHelper argument.
 */
package com.mirera.shop4sclient.module.login;

import com.alibaba.fastjson.JSONObject;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.base.BaseAck;
import com.mirera.shop4sclient.base.BaseModel;
import com.mirera.shop4sclient.entity.ack.CheckTokenAck;
import com.mirera.shop4sclient.entity.ack.GetVersionAck;
import com.mirera.shop4sclient.entity.ack.LoginAck;
import com.mirera.shop4sclient.network.ApiUrls;
import com.mirera.shop4sclient.network.HttpHelper;
import com.mirera.shop4sclient.network.JsonResultCallback;
import com.mirera.shop4sclient.util.AppUtil;
import com.mirera.shop4sclient.util.DeviceUtils;
import com.mirera.shop4sclient.util.Md5Utils;
import com.mirera.shop4sclient.util.StringUtils;

import java.util.Locale;

public class LoginModelImpl extends BaseModel implements ILoginModel {

    @Override
    public void login(String username, String password, JsonResultCallback<LoginAck> resultCallback) {
        // Joins a fixed prefix, app version name, OS version and device model with underscores,
        // e.g. version 1.2.0, OS 8.0 and model X1 give "apk_1.2.0_8.0_X1".
        String deviceVersion = "apk" + "_" + AppUtil.getVersionName(MyApplication.getContext()) + "_" + DeviceUtils.getOsVersion() + "_" + DeviceUtils.getModel();
        JSONObject json = new JSONObject();
        // The server key depends on the input: "13800000000" is sent as phone, while "alice" is
        // sent as loginName.
        if (StringUtils.isDigits(username)) {
            json.put("phone", username);
        } else {
            json.put("loginName", username);
        }
        // The hash is sent instead of the plain password.
        json.put("password", Md5Utils.md5(password));
        json.put("roleId", 3);
        json.put("deviceVersion", deviceVersion);
        HttpHelper.post(this, "https://api.example/extrication/login/action/token", json.toJSONString(), resultCallback);
    }

    @Override
    public void login2(String username, String code, JsonResultCallback<LoginAck> resultCallback) {
        String deviceVersion = "apk" + "_" + AppUtil.getVersionName(MyApplication.getContext()) + "_" + DeviceUtils.getOsVersion() + "_" + DeviceUtils.getModel();
        JSONObject json = new JSONObject();
        if (StringUtils.isDigits(username)) {
            json.put("phone", username);
        } else {
            json.put("loginName", username);
        }
        // An empty or missing code leaves the key out of the body entirely rather than sending an
        // empty value.
        if (!StringUtils.isEmpty(code)){
            json.put("authenticode", code);
        }
        json.put("roleId", 8);
        json.put("deviceVersion", deviceVersion);
        HttpHelper.post(this, "https://api.example/extrication/login/sms/actions/token", json.toJSONString(), resultCallback);
    }

    @Override
    public void loginOut(JsonResultCallback<BaseAck> resultCallback) {
        // Logout is a DELETE with an empty body, so the request carries no user data of its own.
        HttpHelper.delete(this, "https://api.example/extrication/v1/user/actions/loginout", "", resultCallback);
    }

    @Override
    public void getVersion(String version, JsonResultCallback<GetVersionAck> resultCallback) {
        // The current version is placed in the query string through %s, so the locale passed to
        // format does not change it.
        HttpHelper.postContent(this, String.format(Locale.getDefault(), "https://api.example/extrication/version2/ANDROID/SHOP4S?currentVersion=%s", version), "", resultCallback);
    }

    @Override
    public void checkToken(JsonResultCallback<CheckTokenAck> resultCallback) {
        HttpHelper.postContent(this, "https://api.example/extrication/actions/token/check", "", resultCallback);
    }

    @Override
    public void loginBindDevice(String deviceId, JsonResultCallback<BaseAck> resultCallback) {
        // The device id is substituted into the bindDeviceUrl template, and the PATCH is sent with
        // an empty body.
        HttpHelper.patch(this, String.format(Locale.getDefault(), ApiUrls.bindDeviceUrl, deviceId), "", resultCallback);
    }
}
