/*
 * Holds the login answer as a BaseAck subclass with plain accessors: identity fields, the session
 * token, the imUser and imPwd pair, the permitted function codes, the shop list and the
 * device-binding fields. No setter validates its argument, and the lists are stored as the given
 * instances.
 */
package com.mirera.shop4sclient.entity.ack;

import com.mirera.shop4sclient.base.BaseAck;
import com.mirera.shop4sclient.entity.ShopBean;

import java.util.List;

/**
 * Answer to the SMS login. userId comes as a string and is stored as such; shopList holds the
 * shops the user may work for, the first of which becomes the current one.
 */
public class LoginAck extends BaseAck {

    private String         name;
    private String         userId;
    /**
     * Stored unchanged, with no check that it is present.
     */
    private String         token;
    private String         companyNo;
    private String         imUser;
    private String         imPwd;
    /**
     * Null until set, so a caller looking up a function code must handle null as well as an empty
     * list.
     */
    private List<String>   funcList;
    /**
     * Null until set; an empty list leaves no first shop to pick.
     */
    private List<ShopBean> shopList;
    /**
     * False whenever the answer leaves it unset, because a boolean field defaults to false.
     */
    private boolean        needBind;
    /**
     * Null unless set; it is read together with needBind.
     */
    private String         bindDeviceId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    public String getImUser() {
        return imUser;
    }

    public void setImUser(String imUser) {
        this.imUser = imUser;
    }

    public String getImPwd() {
        return imPwd;
    }

    public void setImPwd(String imPwd) {
        this.imPwd = imPwd;
    }

    public List<String> getFuncList() {
        return funcList;
    }

    public void setFuncList(List<String> funcList) {
        this.funcList = funcList;
    }

    public List<ShopBean> getShopList() {
        return shopList;
    }

    public void setShopList(List<ShopBean> shopList) {
        this.shopList = shopList;
    }

    public boolean isNeedBind() {
        return needBind;
    }

    public void setNeedBind(boolean needBind) {
        this.needBind = needBind;
    }

    public String getBindDeviceId() {
        return bindDeviceId;
    }

    public void setBindDeviceId(String bindDeviceId) {
        this.bindDeviceId = bindDeviceId;
    }
}
