/*
 * Declares the two sides of the detail screen. The View receives display-ready strings and Android
 * visibility constants, and exposes its refresh listener, photo gallery and host activity. The
 * Presenter offers loading plus the two button actions. setPresenter and the lifecycle methods
 * come from the base interfaces.
 */
package com.mirera.shop4sclient.module.backshopdetail;

import android.app.Activity;

import com.mirera.expandableui.ExpandableRecyclerView;
import com.mirera.shop4sclient.base.IPresenter;
import com.mirera.shop4sclient.base.IView;

public interface IBackShopDetailContract
{
    interface View extends IView<Presenter>
    {
        /**
         * The presenter reports showContent or showError through this listener, and it may still
         * be null before the fragment creates it.
         */
        BackShopDetailFragment.BackShopDetailRequestListener getMyBPTRFRequestListener();

        void showAccidentSite(String accidentAddress);
        void showInsuranceDate(String insuranceDate);
        void showCarNumber(String carNo);
        void showOrderTime(String orderTime);
        void showCaseNo(String caseNo);
        void showSurveyMen(String inspectorName, String inspectorPhone, int orderType, int dialSource, String statSource);
        /**
         * The visibility arguments are View.VISIBLE or View.GONE, passed straight to
         * setVisibility.
         */
        void setCompensateInfoVisibility(int visibility);
        void setCompensateBtnVisibility(int visibility);
        void setCompensateType(String type);
        void setCompensateCancelVisibility(int visibility);
        void setCompensateCancelTime(String time);
        void setCompensateCancelPersonnel(String name);
        void setCompensateCancelRemark(String remark);
        void showRepairConfirmTime(String dateTime);
        void showConfirmPersonnel(String confirmPersonnel,String phone);
        void setCarArrivedPhotoLayoutVisibility(int visibility);
        void setOrderNo(String orderNo);

        ExpandableRecyclerView getCarArrivedPhotoGalleryRecycleCrossWise();
        Activity getThisActivity();

    }

    interface Presenter extends IPresenter
    {
        void requestOrderDetail();
        void clickConfirmDirectBtn();
        void backShopRecord();

    }
}
