// Stand-in for RxGalleryFinal 1.1.x (cn.finalteam.rxgalleryfinal.rxbus.RxBus): an event bus on a
// PublishSubject; the picker posts its result here and RxGalleryFinal's subscriber receives it.
package cn.finalteam.rxgalleryfinal.rxbus;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {

    private static volatile RxBus mDefaultInstance;

    private final Subject<Object> mBus = PublishSubject.create().toSerialized();
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    public static RxBus getDefault() {
        if (mDefaultInstance == null) {
            synchronized (RxBus.class) {
                if (mDefaultInstance == null) {
                    mDefaultInstance = new RxBus();
                }
            }
        }
        return mDefaultInstance;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        return mBus.ofType(type);
    }

    public void add(Disposable disposable) {
        mDisposable.add(disposable);
    }

    /** Ends every subscription made through this bus. */
    public void clear() {
        mDisposable.clear();
    }
}
