/*
 * Contract between the push-repair-info screen and its presenter. The presenter pushes display
 * strings and View.VISIBLE or View.GONE values into the View and fills the returned gallery
 * directly; the View calls reload to retry a load.
 */
package com.mirera.shop4sclient.module.orderdetail.pushfixinfo;

import com.mirera.expandableui.ExpandableRecyclerView;
import com.mirera.shop4sclient.base.IPresenter;
import com.mirera.shop4sclient.base.IView;

public interface IPushFixInfoContract {
    interface View extends IView<Presenter> {

        /**
         * PushFixInfoFragment passes the order type, shop id and order number to its phone-call
         * helper, along with the inspector's name and phone.
         */
        void showInspector(String inspectorName, String inspectorPhone, int orderType, int shop4sId, String orderNo);

        void showPushFixType(String type);

        void showPushFixRemark(String pathFix);

        void setRepairSite(String repairSite);

        void showLookPersonnel(String name, String phone);

        void showRepairLookTime(String lookTime);

        void showRepairLookTimeVisibility(int visible);

        void showBackFactorySite(String finalSite);

        void showConfirmPersonnel(String name, String phone);

        void showRepairConfirmTime(String confirmTime);

        void showRepairConfirmTimeVisibility(int visible);

        void showBackFactoryPicVisibility(int visible);

        ExpandableRecyclerView getBackFactoryPic();

        void setLoadErrorVisibility(int visibility);
    }

    interface Presenter extends IPresenter {
        void reload();
    }
}
