/*
 * Holds one order's full detail as a Serializable data holder that extends BaseAck. It covers the
 * accident location and time, the grabbing user and fleet, the inspector, the creator, the repair
 * point's read and confirm records, media lists, and many code and description pairs. Each
 * accessor reads or writes one field directly, with no checks or conversion, so null strings and
 * lists and zero or false primitives pass through unchanged. The only derived value is
 * isSelfOrder, which compares the creator ID with MyApplication.getUserId() on every call.
 */
package com.mirera.shop4sclient.entity;

import com.mirera.shop4sclient.app.MyApplication;
import com.mirera.shop4sclient.base.BaseAck;

import java.io.Serializable;
import java.util.List;

/**
 * Accessors come in get/set pairs, or is/set for booleans, named after each field in the JavaBeans
 * pattern. Renaming a field without renaming its accessors breaks that pairing for tools that
 * follow the pattern.
 */
public class OrderBean extends BaseAck implements Serializable {

	/**
	 * Because the UID is fixed, Java serialization still accepts OrderBean streams written before
	 * fields were added or removed; any missing field is left at its default. Changing this number
	 * makes those streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -5949414812486299961L;
	/** 订单号 **/
	private String orderNo;
	/**
	 * A primitive flag that is false unless set, so an absent value reads the same as an explicit
	 * false.
	 */
	private boolean noNeedCompensate;
	/** 权益直赔取消 */
	private DetailCompensateBean authDirBilCancel;
	/** 被保险人姓名 **/
	private String accidentDriverName;
	/** 被保险人手机号 **/
	private String accidentDriverPhone;
	/** 发生地点 **/
	private String accidentAddress;
	/** 经纬度 **/
	private double accidentLongitude;
	/** 经纬度 **/
	private double accidentLatitude;
	/** 事故时间 **/
	private long accidentTime;
	/** 定损地址 **/
	private String fixAddress;
	/** 经度 **/
	private double fixLongitude;
	/** 纬度 **/
	private double fixLatitude;
	/** 抵达维修厂时间 **/
	private long fixReachTime;
	/** 备注信息 **/
	private String remark;
	/** 取消原因 **/
	private String cancelCause;
	/** 订单状态 **/
	private int status;
	/** 抢单人ID **/
	private int grabUserId;
	/** 抢单人姓名 */
	private String grabUserName;
	/** 抢单人电话 */
	private String grabPhone;
	/** 定损人ID */
	private int inspectorUserId;
	/** 定损人姓名 **/
	private String inspectorName;
	/** 定损人电话 */
	private String inspectorPhone;
	/** 抢单经度 **/
	private double grabLongitude;
	/** 抢单纬度 **/
	private double grabLatitude;
	/** 抢单时间 **/
	private long grabTime;
	/** 抢单车队ID **/
	private int grabFleetId;
	/** 抢单车队名 **/
	private String grabFleetName;
	/** 创建者ID **/
	private int createUserId;
	/** 创建角色ID **/
	private int createRoleId;
	/** 创建者角色描述 */
	private String createRoleDesc;
	/** 创建时间 **/
	private long createTime;

	/**
	 * Media lists are held by reference. setPictures stores the caller's list and getPictures
	 * returns that same list, so an edit made through either is shared. The field is null until it
	 * is set.
	 */
	private List<PictureBean> pictures;
	/**
	 * Video summaries are kept apart from pictures and behave the same way: held by reference and
	 * null until set.
	 */
	private List<VideoSumBean> videos;

