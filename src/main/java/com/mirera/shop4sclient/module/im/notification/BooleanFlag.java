/*
 * Holds one boolean, set by the constructor and replaceable through setEnabled.
 */
package com.mirera.shop4sclient.module.im.notification;

public class BooleanFlag {
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public BooleanFlag(boolean enabled) {
        this.setEnabled(enabled);
    }

}
