/*
 * Copies the type, address, latitude and longitude of a Baidu BDLocation into plain fields so the
 * location can be serialized; toBDLocation builds a new BDLocation from them.
 */
package com.mirera.shop4sclient.entity;

import com.baidu.location.BDLocation;

import java.io.Serializable;

public class IRELocationBean implements Serializable {

    private String address;
    private double latitude;
    private int locType;
    private double longitude;

    public IRELocationBean() {

    }

    public IRELocationBean(BDLocation bdLocation) {
        this.locType = bdLocation.getLocType();
        this.address = bdLocation.getAddrStr();
        this.latitude = bdLocation.getLatitude();
        this.longitude = bdLocation.getLongitude();
    }

    /**
     * Only these four values are set on the new object; nothing else the source location held is
     * restored.
     */
    public BDLocation toBDLocation() {
        BDLocation bdLocation = new BDLocation();
        bdLocation.setLocType(locType);
        bdLocation.setAddrStr(address);
        bdLocation.setLatitude(latitude);
        bdLocation.setLongitude(longitude);
        return bdLocation;
    }
}
