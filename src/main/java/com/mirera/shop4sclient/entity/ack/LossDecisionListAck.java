/*
 * Carries one page of LossDecisionListBean items and a count, exposed to PagedResult through
 * getBRFCount and getBRFItems.
 */
package com.mirera.shop4sclient.entity.ack;

import com.mirera.shop4sclient.base.PagedResult;
import com.mirera.shop4sclient.entity.LossDecisionListBean;

import java.util.List;

public class LossDecisionListAck extends PagedResult {

    /**
     * count is set on its own and is not derived from items, so nothing here keeps it equal to
     * items.size().
     */
    private int                        count;
    private List<LossDecisionListBean> items;


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<LossDecisionListBean> getItems() {
        return items;
    }

    public void setItems(List<LossDecisionListBean> items) {
        this.items = items;
    }

    @Override
    public int getBRFCount() {
        return getCount();
    }

    @Override
    public List getBRFItems() {
        return getItems();
    }
}
