/*
 * Holds an authentication code string and an int service_spend_time, read and written through
 * accessors whose names keep the field's underscore.
 */
package com.mirera.shop4sclient.entity.ack;

import com.mirera.shop4sclient.base.BaseAck;

public class GetAuthenticAck extends BaseAck {

    private int service_spend_time;
    private String authentiCode;
    public int getService_spend_time() {
        return service_spend_time;
    }

    public void setService_spend_time(int service_spend_time) {
        this.service_spend_time = service_spend_time;
    }

    public String getAuthentiCode() {
        return authentiCode;
    }

    public void setAuthentiCode(String authentiCode) {
        this.authentiCode = authentiCode;
    }
}
