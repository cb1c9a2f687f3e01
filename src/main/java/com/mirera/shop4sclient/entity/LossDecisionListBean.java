package com.mirera.shop4sclient.entity;

import java.io.Serializable;

/**
 * One row of the loss-decision list. upload is 0 for a saved draft and 1 for a committed record; updateTime is in ms.
 */
public class LossDecisionListBean implements Serializable {

    private int id;
    private int upload;
    private String accidentCarNo;
    private String caseNo;
    private long updateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUpload() {
        return upload;
    }

    public void setUpload(int upload) {
        this.upload = upload;
    }

    public String getAccidentCarNo() {
        return accidentCarNo;
    }

    public void setAccidentCarNo(String accidentCarNo) {
        this.accidentCarNo = accidentCarNo;
    }

    public String getCaseNo() {
        return caseNo;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
