/*
 * Tests the guidance grid screen with Robolectric. Each test builds the activity and uses grid()
 * to wait for the six names. It then taps a row and checks the Intent that nextStarted() caught. A
 * task-type row opens TimeListActivity with an AgriTask under "data", and a standard-category row
 * opens AgriStandardActivity with an AgriStandard. The last test swaps FC2Fragment into
 * R.id.container and checks its three lists and the Intent its rows start.
 */
package com.veltenia.cropguard.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.entity.AgriStandard;
import com.veltenia.cropguard.service.entity.AgriTask;
import com.veltenia.cropguard.ui.fragment.FC2Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class FCActivityTest extends GuidanceTest {

    /**
     * Waits for the exact six names, not just any rows, so both groups have arrived and positions
     * 1 and 2 point at the known rows 小麦 and 番茄.
     */
    private static RecyclerView grid(FCActivity activity) {
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        waitForTexts(grid, R.id.name, List.of("水稻", "小麦", "番茄", "黄瓜", "草莓", "玉米"));
        return grid;
    }

    @Test
    public void gridShowsTaskTypesThenStandardCategories() {
        FCActivity activity = Robolectric.buildActivity(FCActivity.class).setup().get();

        grid(activity);
        assertEquals("农事指导", title(activity));
    }

    @Test
    public void taskTypeOpensItsTimes() {
        tap(grid(Robolectric.buildActivity(FCActivity.class).setup().get()), 1);

        Intent next = nextStarted();
        assertEquals(TimeListActivity.class.getName(), next.getComponent().getClassName());
        // The extra is cast from getSerializableExtra, so the activity must put a whole AgriTask
        // under "data", not just its name.
        assertEquals("小麦", ((AgriTask) next.getSerializableExtra("data")).getName());
    }

    @Test
    public void standardCategoryOpensItsPeriods() {
        tap(grid(Robolectric.buildActivity(FCActivity.class).setup().get()), 2);

        Intent next = nextStarted();
        assertEquals(AgriStandardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("番茄", ((AgriStandard) next.getSerializableExtra("data")).getType());
    }

    /** FC2Fragment, which nothing opens yet, in the guidance screen's place. */
    @Test
    public void categoriesSplitIntoThreeGridsAndOpenTheirStandards() {
        FCActivity activity = Robolectric.buildActivity(FCActivity.class).setup().get();
        FC2Fragment fragment = new FC2Fragment();
        // commitNow runs the replace at once, so getView() below already returns the fragment's
        // inflated view.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();

        RecyclerView vegetables = fragment.getView().findViewById(R.id.recyclerView);
        // Only the first list is awaited; texts() on the other two still waits, through layOut,
        // until each holds rows.
        waitForTexts(vegetables, R.id.name, List.of("番茄", "黄瓜"));
        assertEquals(List.of("草莓"), texts(fragment.getView().findViewById(R.id.recyclerViewSg), R.id.name));
        assertEquals(List.of("玉米"), texts(fragment.getView().findViewById(R.id.recyclerViewLy), R.id.name));

        tap(vegetables, 1);
        Intent next = nextStarted();
        assertEquals(StandardActivity.class.getName(), next.getComponent().getClassName());
        // This extra is a plain String, the category name, unlike the Serializable entities the
        // guidance grid sends.
        assertEquals("黄瓜", next.getStringExtra("data"));
    }
}
