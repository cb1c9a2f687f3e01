/*
 * Presenter for the login screen: it validates the phone number and SMS code from the view,
 * requests codes and performs the SMS login through the two models, then stores the returned
 * account data in shared preferences. After a successful login it chooses among binding this
 * device, checking the device against a stored binding, or going straight to the main screen,
 * which also logs into IM. A 60-second countdown starts only after a successful code request and
 * drives the code button's text and enabled state. The view field is shared by every callback and
 * cleared in destroy, so the async callbacks that may arrive later check it for null before use.
 */
package com.mirera.shop4sclient.module.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.mirera.clmdialog.ClmDialogFactory;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.base.BaseAck;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.entity.ShopBean;
import com.mirera.shop4sclient.entity.ack.GetAuthenticAck;
import com.mirera.shop4sclient.entity.ack.LoginAck;
import com.mirera.shop4sclient.module.authcode.AuthCodeModel;
import com.mirera.shop4sclient.module.authcode.IAuthCodeModel;
import com.mirera.shop4sclient.module.im.helper.YMLoginHelper;
import com.mirera.shop4sclient.module.main.MainActivity;
import com.mirera.shop4sclient.network.JsonResultCallback;
import com.mirera.shop4sclient.util.AppUtil;
import com.mirera.shop4sclient.util.Logger;
import com.mirera.shop4sclient.util.ResourceUtil;
import com.mirera.shop4sclient.util.ScreenUtil;
import com.mirera.shop4sclient.util.SharedPrefUtils;
import com.mirera.shop4sclient.util.StringUtils;
import com.mirera.shop4sclient.util.TelephoneUtil;
import com.mirera.shop4sclient.util.ToastUtils;

import java.util.List;

import okhttp3.Request;

public class LoginPresenter implements ILoginContract.Presenter {

    /**
     * Set in the constructor and nulled in destroy; callbacks that touch it after destroy would
     * fail, hence their null checks.
     */
    private ILoginContract.View view;

    private ILoginModel loginModel;
    private IAuthCodeModel authCodeModel;

    private String version;

    public LoginPresenter(@NonNull ILoginContract.View view) {
        this.view = view;
        // Registers this presenter with the view at construction, so the view can call login and
        // getAuthCode as soon as the presenter is built.
        this.view.setPresenter(this);

        loginModel = new LoginModelImpl();
        authCodeModel = new AuthCodeModel();
    }

    @Override
    public void start(@Nullable Bundle savedInstanceState) {
        // Read once in start and shown on the screen; the username field is prefilled from
        // MyApplication.
        version = AppUtil.getVersionName(MyApplication.getContext());
        //初始化输入框快捷登陆
        view.setVersion(version);
        view.setUserName(MyApplication.getPhone());
    }

    @Override
    public void destroy() {
        // The view is cleared first so any callback arriving during teardown sees null and skips
        // UI work.
        view = null;
        if (loginModel != null) {
            loginModel.destory();
            loginModel = null;
        }
        if (authCodeModel != null) {
            authCodeModel.destory();
            authCodeModel = null;
        }
        // Cancelling stops onTick and onFinish from firing after the screen is gone.
        if (authCodeTimer != null) {
            authCodeTimer.cancel();
            authCodeTimer = null;
            Logger.logDebug("my_rz", "------------------timer.cancel()-----------------");
        }
    }

    private JsonResultCallback<LoginAck> loginCallback = new JsonResultCallback<LoginAck>(LoginAck.class) {
        @Override
        public void onBefore(Request request, int id) {
            if (view != null) {
                view.showProgressView(R.string.logining, false);
            }
        }

        @Override
        public void onAfter(int id) {
            if (view != null) {
                view.hideProgressView();
            }
        }

        @Override
        public void onSuccess(LoginAck loginAck) {
            if (view != null) {
                // The username is read from the view when the response arrives and stored under
                // "phone", even when it was sent as loginName.
                String username = view.getUserName();
                SharedPrefUtils.putString(MyApplication.getContext(), "name", loginAck.getName());
                SharedPrefUtils.putString(MyApplication.getContext(), "phone", username);
                SharedPrefUtils.putString(MyApplication.getContext(), "userId", loginAck.getUserId());
                SharedPrefUtils.putString(MyApplication.getContext(), "token", loginAck.getToken());
                SharedPrefUtils.putString(MyApplication.getContext(), "companyNo", loginAck.getCompanyNo());

                SharedPrefUtils.putString(MyApplication.getContext(), "imuser", loginAck.getImUser());
                // The IM credentials saved here are read back in onLoginSuccess, so these writes
                // must happen before it runs.
                SharedPrefUtils.putString(MyApplication.getContext(), "impwd", loginAck.getImPwd());

                SharedPrefUtils.putStringList(MyApplication.getContext(), "funcList", loginAck.getFuncList());
                //保存门店信息
                saveShopList(loginAck.getShopList());

                // needBind takes priority; otherwise a non-empty bindDeviceId means this device
                // must match it, and no bound id means login completes directly.
                if (loginAck.isNeedBind()) {//需要重新绑定
                    requestDeviceBind();
                } else {
                    if (!TextUtils.isEmpty(loginAck.getBindDeviceId())) {
                        verifyPhoneBind(loginAck.getBindDeviceId());
                    } else {
                        //没有绑定手机,直接进主页
                        onLoginSuccess();
                    }
                }
            }
        }
    };

