/*
 * Holds a page of ClientInfoCollectBean items and a count, reported to PagedResult through
 * getBRFCount and getBRFItems.
 */
package com.mirera.shop4sclient.entity.ack;

import com.mirera.shop4sclient.base.PagedResult;
import com.mirera.shop4sclient.entity.ClientInfoCollectBean;

import java.util.List;

public class ClientInfoCollectAck extends PagedResult {

    private int                         count;
    private List<ClientInfoCollectBean> items;


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ClientInfoCollectBean> getItems() {
        return items;
    }

    public void setItems(List<ClientInfoCollectBean> items) {
        this.items = items;
    }

    @Override
    public int getBRFCount() {
        return getCount();
    }

    /**
     * Returns the same list object the setter stored, untyped, so a null items field comes back as
     * null rather than as an empty list.
     */
    @Override
    public List getBRFItems() {
        return getItems();
    }
}
