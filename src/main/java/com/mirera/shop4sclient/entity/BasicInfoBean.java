/*
 * Stores a shop's basic profile (record id, numeric shop id, company name and owner-service
 * phone), each exposed through a direct getter and setter.
 */
package com.mirera.shop4sclient.entity;

import com.mirera.shop4sclient.base.BaseAck;

import java.io.Serializable;

public class BasicInfoBean extends BaseAck implements Serializable{
	private int id;
	/**
	 * An int here, whereas BackShopBean keeps shop4sId as a String, so values moving between them
	 * need conversion.
	 */
	private int shop4sId;
	private String carOwnerPhone;//专属车主服务电话
	private String companyName;//公司名称

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getShop4sId() {
		return shop4sId;
	}

	public void setShop4sId(int shop4sId) {
		this.shop4sId = shop4sId;
	}

	public String getCarOwnerPhone() {
		return carOwnerPhone;
	}

	public void setCarOwnerPhone(String carOwnerPhone) {
		this.carOwnerPhone = carOwnerPhone;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
}
