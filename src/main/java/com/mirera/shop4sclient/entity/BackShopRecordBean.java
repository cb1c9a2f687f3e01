/*
 * Describes one back-to-shop record entry: who created it and when, the back type as text with an
 * int colour value, the appointment date, the shop name and attached pictures. Each field is read
 * and written directly.
 */
package com.mirera.shop4sclient.entity;

import com.mirera.shop4sclient.base.BaseAck;

import java.util.List;

public class BackShopRecordBean extends BaseAck {

    private String createName;
    private long createTime;
    private String backType;
    private long appointDate;
    private String shop4sName;
    /**
     * Kept as an int separate from backType; the bean does not derive it from the type text.
     */
    private int backTypeColor;
    private List<IREMediaBean> picList;

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getBackType() {
        return backType;
    }

    public void setBackType(String backType) {
        this.backType = backType;
    }

    public long getAppointDate() {
        return appointDate;
    }

    public void setAppointDate(long appointDate) {
        this.appointDate = appointDate;
    }

    public String getShop4sName() {
        return shop4sName;
    }

    public void setShop4sName(String shop4sName) {
        this.shop4sName = shop4sName;
    }

    public int getBackTypeColor() {
        return backTypeColor;
    }

    public void setBackTypeColor(int backTypeColor) {
        this.backTypeColor = backTypeColor;
    }

    /**
     * Returns the held list reference, so a caller's edits are seen by everyone holding this
     * record.
     */
    public List<IREMediaBean> getPicList() {
        return picList;
    }

    public void setPicList(List<IREMediaBean> picList) {
        this.picList = picList;
    }
}
