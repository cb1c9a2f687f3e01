/*
 * Contract between the add-person screen and its presenter: the view supplies the typed name and
 * number, and the presenter reacts to the add button.
 */
package com.mirera.shop4sclient.module.shopmanage.addshopmanage;

import com.mirera.shop4sclient.base.IPresenter;
import com.mirera.shop4sclient.base.IView;

public interface IAddUserContract {
    interface Presenter extends IPresenter {

        /**
         * 点击添加按钮
         */
        void onClickAddBtn();

    }

    interface View extends IView<IAddUserContract.Presenter> {

        String getAddName();

        String getAddNumber();
    }
}
