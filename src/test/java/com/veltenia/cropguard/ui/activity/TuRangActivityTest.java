/*
 * Tests TuRangActivity, the soil fertility map, with the device position set through the
 * location.latitude and location.longitude system properties; noLocation clears them after each
 * test. tap sends a down and an up event at an offset from the map view's centre, then drains the
 * main looper. A centre tap sends the device's own coordinates to a reverse geocoder. The county
 * it names is then looked up for soil records, which show in a bottom sheet fragment tagged "tb"
 * whose rows open SoilFertilityActivity. A county without records gives a toast, and a point the
 * geocoder names nothing for only closes the loading dialog.
 */
package com.veltenia.cropguard.ui.activity;

import static com.veltenia.cropguard.ui.activity.DiseaseSearchActivityTest.tapRow;
import static com.veltenia.cropguard.ui.activity.DiseaseSearchActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The soil fertility map, with the device at a position of the test's; a tap is given in pixels from the map's centre. */
public class TuRangActivityTest extends ScreenTest {

    private static TuRangActivity openAt(String latitude, String longitude) {
        // The properties are set before the activity is built so it sees this position; idling
        // then runs what setup posted to the main looper.
        System.setProperty("location.latitude", latitude);
        System.setProperty("location.longitude", longitude);
        TuRangActivity activity = Robolectric.buildActivity(TuRangActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @After
    public void noLocation() {
        // Cleared so a position never carries over into another test in the same JVM.
        System.clearProperty("location.latitude");
        System.clearProperty("location.longitude");
    }

    private static void tap(TuRangActivity activity, float dx, float dy) {
        View map = activity.findViewById(R.id.mapView);
        // Offsets are pixels from the centre. A tap at (0, 0) lands on the device position, as the
        // geocoder query in the first test shows.
        float x = map.getWidth() / 2f + dx;
        float y = map.getHeight() / 2f + dy;
        long now = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event, 50 ms after the down at the same point, completes a tap rather than a
        // drag.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the loading dialog of the tap to close. */
    private static void answered() {
        // Precondition: the tap has already shown its loading dialog, because getLatestDialog is
        // used without a null check.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void listsTheSoilRecordsOfTheCountyTappedAroundMeAndOpensOne() {
        TuRangActivity activity = openAt("36.86", "118.79");
        assertEquals("土壤肥力", text(activity.getWindow().getDecorView(), R.id.toolbar_title));
        int mark = serverLogMark();
        tap(activity, 0, 0);
        // The centre tap sends the device's own coordinates, latitude first, with the comma
        // URL-encoded as %2C.
        assertTrue(serverLogAfter(mark, "/geocoder?").contains("location=36.86%2C118.79"));

        // The sheet fragment is added once the records arrive and gets its view later, so each is
        // waited for in turn.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("tb") != null);
        Fragment sheet = activity.getSupportFragmentManager().findFragmentByTag("tb");
        waitFor(() -> sheet.getView() != null);
        assertEquals("山东省-潍坊市-寿光市", text(sheet.getView(), R.id.title));
        RecyclerView rows = sheet.getView().findViewById(R.id.recyclerView);
        assertEquals(3, rows.getAdapter().getItemCount());
        // Tapping the second row shows its fields in that row and starts the record's detail
        // screen.
        tapRow(rows, 1);
        View row = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("氯化物轻盐化潮土", text(row, R.id.soil_species_name));
        assertEquals("旱地", text(row, R.id.land_use));

        Intent intent = nextStarted();
        assertEquals(SoilFertilityActivity.class.getName(), intent.getComponent().getClassName());
        View record = Robolectric.buildActivity(SoilFertilityActivity.class, intent).setup().get().getWindow().getDecorView();
        // The detail title repeats the county path shown in the sheet.
        assertEquals("山东省-潍坊市-寿光市", text(record, R.id.toolbar_title));
        assertEquals("盐化潮土", text(record, R.id.subclass_name));
        assertEquals("4300公顷", text(record, R.id.area));
        assertEquals("盐渍化", text(record, R.id.soil_constraint_factor));
        assertEquals("20.1g/kg", text(record, R.id.total_k));
    }

    @Test
    public void aCountyWithoutRecordsHasNoData() {
        TuRangActivity activity = openAt("36.68", "117.07");
        // Offset (40, -40) taps right of and above the centre, in a county with no records: a
        // toast, the loading closes and no sheet is added.
        tap(activity, 40, -40);
        waitFor(() -> "没有数据".equals(toastText()));
        answered();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("tb"));
    }

    @Test
    public void aPointThatNoPlaceNamesOnlyClosesTheLoading() {
        TuRangActivity activity = openAt("30.00", "100.00");
        int mark = serverLogMark();
        tap(activity, 0, 0);
        // The geocoder request must appear in the log after the mark; its text is not used.
        serverLogAfter(mark, "/geocoder?");
        answered();
        assertNull(toastText());
        // With no place name, no toast shows and no tbSoilFertility request follows the mark.
        assertTrue(NongYaoSearchActivityTest.requests(mark, "tbSoilFertility").isEmpty());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("tb"));
    }
}
