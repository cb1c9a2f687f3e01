/*
 * Holds the ID card fields an OCR call returns as unparsed strings with plain accessors. equals
 * first defers to ParseBaseBean.equals and then compares each of the five fields with
 * TextUtils.equals.
 */
package com.mirera.shop4sclient.entity.ack;

import android.text.TextUtils;

import com.mirera.shop4sclient.entity.ParseBaseBean;

import java.io.Serializable;

/**
 * ID card fields read by the OCR proxy (id is the ID number), held as raw strings.
 */
public class ParseIdCardAck extends ParseBaseBean implements Serializable {
    private String id;
    private String name;
    private String sex;
    private String birthday;
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public boolean equals(Object obj) {
        // When the parent comparison fails, the method returns false without looking at the card
        // fields.
        boolean isEquals = super.equals(obj);
        if (!isEquals || obj == null || !(obj instanceof ParseIdCardAck)) {
            return false;
        }

        ParseIdCardAck other = (ParseIdCardAck) obj;
        // Two nulls count as equal here, but null and an empty string do not, so a blank sex on
        // one side and a missing one on the other give false.
        return TextUtils.equals(this.id, other.getId())
                && TextUtils.equals(this.name, other.getName())
                && TextUtils.equals(this.sex, other.getSex())
                && TextUtils.equals(this.birthday, other.getBirthday())
                && TextUtils.equals(this.address, other.getAddress());
    }
}
