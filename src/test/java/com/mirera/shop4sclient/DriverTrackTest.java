/*
 * Tests the driver track screen, which draws on a Baidu map and is reached through openTrack()
 * from a rescue order. Assertions read the map back through overlays(). track() and marker()
 * search those overlays for the polyline's points and for the icon of the mark at a given point,
 * so a result reflects what the map holds at the moment of the call. swipe() sends a synthetic
 * horizontal fling to the driver card to move between drivers and the fleet card. lastCall()
 * checks that the latest recorded intent is a call and returns its number URI. The expected names,
 * phones, coordinates and counts come from the backend's fixed data for each plate.
 */
package com.mirera.shop4sclient;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.mirera.shop4sclient.module.bdtrack.DriverTrackActivity;
import com.mirera.shop4sclient.util.BaiduMapHelper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The driver's track, opened from a driver's row on the rescue info screen of an order.
 */
public class DriverTrackTest extends AppTestCase {

    @Test
    public void theAssignedDriversTrackIsDrawnFromDepartureToNow() {
        // openTrack() ends on the first driver of the order with this plate, so the screen opens
        // on that driver's track.
        Activity screen = openTrack("粤A12345");

        assertEquals(DriverTrackActivity.class, screen.getClass());
        assertEquals("查看轨迹", text(R.id.tv_title));
        assertEquals("黄师傅", text(R.id.tv_name));
        assertEquals("13644440001", text(R.id.tv_tel));
        // Driver 7001 set out two hours ago and sent a point a minute until five minutes ago.
        List<LatLng> line = track();
        // One point a minute from 120 minutes ago to 5 minutes ago covers 115 minutes, which gives
        // 116 points counting both ends.
        assertEquals(116, line.size());
        // The first point is the departure and carries the start icon checked below.
        assertAt(23.1295, 113.3190, line.get(0));
        assertAt(23.1376, 113.3280, line.get(line.size() - 1));
        assertEquals(BaiduMapHelper.startIcon, marker(line.get(0)));
        // Still in service: the last point is where the driver is, not the end of the drive.
        assertEquals(BaiduMapHelper.gcodingIcon, marker(line.get(line.size() - 1)));
    }

    @Test
    public void aCurrentTrackFollowsTheDriverOnRefreshAndEveryFifteenSeconds() {
        // Driver 7003 is still on the road, a point every 5 s.
        openTrack("粤A22222");
        int opened = track().size();
        long openedAt = System.currentTimeMillis();
        // Waits until more than 6 s have passed since the screen opened, so that at one point
        // every 5 s the backend holds at least one point the first draw lacked.
        host.followUntil(() -> System.currentTimeMillis() - openedAt > 6000, 10000);

        // The title bar's right button reloads the track, and the line must then be longer than
        // the first draw.
        click(R.id.btn_right);
        int refreshed = track().size();
        assertTrue(refreshed > opened);

        long refreshedAt = System.currentTimeMillis();
        // No click this time: the line can only grow through the screen's own timer.
        host.followUntil(() -> track().size() > refreshed, 20000);
        // Requiring at least 14 s since the refresh, with 1 s of slack under 15 s, shows that the
        // growth came from the timer and not from the refresh just made.
        assertTrue(System.currentTimeMillis() - refreshedAt >= 14000);
    }

    @Test
    public void aDriverWhoSentNoPointYetHasNoTrack() {
        openTrack("粤A77777");

        assertEquals("郑师傅", text(R.id.tv_name));
        // With no point on the backend, the screen shows a toast instead of a line.
        assertEquals("暂无轨迹", toast());
        // No polyline overlay exists, so track() falls through to its empty list.
        assertTrue(track().isEmpty());
    }

    @Test
    public void swipingLeftShowsTheNextDriversTrackUpToTheLastDriver() {
        openTrack("粤A12345");

        swipe(true);
        assertEquals("吴师傅", text(R.id.tv_name));
        assertEquals("小型救援车司机", text(R.id.tv_label_name));
        assertEquals("二号车", text(R.id.tv_label_2));
        // This driver has no third label, so that view is hidden rather than left with stale text.
        assertFalse(view(R.id.tv_label_3).isShown());
        List<LatLng> line = track();
        assertAt(23.1320, 113.3270, line.get(line.size() - 1));
        // This driver's task is over: the track ends at the end mark.
        assertEquals(BaiduMapHelper.endIcon, marker(line.get(line.size() - 1)));

        // The second driver is the last one: another left swipe does not wrap around and leaves
        // both the card and the line unchanged.
        swipe(true);
        assertEquals("吴师傅", text(R.id.tv_name));
        assertEquals(line, track());
    }

