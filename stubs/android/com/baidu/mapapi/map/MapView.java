// Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi.map.MapView): a plain View that keeps
// its BaiduMap and draws the map's overlays (polylines, then markers by z-index) on a plain
// background; there are no map tiles here.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This is a plain View, so it takes no child views; Baidu's MapView is a ViewGroup.
 */
public class MapView extends View {

    private static final int BACKGROUND = Color.rgb(0xF2, 0xEF, 0xE9);

    private final BaiduMap map = new BaiduMap(this);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean zoomControlsShown = true;

    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Kept only: this map has no zoom controls to show. */
    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public void onResume() {
        invalidate();
    }

    /**
     * This does nothing here; Baidu's MapView pauses its map rendering on this call.
     */
    public void onPause() {
    }

    /**
     * This only drops the overlays, since there is no native map to release as Baidu's MapView
     * does.
     */
    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only a plain fill is drawn under the overlays, where Baidu's MapView draws map tiles.
        canvas.drawColor(BACKGROUND);
        Projection projection = map.getProjection();
        if (projection == null) {
            return;
        }
        List<OverlayOptions> drawn = new ArrayList<>();
        for (Overlay overlay : map.getOverlays()) {
            drawn.add(overlay.getOptions());
        }
        Collections.sort(drawn, new Comparator<OverlayOptions>() {
            @Override
            public int compare(OverlayOptions a, OverlayOptions b) {
                int byKind = (a instanceof MarkerOptions ? 1 : 0) - (b instanceof MarkerOptions ? 1 : 0);
                return byKind != 0 ? byKind : a.getZIndex() - b.getZIndex();
            }
        });
        for (OverlayOptions options : drawn) {
            if (options instanceof PolylineOptions) {
                drawPolyline(canvas, projection, (PolylineOptions) options);
            } else if (options instanceof MarkerOptions) {
                drawMarker(canvas, projection, (MarkerOptions) options);
            }
        }
    }

    private void drawPolyline(Canvas canvas, Projection projection, PolylineOptions options) {
        Path path = new Path();
        boolean first = true;
        for (LatLng point : options.points) {
            Point p = projection.toScreenLocation(point);
            if (first) {
                path.moveTo(p.x, p.y);
                first = false;
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        linePaint.setColor(options.color);
        linePaint.setStrokeWidth(options.width);
        canvas.drawPath(path, linePaint);
    }

    private void drawMarker(Canvas canvas, Projection projection, MarkerOptions options) {
        if (options.position == null || options.icon == null) {
            return;
        }
        Bitmap bitmap = options.icon.getBitmap(getContext());
        if (bitmap == null) {
            return;
        }
        // The icon stands on its point: centred across, bottom edge on the point.
        Point p = projection.toScreenLocation(options.position);
        canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2f, p.y - bitmap.getHeight(), null);
    }
}
