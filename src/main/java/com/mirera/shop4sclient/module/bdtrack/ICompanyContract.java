/*
 * Pairs a company-list view, which only takes an adapter, with a presenter that adds nothing to
 * the base IPresenter.
 */
package com.mirera.shop4sclient.module.bdtrack;

import com.mirera.shop4sclient.base.IPresenter;
import com.mirera.shop4sclient.base.IView;

public interface ICompanyContract {

    interface View extends IView<Presenter> {

        void initRecycleView(CompanyAdapter companyAdapter);
    }

    interface Presenter extends IPresenter {

    }
}
