/*
 * Holds the outcome of a token check: whether it is valid, whether binding is needed, and the
 * bound device id.
 */
package com.mirera.shop4sclient.entity.ack;

import com.mirera.shop4sclient.base.BaseAck;

public class CheckTokenAck extends BaseAck {

    /**
     * All booleans default to false, so an unset field reads as not valid and no bind needed.
     */
    private boolean needBind;
    private String  bindDeviceId;
    private boolean valid;


    public boolean isNeedBind() {
        return needBind;
    }

    public void setNeedBind(boolean needBind) {
        this.needBind = needBind;
    }

    public String getBindDeviceId() {
        return bindDeviceId;
    }

    public void setBindDeviceId(String bindDeviceId) {
        this.bindDeviceId = bindDeviceId;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