    @Test
    public void swipingRightFromTheFirstDriverShowsTheFleetWhoseCallIsNotCounted() {
        openTrack("粤A12345");
        // The fleet's vehicle list is absent while a driver's card is shown.
        assertFalse(shows("第1辆"));

        // Right of the first driver is the fleet card. It hides the first label and the refresh
        // button, since a fleet has no track, and lists its vehicles instead.
        swipe(false);
        assertEquals("车队名称", text(R.id.tv_label_name));
        assertEquals("天河救援车队", text(R.id.tv_name));
        assertEquals("13633330000", text(R.id.tv_tel));
        assertFalse(view(R.id.tv_label_1).isShown());
        assertFalse(view(R.id.btn_right).isShown());
        assertTrue(shows("第1辆"));
        assertTrue(shows("吴师傅"));
        assertTrue(shows("粤A-T002"));

        // The fleet card is the leftmost entry, so a further right swipe stays on it.
        swipe(false);
        assertEquals("天河救援车队", text(R.id.tv_name));

        click(R.id.ib_tel);
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("tel:13633330000", lastCall());
        // Calling the fleet dials the number but records nothing for the order, unlike calling a
        // driver.
        assertTrue(backend.dials("R202411010001").isEmpty());

        // Swiping left from the fleet brings back the first driver, with the refresh button shown
        // and the fleet list gone.
        swipe(true);
        assertEquals("黄师傅", text(R.id.tv_name));
        assertTrue(view(R.id.btn_right).isShown());
        assertFalse(shows("第1辆"));
    }

    @Test
    public void callingTheDriverRecordsTheCallThenDials() {
        openTrack("粤A12345");

        click(R.id.ib_tel);
        // Before dialing, the confirm dialog shows the driver's name and phone joined by " : ".
        assertEquals("黄师傅 : 13644440001", shadowOf(shownDialog()).getMessage().toString());
        clickDialog(AlertDialog.BUTTON_POSITIVE);

        assertEquals("tel:13644440001", lastCall());
        // The dial is recorded on the backend under the order number, one entry per confirmed
        // call.
        List<JSONObject> dials = backend.dials("R202411010001");
        assertEquals(1, dials.size());
        assertEquals(3, dials.get(0).getIntValue("dialType"));
        assertEquals("黄师傅", dials.get(0).getString("dialUser"));
        assertEquals("13644440001", dials.get(0).getString("dialPhone"));
        assertEquals(101, dials.get(0).getIntValue("shop4sId"));
    }

    /** Rescue order list → back-shop confirm → order detail → rescue info → the first driver's track. */
    private Activity openTrack(String carNo) {
        loginAs(DEALER);
        clickText(carNo);
        click(R.id.rl_order_detail);
        click(R.id.ll_rescue_info);
        return click(R.id.btn_look_rescue_track);
    }

    /** The points of the line drawn on the map (none when no line). */
    private List<LatLng> track() {
        // Returns the first polyline among the overlays. The screen is expected to draw at most
        // one, and any further ones are ignored.
        for (OverlayOptions options : overlays()) {
            if (options instanceof PolylineOptions) {
                return ((PolylineOptions) options).getPoints();
            }
        }
        return new ArrayList<>();
    }

    /** The icon of the mark drawn at this point. */
    private BitmapDescriptor marker(LatLng point) {
        for (OverlayOptions options : overlays()) {
            // Matches by exact LatLng equality, so callers pass a point taken from track() itself
            // rather than recomputed coordinates. Returns null when no mark sits there.
            if (options instanceof MarkerOptions && ((MarkerOptions) options).getPosition().equals(point)) {
                return ((MarkerOptions) options).getIcon();
            }
        }
        return null;
    }

    private List<OverlayOptions> overlays() {
        List<OverlayOptions> list = new ArrayList<>();
        // Rebuilt on every call from the map's current overlays, so a redraw after a refresh or
        // swipe is seen.
        for (Overlay overlay : this.<MapView>view(R.id.bmapView).getMap().getOverlays()) {
            list.add(overlay.getOptions());
        }
        return list;
    }

    private static void assertAt(double latitude, double longitude, LatLng point) {
        // A tolerance of 1e-6 degrees on each axis.
        assertEquals(latitude, point.latitude, 1e-6);
        assertEquals(longitude, point.longitude, 1e-6);
    }

    /** A quick horizontal fling across the driver card. */
    private void swipe(boolean left) {
        View card = view(R.id.rl_switch_driver);
        float y = card.getHeight() / 2f;
        // With a card 1000 px wide, a left swipe runs from x=900 to x=100, and a right swipe runs
        // the other way.
        float from = card.getWidth() * (left ? 0.9f : 0.1f);
        float to = card.getWidth() * (left ? 0.1f : 0.9f);
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        // Five moves 10 ms apart in equal steps, for the 1000 px example 740, 580, 420, 260 and
        // 100, so 800 px pass in about 60 ms: fast enough to read as a fling.
        for (int i = 1; i <= 5; i++) {
            card.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 5, y, 0));
        }
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, to, y, 0));
        // Called after the gesture so the card switch has run before callers read the card.
        host.follow();
    }

    private String lastCall() {
        List<Intent> others = host.otherIntents();
        // Takes the latest recorded intent. This throws if none was recorded, and the assert fails
        // if it is not a call.
        Intent call = others.get(others.size() - 1);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        return call.getDataString();
    }
}
