/*
 * Pairs the presenter and the view of the back-to-shop confirmation screen. The view supplies its
 * activity and shows accident details and the type choice; the presenter handles navigation, order
 * data and dialing.
 */
package com.mirera.shop4sclient.module.backshopconfirm;

import android.app.Activity;

import com.mirera.shop4sclient.base.IPresenter;
import com.mirera.shop4sclient.base.IView;

public interface IBackShopConfirmContract {
  interface Presenter extends IPresenter {

    void skipBackShop4sRecord();

    void skipOrderDetail();

    String getOrderNo();

    int getSource();

    void dial();

    void dialStat();

  }

  interface View extends IView<Presenter> {
    Activity getThisActivity();

    void setAccidentCarNo(String accidentCarNo);

    void setAccidentDriverName(String accidentDriverName);

    void showBackShopType();
  }

}
