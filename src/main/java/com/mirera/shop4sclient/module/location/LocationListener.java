/*
 * No-op callback base: subclasses override onLocation or onError as needed.
 */
package com.mirera.shop4sclient.module.location;

import com.baidu.location.BDLocation;

public class LocationListener {
    public void onLocation(BDLocation bdLocation) {
    }

    public void onError(int type, String msg) {
    }

}
