/*
 * Carries one back-to-shop order row: order and case numbers, the accident car and address, and
 * inspector and accident-driver contacts. It also holds the shop the order was pushed to, the shop
 * that confirmed it, and the fixing-location choice. It extends RecyclerConfig rather than BaseAck
 * and does not declare Serializable itself. Accessors only store and return fields, and no method
 * derives one value from another.
 */
package com.mirera.shop4sclient.entity;

import com.mirera.shop4sclient.base.RecyclerConfig;

public class BackShopBean extends RecyclerConfig {

	private String orderNo;
	private String accidentCarNo;// 出险车牌号码
	private String inspectorName; // 查勘员名字
	private String inspectorPhone; // 查勘员手机号
	private long accidentTime; // 事故时间
	private long createTime; // 下单时间
	private String caseNo; // 报案号码
	private String accidentAddress; // 出险地址
	/**
	 * pushShop4sId and shop4sId are separate strings that this class never reconciles, so both
	 * must be set wherever both are read.
	 */
	private String pushShop4sId; //推送的 4s 店
	private String shop4sId;
	private String shop4sName;
	/**
	 * Paired with shop4sConfirmUser; it stays 0 until set, and the bean does not distinguish that
	 * from a real value.
	 */
	private long shop4sConfirmTime; //4S 回复时间
	private String shop4sConfirmUser; //确认用户
	private String shop4sStatusDesc;
    private String accidentDriverName;// 出险人
    private String accidentDriverPhone;// 出险人电话
	/**
	 * Exposed through isFixAddress, following the JavaBean is-prefix for booleans; it reads false
	 * when never set.
	 */
	private boolean fixAddress;//定损点类型
	/**
	 * An int selector kept apart from fixAddress; nothing here checks that the two agree, and an
	 * unset value reads as 0.
	 */
	private int pushFixType;//定损地点选择类型
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getAccidentCarNo() {
		return accidentCarNo;
	}

	public void setAccidentCarNo(String accidentCarNo) {
		this.accidentCarNo = accidentCarNo;
	}

	public String getInspectorName() {
		return inspectorName;
	}

	public void setInspectorName(String inspectorName) {
		this.inspectorName = inspectorName;
	}

	public String getInspectorPhone() {
		return inspectorPhone;
	}

	public void setInspectorPhone(String inspectorPhone) {
		this.inspectorPhone = inspectorPhone;
	}

	public long getAccidentTime() {
		return accidentTime;
	}

	public void setAccidentTime(long accidentTime) {
		this.accidentTime = accidentTime;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getCaseNo() {
		return caseNo;
	}

	public void setCaseNo(String caseNo) {
		this.caseNo = caseNo;
	}

	public String getAccidentAddress() {
		return accidentAddress;
	}

	public void setAccidentAddress(String accidentAddress) {
		this.accidentAddress = accidentAddress;
	}

	public String getPushShop4sId() {
		return pushShop4sId;
	}

	public void setPushShop4sId(String pushShop4sId) {
		this.pushShop4sId = pushShop4sId;
	}

	public String getShop4sId() {
		return shop4sId;
	}

	public void setShop4sId(String shop4sId) {
		this.shop4sId = shop4sId;
	}

	public String getShop4sName() {
		return shop4sName;
	}

	public void setShop4sName(String shop4sName) {
		this.shop4sName = shop4sName;
	}

	public long getShop4sConfirmTime() {
		return shop4sConfirmTime;
	}

	public void setShop4sConfirmTime(long shop4sConfirmTime) {
		this.shop4sConfirmTime = shop4sConfirmTime;
	}

	public String getShop4sConfirmUser() {
		return shop4sConfirmUser;
	}

	public void setShop4sConfirmUser(String shop4sConfirmUser) {
		this.shop4sConfirmUser = shop4sConfirmUser;
	}

	public String getShop4sStatusDesc() {
		return shop4sStatusDesc;
	}

	public void setShop4sStatusDesc(String shop4sStatusDesc) {
		this.shop4sStatusDesc = shop4sStatusDesc;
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

	public int getPushFixType() {
		return pushFixType;
	}

	public void setPushFixType(int pushFixType) {
		this.pushFixType = pushFixType;
	}
}
