// Stand-in for the Baidu map SDK's Overlay (com.baidu.mapapi.map.Overlay): one thing drawn on a
// BaiduMap, made from its OverlayOptions; remove() takes it off the map.
package com.baidu.mapapi.map;

public class Overlay {

    private BaiduMap map;
    private final OverlayOptions options;

    Overlay(BaiduMap map, OverlayOptions options) {
        this.map = map;
        this.options = options;
    }

    public OverlayOptions getOptions() {
        return options;
    }

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }

    void detach() {
        map = null;
    }
}
