package com.mirera.location;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.mirera.shop4sclient.app.MyApplication;

import io.reactivex.Observable;

/**
 * 作用：单次百度定位，结果以 Observable 发出
 * <p>
 * Each subscription starts its own LocationClient, takes the first answer and stops the client:
 * a fix is emitted and completes, a failed answer ends in an error whose message (the result
 * type, e.g. "定位失败(167)") can be shown to the user. Disposing stops the client.
 */
public class LocationLoader<T extends BDLocation> {

    public Observable<T> load() {
        return Observable.<T>create(emitter -> {
            LocationClient client = new LocationClient(MyApplication.getContext());
            client.setLocOption(createOption());
            BDAbstractLocationListener listener = new BDAbstractLocationListener() {
                @Override
                @SuppressWarnings("unchecked")
                public void onReceiveLocation(BDLocation location) {
                    client.unRegisterLocationListener(this);
                    client.stop();
                    if (LocationUtil.isLocationSuccess(location)) {
                        emitter.onNext((T) location);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Exception(LocationUtil.getLocationType(location)));
                    }
                }
            };
            emitter.setCancellable(() -> {
                client.unRegisterLocationListener(listener);
                client.stop();
            });
            client.registerLocationListener(listener);
            client.start();
        });
    }

    private LocationClientOption createOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // 0: 只定位一次
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        return option;
    }
}
