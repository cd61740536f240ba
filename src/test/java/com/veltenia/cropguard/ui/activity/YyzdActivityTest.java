/*
 * Drives the pesticide guidance screen, whose DropDownMenu holds four filter tabs for crop,
 * target, category and province over a RecyclerView of pesticides. The helpers reach into the
 * menu's view tree for each tab's popup ListView, wait until its adapter has items, and click an
 * item by its label. assertRows then waits for the list to show the given names in order. The
 * tests show that choosing a crop sets the target tab back to its generic label, that a target,
 * category or province narrows the list, that paging stops after the last page, and that a tapped
 * row opens YyzdDetailActivity.
 */
package com.veltenia.cropguard.ui.activity;

import static com.veltenia.cropguard.ui.activity.DiseaseSearchActivityTest.tapRow;
import static com.veltenia.cropguard.ui.activity.MRHQActivityTest.footer;
import static com.veltenia.cropguard.ui.activity.MRHQActivityTest.rows;
import static com.veltenia.cropguard.ui.activity.MRHQActivityTest.tab;
import static com.veltenia.cropguard.ui.activity.NongYaoSearchActivityTest.requests;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.service.entity.PesticideField;
import com.veltenia.cropguard.util.view.DropDownMenu;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** The pesticide guidance list (nothing in the app opens it yet) with its four filters. */
public class YyzdActivityTest extends ScreenTest {

    private YyzdActivity activity;
    private DropDownMenu menu;
    private RecyclerView list;

    /**
     * Each test calls this first. It sets the fields the helpers read and waits for the three rows
     * of the default filters, so later waits start from a loaded list.
     */
    private void open() {
        activity = Robolectric.buildActivity(YyzdActivity.class).setup().get();
        menu = activity.findViewById(R.id.dropDownMenu);
        list = activity.findViewById(R.id.recyclerView);
        assertRows("戊唑醇", "三唑酮", "苯醚甲环唑");
    }

    private List<String> tabs() {
        List<String> texts = new ArrayList<>();
        // The menu has four tabs, so positions 0 to 3 cover every filter.
        for (int i = 0; i < 4; i++) {
            texts.add(tab(menu, i).getText().toString());
        }
        return texts;
    }

    /** The list under the tab at position, once it has items. */
    private ListView popup(int position) {
        // Relies on the menu's second child holding, as its third child, a group with one ListView
        // per tab in tab order; a change to that layout breaks every choose call.
        ListView popup = (ListView) ((ViewGroup) ((ViewGroup) menu.getChildAt(1)).getChildAt(2)).getChildAt(position);
        // The popup's items arrive through a request, so reading its adapter at once could find it
        // null or empty.
        waitFor(() -> popup.getAdapter() != null && popup.getAdapter().getCount() > 0);
        return popup;
    }

