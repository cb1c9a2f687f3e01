/*
 * Minimal presenter that registers itself with its view on construction, does nothing on start,
 * and drops the view reference on destroy.
 */
package com.mirera.shop4sclient.module.lossdecision;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class LossDecisionPresenter implements ILossDecisionContract.Presenter {

    private ILossDecisionContract.View view;

    public LossDecisionPresenter(@NonNull ILossDecisionContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void destroy() {
        view = null;
    }
}
