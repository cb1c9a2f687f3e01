/*
 * Pairs the login screen's view and presenter. The presenter handles auth-code requests and login,
 * and it reads and writes the screen's fields, auth-code button state and version text only
 * through View. View also hands the presenter its Activity for calls that need one.
 */
package com.mirera.shop4sclient.module.login;

import android.app.Activity;

import com.mirera.shop4sclient.base.IPresenter;
import com.mirera.shop4sclient.base.IView;

public interface ILoginContract {

    interface View extends IView<ILoginContract.Presenter> {

        void setTextWatcher();

        void removeTextWatcher();

        void setAuthCodeEnable(boolean b);

        String getUserName();

        void setUserName(String userName);

        String getPassword();

        void setPassword(String password);

        void setAuthCodeText(String text);

        void setVersion(String version);

        Activity getActivity();
    }

    interface Presenter extends IPresenter {

        void getAuthCode();

        void login();
    }
}
