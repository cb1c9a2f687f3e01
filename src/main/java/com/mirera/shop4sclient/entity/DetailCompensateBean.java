/*
 * Records the direct-compensation state of an order: whether it applies, its description and
 * verification status, and, when cancelled, who cancelled it, why and when. BackShopDetailBean
 * nests it as authDirBilCancel, and it only stores what it is given.
 */
package com.mirera.shop4sclient.entity;

import com.mirera.shop4sclient.base.BaseAck;

import java.io.Serializable;

public class DetailCompensateBean extends BaseAck implements Serializable {

	/**
	 * Read through isDirectCompensation; it is false by default, so a missing value reads the same
	 * as an explicit false.
	 */
	private boolean directCompensation;
	private String cancelUserName;// 取消快赔人
	private String cancelRemark;// 取消快赔的备注
	private long cancelTime;// 取消快赔时间
	/**
	 * A plain int code with no range check; it reads 0 when unset.
	 */
	private int verifyStatus;// 认证状态
	private String directCompensationDesc; //快赔描述

	public boolean isDirectCompensation() {
		return directCompensation;
	}

	public void setDirectCompensation(boolean directCompensation) {
		this.directCompensation = directCompensation;
	}

	public String getCancelUserName() {
		return cancelUserName;
	}

	public void setCancelUserName(String cancelUserName) {
		this.cancelUserName = cancelUserName;
	}

	public String getCancelRemark() {
		return cancelRemark;
	}

	public void setCancelRemark(String cancelRemark) {
		this.cancelRemark = cancelRemark;
	}

	public long getCancelTime() {
		return cancelTime;
	}

	public void setCancelTime(long cancelTime) {
		this.cancelTime = cancelTime;
	}

	public int getVerifyStatus() {
		return verifyStatus;
	}

	public void setVerifyStatus(int verifyStatus) {
		this.verifyStatus = verifyStatus;
	}

	public String getDirectCompensationDesc() {
		return directCompensationDesc;
	}

	public void setDirectCompensationDesc(String directCompensationDesc) {
		this.directCompensationDesc = directCompensationDesc;
	}
}
