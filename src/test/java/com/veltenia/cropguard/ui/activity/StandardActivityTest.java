/*
 * Checks StandardActivity, opened with a crop name under "data": its standards list, its
 * environments list and the period blocks it builds into the container for the chosen standard and
 * environment. periods flattens each AgriStandardView into its title followed by every row's
 * farming operation. waitForPeriods polls until that flattened list matches, because the blocks
 * arrive only after the screen's requests answer. Choosing a standard swaps both environments and
 * periods, while choosing an environment swaps only the periods.
 */
package com.veltenia.cropguard.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.util.view.AgriStandardView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class StandardActivityTest extends GuidanceTest {

    /** Opens a crop's planting standards as the standards grids do: the crop under "data". */
    private static StandardActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StandardActivity.class).putExtra("data", type);
        return Robolectric.buildActivity(StandardActivity.class, intent).setup().get();
    }

    /** Each period block shown: its title, then the operations of its rows. */
    private static List<String> periods(StandardActivity activity) {
        // The activity's container holds one AgriStandardView per period. Each block has its own
        // inner view with the same id, container, which holds its rows; searching from the block
        // finds that inner one.
        ViewGroup container = activity.findViewById(R.id.container);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            AgriStandardView period = (AgriStandardView) container.getChildAt(i);
            StringBuilder text = new StringBuilder(((TextView) period.findViewById(R.id.a)).getText());
            ViewGroup rows = period.findViewById(R.id.container);
            for (int j = 0; j < rows.getChildCount(); j++) {
                text.append(" ").append(((TextView) rows.getChildAt(j).findViewById(R.id.farming_operation)).getText());
            }
            shown.add(text.toString());
        }
        return shown;
    }

    private static void waitForPeriods(StandardActivity activity, String... expected) {
        // The comparison is against the exact, ordered list, so a block still loading, an extra
        // block or a wrong order keeps the wait going.
        waitFor(() -> periods(activity).equals(List.of(expected)));
    }

    @Test
    public void showsTheStandardsAndThePeriodsOfTheFirstStandardAndEnvironment() {
        StandardActivity activity = open("番茄");

        assertEquals("番茄", title(activity));
        assertEquals(List.of("绿色食品", "无公害"), texts(activity.findViewById(R.id.recyclerViewStandard), R.id.name));
        // With nothing tapped, the first standard and its first environment are used: two periods,
        // the second with two operations.
        waitForPeriods(activity, "育苗期 农事操作:穴盘育苗", "定植期 农事操作:起垄定植 农事操作:施基肥");
        assertEquals(List.of("设施大棚", "露地"), texts(activity.findViewById(R.id.recyclerViewEnv), R.id.name));
    }

    @Test
    public void choosingAStandardShowsItsOwnEnvironmentsAndPeriods() {
        StandardActivity activity = open("番茄");
        waitForPeriods(activity, "育苗期 农事操作:穴盘育苗", "定植期 农事操作:起垄定植 农事操作:施基肥");

        // Selects the second standard.
        tap(activity.findViewById(R.id.recyclerViewStandard), 1);

        waitForPeriods(activity, "结果期 农事操作:防治晚疫病");
        // The second standard has a single environment, so the periods reload for it and the
        // environment list shrinks to that one entry.
        assertEquals(List.of("露地"), texts(activity.findViewById(R.id.recyclerViewEnv), R.id.name));
    }

    @Test
    public void choosingAnEnvironmentShowsItsPeriods() {
        StandardActivity activity = open("番茄");
        waitForPeriods(activity, "育苗期 农事操作:穴盘育苗", "定植期 农事操作:起垄定植 农事操作:施基肥");

        // Only the environment changes; the standard stays the first one.
        tap(activity.findViewById(R.id.recyclerViewEnv), 1);

        // The second environment of the first standard has a single planting period with an
        // operation of its own.
        waitForPeriods(activity, "定植期 农事操作:覆膜定植");
    }
}
