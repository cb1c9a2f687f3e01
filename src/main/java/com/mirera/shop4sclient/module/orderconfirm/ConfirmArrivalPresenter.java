/*
 * A presenter for the confirm-arrival screen that does nothing: it ignores the view it is given,
 * and its start and destroy calls have no effect.
 */
package com.mirera.shop4sclient.module.orderconfirm;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ConfirmArrivalPresenter implements IConfirmArrivalContract.Presenter {

    public ConfirmArrivalPresenter(@NonNull IConfirmArrivalContract.View view) {
    }


    @Override
    public void start(@Nullable Bundle savedInstanceState) {
        // do nothing;
    }

    @Override
    public void destroy() {
        // do nothing;
    }
}
