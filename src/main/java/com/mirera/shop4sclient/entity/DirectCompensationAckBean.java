/*
 * Carries one acknowledged direct-compensation bill: bill id and order number, sign-in, signing
 * and cancellation details, shop and insurer data, and the third party's contact and plate. It
 * also holds references to signature and photo images. Every method is a single-field getter or
 * setter, so nothing ties related fields together. For example, a cancellation is complete only if
 * the producer sets cancelTime, cancelUserId, cancelUserName and cancelRemark. Unset times read as
 * 0 and unset strings as null.
 */
package com.mirera.shop4sclient.entity;

import com.mirera.shop4sclient.base.BaseAck;

import java.io.Serializable;

/**
 * Implements Serializable with no explicit serialVersionUID, so Java derives one from the class
 * structure; any field change alters it and breaks reading instances stored earlier.
 */
public class DirectCompensationAckBean extends BaseAck implements Serializable{

	private int authDirBillId;//快赔单id
    private String orderNo;//订单号
	private long thirdSignTime;//与第三方签约时间
    private String companyName;//公司名称
	private long authTime;//签到时间（认证录入时间）
	/**
	 * A String marker, while verifyStatus is an int, so the sign-in marker and the verification
	 * state are independent values.
	 */
	private String authFlag;//签到标记
	private long cancelTime;//取消时间
	private int cancelUserId;//操作人id
	private String authDesc;//快赔描述
	private String shop4sFullName;//4S店名称
	private String serviceAddress;//4S店地址
	private String policyNo;//保险单号
	private String thirdPhone;//第三方联系人电话
	private String cancelUserName;//取消人名称
	private String thirdCarNo;//第三方车牌号
	private String orderIdCardPath;//签到合影
	/**
	 * thirdSignPath and insuranceSignPath have separate URL counterparts further down, and the
	 * bean never derives one from the other, so a display that needs a URL depends on the URL
	 * field being filled.
	 */
	private String insuranceSignPath;//保险定损签字
	private String thirdSignPath;//第三方签约信息(第三方车主确认)
	/**
	 * A numeric insurer id, unlike insurancePhone and companyName, which are text; nothing here
	 * joins them.
	 */
	private int insuranceType;//保险公司id
	/**
	 * The same field name as in DetailCompensateBean, stored separately with no conversion between
	 * the two beans.
	 */
	private int verifyStatus;//认证状态
    //保险公司
    private String markCarNo;//车架号
    private String insurancePhone;//专属服务电话
    private String directType;//快赔类型
    /**
     * Shares its name with DetailCompensateBean's cancelRemark but is a separate value held only
     * in this bean.
     */
    private String cancelRemark;//快赔取消备注
	/**
	 * An int here, matching BasicInfoBean but not the String used in BackShopBean.
	 */
	private int shop4sId;
	/**
	 * Independent of thirdSignPath above; updating either leaves the other as it was.
	 */
	private String thirdSignURL;//第三方车主签名
    private String insuranceSignURL;//保险签署
	private long createTime;//下单时间
	private long accidentTime;//出险时间
	/**
	 * insuranceSignTime, thirdSignTime and authTime are kept apart, so any one step's time can be
	 * 0 while the others are set.
	 */
	private long insuranceSignTime;//保险公司确认时间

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

	public long getInsuranceSignTime() {
		return insuranceSignTime;
	}

	public void setInsuranceSignTime(long insuranceSignTime) {
		this.insuranceSignTime = insuranceSignTime;
	}

	public String getCancelRemark() {
        return cancelRemark;
    }

    public void setCancelRemark(String cancelRemark) {
        this.cancelRemark = cancelRemark;
    }

    public String getOrderIdCardPath() {
		return orderIdCardPath;
	}

	public void setOrderIdCardPath(String orderIdCardPath) {
		this.orderIdCardPath = orderIdCardPath;
	}


    public String getThirdCarNo() {
        return thirdCarNo;
    }

    public void setThirdCarNo(String thirdCarNo) {
        this.thirdCarNo = thirdCarNo;
    }

    public String getInsuranceSignPath() {
        return insuranceSignPath;
    }

    public void setInsuranceSignPath(String insuranceSignPath) {
        this.insuranceSignPath = insuranceSignPath;
    }

	public int getShop4sId() {
		return shop4sId;
	}

	public void setShop4sId(int shop4sId) {
		this.shop4sId = shop4sId;
	}

	public int getAuthDirBillId() {
		return authDirBillId;
	}

	public void setAuthDirBillId(int authDirBillId) {
		this.authDirBillId = authDirBillId;
	}

	public String getCancelUserName() {
		return cancelUserName;
	}

	public void setCancelUserName(String cancelUserName) {
		this.cancelUserName = cancelUserName;
	}

	public String getThirdPhone() {
		return thirdPhone;
	}

	public void setThirdPhone(String thirdPhone) {
		this.thirdPhone = thirdPhone;
	}

	public String getPolicyNo() {
		return policyNo;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getServiceAddress() {
		return serviceAddress;
	}

	public void setServiceAddress(String serviceAddress) {
		this.serviceAddress = serviceAddress;
	}

	public String getShop4sFullName() {
		return shop4sFullName;
	}

	public void setShop4sFullName(String shop4sFullName) {
		this.shop4sFullName = shop4sFullName;
	}

	public String getAuthDesc() {
		return authDesc;
	}

	public void setAuthDesc(String authDesc) {
		this.authDesc = authDesc;
	}

	public int getCancelUserId() {
		return cancelUserId;
	}

	public void setCancelUserId(int cancelUserId) {
		this.cancelUserId = cancelUserId;
	}

	public long getCancelTime() {
		return cancelTime;
	}

	public void setCancelTime(long cancelTime) {
		this.cancelTime = cancelTime;
	}

	public String getAuthFlag() {
		return authFlag;
	}

	public void setAuthFlag(String authFlag) {
		this.authFlag = authFlag;
	}

	public long getAuthTime() {
		return authTime;
	}

	public void setAuthTime(long authTime) {
		this.authTime = authTime;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public long getThirdSignTime() {
		return thirdSignTime;
	}

	public void setThirdSignTime(long thirdSignTime) {
		this.thirdSignTime = thirdSignTime;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getDirectType() {
		return directType;
	}

	public void setDirectType(String directType) {
		this.directType = directType;
	}

	public String getInsurancePhone() {
		return insurancePhone;
	}

	public void setInsurancePhone(String insurancePhone) {
		this.insurancePhone = insurancePhone;
	}

	public String getMarkCarNo() {
		return markCarNo;
	}

	public void setMarkCarNo(String markCarNo) {
		this.markCarNo = markCarNo;
	}

	public String getThirdSignPath() {
		return thirdSignPath;
	}

	public void setThirdSignPath(String thirdSignPath) {
		this.thirdSignPath = thirdSignPath;
	}

	public int getInsuranceType() {
		return insuranceType;
	}

	public void setInsuranceType(int insuranceType) {
		this.insuranceType = insuranceType;
	}

	public int getVerifyStatus() {
		return verifyStatus;
	}

	public void setVerifyStatus(int verifyStatus) {
		this.verifyStatus = verifyStatus;
	}

	public String getThirdSignURL() {
		return thirdSignURL;
	}

	public void setThirdSignURL(String thirdSignURL) {
		this.thirdSignURL = thirdSignURL;
	}

    public String getInsuranceSignURL() {
        return insuranceSignURL;
    }

    public void setInsuranceSignURL(String insuranceSignURL) {
        this.insuranceSignURL = insuranceSignURL;
    }
}
