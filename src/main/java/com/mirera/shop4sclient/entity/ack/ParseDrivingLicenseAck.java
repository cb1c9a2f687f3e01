/*
 * Holds the licence fields an OCR call returns, all as unparsed strings with plain accessors, so
 * dates such as registDate keep whatever format the service sends. equals first defers to
 * ParseBaseBean.equals and then compares each of the nine fields with TextUtils.equals, which
 * counts two nulls as equal.
 */
package com.mirera.shop4sclient.entity.ack;

import android.text.TextUtils;

import com.mirera.shop4sclient.entity.ParseBaseBean;

import java.io.Serializable;

/**
 * Driving licence (vehicle licence) fields read by the OCR proxy, held as raw strings.
 */
public class ParseDrivingLicenseAck extends ParseBaseBean implements Serializable {
    private String carNo;
    private String owner;
    private String vin;
    private String engineNo;
    private String address;
    private String vehicleType;
    private String brandModel;
    private String registDate;
    private String certifyDate;

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getBrandModel() {
        return brandModel;
    }

    public void setBrandModel(String brandModel) {
        this.brandModel = brandModel;
    }

    public String getRegistDate() {
        return registDate;
    }

    public void setRegistDate(String registDate) {
        this.registDate = registDate;
    }

    public String getCertifyDate() {
        return certifyDate;
    }

    public void setCertifyDate(String certifyDate) {
        this.certifyDate = certifyDate;
    }

    @Override
    public boolean equals(Object obj) {
        // The parent's verdict comes first: when ParseBaseBean.equals returns false, the fields
        // here are never compared.
        boolean isEquals = super.equals(obj);
        // The instanceof test also rejects any other ParseBaseBean subclass, so the cast below
        // cannot fail.
        if (!isEquals || obj == null || !(obj instanceof ParseDrivingLicenseAck)) {
            return false;
        }

        ParseDrivingLicenseAck other = (ParseDrivingLicenseAck) obj;
        // TextUtils.equals treats null and null as equal but null and an empty string as
        // different. A field missing in one record and blank in the other therefore makes the
        // records unequal.
        return TextUtils.equals(this.carNo, other.getCarNo())
                && TextUtils.equals(this.owner, other.getOwner())
                && TextUtils.equals(this.vin, other.getVin())
                && TextUtils.equals(this.engineNo, other.getEngineNo())
                && TextUtils.equals(this.address, other.getAddress())
                && TextUtils.equals(this.vehicleType, other.getVehicleType())
                && TextUtils.equals(this.brandModel, other.getBrandModel())
                && TextUtils.equals(this.registDate, other.getRegistDate())
                && TextUtils.equals(this.certifyDate, other.getCertifyDate());
    }
}
