/*
 * Defines the contract between the order-detail screen and its presenter. The presenter loads one
 * order and pushes each field into View through small setters. It reaches the screen's widgets
 * (bottom menu, photo gallery, video gallery) and its host Activity through getters. Presenter
 * also opens three follow-up screens when the user taps their sections.
 */
package com.mirera.shop4sclient.module.orderdetail;

import android.app.Activity;

import com.mirera.bottommenubar.BottomMenuBar;
import com.mirera.expandableui.ExpandableRecyclerView;
import com.mirera.shop4sclient.base.IPresenter;
import com.mirera.shop4sclient.base.IView;
import com.mirera.video.gallery.VideoGallery;

public interface IOrderDetailContract {

    /**
     * Setters taking an int visibility expect Android View visibility constants. Phone-related
     * setters carry an order type, a biz type and a biz id, which the implementation hands to the
     * dialing helper.
     */
    interface View extends IView<Presenter> {
        BottomMenuBar getMenuBar();
        void showDriverName(String driverName, String driverPhone,int type,int bizType,String bizId);
        void showCarNumber(String carNumber);
        void showInsuranceDate(String date);
        void showBackRepairType(String type);
        void showTypeColor(int color);
        void showCarInfo(String carInfo);
        void showBackRepairDate(String date);
        void showInsuranceTypeIcon(int res);
        void setCarOwnerVisibility(int visibility);
        void setCarOwnerPhoneVisibility(int visibility);
        void showCarOwnPhone(String phone,int type,int bizType,String bizId);
        void subjectCarNoVisibility(int visibility);
        void showSubjectCarNo(String subjectCarNo);
        void showCaseNoOriginal(String caseNoOriginal);
        void showCaseNo(String caseNo);
        void showOrderCreateTime(String orderCreateTime);
        void showSurveyMen(String name, String phone, int viewType,int bizType,
                           String bizId);
        ExpandableRecyclerView getGalleryRecycleCrossWise();
        void setGalleryRecycleCrossWiseTextVisibility(int visibility);
        VideoGallery getGalleryVideoRecycle();
        void setGalleryVideoRecyclerTextVisibility(int visibility);
        void setRepairSite(String name);
        void setFinalSite(String name);
        void setDirectCompensationDesc(String text);
        void setDirectCompensationVisibility(int visible);
        void setDirectCompensationEnable(boolean enabled);
        void showRescueType(String text);
        /**
         * Returns the pull-to-refresh listener, so the presenter can end the refresh state once
         * its request finishes.
         */
        OrderDetailFragment.PullRequestListener getMyBPTRFRequestListener();
        void setOrderNo(String orderNo);
        void showPushRepairType(String text);
        Activity getThisActivity();

    }

    /**
     * requestOrderDetail is the single reload entry point; the view calls it on pull-to-refresh,
     * on first loading and on bus refresh events.
     */
    interface Presenter extends IPresenter {
        void requestOrderDetail();
        void intoPushFixInfoActivity();//推修单据
        void intoDirectCompensation();//直赔
        void intoRescueInfoActivity();//救援单据
    }
}
