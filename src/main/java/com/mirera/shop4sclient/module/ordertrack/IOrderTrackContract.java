/*
 * Declares the paired view and presenter interfaces through which the order-tracking screen and
 * its presenter refer to each other.
 */
package com.mirera.shop4sclient.module.ordertrack;

import com.mirera.shop4sclient.base.IPresenter;
import com.mirera.shop4sclient.base.IView;

/**
 * @FileName: IOrderTrackContract
 * @Description: 未救援列表
 */
public interface IOrderTrackContract {
    interface View extends IView<Presenter>{

    }

    interface Presenter extends IPresenter{

    }
}
