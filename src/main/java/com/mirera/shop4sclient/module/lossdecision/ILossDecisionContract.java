/*
 * Pairs the loss-decision list view with its presenter; the view receives the presenter through
 * setPresenter.
 */
package com.mirera.shop4sclient.module.lossdecision;

import com.mirera.shop4sclient.base.IPresenter;
import com.mirera.shop4sclient.base.IView;

public interface ILossDecisionContract {
    interface View extends IView<Presenter> {

    }

    interface Presenter extends IPresenter {

    }
}
