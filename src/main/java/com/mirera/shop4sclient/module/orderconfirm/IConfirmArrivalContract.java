/*
 * Pairs the presenter and view types of the confirm-arrival screen; neither adds anything to its
 * base interface.
 */
package com.mirera.shop4sclient.module.orderconfirm;

import com.mirera.shop4sclient.base.IPresenter;
import com.mirera.shop4sclient.base.IView;

public interface IConfirmArrivalContract {

    interface Presenter extends IPresenter {

    }

    interface View extends IView<Presenter> {

    }
}
