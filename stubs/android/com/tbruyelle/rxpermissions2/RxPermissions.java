// Stand-in for RxPermissions 0.9.x (com.tbruyelle.rxpermissions2.RxPermissions): runtime permissions as an
// Observable, through a headless fragment added to the given activity.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final Activity mActivity;
    private final RxPermissionsFragment mFragment;

    public RxPermissions(@NonNull Activity activity) {
        mActivity = activity;
        FragmentManager fragmentManager = activity.getFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        mFragment = fragment;
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || mActivity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Emits one Permission per name, in order, once Android has answered; permissions already granted
     * are emitted at once without asking.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                List<Observable<Permission>> list = new ArrayList<>(permissions.length);
                List<String> unrequested = new ArrayList<>();
                for (String permission : permissions) {
                    if (isGranted(permission)) {
                        list.add(Observable.just(new Permission(permission, true, false)));
                        continue;
                    }
                    PublishSubject<Permission> subject = mFragment.getSubjectByPermission(permission);
                    if (subject == null) {
                        unrequested.add(permission);
                        subject = PublishSubject.create();
                        mFragment.setSubjectForPermission(permission, subject);
                    }
                    list.add(subject);
                }
                if (!unrequested.isEmpty()) {
                    mFragment.requestPermissions(unrequested.toArray(new String[unrequested.size()]));
                }
                return Observable.concat(Observable.fromIterable(list));
            }
        });
    }
}
