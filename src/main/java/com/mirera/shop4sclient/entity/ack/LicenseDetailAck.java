/*
 * Gathers license details tied to an orderNo as a Serializable BaseAck subclass. It holds record
 * ids and creation info, a company name, a car owner phone and car media, plus four document
 * groups: ID card, driver license, driving license and insurance policy. Each group has a
 * PictureAndVideoDetailBean for its media and an int creator id, and all but the insurance policy
 * group also have text fields. The methods are only getters and setters in no set order, so a new
 * field needs both accessors added by hand. Nothing checks that the text fields agree with the
 * media beside them.
 */
package com.mirera.shop4sclient.entity.ack;

import com.mirera.shop4sclient.base.BaseAck;
import com.mirera.shop4sclient.entity.PictureAndVideoDetailBean;

import java.io.Serializable;

/**
 * Java serialization writes every non-transient field, including the five
 * PictureAndVideoDetailBean references, so that type must be Serializable or writeObject throws
 * NotSerializableException when one is non-null. No serialVersionUID is declared, so the serial
 * version is computed from the class shape, and adding or removing a field makes earlier
 * serialized copies unreadable.
 */
public class LicenseDetailAck extends BaseAck implements Serializable {

    /**
     * id, shop4sId and createBy are ints and createTime is a long, so each reads as 0 when it is
     * never set.
     */
    private int    id;
    private int    shop4sId;
    private int    createBy;
    private long   createTime;
    private String companyName;
    private String carOwnerPhone;
    private String orderNo;
    /**
     * Media for the user's car, kept apart from the four document groups below.
     */
    private PictureAndVideoDetailBean userCar;

    /**
     * ID card text fields are all Strings, idCardBirth included, so dates here are kept as given
     * and not parsed.
     */
    private String idCardNo;
    private String idCardName;
    private String idCardBirth;
    private String idCardSex;
    private String idCardAddr;
    private int    idCreateBy;//身份证创建人

    /**
     * Unlike the ID card block, this driver license block has a long driverCreateTime as well as a
     * creator id.
     */
    private String           driverLicenseNo;
    private String           driverLicenseName;
    private String           driverLicenseSex;
    private String           driverLicenseAddr;
    /**
     * Stored as a long, while idCardBirth and the driving license dates are Strings, so the two
     * kinds of date need different handling when they are shown or compared.
     */
    private long          driverCreateTime;
    private int           driverCreateBy;//驾驶证头像创建人，
    /**
     * These two media holders are declared side by side, and each stays null until its setter
     * runs.
     */
    private PictureAndVideoDetailBean idCard;
    private PictureAndVideoDetailBean driverLicense;

    /**
     * The driving license block has nine String fields, both of its dates among them, plus an int
     * creator id and one media holder.
     */
    private String                    drivingLicenseNo;
    private String                    drivingLicenseName;
    private String                    drivingLicenseEngineNo;
    private String                    drivingLicenseAddr;
    private int                       drivingCreateBy;//行驶证创建人、
    private String                    drivingLicenseBrandModel;//品牌型号
    private String                    drivingLicenseVehicleType;//车辆类型
    private String                    drivingLicenseVin;
    private String                    drivingLicenseCertifyDate;
    private String                    drivingLicenseRegistDate;
    private PictureAndVideoDetailBean drivingLicense;

    /**
     * The insurance policy block has no text fields, only its creator id and media.
     */
    private int                        insCreateBy;//保单创建人、
    private PictureAndVideoDetailBean  insurancePolicy;

