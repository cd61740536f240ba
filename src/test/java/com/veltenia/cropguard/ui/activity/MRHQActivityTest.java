/*
 * Tests the daily market price screen: its price list, the three drop-down tabs for region, time
 * and product, the summary of the prices shown, paging, and the focus rule for products. The
 * helpers lay the list out whole to read its rows, reach into DropDownMenu's child views for tabs
 * and popups, and write preferences that the screen reads on start; other tests share them. The
 * list adapter counts a footer as one more item, so waits compare getItemCount with the row count
 * plus one.
 */
package com.veltenia.cropguard.ui.activity;

import static com.veltenia.cropguard.ui.fragment.userinfo.FormTest.clickItem;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.ui.adapter.MultiAdapter;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.cropguard.util.view.DropDownMenu;
import com.veltenia.utillibrary.Utils.AppUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class MRHQActivityTest extends ScreenTest {

    /**
     * Taken once when the class loads; the prices dated today are expected to carry this date with
     * the time 08:00:00.
     */
    static final String TODAY = LocalDate.now().toString();

    /** The texts of view id in the list's rows (the footer left out), laid out whole; then its own size again. */
    static List<String> rows(RecyclerView list, int id) {
        // Measuring and laying out at exactly 1080 by 8000 makes the list tall enough to bind the
        // rows these tests expect as children, including rows past a normal screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            // Children without that id, such as the footer, give null and are skipped.
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        // requestLayout and idling the main looper let the list lay itself out again at its real
        // size, so later scrolling behaves as it does on screen.
        list.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        return texts;
    }

    /** Waits until the list shows count rows, and gives their view id's texts. */
    static List<String> rowsOnceShown(RecyclerView list, int count, int id) {
        // For two price rows the adapter must report 3 items, and the laid-out list must also show
        // both rows, so data and layout are both in place.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count + 1 && rows(list, id).size() == count);
        return rows(list, id);
    }

    static TextView tab(DropDownMenu menu, int position) {
        // The menu's first child holds the tab labels in order, 0 region, 1 time and 2 product, as
        // the tabs assertions show.
        return (TextView) ((ViewGroup) menu.getChildAt(0)).getChildAt(position);
    }

    static List<String> tabs(DropDownMenu menu) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            texts.add(tab(menu, i).getText().toString());
        }
        return texts;
    }

    /** Opens the menu's tab at position and taps the item label of the list it shows. */
    static void choose(DropDownMenu menu, int position, RecyclerView list, String label) {
        click(tab(menu, position));
        clickItem(list, label);
    }

    /** Opens the product tab and taps the category, then the product. */
    static void chooseProduct(View root, DropDownMenu menu, String category, String product) {
        click(tab(menu, 2));
        // The product popup has two lists; the category is tapped in the first, then the product
        // in the second.
        clickItem(root.findViewById(R.id.type_product), category);
        clickItem(root.findViewById(R.id.name_product), product);
    }

    /** The popup list of the menu's tab at position (region and time are plain lists). */
    static RecyclerView popup(DropDownMenu menu, int position) {
        ViewGroup container = (ViewGroup) menu.getChildAt(1);
        // The menu's second child is the popup container, and its third child holds one popup per
        // tab, in tab order.
        return (RecyclerView) ((ViewGroup) container.getChildAt(2)).getChildAt(position);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text that the list's footer shows. */
    static String footer(RecyclerView list) {
        // Only MultiAdapter exposes the footer view, so the adapter is cast to reach it.
        return text(((MultiAdapter<?>) list.getAdapter()).getFooterView(), R.id.title);
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** A user's swipe to the end of the list: it scrolls there and comes to rest. */
    static void scrollToEnd(RecyclerView list) {
        // The target is the last item, the footer, which in the paging test is followed by the
        // next page.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // The do-while moves the clock at least once before checking, since the scroll may not
        // have left the idle state yet; it repeats in 100 ms steps until the list settles.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        } while (list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE);
    }

    static void savePreference(String key, String value) {
        AppUtil.saveStringPreferencesInfo(RuntimeEnvironment.getApplication(), key, value);
    }

    /** Taps the product without a focus: the dialog offers the focus screen, whose button opens it. */
    static void offersToFocus(Activity activity) {
        // The dialog may come after the product tap has been handled, so it is awaited.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("对不起,您没有权限查看此品种,如需查看,请添加对此品种的关注", shadowOf(dialog).getMessage().toString());
        // The positive button must open FocusActivity.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(FocusActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static MRHQActivity start() {
        return Robolectric.buildActivity(MRHQActivity.class).setup().get();
    }

    @Test
    public void showsTodaysWholesalePricesAndTheirSummary() {
        MRHQActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        DropDownMenu menu = activity.findViewById(R.id.dropDownMenu);

        // On first open the list shows two markets for the default region, time and product.
        assertEquals(List.of("4.26元/公斤", "4.76元/公斤"), rowsOnceShown(list, 2, R.id.price));
        assertEquals(List.of(TODAY + " 08:00:00", TODAY + " 08:00:00"), rows(list, R.id.time));
        assertEquals(List.of("南京众彩农副产品批发市场", "苏州南环桥农副产品批发市场"), rows(list, R.id.address));
        assertEquals("到底啦", footer(list));
        assertEquals(List.of("江苏省", "今天", "西红柿"), tabs(menu));
        assertEquals("每日行情", text(activity, R.id.toolbar_title));

        // The average is of the two shown prices: (4.26 + 4.76) / 2 = 4.51, and the min and max
        // fields name their markets.
        waitFor(() -> text(activity, R.id.avg).equals("4.51"));
        assertEquals("2", text(activity, R.id.count));
        assertEquals("西红柿", text(activity, R.id.type));
        assertEquals("江苏省", text(activity, R.id.timeProvince));
        assertEquals("4.26", text(activity, R.id.min));
        assertEquals("南京众彩农副产品批发市场", text(activity, R.id.minPlace));
        assertEquals("4.76", text(activity, R.id.max));
        assertEquals("苏州南环桥农副产品批发市场", text(activity, R.id.maxPlace));
    }

    @Test
    public void longerTimeLoadsPageByPageToTheEnd() {
        MRHQActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        DropDownMenu menu = activity.findViewById(R.id.dropDownMenu);
        rowsOnceShown(list, 2, R.id.price);
        waitFor(() -> text(activity, R.id.count).equals("2"));

        choose(menu, 1, popup(menu, 1), "近七天");

        // Picking an item closes the popup and puts the label on its tab.
        assertEquals(View.GONE, popup(menu, 1).getVisibility());
        assertEquals("近七天", tab(menu, 1).getText().toString());
        // The first page shows ten rows while the count reports 16 in all.
        rowsOnceShown(list, 10, R.id.price);
        waitFor(() -> text(activity, R.id.count).equals("16"));
        scrollToEnd(list);
        // Reaching the end loads the remaining six, so 16 rows plus the footer give 17 items.
        waitFor(() -> list.getAdapter().getItemCount() == 17);
        // The second scroll reaches the footer, which now says the end has been reached.
        scrollToEnd(list);
        assertEquals("到底啦", footer(list));
    }

    /** A returning user's saved address and a focused product, then another region. */
    @Test
    public void savedAddressFocusedProductAndRegionFilterTheList() {
        // The saved address uses the hyphen-joined form the profile picker saves, and the list and
        // region tab follow its province.
        savePreference(Constant.SP_ADDRESS, "山东省-潍坊市-寿光市");
        // The signed-in user's focus list holds product id 2, so that product may be viewed.
        FocusActivityTest.signIn(3, "普通农户", "[{\"id\":2,\"name\":\"番茄\",\"time\":\"\"}]", null, 600);
        MRHQActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        DropDownMenu menu = activity.findViewById(R.id.dropDownMenu);
        assertEquals(List.of("寿光农产品物流园"), rowsOnceShown(list, 1, R.id.address));

        chooseProduct(activity.getWindow().getDecorView(), menu, "蔬菜", "番茄");
        waitFor(() -> rows(list, R.id.price).equals(List.of("3.53元/公斤")));
        assertEquals(List.of("山东省", "今天", "番茄"), tabs(menu));
        // Choosing a product saves it as the default type and id; the id is 2, the same as the
        // focus entry.
        assertEquals("番茄", AppUtil.getStringPreferencesInfo(activity, Constant.SP_DETAULT_TYPE));
        assertEquals("2", AppUtil.getStringPreferencesInfo(activity, Constant.SP_DETAULT_ID));
        waitFor(() -> text(activity, R.id.type).equals("番茄"));

        // The region popup's adapter is filled only after loading, so it is awaited before an item
        // is chosen.
        waitFor(() -> popup(menu, 0).getAdapter() != null);
        choose(menu, 0, popup(menu, 0), "北京市");
        waitFor(() -> rows(list, R.id.address).equals(List.of("北京新发地农产品批发市场")));
        assertEquals("北京市", tab(menu, 0).getText().toString());
        waitFor(() -> text(activity, R.id.timeProvince).equals("北京市"));
        // Going back to the first province brings back its two markets.
        choose(menu, 0, popup(menu, 0), "江苏省");
        waitFor(() -> rows(list, R.id.address).equals(List.of("南京众彩农副产品批发市场", "苏州南环桥农副产品批发市场")));
    }

    @Test
    public void productWithoutFocusOffersToFocusIt() {
        MRHQActivity activity = start();
        DropDownMenu menu = activity.findViewById(R.id.dropDownMenu);
        rowsOnceShown(activity.findViewById(R.id.recyclerView), 2, R.id.price);

        // The user does not focus this product, so instead of loading prices the screen offers to
        // focus it.
        chooseProduct(activity.getWindow().getDecorView(), menu, "蔬菜", "黄瓜");

        offersToFocus(activity);
        // The refused choice leaves the earlier product on the tab.
        assertEquals("西红柿", tab(menu, 2).getText().toString());
    }

    /** No price today falls back to the last three days once; after that an empty list says so. */
    @Test
    public void emptyDayFallsBackToThreeDaysOnceThenSaysThereIsNoData() {
        // These defaults, saved before start, choose the product the screen opens with.
        savePreference(Constant.SP_DETAULT_TYPE, "辣椒");
        savePreference(Constant.SP_DETAULT_ID, "14");
        FocusActivityTest.signIn(3, "普通农户", "[{\"id\":21,\"name\":\"梨\",\"time\":\"\"}]", null, 600);
        MRHQActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        DropDownMenu menu = activity.findViewById(R.id.dropDownMenu);

        // Today has no price for this product, so three rows from the last three days appear and
        // the time tab switches to three days.
        assertEquals(List.of("8.00元/公斤", "8.20元/公斤", "8.10元/公斤"), rowsOnceShown(list, 3, R.id.price));
        assertEquals("近三天", tab(menu, 1).getText().toString());

        // The focused product has no rows, so the footer shows the no-data message and no price
        // rows remain.
        chooseProduct(activity.getWindow().getDecorView(), menu, "果品", "梨");
        waitFor(() -> "暂时还没有数据".equals(footer(list)));
        assertEquals(List.of(), rows(list, R.id.price));
    }
}
