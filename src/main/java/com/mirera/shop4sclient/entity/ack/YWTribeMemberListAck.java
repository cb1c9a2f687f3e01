/*
 * Wraps one page of tribe members as a count and an item list. It hands both to PagedResult
 * through getBRFItems and getBRFCount.
 */
package com.mirera.shop4sclient.entity.ack;

import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.mirera.shop4sclient.base.PagedResult;

import java.util.List;

public class YWTribeMemberListAck extends PagedResult {

    private int count;
    private List<YWTribeMember> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<YWTribeMember> getItems() {
        return items;
    }

    public void setItems(List<YWTribeMember> items) {
        this.items = items;
    }

    /**
     * Returns the raw List so shared paging code can read members without knowing the element
     * type.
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
