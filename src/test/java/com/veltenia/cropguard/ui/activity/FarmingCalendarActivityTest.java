/*
 * Tests the farming calendar screen. Three selector lists pick crop, region and month, and
 * R.id.content lists the records for that choice. open() waits until the records for the first
 * crop, region and month have loaded. Tapping a crop reloads both other selectors and queries
 * their first entries, while tapping a region or month queries again and keeps the other choices.
 * A record row starts FarmingCalenderDetailActivity, which is then built from the caught Intent.
 */
package com.veltenia.cropguard.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltenia.cropguard.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class FarmingCalendarActivityTest extends GuidanceTest {

    private static FarmingCalendarActivity open() {
        FarmingCalendarActivity activity = Robolectric.buildActivity(FarmingCalendarActivity.class).setup().get();
        // These two records belong to 草莓, 东北地区 and 1月, the first entry of each selector.
        waitForTexts(activity.findViewById(R.id.content), R.id.farm_name_content, List.of("草莓灰霉病", "草莓白粉病"));
        return activity;
    }

    private static String text(FarmingCalenderDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSelectorsAndTheFirstCropsRecords() {
        FarmingCalendarActivity activity = open();

        assertEquals("农事日历", title(activity));
        assertEquals(List.of("草莓", "番茄"), texts(activity.findViewById(R.id.type_recycler), R.id.farm_name));
        assertEquals(List.of("东北地区", "华东地区"), texts(activity.findViewById(R.id.area_recycler), R.id.farm_name));
        assertEquals(List.of("1月", "2月"), texts(activity.findViewById(R.id.time_recycler), R.id.farm_name));
    }

    @Test
    public void choosingACropQueriesItsFirstRegionAndMonth() {
        FarmingCalendarActivity activity = open();

        tap(activity.findViewById(R.id.type_recycler), 1);

        waitForTexts(activity.findViewById(R.id.content), R.id.farm_name_content, List.of("番茄晚疫病"));
        // The region and month lists are rebuilt per crop, so for 番茄 the first choice is 华北地区 and
        // 3月, not the 草莓 defaults.
        assertEquals(List.of("华北地区", "东北地区"), texts(activity.findViewById(R.id.area_recycler), R.id.farm_name));
        assertEquals(List.of("3月", "1月"), texts(activity.findViewById(R.id.time_recycler), R.id.farm_name));
    }

    @Test
    public void choosingARegionAndAMonthQueriesThem() {
        FarmingCalendarActivity activity = open();
        RecyclerView content = activity.findViewById(R.id.content);

        // With 东北地区 kept, choosing 2月 gives 草莓红蜘蛛.
        tap(activity.findViewById(R.id.time_recycler), 1);
        waitForTexts(content, R.id.farm_name_content, List.of("草莓红蜘蛛"));
        tap(activity.findViewById(R.id.area_recycler), 1);
        // 华东地区 with 2月 has no records; waitForTexts needs at least one row, so the empty case is
        // awaited by item count.
        waitFor(() -> content.getAdapter().getItemCount() == 0);
        // The region stays 华东地区, so going back to 1月 queries 华东地区 in 1月 and gets 草莓炭疽病.
        tap(activity.findViewById(R.id.time_recycler), 0);
        waitForTexts(content, R.id.farm_name_content, List.of("草莓炭疽病"));
    }

    @Test
    public void aRecordOpensItsDetails() {
        tap(open().findViewById(R.id.content), 0);

        Intent next = nextStarted();
        assertEquals(FarmingCalenderDetailActivity.class.getName(), next.getComponent().getClassName());
        FarmingCalenderDetailActivity detail = Robolectric.buildActivity(FarmingCalenderDetailActivity.class, next).setup().get();
        assertEquals("草莓灰霉病", title(detail));
        assertEquals("灰葡萄孢菌", text(detail, R.id.pathogen_text));
        // trim() because these text fields may carry whitespace around the record's text.
        assertEquals("棚内低温高湿、通风不良时易发生", text(detail, R.id.pathogenic_text).trim());
        assertEquals("果实出现褐色病斑，表面生灰色霉层", text(detail, R.id.symptoms_text).trim());
        assertEquals("加强通风降湿，及时摘除病果", text(detail, R.id.control_text).trim());
    }

    @Test
    public void aRecordWithoutCausesShowsNone() {
        tap(open().findViewById(R.id.content), 1);

        FarmingCalenderDetailActivity detail = Robolectric.buildActivity(FarmingCalenderDetailActivity.class, nextStarted()).setup().get();
        assertEquals("草莓白粉病", title(detail));
        // No trim here: a record without causes must leave the field exactly empty, with no
        // placeholder.
        assertEquals("", text(detail, R.id.pathogenic_text));
    }
}
