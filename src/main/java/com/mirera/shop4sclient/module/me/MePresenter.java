/*
 * Drives the "me" page. On start it pushes the stored phone number and the shop-dependent rows to
 * its view. On log out it calls the login model with a callback that shows progress, then on
 * success opens the login screen and clears the gallery bus and chat login. The constructor
 * attaches itself to the view, so creating it is enough to connect the two. destroy drops the view
 * and the model, after which the callbacks do nothing; loginOut uses the model unchecked, so it
 * must run before destroy.
 */
package com.mirera.shop4sclient.module.me;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.base.BaseAck;
import com.mirera.shop4sclient.base.BaseActivity;
import com.mirera.shop4sclient.module.im.helper.YMLoginHelper;
import com.mirera.shop4sclient.module.login.ILoginModel;
import com.mirera.shop4sclient.module.login.LoginActivity;
import com.mirera.shop4sclient.module.login.LoginModelImpl;
import com.mirera.shop4sclient.network.JsonResultCallback;
import com.mirera.shop4sclient.util.ResourceUtil;

import okhttp3.Request;

public class MePresenter implements IMeContract.Presenter{


    private IMeContract.View view;
    private ILoginModel loginModel;

    public MePresenter(@NonNull IMeContract.View view) {
        this.view = view;
        // The view gets its presenter during construction, before MeFragment's onActivityCreated
        // calls start.
        this.view.setPresenter(this);

        loginModel = new LoginModelImpl();
    }

    @Override
    public void start(@Nullable Bundle bundle) {
        if (view != null) {
            view.showMyAccountNumber(MyApplication.getPhone());
            view.showShopPersonnel();
        }
    }

    @Override
    public void destroy() {
        view = null;
        loginModel = null;
    }



    @Override
    public void loginOut() {
        loginModel.loginOut(logoutCallback);
    }

    /**
     * Created once per presenter. Each step checks view, because the response may arrive after
     * destroy has cleared it.
     */
    private JsonResultCallback<BaseAck> logoutCallback = new JsonResultCallback<BaseAck>(BaseAck.class) {
        @Override
        public void onBefore(Request request, int id) {
            if (view != null) {
                view.showProgressView(R.string.exit_login_ing, true);
            }
        }

        @Override
        public void onSuccess(BaseAck baseAck) {
            if (view != null) {
                view.showToast(ResourceUtil.getString(MyApplication.getContext(),R.string.exit_login_success));
                // The cast requires the view's context to be a BaseActivity.
                LoginActivity.open((BaseActivity) view.getContext());
                cn.finalteam.rxgalleryfinal.rxbus.RxBus.getDefault().clear();
                // The chat logout runs only after the login screen has opened and the gallery bus
                // has been cleared, all inside the success branch.
                YMLoginHelper.getInstance().logout(false);
            }

        }


        @Override
        public void onAfter(int id) {
            // Runs after the request finishes, to hide the progress shown in onBefore.
            if (view != null) {
                view.hideProgressView();
            }
        }
    };
}
