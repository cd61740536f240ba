/*
 * Checks the screen that lists a crop's periods and the farming standards of the chosen period,
 * using the list helpers of GuidanceTest. open() passes a category record the way the guidance
 * grid does. Standards arrive after the periods, so they are awaited, and their absence is checked
 * after a fixed run of the looper. The last test captures what AgriStandardActivity.main prints.
 */
package com.veltenia.cropguard.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.entity.AgriStandard;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class AgriStandardActivityTest extends GuidanceTest {

    /** Opens a crop's periods as the guidance grid does: its category under "data". */
    private static AgriStandardActivity open(String type) {
        // Only the crop type and the category 蔬菜 are set. The screen finds the periods from them.
        AgriStandard category = new AgriStandard();
        category.setType(type);
        category.setCategory("蔬菜");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgriStandardActivity.class).putExtra("data", category);
        return Robolectric.buildActivity(AgriStandardActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheCropsPeriodsAndShowsTheFirstPeriodsStandards() {
        AgriStandardActivity activity = open("番茄");

        assertEquals("番茄", title(activity));
        // The periods are read right after setup. The standards below need a wait.
        assertEquals(List.of("育苗期", "定植期", "结果期"), texts(activity.findViewById(R.id.recyclerViewPeriod), R.id.name));
        RecyclerView standards = activity.findViewById(R.id.recyclerViewStandard);
        waitForTexts(standards, R.id.farming_operation, List.of("农事操作:穴盘育苗"));
        assertEquals(List.of("工时(小时/亩):2"), texts(standards, R.id.operating_hours));
        assertEquals(List.of("周期(天):30"), texts(standards, R.id.cycle));
        assertEquals(List.of("基质消毒后装盘，每穴1粒，苗龄4叶1心"), texts(standards, R.id.farming_requirements));
    }

    @Test
    public void choosingAPeriodShowsItsStandardsOfEveryEnvironment() {
        AgriStandardActivity activity = open("番茄");
        RecyclerView standards = activity.findViewById(R.id.recyclerViewStandard);
        waitForTexts(standards, R.id.farming_operation, List.of("农事操作:穴盘育苗"));

        // Choosing the second period (定植期) replaces the list with its standards from every
        // environment: three entries where the first period had one.
        tap(activity.findViewById(R.id.recyclerViewPeriod), 1);

        waitForTexts(standards, R.id.farming_operation, List.of("农事操作:起垄定植", "农事操作:施基肥", "农事操作:覆膜定植"));
    }

    @Test
    public void aCropWithoutPeriodsShowsNoStandards() {
        AgriStandardActivity activity = open("西瓜");

        // A wait for texts cannot show that nothing arrives, so the looper runs for a fixed 3 s
        // before both lists are checked to be empty.
        runFor(3000);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerViewPeriod)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerViewStandard)).getAdapter().getItemCount());
    }

    @Test
    public void consoleDemoPrintsTheSentencesWords() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Swaps in a UTF-8 capture stream. finally puts the console back even if main throws.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            AgriStandardActivity.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // Each word is followed by one space, the last one included.
        assertEquals("每个人 都 要走 一条 自己 坚定 了 的 路 就算是 粉身碎骨 ", printed.toString(StandardCharsets.UTF_8));
    }
}
