/*
 * Wraps one page of BackShopBean items with a count. It exposes both through the getBRFItems and
 * getBRFCount overrides, so paging code holding only a PagedResult can read them without knowing
 * the item type.
 */
package com.mirera.shop4sclient.entity.ack;

import com.mirera.shop4sclient.base.PagedResult;
import com.mirera.shop4sclient.entity.BackShopBean;

import java.util.List;

public class BackShopQueryAck extends PagedResult {
    private int                   count;
    private List<BackShopBean> items;


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<BackShopBean> getItems() {
        return items;
    }

    public void setItems(List<BackShopBean> items) {
        this.items = items;
    }

    @Override
    public List getBRFItems() {
        return getItems();
    }

    @Override
    public int getBRFCount() {
        return getCount();
    }
}
