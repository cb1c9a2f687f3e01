/*
 * Describes one shop: its name, string id, logo media, latitude and longitude, a role id, a diff
 * limit and flags for adding orders and collecting licenses. It extends RecyclerConfig and is
 * Serializable. Its identity for equals and hashCode rests on shop4sId alone, so shops used as set
 * members or map keys are matched by id.
 */
package com.mirera.shop4sclient.entity;

import android.text.TextUtils;

import com.mirera.shop4sclient.base.RecyclerConfig;

import java.io.Serializable;

public class ShopBean extends RecyclerConfig implements Serializable {

    private String                 shop4sName;
    private String                 shop4sId;
    private IREMediaBean           shopLogo;
    private boolean                addOrder;
    private int                    diffLimit;
    private boolean                collectLicense;
    private int                    roleId;
    /**
     * Both coordinates are primitive doubles, so a shop whose location was never set reads as 0.0,
     * 0.0 rather than null.
     */
    private double                 latitude;
    private double                 longitude;

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public boolean isCollectLicense() {
        return collectLicense;
    }

    public void setCollectLicense(boolean collectLicense) {
        this.collectLicense = collectLicense;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public String getShop4sName() {
        return shop4sName;
    }

    public void setShop4sName(String shop4sName) {
        this.shop4sName = shop4sName;
    }

    public String getShop4sId() {
        return shop4sId;
    }

    public void setShop4sId(String shop4sId) {
        this.shop4sId = shop4sId;
    }

    public IREMediaBean getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(IREMediaBean shopLogo) {
        this.shopLogo = shopLogo;
    }

    public boolean isAddOrder() {
        return addOrder;
    }

    public void setAddOrder(boolean addOrder) {
        this.addOrder = addOrder;
    }

    public int getDiffLimit() {
        return diffLimit;
    }

    public void setDiffLimit(int diffLimit) {
        this.diffLimit = diffLimit;
    }

    /**
     * Two shops are equal when their shop4sId strings match (two null ids match), and every other
     * field is ignored.
     */
    @Override
    public boolean equals(Object o) {
        return o != null && o instanceof ShopBean && TextUtils.equals(((ShopBean) o).getShop4sId(), shop4sId);
    }

    /**
     * Hashes only shop4sId so that it stays consistent with equals: equal ids give equal hashes,
     * and a null id hashes to 0, which matches two null ids being equal. For example, two shops
     * with id "12" but different names collapse to one entry in a HashSet.
     */
    @Override
    public int hashCode() {
        return shop4sId == null ? 0 : shop4sId.hashCode();
    }
}
