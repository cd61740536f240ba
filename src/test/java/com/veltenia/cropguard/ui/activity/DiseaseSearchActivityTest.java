/*
 * Checks the disease search screen and supplies the static text, section and tapRow helpers that
 * the weed and warning tests import. search() builds the screen, types a query and presses submit.
 * The tests then wait on the result adapter's count, tap rows to read the disease passed on, and
 * read the query history kept in the searchHistory preferences. Paging, blank input and rerunning
 * a past search are covered.
 */
package com.veltenia.cropguard.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.service.entity.PlantDisease;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DiseaseSearchActivityTest extends ScreenTest {

    static String text(View row, int id) {
        // Text of the TextView with that id inside row; a row lacking the view makes this throw.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The text of the section titled title among a disease's rows (their order is the parsed JSON's). */
    static String section(LinearLayout rows, String title) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i), R.id.title).equals(title)) {
                return text(rows.getChildAt(i), R.id.content);
            }
        }
        // Returns null when no row has that title, so a missing section fails at the caller's
        // assertEquals.
        return null;
    }

    /** Taps the row at position once the list shows it. */
    static void tapRow(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        // The holder is looked up again after the wait because the wait is what makes it non-null.
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static DiseaseSearchActivity search(String text) {
        DiseaseSearchActivity activity = Robolectric.buildActivity(DiseaseSearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.searchText)).setText(text);
        click(activity.findViewById(R.id.submit));
        return activity;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void searchShowsAPageOfMatchesAndScrollingLoadsTheNext() {
        DiseaseSearchActivity activity = search("病");
        RecyclerView results = activity.findViewById(R.id.resultRecyclerView);

        // The first page holds 20 matches.
        waitFor(() -> results.getAdapter().getItemCount() == 20);
        assertEquals(View.GONE, activity.findViewById(R.id.history).getVisibility());
        assertEquals(View.VISIBLE, results.getVisibility());
        tapRow(results, 0);
        assertEquals("番茄晚疫病", nextStarted().<PlantDisease>getParcelableExtra("data").getTitle());
        // Scrolling far past the end reaches the last row and brings in the next page. Two more
        // matches arrive, making 22, and the first new one sits at index 20.
        results.scrollBy(0, 20000);
        waitFor(() -> results.getAdapter().getItemCount() == 22);
        assertEquals("玉米大斑病", ((MultiAdapter<PlantDisease>) results.getAdapter()).getList().get(20).getTitle());
        // Each query is stored followed by a comma, so one search of 病 leaves "病,".
        assertEquals("病,", RuntimeEnvironment.getApplication().getSharedPreferences("searchHistory", Context.MODE_PRIVATE).getString("history", null));
    }

    @Test
    public void blankSearchIsRefused() {
        DiseaseSearchActivity activity = search("");

        assertEquals("请输入搜索内容", toastText());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.resultRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void pastSearchRunsAgainInPlaceOfTheLastResults() {
        // commit(), not apply(), so the two seeded entries are written before the screen is built
        // and reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("searchHistory", Context.MODE_PRIVATE).edit()
                .putString("history", "稗草,病,").commit();
        DiseaseSearchActivity activity = search("病");
        RecyclerView results = activity.findViewById(R.id.resultRecyclerView);
        waitFor(() -> results.getAdapter().getItemCount() == 20);
        RecyclerView history = activity.findViewById(R.id.historyRecyclerView);
        // Exactly two history rows: the search just run, 病, was already seeded, so no third row
        // appears.
        assertEquals(2, history.getAdapter().getItemCount());

        activity.findViewById(R.id.searchText).clearFocus();
        // Losing and regaining focus on the input brings the history panel back into view.
        activity.findViewById(R.id.searchText).requestFocus();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.history).getVisibility());
        tapRow(history, 0);

        // Tapping history row 0 fills the input with 稗草 and searches again, replacing the 20
        // results with its single match.
        assertEquals("稗草", ((EditText) activity.findViewById(R.id.searchText)).getText().toString());
        waitFor(() -> results.getAdapter().getItemCount() == 1);
        tapRow(results, 0);
        assertEquals("稗草", nextStarted().<PlantDisease>getParcelableExtra("data").getTitle());
    }
}
