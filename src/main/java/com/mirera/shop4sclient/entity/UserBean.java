package com.mirera.shop4sclient.entity;

import java.io.Serializable;

/**
 * One staff member (after-sale manager) of a shop, as listed by the shop user query. id is the
 * key the rename and delete calls use.
 */
public class UserBean implements Serializable {

    private int    id;
    private String afterSaleMgr;
    private String afterSalePhone;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAfterSaleMgr() {
        return afterSaleMgr;
    }

    public void setAfterSaleMgr(String afterSaleMgr) {
        this.afterSaleMgr = afterSaleMgr;
    }

    public String getAfterSalePhone() {
        return afterSalePhone;
    }

    public void setAfterSalePhone(String afterSalePhone) {
        this.afterSalePhone = afterSalePhone;
    }
}
