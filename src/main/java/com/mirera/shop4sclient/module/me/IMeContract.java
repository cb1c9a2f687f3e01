/*
 * Pairs the "me" screen's view with its presenter: the presenter pushes the account number and the
 * shop-dependent rows to the view, and it handles log out.
 */
package com.mirera.shop4sclient.module.me;

import com.mirera.shop4sclient.base.IPresenter;
import com.mirera.shop4sclient.base.IView;

public interface IMeContract {

    interface View extends IView<IMeContract.Presenter> {

        void showMyAccountNumber(String number);

        void showShopPersonnel();
    }

    interface Presenter extends IPresenter {

        void loginOut();
    }
}
