/*
 * Turns a string response into a typed ack with fastjson and routes it. A usable ack goes to
 * onSuccess, while a null ack, a token error, a non-OK code or a parse failure goes to
 * showMessage, and transport failures go to onError. Subclasses override onSuccess, and may
 * override showMessage and onError to replace the default toasts, as OssUploader does.
 */
package com.mirera.shop4sclient.network;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.base.BaseAck;
import com.mirera.shop4sclient.util.Logger;
import com.mirera.shop4sclient.util.AppUtil;
import com.mirera.shop4sclient.widget.helper.LoginPromptHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * 接口返回数据的通用类
 */
public class JsonResultCallback<T extends BaseAck> extends StringCallback {

    private static final String tag = JsonResultCallback.class.getSimpleName();
    /**
     * Holds the class passed to the constructor; fastjson parses each response into it, so T and
     * this class must match for the cast in parseResponse to hold.
     */
    private Type type;

    @Override
    public void onResponse(String response, int id) {
        parseResponse(response, id);
    }

    /**
     * 构造方法
     */
    public JsonResultCallback(Class<T> mClass) {
        type = mClass;
    }

    /**
     * 请求网络错误的接口
     */
    @Override
    public void onError(Call call, Exception e, int id) {
        e.printStackTrace();

        String errorMessage;
        // Connectivity picks the message: with a network the failure is blamed on the server,
        // without one it is blamed on the network.
        if (AppUtil.isNetworkConnected(MyApplication.getContext())) {
            errorMessage = MyApplication.getContext().getString(R.string.server_error);
        } else {
            errorMessage = MyApplication.getContext().getString(R.string.net_error);
        }

        //弹窗提醒
        Toast.makeText(MyApplication.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * 弹窗提示信息的方法
     */
    public void showMessage(String errorCode, String msg) {
        // Null or empty messages show nothing, so the token-error path, which passes an empty
        // message, shows only the login prompt.
        if ((msg != null && !msg.isEmpty())) {
            Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 解析网络请求返回的数据
     */
    public void parseResponse(String response, int id) {
        // Any exception, including one thrown from onSuccess, is logged and reported through
        // showMessage.
        try {
            Object result = JSON.parseObject(response, type);
            T ack = (T) result;

            //检查结果
            if (checkResult(ack)) {
                onSuccess(ack);
            }
        } catch (Exception e) {
            Logger.logDebug("sb", e.getMessage());
            showMessage("unknow", MyApplication.getContext().getString(R.string.server_error));
        }
    }

    /**
     * 请求成功的回调接口
     */
    public void onSuccess(T result) {
    }

    /**
     * 检查返回结果的方法
     */
    private boolean checkResult(T ack) {
        boolean success = false;

        //ack为空的情况
        if (ack == null) {
            showMessage("unknow", "ack = null");
        } else if (ResultCodes.tokenError.equals(ack.getHttp_code())) {//token error
            showMessage(ack.getHttp_code(), "");
            LoginPromptHelper.showLoginPrompt(ack.getMessage(), false);
        } else if (!ack.isHttpOk()) {
            showMessage(ack.getHttp_code(), ack.getMessage());
        } else {
            success = true;
        }

        return success;
    }
}
