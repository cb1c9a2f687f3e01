/*
 * Describes the cancellation of a direct compensation: a flag with its description text, a direct
 * type, the canceling user's name and remark, a cancel time and a verify status.
 */
package com.mirera.shop4sclient.entity.ack;

import com.mirera.shop4sclient.base.BaseAck;

public class DirectCompensationCancelAck extends BaseAck{

    private boolean directCompensation;
    /**
     * cancelTime is a long, and directType and verifyStatus are ints. Each reads as 0 when never
     * set, which cannot be told apart from a real zero. No specific number is given a meaning in
     * this class.
     */
    private long    cancelTime;
    private int     directType;
    private String  cancelUserName;
    private String  cancelRemark;
    private int     verifyStatus;
    private String directCompensationDesc;

    public boolean isDirectCompensation() {
        return directCompensation;
    }

    public void setDirectCompensation(boolean directCompensation) {
        this.directCompensation = directCompensation;
    }

    public long getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(long cancelTime) {
        this.cancelTime = cancelTime;
    }

    public int getDirectType() {
        return directType;
    }

    public void setDirectType(int directType) {
        this.directType = directType;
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
