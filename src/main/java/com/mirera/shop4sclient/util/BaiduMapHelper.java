/*
 * Wraps a single Baidu MapView for the app: an eagerly created singleton holds the view, its
 * BaiduMap, three marker icons and the last camera state it set. init must run before any drawing
 * or moving call, because those use baiduMap directly. The host screen forwards onPause, onResume
 * and destroy to it. moveToLatLng recenters only when a point nears the screen edge or nothing has
 * been centered yet. drawTrack clears the map, places start and end markers with a red polyline,
 * and frames the whole track.
 */
package com.mirera.shop4sclient.util;

import android.graphics.Color;
import android.graphics.Point;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.trace.model.SortType;
import com.mirera.location.LocationUtil;
import com.mirera.shop4sclient.R;
import com.mirera.shop4sclient.module.bdtrack.BaiduTrackHelper;
import com.mirera.shop4sclient.module.location.LocationCache;

import java.util.List;

public class BaiduMapHelper {

    /**
     * Created at class load, so getInstance never returns null and all callers share one map
     * state.
     */
    private static BaiduMapHelper instance = new BaiduMapHelper();

    /**
     * The icons are static and loaded by init; destroy recycles them, so init must run again
     * before another track is drawn.
     */
    public static BitmapDescriptor startIcon = null;
    public static BitmapDescriptor endIcon = null;
    public static BitmapDescriptor gcodingIcon = null;
    /**
     * Target and zoom last applied through animateToLatLng or setMapStatusTo. Null means this
     * helper has not positioned the map since creation or the last destroy, and moveToLatLng
     * treats that as a reason to center.
     */
    private MapStatus lastMapStatus = null;

    public MapView mapView = null;
    public BaiduMap baiduMap = null;

    // 地图当前位置
    public LatLng currentLatLng = null;
    // 轨迹覆盖物
    public Overlay trackOverlay = null;

    private BaiduMapHelper(){

    }

    public static BaiduMapHelper getInstance(){
        return instance;
    }

