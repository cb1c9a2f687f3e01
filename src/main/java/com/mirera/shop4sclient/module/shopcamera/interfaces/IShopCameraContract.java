/*
 * Contract between the shop camera screen and its presenter: the view is told when an upload has
 * finished, and the presenter submits content and holds the BDLocation used for it.
 */
package com.mirera.shop4sclient.module.shopcamera.interfaces;

import com.baidu.location.BDLocation;
import com.mirera.shop4sclient.base.IPresenter;
import com.mirera.shop4sclient.base.IView;

public interface IShopCameraContract {
    interface View extends IView<Presenter> {
        void uploadSuccess();
    }

    interface Presenter extends IPresenter {
        void commitData(String content);

        void setDBlocaion(BDLocation location);

        BDLocation getBDLocation();
    }
}
