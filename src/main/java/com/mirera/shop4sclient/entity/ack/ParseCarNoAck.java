package com.mirera.shop4sclient.entity.ack;

import com.mirera.shop4sclient.base.BaseAck;

/**
 * 车牌识别结果: the plate number read from an uploaded picture.
 */
public class ParseCarNoAck extends BaseAck {

    /** 车牌号 **/
    private String carNo;

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }
}
