/*
 * Wraps single add and replace fragment transactions on a support FragmentManager and commits each
 * one at once.
 */
package com.mirera.shop4sclient.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentHelper {

    public static void addFragment(FragmentManager fm, Fragment fragment, int layoutId, String tag) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(layoutId, fragment, tag);
        // commit() schedules the transaction asynchronously, so the fragment is not yet attached
        // when this returns. It throws if called after the host's state has been saved.
        ft.commit();
    }

    public static void replaceFragment(FragmentManager fm, Fragment fragment, int layoutId, String tag) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(layoutId, fragment, tag);
        ft.commit();
    }
}
