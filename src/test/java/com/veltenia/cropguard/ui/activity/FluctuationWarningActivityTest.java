/*
 * Tests the weekly and monthly price rise-and-fall warning screen. Its TabLayout pages are a
 * WeekFragment and a MonthFragment, and a right-side drawer filters them by province and category.
 * The signed-in user is stored through MyUtils and the province through an AppUtil preference.
 * Both are written before start(), because the first title and pages already reflect them. Opening
 * the filter is gated on the user's VIP end time. Row helpers are shared from MRHQActivityTest,
 * PricePagesTest and FormTest.
 */
package com.veltenia.cropguard.ui.activity;

import static com.veltenia.cropguard.ui.activity.MRHQActivityTest.TODAY;
import static com.veltenia.cropguard.ui.activity.MRHQActivityTest.rows;
import static com.veltenia.cropguard.ui.activity.MRHQActivityTest.rowsOnceShown;
import static com.veltenia.cropguard.ui.activity.MRHQActivityTest.text;
import static com.veltenia.cropguard.ui.activity.PricePagesTest.settle;
import static com.veltenia.cropguard.ui.fragment.userinfo.FormTest.clickItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.ui.fragment.MonthFragment;
import com.veltenia.cropguard.ui.fragment.WeekFragment;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.cropguard.util.MyUtils;
import com.veltenia.utillibrary.Utils.AppUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.Date;
import java.util.List;

public class FluctuationWarningActivityTest extends ScreenTest {

    /** Signs in a user whose membership ends daysLeft days from now (before now when negative). */
    private static void signInMember(int daysLeft) {
        User user = new User();
        user.setId(3);
        // Long arithmetic keeps large day counts from overflowing int; daysLeft -1 makes a
        // membership that ended a day ago.
        user.setVipEndTime(new Date(System.currentTimeMillis() + daysLeft * 86400000L));
        MyUtils.saveBeanByFastJson(RuntimeEnvironment.getApplication(), "user", "user", user);
    }

    private static FluctuationWarningActivity start() {
        return Robolectric.buildActivity(FluctuationWarningActivity.class).setup().get();
    }

