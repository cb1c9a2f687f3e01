/*
 * Supplies a transformer that runs upstream work and disposal on the io scheduler and delivers
 * results on the Android main thread.
 */
package com.mirera.shop4sclient.util;

import io.reactivex.ObservableTransformer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RxSchedulers {
    public static <T> ObservableTransformer<T, T> applySchedulers() {

        // The subscribeOn nearest the source decides, so the source runs on io. The later
        // mainThread subscribeOn only moves the doOnSubscribe callback, which does nothing, onto
        // the main thread.
        return upstream -> upstream
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        handleDisposable(disposable);
                    }

                    // nothing is done on subscribe
                    private void handleDisposable(@NonNull Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
