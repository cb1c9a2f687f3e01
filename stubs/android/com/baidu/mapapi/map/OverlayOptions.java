// Stand-in for the Baidu map SDK's OverlayOptions (com.baidu.mapapi.map.OverlayOptions): what to
// draw on a BaiduMap (a marker or a polyline).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    /** Overlays with a higher z-index are drawn over the others. */
    int getZIndex() {
        return 0;
    }
}
