/*
 * Holds the fields of a parsed driver's licence as plain strings, each with a getter and setter,
 * and adds equality over them. The class extends ParseBaseBean and is Serializable, so instances
 * can go wherever a serializable bean is expected. Equality needs the parent's equals to agree
 * first. It then compares all nine string fields.
 */
package com.mirera.shop4sclient.entity.ack;

import android.text.TextUtils;

import com.mirera.shop4sclient.entity.ParseBaseBean;

import java.io.Serializable;

public class ParseDriverLicenseAck extends ParseBaseBean implements Serializable {
    /**
     * All nine fields are raw strings with no parsing or validation, so dates such as birthday and
     * the valid period bounds stay in whatever text form they were set with.
     */
    private String birthday;
    private String allowClass;
    private String sex;
    private String address;
    private String driverLicenseNo;
    private String validPeriodTo;
    private String userName;
    private String validPeriodFrom;
    private String firstDateIssue;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAllowClass() {
        return allowClass;
    }

    public void setAllowClass(String allowClass) {
        this.allowClass = allowClass;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDriverLicenseNo() {
        return driverLicenseNo;
    }

    public void setDriverLicenseNo(String driverLicenseNo) {
        this.driverLicenseNo = driverLicenseNo;
    }

    public String getValidPeriodTo() {
        return validPeriodTo;
    }

    public void setValidPeriodTo(String validPeriodTo) {
        this.validPeriodTo = validPeriodTo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getValidPeriodFrom() {
        return validPeriodFrom;
    }

    public void setValidPeriodFrom(String validPeriodFrom) {
        this.validPeriodFrom = validPeriodFrom;
    }

    public String getFirstDateIssue() {
        return firstDateIssue;
    }

    public void setFirstDateIssue(String firstDateIssue) {
        this.firstDateIssue = firstDateIssue;
    }

    @Override
    public boolean equals(Object obj) {
        // The parent's equals must return true before any licence field is looked at, so matching
        // licence fields alone never make two objects equal.
        boolean isEquals = super.equals(obj);
        if (!isEquals || obj == null || !(obj instanceof ParseDriverLicenseAck)) {
            return false;
        }

        ParseDriverLicenseAck other = (ParseDriverLicenseAck) obj;
        // TextUtils.equals treats two nulls as equal and a null against a non-null as different,
        // so a field left unset on both sides still matches; the comparison is exact and
        // case-sensitive.
        if (TextUtils.equals(this.birthday, other.getBirthday())
                && TextUtils.equals(this.allowClass, other.getAllowClass())
                && TextUtils.equals(this.sex, other.getSex())
                && TextUtils.equals(this.address, other.getAddress())
                && TextUtils.equals(this.driverLicenseNo, other.getDriverLicenseNo())
                && TextUtils.equals(this.validPeriodTo, other.getValidPeriodTo())
                && TextUtils.equals(this.userName, other.getUserName())
                && TextUtils.equals(this.validPeriodFrom, other.getValidPeriodFrom())
                && TextUtils.equals(this.firstDateIssue, other.getFirstDateIssue())) {

            return true;
        } else {
            return false;
        }
    }
}
