// Stand-in for the Baidu trace SDK's ProcessOption (com.baidu.trace.model.ProcessOption): how a
// history track is cleaned up. Kept with the request; the backend stand-in returns points as stored.
package com.baidu.trace.model;

public class ProcessOption {

    private int radiusThreshold;
    private TransportMode transportMode = TransportMode.driving;
    private boolean needDenoise;
    private boolean needVacuate;
    private boolean needMapMatch;

    public void setRadiusThreshold(int radiusThreshold) {
        this.radiusThreshold = radiusThreshold;
    }

    public void setTransportMode(TransportMode transportMode) {
        this.transportMode = transportMode;
    }

    public void setNeedDenoise(boolean needDenoise) {
        this.needDenoise = needDenoise;
    }

    public void setNeedVacuate(boolean needVacuate) {
        this.needVacuate = needVacuate;
    }

    public void setNeedMapMatch(boolean needMapMatch) {
        this.needMapMatch = needMapMatch;
    }
}
