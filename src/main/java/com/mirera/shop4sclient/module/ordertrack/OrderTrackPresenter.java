/*
 * Satisfies the presenter contract for the order-tracking screen while holding no state: the
 * constructor ignores the given view, and start and destroy have empty bodies.
 */
package com.mirera.shop4sclient.module.ordertrack;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * @FileName: OrderTrackPresenter
 * @Description: 未救援列表Presenter
 */
public class OrderTrackPresenter implements IOrderTrackContract.Presenter {

    public OrderTrackPresenter(@NonNull IOrderTrackContract.View view) {

    }

    @Override
    public void start(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void destroy() {

    }
}
