package com.mirera.shop4sclient.event;

/**
 * Progress (0-100) of the new version's download.
 */
public class VersionEvent {

    private int progress;

    public VersionEvent(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }
}
