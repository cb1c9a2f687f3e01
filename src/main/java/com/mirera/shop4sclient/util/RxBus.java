/*
 * Keyed event bus. Each register call adds a fresh PublishSubject to the list for its key, and
 * post pushes a value into every subject under that key. unregister drops one subject and removes
 * the key once its list is empty.
 */
package com.mirera.shop4sclient.util;

import android.support.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class RxBus {

    private ConcurrentHashMap<Object, List<Subject>> subjectsByKey
            = new ConcurrentHashMap();

    private RxBus() {
    }

    @NonNull
    public static RxBus getInstance() {
        return RxBus.InstanceHolder.INSTANCE;
    }

    //Subscribe
    @NonNull
    public <T> Observable<T> register(@NonNull Object key) {
        //Get subjects from subjectsByKey
        List<Subject> list = subjectsByKey.get(key);

        // Two threads may both find no list here. putIfAbsent keeps only the first list stored,
        // and the other thread adopts that one, so no subject is lost.
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            List<Subject> existing = subjectsByKey.putIfAbsent(key, list);
            if (existing != null) {
                list = existing;
            }
        }
        PublishSubject<T> subject = PublishSubject.create();
        list.add(subject);
        return subject;
    }


    public void unregister(@NonNull Object key, @NonNull Observable observable) {
        List<Subject> list = subjectsByKey.get(key);
        if (null != list) {
            // Removal matches the subject itself, so pass the exact Observable that register
            // returned for this key.
            list.remove(observable);
            if (list.isEmpty()) {
                subjectsByKey.remove(key);
            }
        }
    }

    //Publish
    public void post(@NonNull Object key, @NonNull Object value) {
        List<Subject> list = subjectsByKey.get(key);
        if (null != list && !list.isEmpty()) {
            for (Subject<Object> subject : list) {
                // Delivery is synchronous on the posting thread. A PublishSubject reaches only the
                // observers subscribed at that moment.
                subject.onNext(value);
            }
        }
    }

    private static class InstanceHolder {
        private static RxBus INSTANCE = new RxBus();
    }

}
