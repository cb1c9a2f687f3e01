/*
 * Holds the detail view of one back-to-shop order: the same order, case, accident and inspector
 * fields as the list row, plus who at the shop confirmed it and when. It also carries a nested
 * direct-compensation record and the shop's evidence pictures. Getters and setters pass fields
 * through unchanged and keep no links between them.
 */
package com.mirera.shop4sclient.entity;

import com.mirera.shop4sclient.base.BaseAck;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring serialVersionUID, so Java computes one from the class
 * shape, and adding or removing a field changes it.
 */
public class BackShopDetailBean extends BaseAck implements Serializable{

	private String orderNo;
	private String accidentCarNo;// 出险车牌号码
	private String inspectorName; // 查勘员名字
	private String inspectorPhone; // 查勘员手机号
	private long accidentTime; // 事故时间
	private long createTime; // 创建时间
	private String caseNo; // 报案号码
	private String accidentAddress; // 出险地址

	private String shop4sConfirmName;  //确认人
	private String shop4sConfirmPhone;//确认人电话
	private long shop4sConfirmTime; //4S 回复时间
	/**
	 * A nested DetailCompensateBean held by reference; it is null when absent, so callers must
	 * check before reading its flags.
	 */
	private DetailCompensateBean authDirBilCancel;

	private List<IREMediaBean> shop4sPictures;//4S店的证据照片

	public String getAccidentCarNo() {
		return accidentCarNo;
	}

	public void setAccidentCarNo(String accidentCarNo) {
		this.accidentCarNo = accidentCarNo;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getAccidentTime() {
		return accidentTime;
	}

	public void setAccidentTime(long accidentTime) {
		this.accidentTime = accidentTime;
	}

	public String getShop4sConfirmPhone() {
		return shop4sConfirmPhone;
	}

	public void setShop4sConfirmPhone(String shop4sConfirmPhone) {
		this.shop4sConfirmPhone = shop4sConfirmPhone;
	}

	public String getShop4sConfirmName() {
		return shop4sConfirmName;
	}

	public void setShop4sConfirmName(String shop4sConfirmName) {
		this.shop4sConfirmName = shop4sConfirmName;
	}

	public String getInspectorName() {
		return inspectorName;
	}

	public void setInspectorName(String inspectorName) {
		this.inspectorName = inspectorName;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding to or clearing the result changes this
	 * bean; the setter likewise keeps the caller's list object.
	 */
	public List<IREMediaBean> getShop4sPictures() {
		return shop4sPictures;
	}

	public void setShop4sPictures(List<IREMediaBean> shop4sPictures) {
		this.shop4sPictures = shop4sPictures;
	}

	public DetailCompensateBean getAuthDirBilCancel() {
		return authDirBilCancel;
	}

	public void setAuthDirBilCancel(DetailCompensateBean authDirBilCancel) {
		this.authDirBilCancel = authDirBilCancel;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getAccidentAddress() {
		return accidentAddress;
	}

	public void setAccidentAddress(String accidentAddress) {
		this.accidentAddress = accidentAddress;
	}

	public String getInspectorPhone() {
		return inspectorPhone;
	}

	public void setInspectorPhone(String inspectorPhone) {
		this.inspectorPhone = inspectorPhone;
	}

	public String getCaseNo() {
		return caseNo;
	}

	public void setCaseNo(String caseNo) {
		this.caseNo = caseNo;
	}



	public long getShop4sConfirmTime() {
		return shop4sConfirmTime;
	}

	public void setShop4sConfirmTime(long shop4sConfirmTime) {
		this.shop4sConfirmTime = shop4sConfirmTime;
	}
}
