/*
 * Carries a page of BackShopRecordBean items plus a count, and the two overrides hand these to
 * PagedResult callers as a raw List and an int. The count is a separate field, not items.size().
 */
package com.mirera.shop4sclient.entity.ack;

import com.mirera.shop4sclient.base.PagedResult;
import com.mirera.shop4sclient.entity.BackShopRecordBean;

import java.util.List;

public class BackShopRecordAck extends PagedResult {
    private int count;
    private List<BackShopRecordBean> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<BackShopRecordBean> getItems() {
        return items;
    }

    public void setItems(List<BackShopRecordBean> items) {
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
