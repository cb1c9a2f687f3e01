/*
 * Pairs the cancel-info view and presenter: the view has one setter per shown field plus one for
 * the time row's visibility, and the presenter declares nothing beyond IPresenter.
 */
package com.mirera.shop4sclient.module.orderdetail.compensationinfo;

import com.mirera.shop4sclient.base.IPresenter;
import com.mirera.shop4sclient.base.IView;

public interface ICompensationCancelContract {

    interface View extends IView<Presenter> {

        void showCompensationType(String type);

        void showCancelPersonnel(String personnel);

        void showCancelRemark(String remark);

        void showCancelTime(String time);

        void showTimeVisibility(int visibility);
    }

    interface Presenter extends IPresenter {

    }
}
