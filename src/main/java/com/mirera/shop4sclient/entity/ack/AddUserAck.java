/*
 * Holds a shop id, an after-sale manager name and phone, and an int type, with plain accessors and
 * no other logic.
 */
package com.mirera.shop4sclient.entity.ack;

import com.mirera.shop4sclient.base.BaseAck;

public class AddUserAck extends BaseAck {

    /**
     * Here shop4sId is an int, while ShopBean stores its shop4sId as a String, so matching the two
     * needs a conversion.
     */
    private int    shop4sId;
    private String afterSaleMgr;
    private String afterSalePhone;
    private int    type;

    public int getShop4sId() {
        return shop4sId;
    }

    public void setShop4sId(int shop4sId) {
        this.shop4sId = shop4sId;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
