package com.mirera.shop4sclient.entity.ack;

import com.mirera.shop4sclient.base.BaseAck;
import com.mirera.shop4sclient.entity.RescueInfoBean;

import java.util.List;

/**
 * 救援信息: one entry per assigned driver. items stays null until set.
 */
public class RescueInfoAck extends BaseAck {

    private List<RescueInfoBean> items;

    public List<RescueInfoBean> getItems() {
        return items;
    }

    public void setItems(List<RescueInfoBean> items) {
        this.items = items;
    }
}
