/*
 * Drives the plant-protection category screen: it reads its eight tabs, picks one with tab(),
 * reads grid rows with name(), taps a row and checks the started Intent or builds the screen it
 * starts. tab() clicks the tab, takes that page's fragment from the ViewPager's adapter, and waits
 * for its view and then for the grid to hold the expected count. Because of those waits, tab() has
 * to run before name() or tapRow on the same grid. The rotation test calls tab() on a recreated
 * activity to check that the category still loads.
 */
package com.veltenia.cropguard.ui.activity;

import static com.veltenia.cropguard.ui.activity.DiseaseSearchActivityTest.tapRow;
import static com.veltenia.cropguard.ui.activity.DiseaseSearchActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.service.entity.PlantDisease;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PlantProtectionActivityTest extends ScreenTest {

    /** The grid of the tab at position once the user has picked the tab and it has shown count items. */
    private static RecyclerView tab(PlantProtectionActivity activity, int position, int count) {
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Clicking the tab's view selects it as a user would, so the pager moves to that page
        // before its fragment is fetched.
        click(tabs.getTabAt(position).view);
        ViewPager pager = activity.findViewById(R.id.container);
        // instantiateItem hands back the pager's fragment for position; its view and data come
        // later, hence the waits that follow.
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        waitFor(() -> fragment.getView() != null);
        RecyclerView grid = fragment.getView().findViewById(R.id.recyclerView);
        // Waiting for the exact count keeps a half-filled grid from being read.
        waitFor(() -> grid.getAdapter().getItemCount() == count);
        return grid;
    }

    private static String name(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition is null until that row is laid out, so the name is read
        // only after this wait.
        waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
        return text(grid.findViewHolderForAdapterPosition(position).itemView, R.id.name);
    }

    private static PlantProtectionActivity open() {
        return Robolectric.buildActivity(PlantProtectionActivity.class).setup().get();
    }

    @Test
    public void categoryShowsItsCropsAndOpensACropsDiseases() {
        PlantProtectionActivity activity = open();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals("植保大全", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // Eight tabs give indexes 0 to 7, with 小杂粮 last; coarseGrainShowsItsPictures opens it as
        // tab 7.
        assertEquals(8, tabs.getTabCount());
        assertEquals("小杂粮", tabs.getTabAt(7).getText().toString());

        RecyclerView crops = tab(activity, 0, 2);
        assertEquals("番茄", name(crops, 0));
        assertEquals("黄瓜", name(crops, 1));
        tapRow(crops, 0);

        Intent list = nextStarted();
        assertEquals(PlantProtectionListActivity.class.getName(), list.getComponent().getClassName());
        // The list screen receives the tab's category as "name" and the tapped crop as a
        // PlantDisease under "data".
        assertEquals("蔬菜菌菇", list.getStringExtra("name"));
        assertEquals("番茄", list.<PlantDisease>getParcelableExtra("data").getProdType());
    }

    @Test
    public void aRotatedScreenStillShowsTheCategorysCrops() {
        ActivityController<PlantProtectionActivity> controller = Robolectric.buildActivity(PlantProtectionActivity.class).setup();
        tab(controller.get(), 0, 2);

        // recreate() builds a new activity, and tab() on it must again reach the same two crops,
        // so the category's grid loads after the restart.
        RecyclerView crops = tab(controller.recreate().get(), 0, 2);
        assertEquals("番茄", name(crops, 0));
    }

    @Test
    public void shortageTabListsTheTraceElementEntries() {
        RecyclerView crops = tab(open(), 3, 1);
        tapRow(crops, 0);

        // Tab 3 holds one row, and tapping it passes 微量元素 as "name".
        assertEquals("微量元素", nextStarted().getStringExtra("name"));
    }

    @Test
    public void solarTermOpensItsArticle() {
        RecyclerView terms = tab(open(), 6, 4);
        assertEquals("惊蛰", name(terms, 2));
        tapRow(terms, 0);

        JieQiActivity article = Robolectric.buildActivity(JieQiActivity.class, nextStarted()).setup().get();
        // Row 0 is 立春 while row 2 is 惊蛰, so the article title follows the tapped row.
        assertEquals("立春", ((TextView) article.findViewById(R.id.toolbar_title)).getText().toString());
        String page = shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        // The article page is a style block followed by the term's paragraph.
        assertTrue(page.startsWith("<style>"));
        assertTrue(page.endsWith("<p>立春后气温回升，越冬蔬菜做好保温防冻，小麦注意防治纹枯病。</p>"));
    }

    @Test
    public void weedCategoryOpensItsWeeds() {
        RecyclerView categories = tab(open(), 4, 3);
        assertEquals("阔叶杂草", name(categories, 1));
        tapRow(categories, 0);

        Intent weeds = nextStarted();
        assertEquals(CaoHaiActivity.class.getName(), weeds.getComponent().getClassName());
        // For row 0, the weed screen gets the category's id as the string "1" together with its
        // name.
        assertEquals("1", weeds.getStringExtra("data"));
        assertEquals("禾本科杂草", weeds.getStringExtra("name"));
    }

    @Test
    public void coarseGrainShowsItsPictures() {
        RecyclerView grains = tab(open(), 7, 3);
        assertEquals("荞麦", name(grains, 2));
        tapRow(grains, 0);

        ZaLiangActivity grain = Robolectric.buildActivity(ZaLiangActivity.class, nextStarted()).setup().get();
        assertEquals("小米", ((TextView) grain.findViewById(R.id.toolbar_title)).getText().toString());
        LinearLayout pictures = grain.findViewById(R.id.container);
        // The pictures are added to the container after setup, so the test waits for both before
        // reading the second one's size.
        waitFor(() -> pictures.getChildCount() == 2);
        assertEquals(360, ((ImageView) pictures.getChildAt(1)).getDrawable().getIntrinsicWidth());
    }
}
