/*
 * Holds one loss-decision record as a plain serializable bean. Each setter stores its argument as
 * is and each getter returns it, so the pictures list is the caller's own instance rather than a
 * copy.
 */
package com.mirera.shop4sclient.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One loss-decision record of a case: where and by whom it was taken, its remark, pictures and update time (ms).
 */
public class LossDecisionDetailBean implements Serializable {

    private String address;
    private String name;
    private String remark;
    /**
     * Null until setPictures is called, so a reader must handle null as well as an empty list.
     */
    private List<IREMediaBean> pictures;
    private long updateTime;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<IREMediaBean> getPictures() {
        return pictures;
    }

    public void setPictures(List<IREMediaBean> pictures) {
        this.pictures = pictures;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
