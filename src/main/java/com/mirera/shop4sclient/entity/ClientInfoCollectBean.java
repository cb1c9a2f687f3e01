/*
 * Holds one collected licence record as a plain serializable bean; each field has one getter and
 * one setter and no logic links them.
 */
package com.mirera.shop4sclient.entity;

import java.io.Serializable;

/**
 * One collected licence record in the client-info list: plate number, owner phone and collect time (ms).
 */
public class ClientInfoCollectBean implements Serializable {

    /**
     * Record key, 0 until set, since an int field defaults to 0.
     */
    private int id;
    private String drivingLicenseNo;
    /**
     * Stored as given, with no format check on the phone number.
     */
    private String carOwnerPhone;
    private long createTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDrivingLicenseNo() {
        return drivingLicenseNo;
    }

    public void setDrivingLicenseNo(String drivingLicenseNo) {
        this.drivingLicenseNo = drivingLicenseNo;
    }

    public String getCarOwnerPhone() {
        return carOwnerPhone;
    }

    public void setCarOwnerPhone(String carOwnerPhone) {
        this.carOwnerPhone = carOwnerPhone;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
