/*
 * Drives SortSearchActivity under Robolectric, opened with a list of SortEntity names under
 * "data", and reads back what its two ListViews show and what it returns. rows renders each
 * adapter position and joins the visible catalog letter with the name. picked clicks a row and
 * reads the entity back from the result intent. The first test checks the grouped A-to-Z list and
 * a touch on the side bar. The second checks the search box filtering by characters or pinyin
 * letters and hiding the main list.
 */
package com.veltenia.cropguard.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.service.entity.SortEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class SortSearchActivityTest extends ScreenTest {

    /** The names each row shows, with its letter where a row starts a letter's group: "A 阿维菌素". */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView gets a null convertView, so each row is built fresh from the adapter and no
            // layout pass of the ListView is needed to read it.
            View row = list.getAdapter().getView(i, null, list);
            TextView catalog = row.findViewById(R.id.catalog);
            // The letter counts only when the catalog view is VISIBLE. Later rows of the same
            // letter's group show just the name, e.g. "百菌清" after "B 吡虫啉".
            rows.add((catalog.getVisibility() == View.VISIBLE ? catalog.getText() + " " : "")
                    + ((TextView) row.findViewById(R.id.name)).getText());
        }
        return rows;
    }

    /** The entry that the screen handed back to its caller (result 2, "data"). */
    static <T> T picked(android.app.Activity activity, ListView list, int position) {
        // performItemClick runs the list's item click listener for that position. The screen must
        // then finish at once with result code 2 and the chosen entity under "data".
        shadowOf(list).performItemClick(position);
        assertTrue(activity.isFinishing());
        assertEquals(2, shadowOf(activity).getResultCode());
        // Unchecked cast: the caller's type decides what the extra is read as, so a wrong type
        // fails only where the value is used.
        return (T) shadowOf(activity).getResultIntent().getSerializableExtra("data");
    }

    /** Opened as NongYaoSearchActivity opens it, with a list of names. */
    private static SortSearchActivity start(String... names) {
        ArrayList<SortEntity> list = new ArrayList<>();
        for (String name : names) {
            SortEntity entity = new SortEntity();
            entity.setName(name);
            list.add(entity);
        }
        // The names travel as a Serializable ArrayList; setup() takes the activity through create,
        // start and resume so its views and adapters exist.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SortSearchActivity.class).putExtra("data", list);
        return Robolectric.buildActivity(SortSearchActivity.class, intent).setup().get();
    }

    @Test
    public void picksAnEntryFromTheAToZListThroughTheSideBar() {
        SortSearchActivity activity = start("吡虫啉", "阿维菌素", "多菌灵", "草甘膦", "甲维盐", "代森锰锌", "百菌清", "噻虫嗪");
        ListView list = activity.findViewById(R.id.type_list1);
        // Within a letter the input order holds: 吡虫啉 stays ahead of 百菌清 and 多菌灵 ahead of 代森锰锌,
        // though "bai" and "dai" would sort first.
        assertEquals(List.of("A 阿维菌素", "B 吡虫啉", "百菌清", "C 草甘膦", "D 多菌灵", "代森锰锌", "J 甲维盐", "S 噻虫嗪"), rows(list));

        // The side bar's 27 letters, A to #, over its height: a touch on the fourth letter, D.
        View sideBar = activity.findViewById(R.id.sideBar);
        // The side bar is laid out by hand at 24 by 270 pixels, giving each of its 27 letters a
        // 10-pixel band. A touch at y = 35 falls in the fourth band, 30 to 40, which is D.
        sideBar.layout(0, 0, 24, 270);
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 12, 35, 0));
        // D's group starts at position 4, after A, the two B rows and C, so the touch moves the
        // list's selection to the first row of that letter.
        assertEquals(4, list.getSelectedItemPosition());

        // Position 6 is the J row, and picking it returns that entity rather than the row under
        // the selection.
        assertEquals("甲维盐", ((SortEntity) picked(activity, list, 6)).getName());
    }

    @Test
    public void searchesByNameOrPinyinAndHandsBackTheResult() {
        SortSearchActivity activity = start("吡虫啉", "阿维菌素", "多菌灵", "草甘膦", "百菌清");
        EditText search = activity.findViewById(R.id.searchView);
        ListView results = activity.findViewById(R.id.search_list);
        search.setText("菌");
        // While a query has results, the full list panel content is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.content).getVisibility());
        // 菌 matches three names, each shown with its own letter in the result list.
        assertEquals(List.of("A 阿维菌素", "B 百菌清", "D 多菌灵"), rows(results));
        // The mixed-case pinyin letters "CaoG" match only 草甘膦.
        search.setText("CaoG");
        assertEquals(List.of("C 草甘膦"), rows(results));
        // A lone space counts as empty input: the full list comes back and all_first stays hidden.
        search.setText(" ");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.all_first).getVisibility());

        search.setText("bi");
        // "bi" leaves 吡虫啉 at result position 0, and picking from the result list hands back the
        // entity just as the main list does.
        assertEquals("吡虫啉", ((SortEntity) picked(activity, results, 0)).getName());
    }
}
