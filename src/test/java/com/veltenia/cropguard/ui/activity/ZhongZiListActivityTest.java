/*
 * Opens the seed price list with a PriceType under "data" and a province under "province", the way
 * ZhongZiSearchActivity passes them. It checks the title, the fields of the first row and paging.
 * The first load is expected to reach an item count of 11. Scrolling to the end raises it to 13,
 * and a further scroll to the end adds nothing and shows "到底啦" in the title view.
 */
package com.veltenia.cropguard.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.service.entity.PriceType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class ZhongZiListActivityTest extends ScreenTest {

    /** The list as ZhongZiSearchActivity opens it, for a seed type and a province. */
    static ZhongZiListActivity start(int typeId, String type, String province) {
        // Only id and type are set; the screen's title joins province and type with a dash, as the
        // first test checks.
        PriceType priceType = new PriceType();
        priceType.setId(typeId);
        priceType.setType(type);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhongZiListActivity.class)
                .putExtra("data", priceType).putExtra("province", province);
        return Robolectric.buildActivity(ZhongZiListActivity.class, intent).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A user's swipe to the end of the list: it scrolls there and comes to rest. */
    private static void scrollToEnd(RecyclerView list) {
        // smoothScrollToPosition animates through the list as a swipe would, so the screen's
        // scroll handling sees the motion reach the last position.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // The animation advances only as the main looper's clock moves, so time is stepped in 100
        // ms slices; the loop ends only once the scroll state is idle.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        } while (list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void listsTheNewestPricesOfTheTypeInTheProvince() {
        ZhongZiListActivity activity = start(101, "玉米", "山东省");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals("山东省-玉米", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());

        waitFor(() -> list.getAdapter().getItemCount() == 11);
        // Advancing the clock lets the RecyclerView lay out its rows, so getChildAt(0) returns the
        // first row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = list.getChildAt(0);
        assertEquals("玉米郑单958", text(row, R.id.name));
        assertEquals("28.00元/袋", text(row, R.id.price));
        assertEquals("2026-03-20", text(row, R.id.time));
        assertEquals("济南市-历城区", text(row, R.id.address));
        assertEquals("济南历城种子市场", text(row, R.id.company));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageThenTellsTheEnd() {
        ZhongZiListActivity activity = start(101, "玉米", "山东省");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 11);

        scrollToEnd(list);
        // The second page is expected to add two items, taking the count from 11 to 13.
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        scrollToEnd(list);
        // After the last page, the end text appears in the title view and no further items are
        // added.
        assertEquals("到底啦", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(13, list.getAdapter().getItemCount());
    }
}
