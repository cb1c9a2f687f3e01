package com.mirera.shop4sclient.entity.ack;

import com.mirera.shop4sclient.base.PagedResult;
import com.mirera.shop4sclient.entity.UserBean;

import java.util.List;

/**
 * One page of a shop's staff. count is the total across pages. The delete call answers with the
 * same type and no items.
 */
public class ShopUserAck extends PagedResult {

    private int            count;
    private List<UserBean> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<UserBean> getItems() {
        return items;
    }

    public void setItems(List<UserBean> items) {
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
