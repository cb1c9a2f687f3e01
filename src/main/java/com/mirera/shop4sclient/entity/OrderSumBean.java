/*
 * Carries a short order summary: order number, creation time, plate, return type, appointment
 * date, driver name and phone. It adds a read flag, a pushFixType code and a boolean fixAddress.
 * Each accessor gets or sets one field directly.
 */
package com.mirera.shop4sclient.entity;

import com.mirera.shop4sclient.base.RecyclerConfig;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure. Adding or
 * changing a field therefore changes the UID.
 */
public class OrderSumBean extends RecyclerConfig implements Serializable {
	private String orderNo;
	private long createTime;
	private String accidentCarNo;
	private int backType;
	private String backTypeDesc;
	private long appointDate;
	/**
	 * Stored per summary and false until set.
	 */
	private boolean read;
	private int pushFixType;
	private String accidentDriverName;
	private String accidentDriverPhone;
	/**
	 * A boolean here, whereas OrderBean's fixAddress is a String address. Code that copies between
	 * the two beans cannot map this field directly.
	 */
	private boolean fixAddress;

	public int getPushFixType() {
		return pushFixType;
	}

	public void setPushFixType(int pushFixType) {
		this.pushFixType = pushFixType;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getAccidentCarNo() {
		return accidentCarNo;
	}

	public void setAccidentCarNo(String accidentCarNo) {
		this.accidentCarNo = accidentCarNo;
	}

	public int getBackType() {
		return backType;
	}

	public void setBackType(int backType) {
		this.backType = backType;
	}

	public String getBackTypeDesc() {
		return backTypeDesc;
	}

	public void setBackTypeDesc(String backTypeDesc) {
		this.backTypeDesc = backTypeDesc;
	}

	public long getAppointDate() {
		return appointDate;
	}

	public void setAppointDate(long appointDate) {
		this.appointDate = appointDate;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public String getAccidentDriverName() {
		return accidentDriverName;
	}

	public void setAccidentDriverName(String accidentDriverName) {
		this.accidentDriverName = accidentDriverName;
	}

	public String getAccidentDriverPhone() {
		return accidentDriverPhone;
	}

	public void setAccidentDriverPhone(String accidentDriverPhone) {
		this.accidentDriverPhone = accidentDriverPhone;
	}

	public boolean isFixAddress() {
		return fixAddress;
	}

	public void setFixAddress(boolean fixAddress) {
		this.fixAddress = fixAddress;
	}
}
