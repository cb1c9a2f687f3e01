package com.mirera.shop4sclient.event;

/**
 * The driver page to show; -1 is the whole company.
 */
public class DriverSwitchEvent {

    private int index;

    public DriverSwitchEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
