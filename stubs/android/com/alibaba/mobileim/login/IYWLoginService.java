// Stand-in for the Alibaba OpenIM SDK's login service (com.alibaba.mobileim.login.IYWLoginService).
// Login asks the backend stand-in: GET <base>/im/login?user=..&password=.. answering {"ok":true,"session":..}
// or {"ok":false,"message":..}. Logout only signs out here.
package com.alibaba.mobileim.login;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.ImChannel;
import com.alibaba.mobileim.channel.event.IWxCallback;

/**
 * The SDK's IYWLoginService is an interface that the IM core hands out, whereas this stub is a
 * concrete class that the caller builds around a YWIMCore.
 */
public class IYWLoginService {

    private final YWIMCore imCore;

    public IYWLoginService(YWIMCore imCore) {
        this.imCore = imCore;
    }

    public void login(YWLoginParam param, final IWxCallback callback) {
        ImChannel.get(imCore, ImChannel.url("im/login")
                .addQueryParameter("user", param.getUserId())
                .addQueryParameter("password", param.getPassword() == null ? "" : param.getPassword())
                .build(), new ImChannel.Reply() {
            @Override
            public void onAnswer(JSONObject answer) {
                imCore.setSession(answer.getString("session"));
                imCore.setLoggedIn(true);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String message) {
                imCore.setLoggedIn(false);
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }

    public void logout(final IWxCallback callback) {
        imCore.setLoggedIn(false);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }
}
