/*
 * Carries the data of a pushed repair request. It holds shop ids and names, appointment and
 * read/confirm times, the people who read or confirmed it with their phones, remarks, type
 * descriptions and attached pictures. Each field has only a plain getter and setter with no logic,
 * so values come back exactly as they were set. Unset numbers stay 0 and unset references stay
 * null.
 */
package com.mirera.shop4sclient.entity.ack;

import com.mirera.shop4sclient.base.BaseAck;
import com.mirera.shop4sclient.entity.IREMediaBean;

import java.util.List;

public class PushRepairInfoAck extends BaseAck {
    /**
     * shop4sId and shop4sIdFinal are separate ints, as are shop4sName and shop4sNameFinal; nothing
     * here links them, so setting one never updates its partner.
     */
    private int shop4sId;
    private int shop4sIdFinal;
    private String shop4sNameFinal;
    /**
     * Stored as a long with no unit conversion here; callers must agree on the unit, and the same
     * holds for shop4sReadTime and shop4sConfirmTime.
     */
    private long appointDate;
    private long shop4sReadTime;
    private long shop4sConfirmTime;
    /**
     * User and dealer names and phones are kept as independent strings, with no pairing check
     * between a name and its phone.
     */
    private String shop4sUser;
    private String shop4sUserPhone;
    private String shop4sDealer;
    private String shop4sDealerPhone;
    /**
     * The reader's name and phone are kept apart from shop4sReadTime; setting one does not fill in
     * the others.
     */
    private String shop4sReadName;
    private String shop4sReadPhone;
    private String shop4sConfirmName;
    private String shop4sConfirmPhone;
    private String pushFixRemark;//报修备注
    private String shop4sName;
    /**
     * backType is an int code and backTypeDesc holds its text; the two are set independently and
     * never checked against each other.
     */
    private int backType;
    private String backTypeDesc;
    private String pushFixTypeDesc;
    /**
     * Typed as Object, so any structure can be stored; callers must cast it to whatever type they
     * expect and handle null.
     */
    private Object backShopHistory;//车辆回走历史
    /**
     * Also an untyped Object; its getter returns the stored reference with no conversion.
     */
    private Object dialInfo;//拨号信息

    /**
     * Null until set; the getter returns the stored list itself, so changes made through it show
     * up in this object.
     */
    private List<IREMediaBean> shop4sPictures;

    public String getBackTypeDesc() {
        return backTypeDesc;
    }

    public void setBackTypeDesc(String backTypeDesc) {
        this.backTypeDesc = backTypeDesc;
    }

    public int getShop4sIdFinal() {
        return shop4sIdFinal;
    }

    public void setShop4sIdFinal(int shop4sIdFinal) {
        this.shop4sIdFinal = shop4sIdFinal;
    }

    public String getShop4sReadName() {
        return shop4sReadName;
    }

    public void setShop4sReadName(String shop4sReadName) {
        this.shop4sReadName = shop4sReadName;
    }

    public String getShop4sUser() {
        return shop4sUser;
    }

    public void setShop4sUser(String shop4sUser) {
        this.shop4sUser = shop4sUser;
    }

    public String getShop4sDealer() {
        return shop4sDealer;
    }

    public void setShop4sDealer(String shop4sDealer) {
        this.shop4sDealer = shop4sDealer;
    }

    public String getShop4sConfirmPhone() {
        return shop4sConfirmPhone;
    }

    public void setShop4sConfirmPhone(String shop4sConfirmPhone) {
        this.shop4sConfirmPhone = shop4sConfirmPhone;
    }

    public long getAppointDate() {
        return appointDate;
    }

    public void setAppointDate(long appointDate) {
        this.appointDate = appointDate;
    }

    public String getShop4sConfirmName() {
        return shop4sConfirmName;
    }

    public void setShop4sConfirmName(String shop4sConfirmName) {
        this.shop4sConfirmName = shop4sConfirmName;
    }

    public long getShop4sReadTime() {
        return shop4sReadTime;
    }

    public void setShop4sReadTime(long shop4sReadTime) {
        this.shop4sReadTime = shop4sReadTime;
    }

    public String getShop4sName() {
        return shop4sName;
    }

    public void setShop4sName(String shop4sName) {
        this.shop4sName = shop4sName;
    }

    public String getShop4sReadPhone() {
        return shop4sReadPhone;
    }

    public void setShop4sReadPhone(String shop4sReadPhone) {
        this.shop4sReadPhone = shop4sReadPhone;
    }

    public int getShop4sId() {
        return shop4sId;
    }

    public void setShop4sId(int shop4sId) {
        this.shop4sId = shop4sId;
    }

    public String getPushFixRemark() {
        return pushFixRemark;
    }

    public void setPushFixRemark(String pushFixRemark) {
        this.pushFixRemark = pushFixRemark;
    }

    public int getBackType() {
        return backType;
    }

    public void setBackType(int backType) {
        this.backType = backType;
    }

    public String getShop4sDealerPhone() {
        return shop4sDealerPhone;
    }

    public void setShop4sDealerPhone(String shop4sDealerPhone) {
        this.shop4sDealerPhone = shop4sDealerPhone;
    }

    public Object getBackShopHistory() {
        return backShopHistory;
    }

    public void setBackShopHistory(Object backShopHistory) {
        this.backShopHistory = backShopHistory;
    }

    public String getShop4sUserPhone() {
        return shop4sUserPhone;
    }

    public void setShop4sUserPhone(String shop4sUserPhone) {
        this.shop4sUserPhone = shop4sUserPhone;
    }

    public String getShop4sNameFinal() {
        return shop4sNameFinal;
    }

    public void setShop4sNameFinal(String shop4sNameFinal) {
        this.shop4sNameFinal = shop4sNameFinal;
    }

    public String getPushFixTypeDesc() {
        return pushFixTypeDesc;
    }

    public void setPushFixTypeDesc(String pushFixTypeDesc) {
        this.pushFixTypeDesc = pushFixTypeDesc;
    }

    public Object getDialInfo() {
        return dialInfo;
    }

    public void setDialInfo(Object dialInfo) {
        this.dialInfo = dialInfo;
    }

    public long getShop4sConfirmTime() {
        return shop4sConfirmTime;
    }

    public void setShop4sConfirmTime(long shop4sConfirmTime) {
        this.shop4sConfirmTime = shop4sConfirmTime;
    }

    public List<IREMediaBean> getShop4sPictures() {
        return shop4sPictures;
    }

    /**
     * Stores the caller's list reference as-is; later changes by the caller are visible through
     * getShop4sPictures.
     */
    public void setShop4sPictures(List<IREMediaBean> shop4sPictures) {
        this.shop4sPictures = shop4sPictures;
    }
}
