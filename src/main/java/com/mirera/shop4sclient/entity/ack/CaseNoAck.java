package com.mirera.shop4sclient.entity.ack;

import com.mirera.shop4sclient.base.BaseAck;

import java.util.List;

/**
 * Case numbers known for an accident car number.
 */
public class CaseNoAck extends BaseAck {

    private List<String> items;

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }
}
