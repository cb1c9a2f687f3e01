/*
 * Presenter for the company screen: it reads the serialized order from the bundle under
 * "OrderBean", registers itself with the view, and in start() wraps the order's assigned drivers
 * in a CompanyAdapter for the view's list.
 */
package com.mirera.shop4sclient.module.bdtrack;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mirera.shop4sclient.entity.OrderBean;

public class CompanyPresenter implements ICompanyContract.Presenter {
    private ICompanyContract.View view;
    private OrderBean order;

    public CompanyPresenter(ICompanyContract.View view, Bundle bundle) {
        this.view = view;
        order = (OrderBean) bundle.getSerializable("OrderBean");
        view.setPresenter(this);
    }
    @Override
    public void start(@Nullable Bundle arguments) {
        CompanyAdapter mDriversAdapter = new CompanyAdapter(order.getAssignDriverses());
        view.initRecycleView(mDriversAdapter);
    }
    @Override
    public void destroy() {
        view = null;
    }
}
