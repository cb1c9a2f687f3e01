/*
 * Links a map view, which draws or clears a track and shows coded messages, with a presenter that
 * queries a driver's history track or distance and can refresh the current query.
 */
package com.mirera.shop4sclient.module.bdtrack;

import com.baidu.mapapi.model.LatLng;
import com.mirera.shop4sclient.base.IPresenter;
import com.mirera.shop4sclient.base.IView;

import java.util.List;

public interface ITrackQueryContract {

    interface View extends IView<Presenter> {

        void drawHistoryTrack(List<LatLng> points, double mileage, int color, boolean focus);

        void resetTrack();

        void obtainMessage(int code, Object result);

    }

    interface Presenter extends IPresenter {

        void queryHistoryTrack(String driverUserId, int delayHours, int durationInHours);

        void queryDistance();

        void queryDistance(String driverUserId, int delayHours, int durationInHours);

        void refreshTrack();
    }
}
