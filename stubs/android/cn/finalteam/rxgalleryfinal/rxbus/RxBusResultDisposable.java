// Stand-in for RxGalleryFinal 1.1.x (cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable): the
// subscriber a caller gives RxGalleryFinal; onEvent gets the picker's result on the main thread.
package cn.finalteam.rxgalleryfinal.rxbus;

import io.reactivex.observers.DisposableObserver;

public abstract class RxBusResultDisposable<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T value) {
        try {
            onEvent(value);
        } catch (Exception e) {
            e.printStackTrace();
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onEvent(T t) throws Exception;
}
