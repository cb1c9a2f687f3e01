/*
 * Wraps the already collected document pictures of a case in a serializable BaseAck; items stays
 * null until set.
 */
package com.mirera.shop4sclient.entity.ack;

import com.mirera.shop4sclient.base.BaseAck;
import com.mirera.shop4sclient.entity.IREMediaBean;

import java.io.Serializable;
import java.util.List;

/**
 * Document pictures already collected for a case.
 */
public class LossDecisionDocumentAck extends BaseAck implements Serializable {

    private List<IREMediaBean> items;

    public List<IREMediaBean> getItems() {
        return items;
    }

    public void setItems(List<IREMediaBean> items) {
        this.items = items;
    }
}
