/*
 * Exercises the weed list, weed detail and weed search screens under Robolectric, reusing the row
 * and section helpers of DiseaseSearchActivityTest. open() builds the list with the extras the
 * encyclopedia's weed tab passes and waits for the serious-harm grid to fill. detail() taps a grid
 * cell and builds the detail screen from the intent that tap started, so every detail test travels
 * list to detail through a real intent. The checks cover grouping by harm level, the harm label's
 * colour, picture and pesticide taps, and search by name.
 */
package com.veltenia.cropguard.ui.activity;

import static com.veltenia.cropguard.ui.activity.DiseaseSearchActivityTest.section;
import static com.veltenia.cropguard.ui.activity.DiseaseSearchActivityTest.tapRow;
import static com.veltenia.cropguard.ui.activity.DiseaseSearchActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.service.entity.PlantDisease;
import com.veltenia.cropguard.service.entity.Pesticides;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CaoHaiActivityTest extends ScreenTest {

    /** The grass weeds, as the encyclopedia's weed tab opens them. */
    private static CaoHaiActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaoHaiActivity.class)
                .putExtra("data", "1").putExtra("name", "禾本科杂草");
        // The serious grid's items arrive after setup returns, hence the wait. Only that grid is
        // waited for; the others are read after it in the tests.
        CaoHaiActivity activity = Robolectric.buildActivity(CaoHaiActivity.class, intent).setup().get();
        RecyclerView serious = activity.findViewById(R.id.recyclerViewSerious);
        waitFor(() -> serious.getAdapter().getItemCount() > 0);
        return activity;
    }

    private static CaoHaiDetailActivity detail(RecyclerView grid, int position) {
        tapRow(grid, position);
        // nextStarted() gives the intent the tap started, so the detail screen receives exactly
        // the extras the list put in it.
        return Robolectric.buildActivity(CaoHaiDetailActivity.class, nextStarted()).setup().get();
    }

    private static int count(CaoHaiActivity activity, int gridId) {
        // Item count of the adapter behind gridId. The adapter must already be set, which open()
        // guarantees for the serious grid.
        return ((RecyclerView) activity.findViewById(gridId)).getAdapter().getItemCount();
    }

    @Test
    public void weedsAreGroupedByHarmAndAnEmptyGroupIsHidden() {
        CaoHaiActivity activity = open();

        assertEquals("禾本科杂草", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // Two serious weeds and one common weed; the light-harm container is GONE because its
        // group has no items.
        assertEquals(2, count(activity, R.id.recyclerViewSerious));
        assertEquals(1, count(activity, R.id.recyclerViewCommonly));
        assertEquals(View.GONE, activity.findViewById(R.id.lightContainer).getVisibility());
        RecyclerView common = activity.findViewById(R.id.recyclerViewCommonly);
        // A row's view holder exists only once the row is laid out, so the name is read after
        // position 0 is bound.
        waitFor(() -> common.findViewHolderForAdapterPosition(0) != null);
        assertEquals("牛筋草", text(common.findViewHolderForAdapterPosition(0).itemView, R.id.name));
    }

    @Test
    public void weedShowsItsSectionsPicturesAndPesticides() {
        CaoHaiDetailActivity weed = detail(open().findViewById(R.id.recyclerViewSerious), 0);

        assertEquals("稗草", ((TextView) weed.findViewById(R.id.toolbar_title)).getText().toString());
        TextView harm = weed.findViewById(R.id.toolbar_subtitle);
        assertEquals("危害重", harm.getText().toString());
        // Serious harm is drawn in colorAccent; commonWeedIsMarkedInOrange checks the orange used
        // for 危害一般.
        assertEquals(weed.getResources().getColor(R.color.colorAccent), harm.getCurrentTextColor());
        LinearLayout rows = weed.findViewById(R.id.container);
        // Three section rows, each found by title through section() rather than by index.
        assertEquals(3, rows.getChildCount());
        assertEquals("全国各稻区均有分布", section(rows, "地理分布"));
        RecyclerView pictures = weed.findViewById(R.id.recyclerView);
        assertEquals(1, pictures.getAdapter().getItemCount());
        RecyclerView pesticides = weed.findViewById(R.id.yyzdRecyclerView);
        // The pesticide adapter is set only once its list arrives. The wait must therefore come
        // before both the yyzd visibility check and the pesticide tap below.
        waitFor(() -> pesticides.getAdapter() != null);
        assertEquals(View.VISIBLE, weed.findViewById(R.id.yyzd).getVisibility());

        tapRow(pictures, 0);
        // A picture tap sends the image URLs as a string ArrayList under "data"; the first entry
        // is this weed's picture.
        assertEquals("https://images.example/zbdq/26.png", nextStarted().getStringArrayListExtra("data").get(0));
        tapRow(pesticides, 0);
        // A pesticide tap sends the chosen Pesticides.Pesticide as a Serializable under "data".
        assertEquals("五氟磺草胺", ((Pesticides.Pesticide) nextStarted().getSerializableExtra("data")).getName());
    }

    @Test
    public void commonWeedIsMarkedInOrange() {
        CaoHaiDetailActivity weed = detail(open().findViewById(R.id.recyclerViewCommonly), 0);

        TextView harm = weed.findViewById(R.id.toolbar_subtitle);
        assertEquals("危害一般", harm.getText().toString());
        assertEquals(weed.getResources().getColor(R.color.orange), harm.getCurrentTextColor());
    }

    @Test
    public void searchFindsWeedsByName() {
        CaoHaiActivity activity = open();
        TextView search = activity.findViewById(R.id.toolbar_subtitle);
        assertEquals("搜索", search.getText().toString());
        click(search);
        CaoHaiSearchActivity searching = Robolectric.buildActivity(CaoHaiSearchActivity.class, nextStarted()).setup().get();

        // Submitting before any text is typed is refused with a toast.
        click(searching.findViewById(R.id.submit));
        assertEquals("请输入搜索内容", toastText());
        ((EditText) searching.findViewById(R.id.searchText)).setText("莎草");
        click(searching.findViewById(R.id.submit));
        RecyclerView results = searching.findViewById(R.id.recyclerView);
        // The query 莎草 yields exactly one result. Tapping it sends a Parcelable PlantDisease
        // carrying that weed's title and harm level.
        waitFor(() -> results.getAdapter().getItemCount() == 1);
        tapRow(results, 0);

        PlantDisease found = nextStarted().getParcelableExtra("data");
        assertEquals("异型莎草", found.getTitle());
        assertEquals("危害轻", found.getHarm());
    }
}