    /**
     * The accessors below follow no grouping. Each getter returns the field as stored, and each
     * setter overwrites it without checks, null included.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getCreateBy() {
        return createBy;
    }

    public void setCreateBy(int createBy) {
        this.createBy = createBy;
    }

    public PictureAndVideoDetailBean getUserCar() {
        return userCar;
    }

    /**
     * Stores the given object itself, not a copy, so later changes to it show through getUserCar.
     */
    public void setUserCar(PictureAndVideoDetailBean userCar) {
        this.userCar = userCar;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCarOwnerPhone() {
        return carOwnerPhone;
    }

    public void setCarOwnerPhone(String carOwnerPhone) {
        this.carOwnerPhone = carOwnerPhone;
    }

    public int getShop4sId() {
        return shop4sId;
    }

    public void setShop4sId(int shop4sId) {
        this.shop4sId = shop4sId;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public PictureAndVideoDetailBean getIdCard() {
        return idCard;
    }

    public void setIdCard(PictureAndVideoDetailBean idCard) {
        this.idCard = idCard;
    }

    public String getDrivingLicenseNo() {
        return drivingLicenseNo;
    }

    public void setDrivingLicenseNo(String drivingLicenseNo) {
        this.drivingLicenseNo = drivingLicenseNo;
    }

    public String getIdCardBirth() {
        return idCardBirth;
    }

    public void setIdCardBirth(String idCardBirth) {
        this.idCardBirth = idCardBirth;
    }

    public PictureAndVideoDetailBean getDriverLicense() {
        return driverLicense;
    }

    public void setDriverLicense(PictureAndVideoDetailBean driverLicense) {
        this.driverLicense = driverLicense;
    }

    public String getDrivingLicenseEngineNo() {
        return drivingLicenseEngineNo;
    }

    public void setDrivingLicenseEngineNo(String drivingLicenseEngineNo) {
        this.drivingLicenseEngineNo = drivingLicenseEngineNo;
    }

    public String getIdCardSex() {
        return idCardSex;
    }

    public void setIdCardSex(String idCardSex) {
        this.idCardSex = idCardSex;
    }

    public String getDrivingLicenseAddr() {
        return drivingLicenseAddr;
    }

    public void setDrivingLicenseAddr(String drivingLicenseAddr) {
        this.drivingLicenseAddr = drivingLicenseAddr;
    }

    public String getDriverLicenseAddr() {
        return driverLicenseAddr;
    }

    public void setDriverLicenseAddr(String driverLicenseAddr) {
        this.driverLicenseAddr = driverLicenseAddr;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDrivingLicenseVin() {
        return drivingLicenseVin;
    }

    public void setDrivingLicenseVin(String drivingLicenseVin) {
        this.drivingLicenseVin = drivingLicenseVin;
    }

    public String getDrivingLicenseVehicleType() {
        return drivingLicenseVehicleType;
    }

    public void setDrivingLicenseVehicleType(String drivingLicenseVehicleType) {
        this.drivingLicenseVehicleType = drivingLicenseVehicleType;
    }

    public String getDrivingLicenseBrandModel() {
        return drivingLicenseBrandModel;
    }

    public void setDrivingLicenseBrandModel(String drivingLicenseBrandModel) {
        this.drivingLicenseBrandModel = drivingLicenseBrandModel;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getDriverLicenseNo() {
        return driverLicenseNo;
    }

    public void setDriverLicenseNo(String driverLicenseNo) {
        this.driverLicenseNo = driverLicenseNo;
    }

    public String getDriverLicenseName() {
        return driverLicenseName;
    }

    public void setDriverLicenseName(String driverLicenseName) {
        this.driverLicenseName = driverLicenseName;
    }

    public String getDrivingLicenseRegistDate() {
        return drivingLicenseRegistDate;
    }

    public void setDrivingLicenseRegistDate(String drivingLicenseRegistDate) {
        this.drivingLicenseRegistDate = drivingLicenseRegistDate;
    }

    public PictureAndVideoDetailBean getInsurancePolicy() {
        return insurancePolicy;
    }

    public void setInsurancePolicy(PictureAndVideoDetailBean insurancePolicy) {
        this.insurancePolicy = insurancePolicy;
    }

    public String getDrivingLicenseCertifyDate() {
        return drivingLicenseCertifyDate;
    }

    public void setDrivingLicenseCertifyDate(String drivingLicenseCertifyDate) {
        this.drivingLicenseCertifyDate = drivingLicenseCertifyDate;
    }

    public String getIdCardName() {
        return idCardName;
    }

    public void setIdCardName(String idCardName) {
        this.idCardName = idCardName;
    }

    public String getIdCardAddr() {
        return idCardAddr;
    }

    public void setIdCardAddr(String idCardAddr) {
        this.idCardAddr = idCardAddr;
    }

    public String getDrivingLicenseName() {
        return drivingLicenseName;
    }

    public void setDrivingLicenseName(String drivingLicenseName) {
        this.drivingLicenseName = drivingLicenseName;
    }

    public PictureAndVideoDetailBean getDrivingLicense() {
        return drivingLicense;
    }

    public void setDrivingLicense(PictureAndVideoDetailBean drivingLicense) {
        this.drivingLicense = drivingLicense;
    }

    public String getDriverLicenseSex() {
        return driverLicenseSex;
    }

    public void setDriverLicenseSex(String driverLicenseSex) {
        this.driverLicenseSex = driverLicenseSex;
    }

    /**
     * Returns the raw long; this class fixes no unit for it.
     */
    public long getDriverCreateTime() {
        return driverCreateTime;
    }

    public void setDriverCreateTime(long driverCreateTime) {
        this.driverCreateTime = driverCreateTime;
    }

    /**
     * The four creator ids (idCreateBy, driverCreateBy, drivingCreateBy, insCreateBy) are separate
     * from the record-level createBy, and each defaults to 0.
     */
    public int getIdCreateBy() {
        return idCreateBy;
    }

    public void setIdCreateBy(int idCreateBy) {
        this.idCreateBy = idCreateBy;
    }

    public int getDrivingCreateBy() {
        return drivingCreateBy;
    }

    public void setDrivingCreateBy(int drivingCreateBy) {
        this.drivingCreateBy = drivingCreateBy;
    }

    public int getInsCreateBy() {
        return insCreateBy;
    }

    public void setInsCreateBy(int insCreateBy) {
        this.insCreateBy = insCreateBy;
    }

    public int getDriverCreateBy() {
        return driverCreateBy;
    }

    public void setDriverCreateBy(int driverCreateBy) {
        this.driverCreateBy = driverCreateBy;
    }
}