    /**
     * Loads the three icons from resources, keeps the view and its map, and hides the built-in
     * zoom buttons.
     */
    public void init(MapView mapView){
        startIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_track_start);
        endIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_track_end);
        gcodingIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_track_gcoding);

        this.mapView = mapView;
        this.baiduMap = this.mapView.getMap();

        this.mapView.showZoomControls(false);
    }

    public void onPause(){
        if (mapView != null){
            mapView.onPause();
        }
    }

    public void onResume(){
        if (mapView != null){
            mapView.onResume();
        }
    }

    /**
     * Removes the polyline, clears all overlays, forgets the last status and destroys the view.
     * Each reference is set to null, so later calls such as moveToLatLng, onPause and onResume
     * return without acting.
     */
    public void destroy(){
        startIcon.recycle();
        endIcon.recycle();
        gcodingIcon.recycle();

        currentLatLng = null;

        if (trackOverlay != null){
            trackOverlay.remove();
            trackOverlay = null;
        }

        if (baiduMap != null){
            baiduMap.clear();
            baiduMap = null;
        }

        lastMapStatus = null;

        if (mapView != null){
            mapView.onDestroy();
            mapView = null;
        }
    }

    public void moveToCurrentLocation() {
        // Reads the cached fix and recenters on it only when LocationUtil does not flag the
        // coordinates as invalid; syncLoc is false, so onLatLngArrived is not called.
        BDLocation currentLocation = LocationCache.getLocation();
        if (!LocationUtil.isInvalidLocation(currentLocation.getLatitude(), currentLocation.getLongitude())) {
            moveToLatLng(new LatLng(currentLocation.getLatitude(),currentLocation.getLongitude()), false);
        }
    }

    public void moveToLatLng(LatLng loc, boolean syncLoc) {
        if (baiduMap == null || loc == null){
            return;
        }
        // toScreenLocation gives the point's pixel position. The point counts as off-center if it
        // is within 200 px of the top, left or right edge or within 500 px of the bottom. Example:
        // on a 1080x1920 view, y = 1500 exceeds 1920 - 500 = 1420, so the map animates to the
        // point at zoom 15.
        if (baiduMap.getProjection() != null){
            Point point = baiduMap.getProjection().toScreenLocation(loc);
            if (point.y < 200 || point.y > mapView.getHeight() - 500 || point.x < 200 || point.x > mapView.getWidth() - 200 || lastMapStatus == null){
                animateToLatLng(loc, 15);
            }
        } else if (lastMapStatus == null){
            setMapStatusTo(loc, 15);
        }

        if (syncLoc){
            onLatLngArrived(loc);
        }
    }

    /**
     * Invoked by moveToLatLng when syncLoc is true.
     */
    public void onLatLngArrived(LatLng latLng){

    }

    public void drawTrack(List<LatLng> mTrackPoints, SortType mSortType, int trackType, boolean isGcoding) {
        // 先清除图层
        baiduMap.clear();
        // An empty or null list leaves the map blank and drops the stored polyline reference.
        if (mTrackPoints == null || mTrackPoints.size() == 0) {
            if (trackOverlay != null) {
                trackOverlay.remove();
                trackOverlay = null;
            }
            return;
        }
        //添加起终点图标
        if (mTrackPoints.size() == 1){
            // A single point gets only the start marker and a close zoom of 18, with no polyline.
            OverlayOptions startOtions = new MarkerOptions().position(mTrackPoints.get(0)).icon(startIcon).zIndex(9).draggable(true);
            baiduMap.addOverlay(startOtions);
            animateToLatLng(mTrackPoints.get(0), 18f);
        } else {
            LatLng startPoint;
            LatLng endPoint;
            // With SortType.asc the first list entry is the start and the last is the end; any
            // other sort type swaps them.
            if (mSortType == SortType.asc) {
                startPoint = mTrackPoints.get(0);
                endPoint = mTrackPoints.get(mTrackPoints.size() - 1);
            } else {
                startPoint = mTrackPoints.get(mTrackPoints.size() - 1);
                endPoint = mTrackPoints.get(0);
            }
            OverlayOptions startOtions = new MarkerOptions().position(startPoint).icon(startIcon).zIndex(9).draggable(true);
            OverlayOptions endOtions;
            // The end marker uses gcodingIcon only for the current-track type when isGcoding is
            // false; every other combination shows endIcon.
            if (trackType == BaiduTrackHelper.TrackType.current.ordinal() && !isGcoding){
                endOtions = new MarkerOptions().position(endPoint).icon(gcodingIcon).zIndex(9).draggable(true);
            } else {
                endOtions = new MarkerOptions().position(endPoint).icon(endIcon).zIndex(9).draggable(true);
            }
            // Only the polyline is kept in trackOverlay; the markers go away on the next
            // baiduMap.clear().
            OverlayOptions ooPolyline = new PolylineOptions().width(10).color(Color.RED).points(mTrackPoints);
            baiduMap.addOverlay(startOtions);
            baiduMap.addOverlay(endOtions);
            trackOverlay = baiduMap.addOverlay(ooPolyline);
            zoomToFit(mTrackPoints);
        }
    }

    /**
     * Builds bounds enclosing every point and animates the camera to show them all. lastMapStatus
     * is left unchanged here.
     */
    public void zoomToFit(List<LatLng> mTrackPoints) {
        if (mTrackPoints != null && !mTrackPoints.isEmpty()) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng p : mTrackPoints) {
                builder.include(p);
            }
            final MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngBounds(builder.build());
            baiduMap.animateMapStatus(msu);
        }
    }

    /**
     * Records the target and zoom in lastMapStatus before animating, so moveToLatLng knows the map
     * has been positioned.
     */
    public void animateToLatLng(LatLng latLng,float zoom){
        lastMapStatus = new MapStatus.Builder().target(latLng).zoom(zoom).build();
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(lastMapStatus));
    }

    /**
     * Same as animateToLatLng, but applies the status at once without animation.
     */
    public void setMapStatusTo(LatLng latLng,float zoom){
        lastMapStatus =new MapStatus.Builder().target(latLng).zoom(zoom).build();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(lastMapStatus));
    }

}
