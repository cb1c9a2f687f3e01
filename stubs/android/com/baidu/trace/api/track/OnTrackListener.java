// Stand-in for the Baidu trace SDK's OnTrackListener (com.baidu.trace.api.track.OnTrackListener):
// the answers of track queries, each a no-op until overridden.
package com.baidu.trace.api.track;

public abstract class OnTrackListener {

    public void onHistoryTrackCallback(HistoryTrackResponse response) {
    }

    public void onDistanceCallback(DistanceResponse response) {
    }

    public void onLatestPointCallback(LatestPointResponse response) {
    }
}
