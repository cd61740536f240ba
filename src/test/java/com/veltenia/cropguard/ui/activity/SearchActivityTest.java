/*
 * Tests of the search screen: a grid of categories, each followed by its types, a filter list that
 * follows the typed text, and the screen opened by a tap on a type. texts lays a list out at a
 * phone's width and reads each row's text. opened checks that the next screen is ProductActivity
 * and returns the type from the PriceType carried in "data".
 */
package com.veltenia.cropguard.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.service.entity.PriceType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class SearchActivityTest extends ScreenTest {

    private static SearchActivity start() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // The grid's adapter is set once the types have loaded, so tests begin only after that.
        waitFor(() -> grid.getAdapter() != null);
        return activity;
    }

    /** The text of each row, laid out on a phone's width. */
    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (View row : ProductActivityTest.rows(list, 1080)) {
            texts.add(((TextView) row).getText().toString());
        }
        return texts;
    }

    private static String opened() {
        Intent intent = nextStarted();
        assertEquals(ProductActivity.class.getName(), intent.getComponent().getClassName());
        return ((PriceType) intent.getSerializableExtra("data")).getType();
    }

    @Test
    public void browsesEveryTypeUnderItsCategoryAndOpensOne() {
        SearchActivity activity = start();
        RecyclerView grid = activity.findViewById(R.id.recyclerView);

        // A category heading comes before its types: 粮油 with five, 蔬菜 with five, 果品 with three, 16
        // rows in all.
        assertEquals(List.of("粮油", "小麦", "玉米", "粳米", "籼米", "大豆", "蔬菜", "白菜", "黄瓜", "番茄", "土豆", "辣椒",
                "果品", "苹果", "梨", "西瓜"), texts(grid));
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        // Heading rows (0 and 6) take 3 spans and a type row takes 1.
        assertEquals(List.of(3, 1, 3), List.of(spans.getSpanSize(0), spans.getSpanSize(1), spans.getSpanSize(6)));

        // Row 9 is 番茄: 粮油 and its five types take rows 0 to 5, 蔬菜 is row 6, then 白菜 7, 黄瓜 8, 番茄 9.
        click(ProductActivityTest.rows(grid, 1080).get(9));
        assertEquals("番茄", opened());
    }

    @Test
    public void typingListsTheTypesThatHoldTheTextAndOpensOne() {
        SearchActivity activity = start();
        RecyclerView results = activity.findViewById(R.id.searchRecycler);
        EditText searchText = activity.findViewById(R.id.searchText);

        // Setting the text runs the screen's listener at once, so the results are already shown
        // when the next line checks them.
        searchText.setText("瓜");
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(List.of("黄瓜", "西瓜"), texts(results));
        // With matches on screen, submit shows no toast.
        click(activity.findViewById(R.id.submit));
        assertNull(ShadowToast.getTextOfLatestToast());
        // Row 1 of the two matches is 西瓜.
        click(ProductActivityTest.rows(results, 1080).get(1));
        assertEquals("西瓜", opened());

        // Emptying the text hides the result list again.
        searchText.setText("");
        assertEquals(View.GONE, results.getVisibility());
    }

    /** The last key's rows go when a key has no match (a tap on one read past the empty result). */
    @Test
    public void aKeyWithoutMatchesShowsNoRowsAndSubmitSaysSo() {
        SearchActivity activity = start();
        RecyclerView results = activity.findViewById(R.id.searchRecycler);
        EditText searchText = activity.findViewById(R.id.searchText);

        searchText.setText("瓜");
        // 瓜子 matches nothing, so the adapter is removed and no row left over from 瓜 stays on
        // screen.
        searchText.setText("瓜子");
        assertNull(results.getAdapter());
        click(activity.findViewById(R.id.submit));
        // Submit with no matches shows this toast.
        assertEquals("没有搜索到数据", toastText());
    }

    @Test
    public void backCloses() {
        SearchActivity activity = start();
        click(activity.findViewById(R.id.back));
        assertTrue(activity.isFinishing());
    }
}
