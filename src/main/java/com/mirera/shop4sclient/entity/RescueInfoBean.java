/*
 * Holds one rescue record as a BaseAck subclass: an id, the driver's name and phone, a car remark,
 * a task flag description, and media split into an accident stage and a fix stage. Each stage has
 * an IREMediaBean picture list and a DriverVideoBean video list. Beyond plain getters and setters
 * it has no logic.
 */
package com.mirera.shop4sclient.entity;

import com.mirera.shop4sclient.base.BaseAck;

import java.util.List;

public class RescueInfoBean extends BaseAck {

    /**
     * The id is a primitive int, so it reads as 0 when it is never set.
     */
    private int                    id;
    private String                 driverName;
    private String                 phone;
    private String                 carRemark;
    private String                 taskFlagDesc;

    /**
     * Each list setter keeps the caller's list reference, not a copy, so later edits to that list
     * show through the getter. A list that is never set stays null, so readers must null-check it
     * before iterating.
     */
    private List<IREMediaBean>     accidentPictures;
    private List<DriverVideoBean>  accidentVideos;

    private List<IREMediaBean>     fixPictures;
    private List<DriverVideoBean>  fixVideos;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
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

    public String getTaskFlagDesc() {
        return taskFlagDesc;
    }

    public void setTaskFlagDesc(String taskFlagDesc) {
        this.taskFlagDesc = taskFlagDesc;
    }

    public List<IREMediaBean> getAccidentPictures() {
        return accidentPictures;
    }

    public void setAccidentPictures(List<IREMediaBean> accidentPictures) {
        this.accidentPictures = accidentPictures;
    }

    public List<DriverVideoBean> getAccidentVideos() {
        return accidentVideos;
    }

    public void setAccidentVideos(List<DriverVideoBean> accidentVideos) {
        this.accidentVideos = accidentVideos;
    }

    public List<IREMediaBean> getFixPictures() {
        return fixPictures;
    }

    public void setFixPictures(List<IREMediaBean> fixPictures) {
        this.fixPictures = fixPictures;
    }

    public List<DriverVideoBean> getFixVideos() {
        return fixVideos;
    }

    public void setFixVideos(List<DriverVideoBean> fixVideos) {
        this.fixVideos = fixVideos;
    }
}
