/*
 * Splits the driver switcher into a passive view and a presenter. The view shows three labels, a
 * name, and a phone number with a dial button, and can show or hide its side labels. The presenter
 * reacts to left and right swipes and to a dial tap.
 */
package com.mirera.shop4sclient.module.bdtrack;

import com.mirera.shop4sclient.base.IPresenter;
import com.mirera.shop4sclient.base.IView;

public interface ISwitchDriverContract {

    interface View extends IView<Presenter> {

        void setLabel1(String labelStr);

        void setLabel2(String labelStr);

        void setLabel3(String labelStr);

        void setNameLabel(String labelStr);

        void setTelLabel(String labelStr);

        void setNameText(String nameStr);

        void setTel(String labelStr, String telStr);

        void setLeftLayoutVisibility(int visibility);

        void setRightLayoutVisibility(int visibility);
    }

    interface Presenter extends IPresenter {

        void swipeLeft();

        void swipeRight();

        void dialStat();
    }
}