    //保存门店列表信息
    private void saveShopList(List<ShopBean> list) {
        // The first shop becomes the current one; a null or empty list removes the stored list and
        // clears the current shop.
        if (list != null && list.size() > 0) {
            SharedPrefUtils.putObject(MyApplication.getContext(), "shopList", list);
            MyApplication.saveCurrentShop4s(list.get(0));
        } else {
            SharedPrefUtils.remove(MyApplication.getContext(), "shopList");
            MyApplication.saveCurrentShop4s(null);
        }
    }

    /**
     * Requests the phone-state permission, then accepts the login only if one of this device's ids
     * appears inside bindDeviceId as a substring.
     */
    private void verifyPhoneBind(final String bindDeviceId) {
        final BaseActivity activity = (BaseActivity) view.getActivity();
        TelephoneUtil.requestReadPhoneState(activity, new BaseActivity.OnClmPermissionsListener() {
            @Override
            public void onClmPermissionsGranted(@NonNull String perm, @NonNull String[] permissions) {
                if (bindDeviceId != null) {
                    List<String> deviceIdList = AppUtil.getDeviceIdList(activity);
                    if (deviceIdList != null && deviceIdList.size() > 0) {

                        for (String deviceId : deviceIdList) {
                            // Matching is by contains, so a binding "111,222" accepts a device
                            // whose id list includes "222"; the loop returns on the first match.
                            if (bindDeviceId.contains(deviceId)) {
                                onLoginSuccess();
                                return;
                            }
                        }
                        // No local id matched, so the user stays on the login screen with a prompt
                        // about the bound phone.
                        ToastUtils.showResToast(view.getContext(), R.string.please_able_bind_phone);
                    } else {
                        ToastUtils.showResToast(view.getContext(), R.string.perm_phone_state_deni);
                    }
                }
            }

            @Override
            public void onClmPermissionsDenied(@NonNull String perm, @NonNull String[] permissions) {
                view.showToast(R.string.perm_rationale_phone_state_denied);
            }
        });
    }

    /**
     * Only onSuccess acts: the countdown starts once the server accepts the code request, so a
     * failed request leaves the button usable.
     */
    private JsonResultCallback<GetAuthenticAck> authCodeCallback = new JsonResultCallback<GetAuthenticAck>(GetAuthenticAck.class) {
        @Override
        public void onBefore(Request request, int id) {
            if (view != null) {
            }
        }

        @Override
        public void onAfter(int id) {
            if (view != null) {
            }
        }

        @Override
        public void onSuccess(GetAuthenticAck ack) {
            if (view != null) {
                authCodeTimer.start();
            }
        }
    };

    /**
     * Counts down 60 seconds, ticking about every 1000 ms.
     */
    private CountDownTimer authCodeTimer = new CountDownTimer(60000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (view != null) {
                // The text watcher is removed during the countdown so username edits cannot
                // re-enable the button early.
                view.removeTextWatcher();
                // Integer division drops the remainder, e.g. 59400 ms remaining shows "59 s".
                view.setAuthCodeText((millisUntilFinished / 1000) + " s");
                view.setAuthCodeEnable(false);
            }
        }