    /** The list of the page (week or month) that the pager shows now. */
    private static RecyclerView list(FluctuationWarningActivity activity, Class<? extends Fragment> page) {
        // A one-element array, because the lambda can only capture an effectively final variable
        // and must hand the found list out.
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // A page fragment can be attached before its view exists, so only one with a view
                // counts; waitFor retries until one has it.
                if (page.isInstance(f) && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.recyclerView);
                }
            }
            return list[0] != null;
        });
        return list[0];
    }

    private static int color(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.radio)).getCurrentTextColor();
    }

    @Test
    public void showsTheWeeksAndTheMonthsRisesAndFalls() {
        FluctuationWarningActivity activity = start();
        assertEquals("全国-蔬菜", text(activity, R.id.toolbar_title));
        assertEquals("筛选", text(activity, R.id.toolbar_subtitle));
        TabLayout tabs = activity.findViewById(R.id.tab);
        assertEquals("周涨跌预警", tabs.getTabAt(0).getText().toString());

        RecyclerView week = list(activity, WeekFragment.class);
        assertEquals(List.of("黄瓜", "番茄", "土豆", "白菜"), rowsOnceShown(week, 4, R.id.name));
        assertEquals(List.of(TODAY, TODAY, TODAY, TODAY), rows(week, R.id.time));
        assertEquals(List.of("3.44", "4.16", "1.96", "1.19"), rows(week, R.id.lastWeekPrice));
        assertEquals(List.of("3.34", "4.26", "1.99", "1.20"), rows(week, R.id.nowWeekPrice));
        // Each change equals (now − last) / last; for 黄瓜, (3.34 − 3.44) / 3.44 ≈ −2.9%. Rows also
        // come in falling order of the change's size.
        assertEquals(List.of("-2.9%", "2.4%", "1.5%", "0.8%"), rows(week, R.id.radio));
        // A fall is drawn in colorPrimary and a rise in colorAccent, read from the change field's
        // text color.
        assertEquals(activity.getColor(R.color.colorPrimary), color(week, 0));
        assertEquals(activity.getColor(R.color.colorAccent), color(week, 1));

        tabs.getTabAt(1).select();
        RecyclerView month = list(activity, MonthFragment.class);
        assertEquals(List.of("番茄", "黄瓜", "白菜"), rowsOnceShown(month, 3, R.id.name));
        LocalDate today = LocalDate.now();
        // The month page's time is year-month with no zero padding, so March reads as the year
        // followed by "-3".
        assertEquals(today.getYear() + "-" + today.getMonthValue(), rows(month, R.id.time).get(0));
        // For 番茄, (4.09 − 3.65) / 3.65 ≈ 12.1%.
        assertEquals(List.of("12.1%", "-10.7%", "2.6%"), rows(month, R.id.radio));
        assertEquals(List.of("3.65", "3.92", "1.16"), rows(month, R.id.lastWeekPrice));
        assertEquals(List.of("4.09", "3.50", "1.19"), rows(month, R.id.nowWeekPrice));
    }

    /** The filter is a member's: without a membership, or with one that has run out, it stays shut. */
    @Test
    public void filterIsForMembersOnly() {
        // The first pass has no user signed in, and the second has one whose membership ended a
        // day ago; both must get the toast.
        for (boolean expired : new boolean[]{false, true}) {
            if (expired) {
                signInMember(-1);
            }
            FluctuationWarningActivity activity = start();
            click(activity.findViewById(R.id.toolbar_subtitle));
            assertEquals("需要开通会员使用此功能", toastText());
            assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer)).isDrawerVisible(Gravity.RIGHT));
        }
    }

    /** The stored province sets the first pages; a member's province and category reach the pages. */
    @Test
    public void membersFilterByProvinceAndCategory() {
        signInMember(30);
        // Stored as "山东省", shown in the title as "山东", without the 省 suffix.
        AppUtil.saveStringPreferencesInfo(RuntimeEnvironment.getApplication(), Constant.SP_PROVINCE, "山东省");
        FluctuationWarningActivity activity = start();
        assertEquals("山东-蔬菜", text(activity, R.id.toolbar_title));
        assertEquals(List.of("番茄", "黄瓜", "土豆"), rowsOnceShown(list(activity, WeekFragment.class), 3, R.id.name));

        click(activity.findViewById(R.id.toolbar_subtitle));
        // Lets the drawer finish opening before its lists are tapped; the call after submit waits
        // for it to close.
        settle(activity.findViewById(R.id.drawer), true);
        clickItem(activity.findViewById(R.id.provinceRecycler), "北京");
        click(activity.findViewById(R.id.submit));
        settle(activity.findViewById(R.id.drawer), false);

        assertEquals("北京-蔬菜", text(activity, R.id.toolbar_title));
        RecyclerView week = list(activity, WeekFragment.class);
        // Polls because the old province's rows stay shown until the new response replaces them.
        waitFor(() -> rows(week, R.id.name).equals(List.of("番茄")));
        assertEquals(List.of("4.67", "4.76", "1.9%"), List.of(rows(week, R.id.lastWeekPrice).get(0),
                rows(week, R.id.nowWeekPrice).get(0), rows(week, R.id.radio).get(0)));

        click(activity.findViewById(R.id.toolbar_subtitle));
        settle(activity.findViewById(R.id.drawer), true);
        clickItem(activity.findViewById(R.id.typeRecycler), "果品");
        click(activity.findViewById(R.id.submit));
        // The province chosen earlier is kept when only the category changes.
        assertEquals("北京-果品", text(activity, R.id.toolbar_title));
        RecyclerView fruits = list(activity, WeekFragment.class);
        waitFor(() -> rows(fruits, R.id.name).equals(List.of("苹果")));

        click(activity.findViewById(R.id.toolbar_subtitle));
        settle(activity.findViewById(R.id.drawer), true);
        clickItem(activity.findViewById(R.id.typeRecycler), "水产品");
        click(activity.findViewById(R.id.submit));
        // 水产品 returns no rows, which the screen reports with the "没有数据" toast.
        waitFor(() -> "没有数据".equals(toastText()));
    }

    @Test
    public void aRotatedScreenStillListsTheProvincesWeek() {
        AppUtil.saveStringPreferencesInfo(RuntimeEnvironment.getApplication(), Constant.SP_PROVINCE, "山东省");
        // The controller is kept so the same activity can be recreated, as on a rotation.
        ActivityController<FluctuationWarningActivity> controller = Robolectric.buildActivity(FluctuationWarningActivity.class).setup();
        // The first load must finish before recreate(), so the recreated screen has to reload from
        // the stored province.
        rowsOnceShown(list(controller.get(), WeekFragment.class), 3, R.id.name);

        FluctuationWarningActivity activity = controller.recreate().get();
        assertEquals(List.of("番茄", "黄瓜", "土豆"), rowsOnceShown(list(activity, WeekFragment.class), 3, R.id.name));
    }
}
