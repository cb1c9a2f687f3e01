/*
 * Declares the view and presenter pair for the loss decision detail screen, so the presenter can
 * fill the view and the view can send clicks back.
 */
package com.mirera.shop4sclient.module.lossdecision.detail;

import com.mirera.shop4sclient.base.IPresenter;
import com.mirera.shop4sclient.base.IView;

public interface ILossDecisionDetailContract {

    interface View extends IView<Presenter> {

        void showCarNumber(String carNumber);

        void showCaseNo(String caseNo);

        void removeAllView();

        /**
         * true shows the empty placeholder and hides the item container; false shows the container
         * and hides the placeholder.
         */
        void hideLossDecisionItem(boolean isShowEmptyView);

        LossDecisionDetailItem getALossDecisionDetailItem();

        void showLoadError(int visibility);

    }

    interface Presenter extends IPresenter {

        void intoDocumentActivity();

        String getCarNo();

        String getCaseNo();

        void reLoad();
    }
}