	/*-----运单详情-------*/
	/** 出车车型描述 */
	private String carTypeDesc;
	/**
	 * Display text for status. setStatus does not touch it, so the two fields change
	 * independently.
	 */
	private String statusDesc;
	/** 出车时间 */
	private String departureTime;
	/** 保险公司的案件编号 */
	private String caseNo;
	/** 事故车牌 **/
	private String accidentCarNo;
	/** 事故车牌类型 */
	private String accidentCarNoType;
	/** 事故车牌类型 描述 */
	private String accidentCarNoDesc;
	/**
	 * accidentType, carType and carModel are free strings, while insuranceType, rescueType and
	 * chargeMode are stored as ints.
	 */
	private String accidentType;
	private String carType;
	private String carModel;
	/** 路救类型 */
	private String rescueTypeDesc;
	/**
	 * An identifier held as a String, unlike the int IDs elsewhere in this class, so its text is
	 * kept exactly as given.
	 */
	private String disasterId;
	/** 保险类型描述 */
	private String insuranceTypeDesc;
	/** 保险类型 */
	private int insuranceType;
	/** 车型描述 */
	private String carSizeDesc;
	/** 路救原因 */
	private int rescueType;
	/** 定损车牌 */
	private String inspectCarNo;
	/** 第三方工单号 */
	private String secondOrderNo;
	/**
	 * platformPayments is held as text, so any numeric use needs parsing first. Its remark is in
	 * the next field.
	 */
	private String platformPayments;
	private String platformPaymentsRemarks;
	/** 工单标的车牌 */
	private String subjectCarNo;
	private String remarkOfVoice;
	/**
	 * orderType is a String code, and its display text is kept separately in orderTypeDesc.
	 */
	private String orderType;
	/** 车主电话 */
	private String carOwnerPhone;
	/**
	 * A numeric charge mode whose display text is in chargeModeDesc. Each has its own setter, so
	 * either can be updated without the other.
	 */
	private int chargeMode;
	private String chargeModeDesc;
	/**
	 * Only a description is stored here, with no pushFixType code, whereas OrderSumBean does carry
	 * an int pushFixType.
	 */
	private String pushFixTypeDesc;
	/** 推修备注 **/
	private String pushFixRemark;

	/**
	 * 返回方式
	 */
	private int backType;
	/**
	 * The display text for backType. Both fields also appear in OrderSumBean with the same names
	 * and types.
	 */
	private String backTypeDesc;
	/** 指定上门时间 */
	private long appointDate;
	/**
	 * 地址核实状态
	 */
	private int verifyFixAddressStatus;

	/** 维修点名称 **/
	private String shop4sName;
	/** 维修点Id **/
	private int shop4sId;
	/**
	 * 最终定点
	 */
	private int shop4sIdFinal;
	/**
	 * Paired with shop4sIdFinal and separate from shop4sName and shop4sId, so the first repair
	 * point and the final one can hold different values.
	 */
	private String shop4sNameFinal;
	/**
	 * 电子地图已读时间
	 */
	private long shop4sReadTime;
	/**
	 * 维修点确认时间
	 */
	private long shop4sConfirmTime;
	/**
	 * 电子地图已读维修点名称
	 */
	private String shop4sReadName;
	/**
	 * 电子地图维修点联系电话
	 */
	private String shop4sReadPhone;
	/**
	 * 维修点确认名称
	 */
	private String shop4sConfirmName;
	/**
	 * 维修点确认电话
	 */
	private String shop4sConfirmPhone;
	/**
	 * Uses the same element type as the PictureAndVideoBean lists. Order pictures and repair-point
	 * pictures are kept in separate lists, and each is null until set.
	 */
	private List<IREMediaBean> orderPictures;
	private List<IREMediaBean> shop4sPictures;

	/**
	 * 订单流程
	 */
	private int orderProcedure;

	/**
	 * 路救类型描述
	 */
	private String orderTypeDesc;
	/**
	 * A plain string with no matching numeric code field.
	 */
	private String caseSource;
	/**
	 * 到达定损点是否需要确认
	 */
	private boolean displayFixAddress;

	/**
	 * 被保险人用户ID
	 */
	private int accidentDriverUserId;
	/**
	 * 派单列表
	 */
	private List<AssignBean> assignDriverses;

	public boolean isNoNeedCompensate() {
		return noNeedCompensate;
	}

	public void setNoNeedCompensate(boolean noNeedCompensate) {
		this.noNeedCompensate = noNeedCompensate;
	}

	/**
	 * Returns the nested cancel record as stored, which is null if it was never set.
	 */
	public DetailCompensateBean getAuthDirBilCancel() {
		return authDirBilCancel;
	}

	public void setAuthDirBilCancel(DetailCompensateBean authDirBilCancel) {
		this.authDirBilCancel = authDirBilCancel;
	}

	public String getCarOwnerPhone() {
		return carOwnerPhone;
	}

