/*
 * Contract for the car-arrival photo screen: the view exposes its photo gallery and reacts to
 * upload success or navigation, while the presenter submits the data and saves its state into a
 * Bundle.
 */
package com.mirera.shop4sclient.module.arrivalphoto.interfaces;

import android.os.Bundle;

import com.mirera.gallery.ClmEditableGallery;
import com.mirera.shop4sclient.base.IPresenter;
import com.mirera.shop4sclient.base.IView;

//接口
public interface ICarArrivedPhotoContract {
    interface Presenter extends IPresenter {

        //提交信息
        void commitData();

        //保存数据
        void saveInstanceState(Bundle outState);
    }

    interface View extends IView<Presenter> {

        //得到Gallery
        ClmEditableGallery getGallery();

        //上传成功
        void uploadSuccess(int orderState);

        //主页面
        void goToMainActivity();

    }
}
