// Stand-in for the Baidu map SDK's Projection (com.baidu.mapapi.map.Projection): turns points into
// pixel positions on the MapView for the map's current status (Web Mercator, 256 dp world tiles).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {

    private final MapStatus status;
    private final int width;
    private final int height;
    private final float density;

    Projection(MapStatus status, int width, int height, float density) {
        this.status = status;
        this.width = width;
        this.height = height;
        this.density = density;
    }

    public Point toScreenLocation(LatLng point) {
        double scale = worldSize(status.zoom, density);
        double x = width / 2.0 + (mercatorX(point.longitude) - mercatorX(status.target.longitude)) * scale;
        double y = height / 2.0 + (mercatorY(point.latitude) - mercatorY(status.target.latitude)) * scale;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    /** Width of the whole world in pixels at a zoom level. */
    static double worldSize(float zoom, float density) {
        return 256 * density * Math.pow(2, zoom);
    }

    /** 0 at longitude -180, 1 at 180. */
    static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** 0 at the north edge of the map, 1 at the south edge. */
    static double mercatorY(double latitude) {
        double lat = Math.max(-85, Math.min(85, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
