/*
 * Robolectric tests of MapActivity's field drawing. The user starts drawing and taps corners on
 * the Baidu map view. Tapping the first point again closes the shape, which can then be cleared or
 * saved. The position is set through system properties before the screen is built and removed
 * after each test. Taps are touch events sent to the map view, and save reads the points the
 * activity put in its result intent.
 */
package com.veltenia.cropguard.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** The device stands at 31.95 N, 118.80 E; taps are given in pixels from the map's centre. */
public class MapActivityTest extends ScreenTest {

    private MapActivity activity;
    private View map;

    @Before
    public void openMap() {
        // Set before the activity is built; the asserts expect a tap at the map's centre to land
        // on exactly this position.
        System.setProperty("location.latitude", "31.95");
        System.setProperty("location.longitude", "118.80");
        activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        map = activity.findViewById(R.id.bmapView);
        // Guards the pixel offsets used below; on a smaller map the taps could fall outside the
        // view.
        assertTrue(map.getWidth() > 300 && map.getHeight() > 300);
    }

    @After
    public void noLocation() {
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
    }

    private void tap(float dx, float dy) {
        // Offsets are measured from the centre, so (0, 0) is the device position.
        float x = map.getWidth() / 2f + dx;
        float y = map.getHeight() / 2f + dy;
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at one point, 50 ms apart, form a tap rather than a drag.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the map's click handling finish before the next tap or assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts drawing and taps a triangle from the centre, then its first point again. */
    private void drawTriangle(float dx) {
        click(activity.findViewById(R.id.start_draw));
        tap(dx, 0);
        tap(dx + 100, 0);
        tap(dx + 100, 100);
        // Tapping the first point again closes the shape; in the main test the save buttons appear
        // only after this.
        tap(dx, 0);
    }

    private List<LatLng> save() {
        click(activity.findViewById(R.id.save));
        // Saving finishes the screen with RESULT_OK and puts the points in the "points" extra.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getParcelableArrayListExtra("points");
    }

    @Test
    public void drawsAFieldAroundMyPositionAndReturnsIt() {
        // A tap before drawing has started adds nothing and only shows a hint toast.
        tap(0, 0);
        assertEquals("点击开始绘制", toastText());
        click(activity.findViewById(R.id.start_draw));
        assertEquals("清除", ((TextView) activity.findViewById(R.id.start_draw)).getText().toString());
        tap(0, 0);
        tap(100, 0);
        // Returning to the first point after just two points does not close the shape, so the save
        // buttons stay hidden.
        tap(0, 0);
        assertEquals(View.GONE, activity.findViewById(R.id.clear_save).getVisibility());
        tap(100, 100);
        // With three corners, returning to the first point closes the field and swaps the start
        // button for clear and save.
        tap(0, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clear_save).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.start_draw).getVisibility());

        List<LatLng> points = save();
        // The closing tap is not stored again, so three corners give three points.
        assertEquals(3, points.size());
        assertEquals(31.95, points.get(0).latitude, 1e-9);
        assertEquals(118.80, points.get(0).longitude, 1e-9);
        assertEquals(31.95, points.get(1).latitude, 1e-9);
        // A tap to the right lies east (larger longitude), and a tap downward lies south (smaller
        // latitude).
        assertTrue(points.get(1).longitude > 118.80);
        assertTrue(points.get(2).latitude < 31.95);
    }

    @Test
    public void switchesBetweenSatelliteAndNormalMap() {
        // The map starts as satellite, and each tap on the switch button toggles the type.
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, activity.mBaiduMap.getMapType());
        click(activity.findViewById(R.id.switch_type));
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, activity.mBaiduMap.getMapType());
        click(activity.findViewById(R.id.switch_type));
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, activity.mBaiduMap.getMapType());
    }

    @Test
    public void clearingStartsTheFieldAgain() {
        drawTriangle(0);
        click(activity.findViewById(R.id.clear));
        assertEquals(View.GONE, activity.findViewById(R.id.clear_save).getVisibility());
        assertEquals("开始绘制", ((TextView) activity.findViewById(R.id.start_draw)).getText().toString());
        // After clearing, drawing must be started again before taps add points.
        tap(-100, 0);
        assertEquals("点击开始绘制", toastText());

        drawTriangle(-200);
        List<LatLng> points = save();
        assertEquals(3, points.size());
        // This field lies left of the centre, so its first corners are west of the device.
        assertTrue(points.get(0).longitude < 118.80);
        assertTrue(points.get(1).longitude < 118.80);
    }
}
