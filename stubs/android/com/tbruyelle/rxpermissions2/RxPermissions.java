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
import io.reactivex.functions.Function;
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
     * Emits one Permission for all the names once Android has answered: granted when every one is,
     * with a rationale to show when any denied one has.
     */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return requestEach(permissions).buffer(permissions.length).map(new Function<List<Permission>, Permission>() {
            @Override
            public Permission apply(List<Permission> answers) {
                StringBuilder names = new StringBuilder();
                boolean granted = true;
                boolean rationale = false;
                for (Permission answer : answers) {
                    names.append(names.length() == 0 ? "" : ", ").append(answer.name);
                    granted &= answer.granted;
                    rationale |= !answer.granted && answer.shouldShowRequestPermissionRationale;
                }
                return new Permission(names.toString(), granted, rationale);
            }
        });
    }

    /**
     * Emits one Permission per name, in order, once Android has answered; permissions already granted
     * are emitted at once without asking.
     */
    private Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Permission>>() {
            @Override
            public ObservableSource<Permission> call() {
                List<Observable<Permission>> list = new ArrayList<>(permissions.length);
                List<String> unrequested = new ArrayList<>();
                for (String permission : permissions) {
                    // A permission that device policy has revoked is asked for here like any
                    // other. The library first answers such a permission at once as denied, with
                    // no rationale, and never requests it.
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
