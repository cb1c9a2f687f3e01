// Stand-in for the Baidu trace SDK's HistoryTrackResponse (com.baidu.trace.api.track.HistoryTrackResponse):
// the answer to a history query; status 0 is success, total counts all points in the time range.
package com.baidu.trace.api.track;

import java.util.ArrayList;
import java.util.List;

public class HistoryTrackResponse {

    private final int status;
    private final String message;
    private final String entityName;
    private final int total;
    private final List<TrackPoint> trackPoints;

    public HistoryTrackResponse(int status, String message, String entityName, int total, List<TrackPoint> trackPoints) {
        this.status = status;
        this.message = message;
        this.entityName = entityName;
        this.total = total;
        this.trackPoints = trackPoints == null ? new ArrayList<TrackPoint>() : trackPoints;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getEntityName() {
        return entityName;
    }

    public int getTotal() {
        return total;
    }

    public List<TrackPoint> getTrackPoints() {
        return trackPoints;
    }
}