    private List<String> labels(int position) {
        ListView popup = popup(position);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < popup.getAdapter().getCount(); i++) {
            Object item = popup.getAdapter().getItem(i);
            // Some popups hold PesticideField objects and others plain strings; any other item
            // type fails the cast.
            labels.add(item instanceof PesticideField ? ((PesticideField) item).getName() : (String) item);
        }
        return labels;
    }

    /** Opens the tab at position and taps label in its list; gives the list's labels. */
    private List<String> choose(int position, String label) {
        click(tab(menu, position));
        List<String> labels = labels(position);
        ListView popup = popup(position);
        // indexOf gives -1 for a label that is not offered, so choose expects label to be in the
        // list.
        int at = labels.indexOf(label);
        // performItemClick needs a row view, so one is built from the adapter; the position also
        // serves as the item id.
        popup.performItemClick(popup.getAdapter().getView(at, null, popup), at, at);
        return labels;
    }

    /** Waits for the list to show the pesticides of these names, in this order. */
    private void assertRows(String... names) {
        List<String> expected = new ArrayList<>();
        for (String name : names) {
            // Each row shows the name after a fixed "名  称:" prefix with two spaces, so the
            // expected text adds the same prefix.
            expected.add("名  称:" + name);
        }
        try {
            waitFor(() -> rows(list, R.id.name).equals(expected));
        } catch (AssertionError timedOut) {
            assertEquals(expected, rows(list, R.id.name));
        }
    }

    @Test
    public void listsThePesticidesOfTheFirstFilters() {
        open();
        assertEquals(List.of("小麦", "黑穗病", "杀菌剂", "全国"), tabs());
        // Three pesticide rows plus one footer row.
        assertEquals(3 + 1, list.getAdapter().getItemCount());
        assertEquals("证  号:PD20130101", rows(list, R.id.code).get(0));
        assertEquals("类  型:杀菌剂", rows(list, R.id.type).get(0));
        assertEquals("到底啦", footer(list));
    }

    @Test
    public void aCropListsItsPesticidesOfTheTypeAgainstAnyTarget() {
        open();
        assertEquals(List.of("小麦", "水稻", "玉米", "番茄", "黄瓜"), choose(0, "番茄"));
        assertEquals(List.of("番茄", "防治对象", "杀菌剂", "全国"), tabs());
        assertRows("烯酰吗啉", "霜脲·锰锌", "嘧霉胺");
    }

    @Test
    public void aTargetOfTheChosenCropNarrowsTheList() {
        open();
        choose(0, "番茄");
        assertRows("烯酰吗啉", "霜脲·锰锌", "嘧霉胺");
        assertEquals(List.of("晚疫病", "灰霉病"), choose(1, "灰霉病"));
        assertEquals(List.of("番茄", "灰霉病", "杀菌剂", "全国"), tabs());
        assertRows("嘧霉胺");
    }

    @Test
    public void aCategoryChangesTheListAndNoMatchClearsIt() {
        open();
        choose(0, "玉米");
        // With the crop changed to 玉米 and the category still 杀菌剂, nothing matches: only the footer
        // row remains, showing its no-data text.
        waitFor(() -> "未查询到数据".equals(footer(list)) && list.getAdapter().getItemCount() == 1);
        assertEquals(List.of("杀菌剂", "杀虫剂", "除草剂"), choose(2, "除草剂"));
        assertEquals(List.of("玉米", "防治对象", "除草剂", "全国"), tabs());
        assertRows("烟嘧磺隆");
    }

    @Test
    public void aProvinceListsItsRegistrantsPesticides() {
        open();
        // Only the number of province entries is checked, not their names.
        assertEquals(33, choose(3, "山东省").size());
        assertEquals(List.of("小麦", "黑穗病", "杀菌剂", "山东省"), tabs());
        assertRows("戊唑醇", "苯醚甲环唑");
    }

    @Test
    public void loadsMorePagesUpToTheLast() {
        open();
        int mark = serverLogMark();
        choose(0, "小麦");
        // The first page is expected to fill 20 rows plus the footer; scrolling far past the end
        // asks for the next page, which adds one row and is the last.
        waitFor(() -> list.getAdapter().getItemCount() == 20 + 1);
        list.scrollBy(0, 40000);
        waitFor(() -> list.getAdapter().getItemCount() == 21 + 1);
        assertEquals("到底啦", footer(list));
        // Scrolling up and down again after the last page must not send a third request; requests
        // counts the pesticide calls logged since mark.
        list.scrollBy(0, -40000);
        list.scrollBy(0, 40000);
        assertEquals(2, requests(mark, "yyzd/pesticide?").size());
    }

    @Test
    public void opensAPesticide() {
        open();
        // Row 1 is the second pesticide of the default list, 三唑酮, which the detail screen must
        // then show with its dosage form.
        tapRow(list, 1);
        Intent intent = nextStarted();
        assertEquals(YyzdDetailActivity.class.getName(), intent.getComponent().getClassName());
        YyzdDetailActivity detail = Robolectric.buildActivity(YyzdDetailActivity.class, intent).setup().get();
        assertEquals("名称:三唑酮", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        assertEquals("剂型:可湿性粉剂", ((TextView) detail.findViewById(R.id.dosage_form)).getText().toString());
    }
}