        @Override
        public void onFinish() {
            if (view != null) {
                view.setAuthCodeText(ResourceUtil.getString(MyApplication.getContext(), R.string.get_auth_code));
                view.setTextWatcher();
                // The button is re-enabled only when the username has at least 11 characters, and
                // the watcher takes over again afterwards.
                if (!TextUtils.isEmpty(view.getUserName()) && view.getUserName().length() >= 11) {
                    view.setAuthCodeEnable(true);
                } else {
                    view.setAuthCodeEnable(false);
                }
            }
        }
    };

    @Override
    public void login() {
        // Ignores rapid repeated taps and any call made after destroy.
        if (ScreenUtil.isRapidClick() || view == null) {
            return;
        }
        final String username = view.getUserName();
        String code = view.getPassword();

        // The password field holds the SMS code on this screen.
        if (code == null || code.isEmpty()) {
            view.showToast(ResourceUtil.getString(MyApplication.getContext(), R.string.please_input_pwd));
            return;
        }

        // A digits-only username must pass the phone number check; a username with any non-digit
        // skips this check and is sent as loginName.
        if (StringUtils.isDigits(username) && !StringUtils.isPhoneNumber(username)) {
            view.showToast(ResourceUtil.getString(MyApplication.getContext(), R.string.input_number_error));
            return;
        }

        // Login always goes through the SMS-code request, and the result is handled by
        // loginCallback.
        loginModel.login2(username, code, loginCallback);
    }

    /**
     * After the permission is granted, reads the device id and asks the user to confirm binding;
     * an empty id only shows a toast.
     */
    private void requestDeviceBind() {
        final BaseActivity activity = (BaseActivity) view.getActivity();
        TelephoneUtil.requestReadPhoneState(activity, new BaseActivity.OnClmPermissionsListener() {
            @Override
            public void onClmPermissionsGranted(@NonNull String perm, @NonNull String[] permissions) {
                final String deviceId = AppUtil.getDeviceIds(activity);
                if (!TextUtils.isEmpty(deviceId)) {
                    showBindDeviceDialog(deviceId);
                } else {
                    ToastUtils.showResToast(view.getContext(), R.string.perm_phone_state_deni);
                }
            }

            @Override
            public void onClmPermissionsDenied(@NonNull String perm, @NonNull String[] permissions) {
                view.showToast(R.string.perm_rationale_phone_state_denied);
            }
        });
    }

    private void showBindDeviceDialog(final String deviceId) {
        // The "prompt" string is used as the dialog title and "ok" as the confirm label.
        final String ok = MyApplication.getContext().getString(R.string.prompt);
        final String cancel = MyApplication.getContext().getString(R.string.cancel);
        final String sure = MyApplication.getContext().getString(R.string.ok);
        final String notice = MyApplication.getContext().getString(R.string.login_bind_phone);

        ClmDialogFactory.createDialog((BaseActivity) view.getActivity(),
                ok,
                notice,
                cancel,
                null,
                sure,
                view1 -> {
                    Logger.logDebug("IMEI", deviceId + "/");
                    // Binding runs only on confirm, and login completes only after the server
                    // accepts the bind.
                    loginModel.loginBindDevice(deviceId, new JsonResultCallback<BaseAck>(BaseAck.class) {
                        @Override
                        public void onBefore(Request request, int id) {
                            if (view != null) {
                                String binding = ResourceUtil.getString(MyApplication.getContext(), R.string.binding);
                                view.showProgressView(binding, false);
                            }
                        }

                        @Override
                        public void onAfter(int id) {
                            if (view != null) {
                                view.hideProgressView();
                            }
                        }

                        @Override
                        public void onSuccess(BaseAck baseAck) {
                            onLoginSuccess();
                        }
                    });
                }, false, false).build();
    }

    /**
     * Opens the main screen, then logs into IM with the credentials stored by loginCallback; a
     * missing value falls back to an empty string.
     */
    private void onLoginSuccess() {
        MainActivity.open((BaseActivity) view.getContext());
        view.showToast(ResourceUtil.getString(MyApplication.getContext(),
                R.string.login_success));
        //登录im
        String imUser = SharedPrefUtils.getString(MyApplication.getContext(), "imuser", "");
        String imPwd = SharedPrefUtils.getString(MyApplication.getContext(), "impwd", "");
        YMLoginHelper.getInstance().login(imUser, imPwd, new IWxCallback() {
            @Override
            public void onSuccess(Object... objects) {
                //消息状态监听
                YMLoginHelper.getInstance().registerUnreadListener();
            }

            @Override
            public void onError(int i, String s) {
                // IM errors only show the server message; the app stays on the main screen.
                if (view != null) {
                    view.showToast(s);
                }
            }

            @Override
            public void onProgress(int i) {

            }
        });
    }

    @Override
    public void getAuthCode() {
        String username = view.getUserName();
        // Codes are requested only for a valid phone number, since the code is sent to that
        // number.
        if (!StringUtils.isPhoneNumber(username)) {
            view.showToast(ResourceUtil.getString(MyApplication.getContext(), R.string.input_number_error));
            return;
        }
        // Requests a code for the "LOGIN" purpose with role id 8, the same role id that login2
        // sends.
        authCodeModel.getAuthenticCodeNew(username, "LOGIN", 8, authCodeCallback);
    }

}
