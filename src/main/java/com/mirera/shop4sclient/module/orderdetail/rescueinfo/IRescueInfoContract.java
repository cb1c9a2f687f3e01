/*
 * Pairs the rescue info view, which shows three order texts and adds or clears driver rows, with a
 * presenter that adds nothing to its base type.
 */
package com.mirera.shop4sclient.module.orderdetail.rescueinfo;

import com.mirera.shop4sclient.base.IPresenter;
import com.mirera.shop4sclient.base.IView;

public interface IRescueInfoContract {

    interface View extends IView<Presenter> {

        void showRescueType(String title);

        void showChargeWay(String title);

        void showAccidentSite(String title);

        RescueInfoDriverItem addAssignDriverItem();

        void removeAssignDriverItems();
    }

    interface Presenter extends IPresenter {

    }

}
