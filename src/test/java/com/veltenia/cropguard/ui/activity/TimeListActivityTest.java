/*
 * Tests TimeListActivity, opened with an AgriTask under "data" whose name is the crop type. The
 * screen lists the type's times, then the provinces of the chosen time, and shows the chosen
 * province's guidance in a CalendarView. waitForSummary polls the calendar's summary text, because
 * every choice reloads the guidance after a server answer. Rows the guidance lacks are GONE, and a
 * type without times hides the whole nested panel.
 */
package com.veltenia.cropguard.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.entity.AgriTask;
import com.veltenia.cropguard.util.view.CalendarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class TimeListActivityTest extends GuidanceTest {

    /** Opens the times of a task type as the guidance grid does: the AgriTask under "data". */
    private static TimeListActivity open(String name) {
        AgriTask task = new AgriTask();
        task.setName(name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeListActivity.class).putExtra("data", task);
        return Robolectric.buildActivity(TimeListActivity.class, intent).setup().get();
    }

    private static String text(CalendarView calendar, int id) {
        return ((TextView) calendar.findViewById(id)).getText().toString();
    }

    private static void waitForSummary(TimeListActivity activity, String summary) {
        // The summary joins province and month, e.g. 江苏省 and 4月 give 江苏省4月农事指导, so one match
        // proves both choices took effect.
        waitFor(() -> summary.equals(text(activity.findViewById(R.id.calendar_view), R.id.summary)));
    }

    @Test
    public void listsTheTypesTimesAndShowsTheFirstTimesFirstProvince() {
        TimeListActivity activity = open("水稻");

        assertEquals("水稻", title(activity));
        // The times are listed first, and the guidance shown belongs to the first time's first
        // province.
        assertEquals(List.of("4月", "7月"), texts(activity.findViewById(R.id.recyclerView), R.id.time));
        waitForSummary(activity, "江苏省4月农事指导");
        assertEquals(List.of("江苏省", "安徽省"), texts(activity.findViewById(R.id.recyclerViewProvince), R.id.name));
        CalendarView calendar = activity.findViewById(R.id.calendar_view);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nested).getVisibility());
        assertEquals("播种育秧期", text(calendar, R.id.birth_period_content));
        assertEquals("每亩秧田播种量30～40公斤，匀播", text(calendar, R.id.sowing_point_content));
        // This guidance carries no leaf period, and its row is hidden rather than left empty.
        assertEquals(View.GONE, calendar.findViewById(R.id.leaf_period).getVisibility());
    }

    @Test
    public void choosingAProvinceShowsItsGuidanceWithoutTheRowsItLacks() {
        TimeListActivity activity = open("水稻");
        waitForSummary(activity, "江苏省4月农事指导");
        CalendarView calendar = activity.findViewById(R.id.calendar_view);
        // The soil row is shown for the first province, to contrast with the second.
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.soil).getVisibility());

        tap(activity.findViewById(R.id.recyclerViewProvince), 1);

        waitForSummary(activity, "安徽省4月农事指导");
        assertEquals("秧田每亩施复合肥15公斤作基肥", text(calendar, R.id.fertilizer_content));
        // The same CalendarView is updated in place, and the soil row, which the second province's
        // guidance lacks, turns GONE.
        assertEquals(View.GONE, calendar.findViewById(R.id.soil).getVisibility());
    }

    @Test
    public void choosingATimeListsItsProvincesAndShowsTheFirst() {
        TimeListActivity activity = open("水稻");
        waitForSummary(activity, "江苏省4月农事指导");

        // Choosing the second time reloads its provinces, here only one, and shows the first of
        // them again.
        tap(activity.findViewById(R.id.recyclerView), 1);

        waitForSummary(activity, "江苏省7月农事指导");
        RecyclerView provinces = activity.findViewById(R.id.recyclerViewProvince);
        assertEquals(List.of("江苏省"), texts(provinces, R.id.name));
        assertEquals("叶龄11～13叶", text(activity.findViewById(R.id.calendar_view), R.id.leaf_period_content));
    }

    @Test
    public void aTypeWithoutTimesShowsNoGuidance() {
        TimeListActivity activity = open("玉米");

        // There is no state to wait for here, so runFor(3000) gives the request time to answer
        // before the empty state is checked.
        runFor(3000);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.nested).getVisibility());
    }
}
