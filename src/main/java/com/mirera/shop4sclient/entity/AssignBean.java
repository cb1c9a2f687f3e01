/*
 * Holds one dispatch task: task and order identifiers, status codes paired with display text,
 * reservation and check remarks in text and voice form, and owner, grabber, checker and driver
 * details. It also carries accident data and a nested picture-and-video object. Each accessor
 * reads or writes one field directly, with no validation, conversion or cross-field check. So
 * pairs such as status and statusDesc, or taskFlag and taskFlagDesc, match only if whoever fills
 * the bean sets both. Unset int and long fields read as 0 and unset references as null, so an
 * absent time cannot be told apart from a zero value.
 */
package com.mirera.shop4sclient.entity;

import com.mirera.shop4sclient.base.BaseAck;

import java.io.Serializable;

public class AssignBean extends BaseAck implements Serializable{
	/**
	 * Fixed version for Java serialization; changing it makes instances serialized under the old
	 * value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -7168599252042258419L;
	private int id;//任务id
	private String orderNo;//订单编号
	/**
	 * Held as a String while status below is an int, so the two are independent fields and this
	 * class never compares or converts one into the other.
	 */
	private String taskFlag;//任务状态
	private String taskFlagDesc;//任务状态描述
	/**
	 * Like every long time field in this class, this is a plain number passed through unchanged;
	 * the bean applies no unit or time zone, so readers must use whatever the producer wrote.
	 */
	private long taskEndTime;//任务最后修改时间
	private long departureTime;//出发时间
	private long createTime;//预约时间
	private String remark;//预约备注说明
	private String verifyRemarkOfVoice;//核查备注语音
	private String remarkOfVoice;//预约备注语音
    private String carType;//车型
    private String carTypeDesc;//车型描述
	private String verifyRemark;//核查备注说明
	//车主信息相关
	private String phone;
	/**
	 * An int id paired with insuranceTypeDesc; setting one never updates the other.
	 */
	private int insuranceType;//保险公司id
	private String insuranceTypeDesc;//保险类型描述
    private String carRemark;//车架号
    //接单者
    private String grabUserName;
    private String grabPhone;
    /*核查者*/
    private int verifyUserId;
    private String verifyName;
    private long verifyTime;
    //主驾
    private String driverName;//负责人
    private int driverUserId;//负责人id
    /**
     * The int dispatch state, kept apart from taskFlag; its display text lives in statusDesc,
     * which is declared further down the class.
     */
    private int status;//派工状态
    private int driverFleetId;//车队id
    private long fixReachTime;//到店签到时间
	//确认时间
    private long orderCreateTime;
	//出险人信息
	private String accidentCarNo;//出险人车牌号
	private String accidentCarNoType;//出险人车牌类型
	private String accidentAddress;//出险地址
    //是否外地
    private int foreignFlag;
    //图片和视频
    private PictureAndVideoBean pictureAndVideo;

    public String getTaskFlagDesc() {
        return taskFlagDesc;
    }

    public void setTaskFlagDesc(String taskFlagDesc) {
        this.taskFlagDesc = taskFlagDesc;
    }

    /**
     * Reads statusDesc, which is declared below its accessors; Java lets methods use a field
     * declared later in the class body.
     */
    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    /**
     * Display text for the int status field, filled independently of it.
     */
    private String statusDesc;//订单状态描述

    public String getInsuranceTypeDesc() {
        return insuranceTypeDesc;
    }

    public void setInsuranceTypeDesc(String insuranceTypeDesc) {
        this.insuranceTypeDesc = insuranceTypeDesc;
    }

    public String getCarTypeDesc() {
        return carTypeDesc;
    }

    public void setCarTypeDesc(String carTypeDesc) {
        this.carTypeDesc = carTypeDesc;
    }

    public PictureAndVideoBean getPictureAndVideo() {
        return pictureAndVideo;
    }

    /**
     * Accepts null, which leaves the bean with no media; no default object is created in its
     * place.
     */
    public void setPictureAndVideo(PictureAndVideoBean pictureAndVideo) {
        this.pictureAndVideo = pictureAndVideo;
    }

    public String getAccidentAddress() {
        return accidentAddress;
    }

    public void setAccidentAddress(String accidentAddress) {
        this.accidentAddress = accidentAddress;
    }

    public String getAccidentCarNo() {
        return accidentCarNo;
    }

    public void setAccidentCarNo(String accidentCarNo) {
        this.accidentCarNo = accidentCarNo;
    }

    public String getAccidentCarNoType() {
        return accidentCarNoType;
    }

    public void setAccidentCarNoType(String accidentCarNoType) {
        this.accidentCarNoType = accidentCarNoType;
    }

    public int getInsuranceType() {
        return insuranceType;
    }

    public void setInsuranceType(int insuranceType) {
        this.insuranceType = insuranceType;
    }

    public String getGrabUserName() {
        return grabUserName;
    }

    public void setGrabUserName(String grabUserName) {
        this.grabUserName = grabUserName;
    }

    public String getGrabPhone() {
        return grabPhone;
    }

    public void setGrabPhone(String grabPhone) {
        this.grabPhone = grabPhone;
    }

    public int getForeignFlag() {
        return foreignFlag;
    }

    public void setForeignFlag(int foreignFlag) {
        this.foreignFlag = foreignFlag;
    }

    public int getVerifyUserId() {
        return verifyUserId;
    }

    public void setVerifyUserId(int verifyUserId) {
        this.verifyUserId = verifyUserId;
    }

    public String getVerifyName() {
        return verifyName;
    }

    public void setVerifyName(String verifyName) {
        this.verifyName = verifyName;
    }

    public long getVerifyTime() {
        return verifyTime;
    }

    public void setVerifyTime(long verifyTime) {
        this.verifyTime = verifyTime;
    }

    public String getVerifyRemarkOfVoice() {
        return verifyRemarkOfVoice;
    }

    public void setVerifyRemarkOfVoice(String verifyRemarkOfVoice) {
        this.verifyRemarkOfVoice = verifyRemarkOfVoice;
    }

    public String getRemarkOfVoice() {
        return remarkOfVoice;
    }

    public void setRemarkOfVoice(String remarkOfVoice) {
        this.remarkOfVoice = remarkOfVoice;
    }

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public int getDriverUserId() {
		return driverUserId;
	}

	public void setDriverUserId(int driverUserId) {
		this.driverUserId = driverUserId;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCarRemark() {
		return carRemark;
	}

	public void setCarRemark(String carRemark) {
		this.carRemark = carRemark;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getDriverFleetId() {
		return driverFleetId;
	}

	public void setDriverFleetId(int driverFleetId) {
		this.driverFleetId = driverFleetId;
	}

	/**
	 * Static, so it belongs to the class rather than to any task; it returns the same constant
	 * that serialization checks.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTaskFlag() {
		return taskFlag;
	}

	public void setTaskFlag(String taskFlag) {
		this.taskFlag = taskFlag;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getVerifyRemark() {
		return verifyRemark;
	}

	public void setVerifyRemark(String verifyRemark) {
		this.verifyRemark = verifyRemark;
	}

	public long getTaskEndTime() {
		return taskEndTime;
	}

	public void setTaskEndTime(long taskEndTime) {
		this.taskEndTime = taskEndTime;
	}

	public long getDepartureTime() {
		return departureTime;
	}

	public void setDepartureTime(long departureTime) {
		this.departureTime = departureTime;
	}

    public long getFixReachTime() {
        return fixReachTime;
    }

    public void setFixReachTime(long fixReachTime) {
        this.fixReachTime = fixReachTime;
    }

    public long getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(long orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }
}
