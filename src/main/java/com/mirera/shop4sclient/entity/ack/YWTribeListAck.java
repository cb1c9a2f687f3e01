/*
 * Wraps one page of chat tribe results as a count and an item list. It hands both to PagedResult
 * through getBRFItems and getBRFCount.
 */
package com.mirera.shop4sclient.entity.ack;

import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.mirera.shop4sclient.base.PagedResult;

import java.util.List;

public class YWTribeListAck extends PagedResult {

    private int count;
    private List<YWTribe> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<YWTribe> getItems() {
        return items;
    }

    public void setItems(List<YWTribe> items) {
        this.items = items;
    }

    /**
     * Returns the raw List so generic paging code can read items without knowing the element type.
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
