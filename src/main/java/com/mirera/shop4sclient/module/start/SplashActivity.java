/*
 * Decides where the app goes at launch. A change of version name clears the saved token. With a
 * user id above zero and a token, the token is checked on the server; otherwise the login screen
 * opens. The check sends the user to login in four cases: the token is invalid, binding is needed,
 * the call fails, or the bound device id contains none of this device's ids. Otherwise an
 * UpdateVersionHelper runs, and its listener opens the main screen. VersionEvent progress from the
 * event bus is passed to that helper.
 */
package com.mirera.shop4sclient.module.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.mirera.shop4sclient.event.VersionEvent;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.entity.ack.CheckTokenAck;
import com.mirera.shop4sclient.module.login.ILoginModel;
import com.mirera.shop4sclient.module.login.LoginActivity;
import com.mirera.shop4sclient.module.login.LoginModelImpl;
import com.mirera.shop4sclient.module.main.MainActivity;
import com.mirera.shop4sclient.network.JsonResultCallback;
import com.mirera.shop4sclient.util.AppUtil;
import com.mirera.shop4sclient.util.EventBusUtils;
import com.mirera.shop4sclient.util.ListUtils;
import com.mirera.shop4sclient.util.Logger;
import com.mirera.shop4sclient.util.ScreenUtil;
import com.mirera.shop4sclient.util.SharedPrefUtils;
import com.mirera.shop4sclient.widget.helper.UpdateVersionHelper;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends BaseActivity {

    private final static String TAG = SplashActivity.class.getSimpleName();

    private ProgressBar mProgressBar;
    private UpdateVersionHelper mUpdateVersionHelper;
    private ILoginModel mModel = new LoginModelImpl();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With FLAG_ACTIVITY_BROUGHT_TO_FRONT set, the task already existed, so this instance
        // finishes at once and skips every start-up check.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            String lastVersion = SharedPrefUtils.getString(MyApplication.getContext(), "lastVersion", "");
            String currentVersion = AppUtil.getVersionName(MyApplication.getContext());
            // Any difference between the stored and current version name wipes the token, which
            // forces the login branch below, and then records the current name.
            if (!TextUtils.equals(currentVersion, lastVersion)) {
                SharedPrefUtils.putString(MyApplication.getContext(), "token", "");
                SharedPrefUtils.putString(MyApplication.getContext(), "lastVersion", currentVersion);
            }
            // The server check needs both a positive user id and a non-empty token; a token
            // cleared just above fails this test.
            if (MyApplication.getUserId() > 0 && !TextUtils.isEmpty(MyApplication.getToken())) {
                Logger.logDebug(TAG, "had token, checking...");
                mModel.checkToken(mCallback);
            } else {
                Logger.logDebug(TAG, "hasn't token, into LoginActivity...");
                LoginActivity.open(this);
                finish();
            }
            // Registration happens on both branches, so onMessageEvent can forward update progress
            // once the helper exists.
            EventBusUtils.register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * onBefore shows a spinner and onAfter hides it. The result methods choose between the login
     * screen and the update check.
     */
    private JsonResultCallback<CheckTokenAck> mCallback = new JsonResultCallback<CheckTokenAck>(CheckTokenAck.class) {

        @Override
        public void onBefore(Request request, int id) {
            // Passing a null drawable keeps the default spinner look.
            mProgressBar = createProgressBar(SplashActivity.this, null);
        }

        @Override
        public void onSuccess(CheckTokenAck entity) {
            if(entity.isValid()) {
                if (entity.isNeedBind()) {
                    LoginActivity.open(SplashActivity.this);
                    finish();
                    return;
                } else if (TextUtils.isEmpty(entity.getBindDeviceId())) {
                    //不是代表绑定设备

                } else {
                    // Reached only when a bound device id exists. i stops at the first local id
                    // that the bound id contains as a substring. For example, local ids [a1, b2]
                    // against bound id xb2y give i = 1. With no match, i ends equal to the list
                    // size.
                    int i = 0;
                    List<String> deviceIdList = AppUtil.getDeviceIdList(MyApplication.getContext());
                    if (!ListUtils.isListEmpty(deviceIdList)) {
                        // stop at the first local device id contained in the bound id
                        while (i < deviceIdList.size() && !entity.getBindDeviceId().contains(deviceIdList.get(i))) {
                            i++;
                        }
                    }

                    // An empty local id list, or no match (i reached the size), means this device
                    // is not the bound one, so the user is sent to login.
                    if (ListUtils.isListEmpty(deviceIdList) || i >= deviceIdList.size()) {
                        LoginActivity.open(SplashActivity.this);
                        finish();
                        return;
                    }

                }
            } else {
                Logger.logDebug(TAG, "token not vaild, into LoginActivity...");
                LoginActivity.open(SplashActivity.this);
                finish();
                return;
            }
            // Reached for a valid token that needs no binding and either has no bound device id or
            // matched one. The splash stays open, and only the listener below opens the main
            // screen.
            Logger.logDebug(TAG, "token vaild, into MainActivity...");
            mUpdateVersionHelper = new UpdateVersionHelper(SplashActivity.this);
            mUpdateVersionHelper.setUpdateListener(new UpdateVersionHelper.UpdateListener() {
                @Override
                public void onUpdateOk(boolean isValidate) {
                    // When isValidate is true, this listener opens nothing.
                    if (!isValidate) {
                        MainActivity.open(SplashActivity.this);
                    }
                }

                @Override
                public void onUpdateCancel() {
                    MainActivity.open(SplashActivity.this);
                }

                @Override
                public void noNewVersion() {
                    MainActivity.open(SplashActivity.this);
                }
            });
        }

        // Network errors and server failure messages both end at the login screen.
        @Override
        public void onError(Call call, Exception e, int id) {
            Logger.logDebug(TAG, "check token error, into LoginActivity...");
            LoginActivity.open(SplashActivity.this);
            finish();
        }

        @Override
        public void showMessage(String reCode, String reMsg) {
            Logger.logDebug(TAG, "check token fail, into LoginActivity...");
            LoginActivity.open(SplashActivity.this);
            finish();
        }

        @Override
        public void onAfter(int id) {
            if (mProgressBar != null)
                mProgressBar.setVisibility(View.GONE);
        }
    };

    //手动创建progressBar
    private ProgressBar createProgressBar(Activity activity, Drawable drawable) {
        // Adds a 30 dp spinner to the activity's content frame, centred horizontally and 40 dp
        // above the bottom. The cast relies on the content root being a FrameLayout.
        FrameLayout layout = (FrameLayout) activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) ScreenUtil.dpToPx(this, 30.0F),
                (int) ScreenUtil.dpToPx(this, 30.0F));
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        params.setMargins(0, 0, 0, (int) ScreenUtil.dpToPx(this, 40.0F));
        ProgressBar progressBar = new ProgressBar(activity);
        progressBar.setLayoutParams(params);
        if (drawable != null) {
            progressBar.setIndeterminateDrawable(drawable);
        }
        layout.addView(progressBar);
        return progressBar;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VersionEvent event) {
        // The helper exists only after a successful token check, so progress events arriving
        // earlier are ignored.
        if ( mUpdateVersionHelper != null) {
            mUpdateVersionHelper.updateProgress(event.getProgress());
        }
    }
}
