/*
 * Checks the seed type picker: its A to Z list loaded from the server, a pinyin search list, and
 * the PriceType handed back through the picked helper. The last test touches the side bar before
 * the list has an adapter and expects the eight types to load afterwards all the same.
 */
package com.veltenia.cropguard.ui.activity;

import static com.veltenia.cropguard.ui.activity.SortSearchActivityTest.picked;
import static com.veltenia.cropguard.ui.activity.SortSearchActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.service.entity.PriceType;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class ZhongziTypeActivityTest extends ScreenTest {

    /**
     * The one-element array lets the helper hand back both the activity, through index 0, and its
     * list.
     */
    private static ListView start(ZhongziTypeActivity[] activity) {
        activity[0] = Robolectric.buildActivity(ZhongziTypeActivity.class).setup().get();
        ListView list = activity[0].findViewById(R.id.type_list1);
        // The types arrive asynchronously, so the list has no adapter until they do.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void listsTheSeedTypesAToZAndHandsBackTheTappedOne() {
        ZhongziTypeActivity[] activity = new ZhongziTypeActivity[1];
        ListView list = start(activity);
        // A letter heads only the first type of each letter, so 谷子 follows 高粱 with none of its
        // own.
        assertEquals(List.of("D 大豆", "G 高粱", "谷子", "H 花生", "M 棉花", "S 水稻", "X 小麦", "Y 玉米"), rows(list));

        // Index 7 is the eighth row, 玉米, and the returned type must carry id 101.
        PriceType type = picked(activity[0], list, 7);
        assertEquals(101, (int) type.getId());
        assertEquals("玉米", type.getType());
    }

    @Test
    public void searchesByPinyinAndHandsBackTheResult() {
        ZhongziTypeActivity[] activity = new ZhongziTypeActivity[1];
        start(activity);
        ((EditText) activity[0].findViewById(R.id.searchView)).setText("shui");
        ListView results = activity[0].findViewById(R.id.search_list);
        assertEquals(List.of("S 水稻"), rows(results));

        PriceType type = picked(activity[0], results, 0);
        assertEquals(103, (int) type.getId());
        assertEquals("水稻", type.getType());
    }

    @Test
    public void sideBarTouchedBeforeTheTypesComeIsIgnored() {
        // create runs only onCreate, so the side bar can be touched before the type list has
        // loaded.
        ZhongziTypeActivity activity = Robolectric.buildActivity(ZhongziTypeActivity.class).create().get();
        ListView list = activity.findViewById(R.id.type_list1);
        assertNull(list.getAdapter());
        View sideBar = activity.findViewById(R.id.sideBar);
        // The side bar has no size before layout; giving it 24 by 270 pixels puts the touch at 12,
        // 35 inside it.
        sideBar.layout(0, 0, 24, 270);
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 12, 35, 0));

        // After the early touch, the list must still receive its adapter with all eight types.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(8, list.getAdapter().getCount());
    }
}
