/*
 * Contract for renaming a person: the presenter fills and reads the name through the view and
 * reacts to the modify button.
 */
package com.mirera.shop4sclient.module.shopmanage.modifyshopmanage;

import com.mirera.shop4sclient.base.IPresenter;
import com.mirera.shop4sclient.base.IView;

public interface IModifyUserContract {
    interface Presenter extends IPresenter {
        void modifyNameBtn();
    }

    interface View extends IView<IModifyUserContract.Presenter> {

        void setUserName(String biddingName);

        String getUserName();
    }
}
