/*
 * Holds a page of OrderSumBean items with a count and returns both through the getBRFItems and
 * getBRFCount overrides of PagedResult.
 */
package com.mirera.shop4sclient.entity.ack;

import com.mirera.shop4sclient.base.PagedResult;
import com.mirera.shop4sclient.entity.OrderSumBean;

import java.util.List;

public class OrderQueryAck extends PagedResult {

private int count;
    private List<OrderSumBean> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<OrderSumBean> getItems() {
        return items;
    }

    public void setItems(List<OrderSumBean> items) {
        this.items = items;
    }

    /**
     * Returns the typed list as a raw List, so callers going through PagedResult lose the element
     * type and must cast each item.
     */
    @Override
    public List getBRFItems() {
        return getItems();
    }

    @Override
    public int getBRFCount() {
        return getCount();
    }
}
