/*
 * Holds a loss decision header (case number, accident time, accident car number and address) plus
 * a list of LossDecisionDetailBean items, as a Serializable BaseAck subclass.
 */
package com.mirera.shop4sclient.entity.ack;

import com.mirera.shop4sclient.base.BaseAck;
import com.mirera.shop4sclient.entity.LossDecisionDetailBean;

import java.io.Serializable;
import java.util.List;

public class LossDecisionDetailAck extends BaseAck implements Serializable{

    private String caseNo;
    /**
     * A primitive long, so a missing accident time reads as 0.
     */
    private long accidentTime;
    private String accidentCarNo;
    private String address;

    /**
     * Serializing this object also serializes the list and its elements, so the list
     * implementation and LossDecisionDetailBean must be Serializable for writeObject to succeed.
     */
    private List<LossDecisionDetailBean> items;

    public String getAccidentCarNo() {
        return accidentCarNo;
    }

    public void setAccidentCarNo(String accidentCarNo) {
        this.accidentCarNo = accidentCarNo;
    }

    public long getAccidentTime() {
        return accidentTime;
    }

    public void setAccidentTime(long accidentTime) {
        this.accidentTime = accidentTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCaseNo() {
        return caseNo;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    public List<LossDecisionDetailBean> getItems() {
        return items;
    }

    public void setItems(List<LossDecisionDetailBean> items) {
        this.items = items;
    }
}