	public void setCarOwnerPhone(String carOwnerPhone) {
		this.carOwnerPhone = carOwnerPhone;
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

	public String getShop4sConfirmPhone() {
		return shop4sConfirmPhone;
	}

	public void setShop4sConfirmPhone(String shop4sConfirmPhone) {
		this.shop4sConfirmPhone = shop4sConfirmPhone;
	}

	public String getCarSizeDesc() {
		return carSizeDesc;
	}

	public void setCarSizeDesc(String carSizeDesc) {
		this.carSizeDesc = carSizeDesc;
	}

	public String getPushFixTypeDesc() {
		return pushFixTypeDesc;
	}

	public void setPushFixTypeDesc(String pushFixTypeDesc) {
		this.pushFixTypeDesc = pushFixTypeDesc;
	}

	public String getDisasterId() {
		return disasterId;
	}

	public void setDisasterId(String disasterId) {
		this.disasterId = disasterId;
	}

	public String getSecondOrderNo() {
		return secondOrderNo;
	}

	public void setSecondOrderNo(String secondOrderNo) {
		this.secondOrderNo = secondOrderNo;
	}

	public String getRescueTypeDesc() {
		return rescueTypeDesc;
	}

	public void setRescueTypeDesc(String rescueTypeDesc) {
		this.rescueTypeDesc = rescueTypeDesc;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	public String getCreateRoleDesc() {
		return createRoleDesc;
	}

	public void setCreateRoleDesc(String createRoleDesc) {
		this.createRoleDesc = createRoleDesc;
	}

	public String getAccidentCarNoDesc() {
		return accidentCarNoDesc;
	}

	public void setAccidentCarNoDesc(String accidentCarNoDesc) {
		this.accidentCarNoDesc = accidentCarNoDesc;
	}

	public String getCarTypeDesc() {
		return carTypeDesc;
	}

	public void setCarTypeDesc(String carTypeDesc) {
		this.carTypeDesc = carTypeDesc;
	}

	public String getInsuranceTypeDesc() {
		return insuranceTypeDesc;
	}

	public void setInsuranceTypeDesc(String insuranceTypeDesc) {
		this.insuranceTypeDesc = insuranceTypeDesc;
	}

	public String getOrderTypeDesc() {
		return orderTypeDesc;
	}

	public void setOrderTypeDesc(String orderTypeDesc) {
		this.orderTypeDesc = orderTypeDesc;
	}

	public int getOrderProcedure() {
		return orderProcedure;
	}

	public void setOrderProcedure(int orderProcedure) {
		this.orderProcedure = orderProcedure;
	}

	/**
	 * A primitive boolean, so it reads false when never set.
	 */
	public boolean isDisplayFixAddress() {
		return displayFixAddress;
	}

	public void setDisplayFixAddress(boolean displayFixAddress) {
		this.displayFixAddress = displayFixAddress;
	}

	public String getInspectCarNo() {
		return inspectCarNo;
	}

	public void setInspectCarNo(String inspectCarNo) {
		this.inspectCarNo = inspectCarNo;
	}

	public int getInspectorUserId() {
		return inspectorUserId;
	}

	public void setInspectorUserId(int inspectorUserId) {
		this.inspectorUserId = inspectorUserId;
	}

	public int getAccidentDriverUserId() {
		return accidentDriverUserId;
	}

	public void setAccidentDriverUserId(int accidentDriverUserId) {
		this.accidentDriverUserId = accidentDriverUserId;
	}

	public String getAccidentCarNoType() {
		return accidentCarNoType;
	}

	public void setAccidentCarNoType(String accidentCarNoType) {
		this.accidentCarNoType = accidentCarNoType;
	}

	public String getPlatformPayments() {
		return platformPayments;
	}

	public void setPlatformPayments(String platformPayments) {
		this.platformPayments = platformPayments;
	}

	public String getPlatformPaymentsRemarks() {
		return platformPaymentsRemarks;
	}

	public void setPlatformPaymentsRemarks(String platformPaymentsRemarks) {
		this.platformPaymentsRemarks = platformPaymentsRemarks;
	}

	public int getRescueType() {
		return rescueType;
	}

	public void setRescueType(int rescueType) {
		this.rescueType = rescueType;
	}

	public String getRemarkOfVoice() {
		return remarkOfVoice;
	}

	public void setRemarkOfVoice(String remarkOfVoice) {
		this.remarkOfVoice = remarkOfVoice;
	}

	public String getPushFixRemark() {
		return pushFixRemark;
	}

	public void setPushFixRemark(String pushFixRemark) {
		this.pushFixRemark = pushFixRemark;
	}

	public String getGrabPhone() {
		return grabPhone;
	}

	public void setGrabPhone(String grabPhone) {
		this.grabPhone = grabPhone;
	}

	/**
	 * The order number is a String, unlike the int user and fleet IDs.
	 */
	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	/**
	 * Returns the raw int status. An unset status reads 0.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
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

	public String getAccidentAddress() {
		return accidentAddress;
	}

	public void setAccidentAddress(String accidentAddress) {
		this.accidentAddress = accidentAddress;
	}

	/**
	 * Coordinates are doubles that default to 0.0, so an unset location reads as 0,0 rather than
	 * as missing.
	 */
	public double getAccidentLongitude() {
		return accidentLongitude;
	}

	public void setAccidentLongitude(double accidentLongitude) {
		this.accidentLongitude = accidentLongitude;
	}

	public double getAccidentLatitude() {
		return accidentLatitude;
	}

	public void setAccidentLatitude(double accidentLatitude) {
		this.accidentLatitude = accidentLatitude;
	}

	/**
	 * Times are longs that default to 0 when absent, while departureTime is stored as a String
	 * instead.
	 */
	public long getAccidentTime() {
		return accidentTime;
	}

	public void setAccidentTime(long accidentTime) {
		this.accidentTime = accidentTime;
	}

	public String getFixAddress() {
		return fixAddress;
	}

	public void setFixAddress(String fixAddress) {
		this.fixAddress = fixAddress;
	}

	public double getFixLongitude() {
		return fixLongitude;
	}

	public void setFixLongitude(double fixLongitude) {
		this.fixLongitude = fixLongitude;
	}

	public double getFixLatitude() {
		return fixLatitude;
	}

	public void setFixLatitude(double fixLatitude) {
		this.fixLatitude = fixLatitude;
	}

	public long getFixReachTime() {
		return fixReachTime;
	}

	public void setFixReachTime(long fixReachTime) {
		this.fixReachTime = fixReachTime;
	}

	/**
	 * The int IDs default to 0, so an unset grabUserId cannot be told apart from a stored ID of 0.
	 */
	public int getGrabUserId() {
		return grabUserId;
	}

	public void setGrabUserId(int grabUserId) {
		this.grabUserId = grabUserId;
	}

	public double getGrabLongitude() {
		return grabLongitude;
	}

	public void setGrabLongitude(double grabLongitude) {
		this.grabLongitude = grabLongitude;
	}

	public double getGrabLatitude() {
		return grabLatitude;
	}

	public void setGrabLatitude(double grabLatitude) {
		this.grabLatitude = grabLatitude;
	}

	public long getGrabTime() {
		return grabTime;
	}

	public void setGrabTime(long grabTime) {
		this.grabTime = grabTime;
	}

	public int getGrabFleetId() {
		return grabFleetId;
	}

	public void setGrabFleetId(int grabFleetId) {
		this.grabFleetId = grabFleetId;
	}

	public int getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(int createUserId) {
		this.createUserId = createUserId;
	}

	public int getCreateRoleId() {
		return createRoleId;
	}

	public void setCreateRoleId(int createRoleId) {
		this.createRoleId = createRoleId;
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

	/**
	 * Returns the stored list itself rather than a copy, or null if it was never set, so callers
	 * that iterate it need a null check.
	 */
	public List<PictureBean> getPictures() {
		return pictures;
	}

	public void setPictures(List<PictureBean> pictures) {
		this.pictures = pictures;
	}

	/**
	 * Returns the assignDriverses list as stored, possibly null, with the same shared-reference
	 * behavior as the other lists.
	 */
	public List<AssignBean> getAssignDriverses() {
		return assignDriverses;
	}

	public void setAssignDriverses(List<AssignBean> assignDriverses) {
		this.assignDriverses = assignDriverses;
	}

	public List<VideoSumBean> getVideos() {
		return videos;
	}

	public void setVideos(List<VideoSumBean> videos) {
		this.videos = videos;
	}

	/**
	 * A static accessor for the UID constant. Being static, it belongs to the class rather than to
	 * any one order.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getCarModel() {
		return carModel;
	}

	public void setCarModel(String carModel) {
		this.carModel = carModel;
	}

	public String getAccidentType() {
		return accidentType;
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

	public String getGrabUserName() {
		return grabUserName;
	}

	public void setGrabUserName(String grabUserName) {
		this.grabUserName = grabUserName;
	}

	public void setAccidentType(String accidentType) {
		this.accidentType = accidentType;
	}

	public String getCaseSource() {
		return caseSource;
	}

	public void setCaseSource(String caseSource) {
		this.caseSource = caseSource;
	}

	public int getInsuranceType() {
		return insuranceType;
	}

	public void setInsuranceType(int insuranceType) {
		this.insuranceType = insuranceType;
	}

	public String getCaseNo() {
		return caseNo;
	}

	public void setCaseNo(String caseNo) {
		this.caseNo = caseNo;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getCancelCause() {
		return cancelCause;
	}

	public void setCancelCause(String cancelCause) {
		this.cancelCause = cancelCause;
	}

	public String getGrabFleetName() {
		return grabFleetName;
	}

	public void setGrabFleetName(String grabFleetName) {
		this.grabFleetName = grabFleetName;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getDepartureTime() {
		return departureTime;
	}

	public void setDepartureTime(String departureTime) {
		this.departureTime = departureTime;
	}

	public int getChargeMode() {
		return chargeMode;
	}

	public void setChargeMode(int chargeMode) {
		this.chargeMode = chargeMode;
	}

	public String getChargeModeDesc() {
		return chargeModeDesc;
	}

	public void setChargeModeDesc(String chargeModeDesc) {
		this.chargeModeDesc = chargeModeDesc;
	}

	/**
	 * An unset shop4sId reads 0. shop4sIdFinal is a separate field and is not derived from this
	 * one.
	 */
	public int getShop4sId() {
		return shop4sId;
	}

	public void setShop4sId(int shop4sId) {
		this.shop4sId = shop4sId;
	}

	public int getShop4sIdFinal() {
		return shop4sIdFinal;
	}

	public void setShop4sIdFinal(int shop4sIdFinal) {
		this.shop4sIdFinal = shop4sIdFinal;
	}

	public String getShop4sNameFinal() {
		return shop4sNameFinal;
	}

	public void setShop4sNameFinal(String shop4sNameFinal) {
		this.shop4sNameFinal = shop4sNameFinal;
	}

	/**
	 * The read and confirm times are independent longs, and each reads 0 until set.
	 */
	public long getShop4sReadTime() {
		return shop4sReadTime;
	}

	public void setShop4sReadTime(long shop4sReadTime) {
		this.shop4sReadTime = shop4sReadTime;
	}

	public long getShop4sConfirmTime() {
		return shop4sConfirmTime;
	}

	public void setShop4sConfirmTime(long shop4sConfirmTime) {
		this.shop4sConfirmTime = shop4sConfirmTime;
	}

	public String getShop4sReadName() {
		return shop4sReadName;
	}

	public void setShop4sReadName(String shop4sReadName) {
		this.shop4sReadName = shop4sReadName;
	}

	public String getShop4sConfirmName() {
		return shop4sConfirmName;
	}

	public void setShop4sConfirmName(String shop4sConfirmName) {
		this.shop4sConfirmName = shop4sConfirmName;
	}

	/**
	 * Returns the stored order-picture list as is. It does not merge in shop4sPictures.
	 */
	public List<IREMediaBean> getOrderPictures() {
		return orderPictures;
	}

	public void setOrderPictures(List<IREMediaBean> orderPictures) {
		this.orderPictures = orderPictures;
	}

	public List<IREMediaBean> getShop4sPictures() {
		return shop4sPictures;
	}

	public void setShop4sPictures(List<IREMediaBean> shop4sPictures) {
		this.shop4sPictures = shop4sPictures;
	}

	public String getSubjectCarNo() {
		return subjectCarNo;
	}

	public void setSubjectCarNo(String subjectCarNo) {
		this.subjectCarNo = subjectCarNo;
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

	/**
	 * A status held as an int that defaults to 0. No description field accompanies it in this
	 * class.
	 */
	public int getVerifyFixAddressStatus() {
		return verifyFixAddressStatus;
	}

	public void setVerifyFixAddressStatus(int verifyFixAddressStatus) {
		this.verifyFixAddressStatus = verifyFixAddressStatus;
	}

	public int getDirectType() {
		return directType;
	}

	public void setDirectType(int directType) {
		this.directType = directType;
	}

	public String getDirectTypeDesc() {
		return directTypeDesc;
	}

	public void setDirectTypeDesc(String directTypeDesc) {
		this.directTypeDesc = directTypeDesc;
	}

	/**
	 * Declared after its accessors, which Java permits. Like the other int fields, directType
	 * starts at 0.
	 */
	private int directType;
	private String directTypeDesc;

	/**
	 * Returns true when this order's creator ID equals MyApplication.getUserId(). For example,
	 * createUserId 42 against 42 gives true and against 43 gives false. An order whose
	 * createUserId was never set holds 0 and matches only when getUserId() also returns 0.
	 */
	public boolean isSelfOrder() {
		return createUserId == MyApplication.getUserId();
	}
}
