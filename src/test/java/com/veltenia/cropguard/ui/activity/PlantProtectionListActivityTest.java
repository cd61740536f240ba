/*
 * Checks the crop's disease list and the disease detail tabs it leads to. open() builds
 * PlantProtectionListActivity with a category name and a PlantDisease that carries only the crop.
 * The list test pages the list by scrolling and then taps row 0 to reach
 * PlantProtectionDetailActivity. The recognition test instead fills that detail screen with a list
 * of scored diseases. firstTabsRows() reads the section rows of the detail pager's first page once
 * its fragment has a view. The last test hosts PlantProtectionListFragment by itself and compares
 * the server requests it makes before and after the host is recreated.
 */
package com.veltenia.cropguard.ui.activity;

import static com.veltenia.cropguard.ui.activity.DiseaseSearchActivityTest.section;
import static com.veltenia.cropguard.ui.activity.DiseaseSearchActivityTest.tapRow;
import static com.veltenia.cropguard.ui.activity.DiseaseSearchActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.service.entity.PlantDisease;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.ui.fragment.PlantProtectionListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

public class PlantProtectionListActivityTest extends ScreenTest {

    /** The category's crop list as PlantProtectionFragment opens it for tomatoes. */
    private static PlantProtectionListActivity open() {
        PlantDisease crop = new PlantDisease();
        crop.setProdType("番茄");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlantProtectionListActivity.class)
                .putExtra("name", "蔬菜菌菇").putExtra("data", crop);
        // Only prodType is set on the crop; the toolbar shows that crop rather than the "name"
        // category, as the list test checks.
        return Robolectric.buildActivity(PlantProtectionListActivity.class, intent).setup().get();
    }

    private static LinearLayout firstTabsRows(PlantProtectionDetailActivity activity) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        waitFor(() -> page.getView() != null);
        return page.getView().findViewById(R.id.container);
    }

    /**
     * The cast of the list's adapter to MultiAdapter<PlantDisease> is unchecked.
     */
    @SuppressWarnings("unchecked")
    @Test
    public void listPagesACropsDiseasesAndOpensOne() {
        PlantProtectionListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals("番茄", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // The first page brings 12 entries; the extra row matches the footer that getFooterView()
        // returns.
        waitFor(() -> list.getAdapter().getItemCount() == 12 + 1);

        // Scrolling far past the end asks for the next page. It adds one entry, 13 in all, and the
        // footer's title becomes 到底啦.
        list.scrollBy(0, 20000);
        waitFor(() -> list.getAdapter().getItemCount() == 13 + 1);
        MultiAdapter<PlantDisease> adapter = (MultiAdapter<PlantDisease>) list.getAdapter();
        assertEquals("番茄炭疽病", adapter.getList().get(12).getTitle());
        assertEquals("到底啦", text(adapter.getFooterView(), R.id.title));
        // Scrolling back to the top lays out row 0 again so it can be tapped.
        list.scrollBy(0, -20000);
        tapRow(list, 0);

        Intent intent = nextStarted();
        PlantProtectionDetailActivity detail = Robolectric.buildActivity(PlantProtectionDetailActivity.class, intent).setup().get();
        TabLayout tabs = detail.findViewById(R.id.tabLayout);
        assertEquals(1, tabs.getTabCount());
        // A single disease gives a single tab, and with no score set its label reads (0.0%).
        assertEquals("番茄晚疫病(0.0%)", tabs.getTabAt(0).getText().toString());
        LinearLayout rows = firstTabsRows(detail);
        assertEquals(2, rows.getChildCount());
        assertEquals("选用抗病品种，加强通风降湿；发病初期喷施烯酰吗啉或霜脲·锰锌。", section(rows, "防治方法"));
    }

    @Test
    public void recognitionResultsShowAsTabsWithTheirScores() {
        ArrayList<PlantDisease> results = new ArrayList<>();
        for (String title : new String[]{"番茄灰霉病", "番茄叶霉病"}) {
            PlantDisease disease = new PlantDisease();
            disease.setTitle(title);
            disease.setProdType("番茄");
            // The content is JSON whose inner content object maps a section heading to its text,
            // here 症状 to one line for each disease.
            disease.setContent("{\"content\":{\"症状\":\"" + title + "的症状\"}}");
            // The first disease scores 8.5 and the second 1.5. The tab labels show them as 85.0%
            // and 15.0%, which is ten times the score with one decimal.
            disease.setScore(results.isEmpty() ? 8.5F : 1.5F);
            results.add(disease);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlantProtectionDetailActivity.class)
                .putParcelableArrayListExtra("data", results);
        PlantProtectionDetailActivity detail = Robolectric.buildActivity(PlantProtectionDetailActivity.class, intent).setup().get();

        // Given a list of results rather than one disease, the screen titles itself 识别结果.
        assertEquals("识别结果", ((TextView) detail.findViewById(R.id.toolbar_title)).getText().toString());
        TabLayout tabs = detail.findViewById(R.id.tabLayout);
        assertEquals("番茄灰霉病(85.0%)", tabs.getTabAt(0).getText().toString());
        assertEquals("番茄叶霉病(15.0%)", tabs.getTabAt(1).getText().toString());
        assertEquals("番茄灰霉病的症状", text(firstTabsRows(detail).getChildAt(0), R.id.content));
    }

    /** No screen shows a disease type's list yet, so a plain screen hosts it as one would. */
    @Test
    public void aRotatedDiseaseTypeListAsksForItsTypeAgain() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        int mark = serverLogMark();
        // The fragment receives its type only through the constructor, so the request repeated
        // after recreation shows whether the type was kept.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PlantProtectionListFragment("虫害")).commitNow();
        // Only plantListByDiseaseType requests logged after mark are taken, which leaves out
        // anything from before the fragment was added.
        String firstLoad = serverLogAfter(mark, "plantListByDiseaseType?");
        mark = serverLogMark();

        // recreate() destroys the host and builds it again, so the fragment manager restores the
        // fragment without calling that constructor.
        host.recreate();
        assertEquals(firstLoad, serverLogAfter(mark, "plantListByDiseaseType?"));
        // The first load asked for page 1 of the type, and the log records a 404 answer.
        assertEquals("type=%E8%99%AB%E5%AE%B3&pageNum=1 -> 404", firstLoad);
    }
}
