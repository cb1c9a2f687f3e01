// Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map.BaiduMap): the map of a MapView.
// It keeps its status and the overlays added to it (readable through getOverlays), and its view
// draws them; there are no map tiles here.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

    private static final int FALLBACK_WIDTH = 720;
    private static final int FALLBACK_HEIGHT = 1280;

    private final MapView view;
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus status = new MapStatus.Builder().build();

    BaiduMap(MapView view) {
        this.view = view;
    }

    /** Null until the view has a size. */
    public Projection getProjection() {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        return new Projection(status, view.getWidth(), view.getHeight(), density());
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = new Overlay(this, options);
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        view.invalidate();
    }

    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<>(overlays));
    }

    public MapStatus getMapStatus() {
        return status;
    }

    /** Same as setMapStatus: the map moves at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.status != null ? update.status : fit(update.bounds);
        view.invalidate();
    }

    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.detach();
        }
        overlays.clear();
        view.invalidate();
    }

    /** The status that shows the bounds whole, with a margin, on the view. */
    private MapStatus fit(LatLngBounds bounds) {
        int width = view.getWidth() > 0 ? view.getWidth() : FALLBACK_WIDTH;
        int height = view.getHeight() > 0 ? view.getHeight() : FALLBACK_HEIGHT;
        double spanX = Projection.mercatorX(bounds.northeast.longitude) - Projection.mercatorX(bounds.southwest.longitude);
        double spanY = Projection.mercatorY(bounds.southwest.latitude) - Projection.mercatorY(bounds.northeast.latitude);
        double zoom = 21;
        double base = Projection.worldSize(0, density());
        if (spanX > 0) {
            zoom = Math.min(zoom, log2(width * 0.8 / (spanX * base)));
        }
        if (spanY > 0) {
            zoom = Math.min(zoom, log2(height * 0.8 / (spanY * base)));
        }
        double centerY = (Projection.mercatorY(bounds.southwest.latitude) + Projection.mercatorY(bounds.northeast.latitude)) / 2;
        LatLng center = new LatLng(latitudeOf(centerY), bounds.getCenter().longitude);
        return new MapStatus.Builder().target(center).zoom((float) zoom).build();
    }

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    private static double latitudeOf(double mercatorY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * mercatorY))));
    }
}
