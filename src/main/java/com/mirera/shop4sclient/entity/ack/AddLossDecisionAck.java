/*
 * Carries one int id, package-private, so same-package classes may skip the accessors.
 */
package com.mirera.shop4sclient.entity.ack;

import com.mirera.shop4sclient.base.BaseAck;

public class AddLossDecisionAck extends BaseAck {
    int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
