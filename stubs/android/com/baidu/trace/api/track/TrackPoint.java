// Stand-in for the Baidu trace SDK's TrackPoint (com.baidu.trace.api.track.TrackPoint): one point
// of a track and when it was recorded (seconds).
package com.baidu.trace.api.track;

import com.baidu.trace.model.LatLng;

public class TrackPoint {

    private final LatLng location;
    private final long locTime;

    public TrackPoint(LatLng location, long locTime) {
        this.location = location;
        this.locTime = locTime;
    }

    public LatLng getLocation() {
        return location;
    }

    public long getLocTime() {
        return locTime;
    }
}
