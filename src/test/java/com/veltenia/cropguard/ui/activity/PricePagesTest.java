/*
 * Checks the three price pages: Price365Activity, PriceTrendActivity and PriceForecastingActivity.
 * Each loads a WebView address built on HOST from the chosen province and product. Each test signs
 * in with the FOCUSED list, opens a page, and checks the loaded URL and the HTML that page() gives
 * for it. It then changes province and product through the right-hand drawer. settle() steps the
 * drawer's slide, pick() opens the drawer and makes the choices, and submit() has to come after
 * pick(): it applies the choices, waits for the drawer to close and returns the new address.
 */
package com.veltenia.cropguard.ui.activity;

import static com.veltenia.cropguard.ui.activity.MRHQActivityTest.TODAY;
import static com.veltenia.cropguard.ui.activity.MRHQActivityTest.offersToFocus;
import static com.veltenia.cropguard.ui.activity.MRHQActivityTest.text;
import static com.veltenia.cropguard.ui.activity.Mrhq2ActivityTest.page;
import static com.veltenia.cropguard.ui.fragment.userinfo.FormTest.clickItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.Button;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.util.Constant;
import com.veltenia.utillibrary.Utils.AppUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;

public class PricePagesTest extends ScreenTest {

    /**
     * Every page address is this base followed by the page name and its query.
     */
    private static final String HOST = "https://cropguard.example/";

    /**
     * Lets the drawer's slide run until it is open (or closed). Robolectric draws no frames, so this runs the
     * drawer's step of each frame (computeScroll) as a frame would.
     */
    static void settle(DrawerLayout drawer, boolean open) {
        // The loop runs at most 100 steps of 16 ms, about 1.6 s of looper time, and stops as soon
        // as the drawer reaches the wanted state.
        for (int i = 0; i < 100 && drawer.isDrawerOpen(Gravity.RIGHT) != open; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // computeScroll moves the drawer one step further, as a drawn frame would.
            drawer.computeScroll();
        }
        // If 100 steps are not enough, the state still differs and this assertion fails.
        assertEquals(open, drawer.isDrawerOpen(Gravity.RIGHT));
    }

    /** Opens the drawer from the subtitle, picks the province and then the category's product in its dialog. */
    static void pick(Activity activity, String province, String category, String product) {
        click(activity.findViewById(R.id.toolbar_subtitle));
        settle(activity.findViewById(R.id.drawer), true);
        // The province grid and the category list sit inside the drawer, so settle() has to finish
        // first.
        clickItem(activity.findViewById(R.id.provinceGridView), province);
        clickItem(activity.findViewById(R.id.parentType), category);
        // Picking a category shows a dialog of its products, and the latest dialog is that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickItem(dialog.findViewById(R.id.recyclerView), product);
        assertFalse(dialog.isShowing());
    }

    /** Applies the drawer's choices: it closes and the page loads again; gives the new page's address. */
    static String submit(Activity activity) {
        click(activity.findViewById(R.id.submit));
        settle(activity.findViewById(R.id.drawer), false);
        // This reads R.id.webView, while Price365Activity's page sits in R.id.webview, so its test
        // repeats these steps inline.
        return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private static String url(Activity activity, int webViewId) {
        return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
    }

    /** Focused on 番茄 (the pages' default), a grain and a fruit. */
    private static final String FOCUSED = "[{\"id\":2,\"name\":\"番茄\",\"time\":\"\"},{\"id\":12,\"name\":\"玉米\",\"time\":\"\"},"
            + "{\"id\":20,\"name\":\"苹果\",\"time\":\"\"}]";

    private static int rowCount(String html) {
        // split("<tr>") gives the text before the first row plus one piece for each row.
        // Subtracting 2 drops that leading piece and the header row, so a header and 7 rows give 9
        // pieces and a count of 7.
        return html.split("<tr>").length - 2;
    }

    @Test
    public void price365ShowsItsPageAndAppliesTheDrawersProvinceAndProduct() throws Exception {
        FocusActivityTest.signIn(3, "普通农户", FOCUSED, null, 600);
        Price365Activity activity = Robolectric.buildActivity(Price365Activity.class).setup().get();
        assertEquals("农价监测365", text(activity, R.id.toolbar_title));
        String url = url(activity, R.id.webview);
        // With no choice made, the page asks for 全国 and product 2, and its query names it 西红柿
        // although the focus list calls it 番茄.
        assertEquals(HOST + "price365?province=全国&typeId=2&type=西红柿", url);
        assertTrue(page(url).contains("<tr><td>" + TODAY + "</td><td>4.31</td><td>3.53</td><td>4.76</td></tr>"));

        // The subtitle toggles the drawer: the first click opens it and the second closes it.
        click(activity.findViewById(R.id.toolbar_subtitle));
        settle(activity.findViewById(R.id.drawer), true);
        click(activity.findViewById(R.id.toolbar_subtitle));
        settle(activity.findViewById(R.id.drawer), false);

        pick(activity, "山东省", "粮油", "玉米");
        assertEquals("玉米", text(activity, R.id.select_type));
        // Picking 玉米 stores its id 12 in the preferences before submit is pressed.
        assertEquals("12", AppUtil.getStringPreferencesInfo(activity, Constant.SP_DETAULT_ID));
        click(activity.findViewById(R.id.submit));
        settle(activity.findViewById(R.id.drawer), false);
        url = url(activity, R.id.webview);
        assertEquals(HOST + "price365?province=山东省&typeId=12&type=玉米", url);
        assertTrue(page(url).contains("<tr><td>" + TODAY + "</td><td>2.18</td><td>2.18</td><td>2.18</td></tr>"));

        pick(activity, "北京市", "果品", "苹果");
        click(activity.findViewById(R.id.submit));
        settle(activity.findViewById(R.id.drawer), false);
        url = url(activity, R.id.webview);
        assertEquals(HOST + "price365?province=北京市&typeId=20&type=苹果", url);
        assertTrue(page(url).contains("<tr><td>" + TODAY + "</td><td>7.56</td><td>7.56</td><td>7.56</td></tr>"));
    }

    /** The page checks the sign of its parameters: the app's own pass, a changed one does not. */
    @Test
    public void priceTrendLoadsItsSignedPageForTheChosenProductProvinceAndChart() throws Exception {
        FocusActivityTest.signIn(3, "普通农户", FOCUSED, null, 600);
        PriceTrendActivity activity = Robolectric.buildActivity(PriceTrendActivity.class).setup().get();
        assertEquals("日均价走势", text(activity, R.id.toolbar_title));
        LocalDate today = LocalDate.now();
        String url = url(activity, R.id.webView);
        // Only the part up to sign= is compared, since the sign changes with the parameters. The
        // month is unpadded, for example 3 for March.
        assertTrue(url, url.startsWith(HOST + "priceTrend?name=西红柿&typeId=2&province=全国&jgzs_qt=1&year="
                + today.getYear() + "&month=" + today.getMonthValue() + "&sign="));
        assertTrue(page(url).contains("<tr><td>" + TODAY + "</td><td>4.31</td></tr>"));

        pick(activity, "山东省", "粮油", "玉米");
        url = submit(activity);
        // The chart type jgzs_qt=1 stays the same when the product and province change.
        assertTrue(url, url.startsWith(HOST + "priceTrend?name=玉米&typeId=12&province=山东省&jgzs_qt=1&"));
        assertTrue(page(url).contains("<tr><td>" + TODAY + "</td><td>2.18</td></tr>"));

        // Choosing 日均价对比 in the grid retitles the page and reloads it with jgzs_qt=4.
        clickItem(activity.findViewById(R.id.gridView), "日均价对比");
        assertEquals("日均价对比", text(activity, R.id.toolbar_title));
        url = url(activity, R.id.webView);
        assertTrue(url, url.contains("&jgzs_qt=4&"));
        String html = page(url);
        // The comparison table has one column for the chosen province and one for 全国.
        assertTrue(html.contains("<tr><th>时间</th><th>山东省</th><th>全国</th></tr>"));
        assertTrue(html.contains("<tr><td>" + TODAY + "</td><td>2.18</td><td>2.55</td></tr>"));

        // The altered address still carries the old sign, so the page answers with its error text.
        assertTrue(page(url.replace("province=山东省", "province=北京市")).contains("<p>签名错误</p>"));

        pick(activity, "北京市", "果品", "苹果");
        url = submit(activity);
        // The chart choice 4 also stays through the next product change.
        assertTrue(url, url.startsWith(HOST + "priceTrend?name=苹果&typeId=20&province=北京市&jgzs_qt=4&"));
        assertTrue(page(url).contains("<tr><td>" + TODAY + "</td><td>7.56</td><td>7.56</td></tr>"));
    }

    @Test
    public void forecastingShowsDailyThenWeeklyForecasts() throws Exception {
        FocusActivityTest.signIn(3, "普通农户", FOCUSED, null, 600);
        PriceForecastingActivity activity = Robolectric.buildActivity(PriceForecastingActivity.class).setup().get();
        assertEquals("价格预测", text(activity, R.id.toolbar_title));
        String url = url(activity, R.id.webView);
        assertEquals(HOST + "forecaster?typeId=2&province=全国&type=西红柿&foreType=daily", url);
        String html = page(url);
        // The daily forecast has 7 rows, and the first is dated tomorrow.
        assertEquals(7, rowCount(html));
        assertTrue(html.contains("<tr><td>" + LocalDate.now().plusDays(1) + "</td><td>"));

        click(activity.findViewById(R.id.weekly));
        // The chosen mode's button gets white text and the other one black.
        assertEquals(activity.getColor(R.color.white), ((Button) activity.findViewById(R.id.weekly)).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.black), ((Button) activity.findViewById(R.id.daily)).getCurrentTextColor());
        pick(activity, "山东省", "粮油", "玉米");
        url = submit(activity);
        // The weekly choice stays when the drawer's product is applied.
        assertEquals(HOST + "forecaster?typeId=12&province=山东省&type=玉米&foreType=weekly", url);
        html = page(url);
        assertEquals(4, rowCount(html));
        // Weeks count from today, so week 4 is dated today plus 28 days, 4 times 7.
        assertTrue(html.contains("<tr><td>第4周 " + LocalDate.now().plusDays(28) + "</td><td>"));

        pick(activity, "北京市", "果品", "苹果");
        assertEquals(4, rowCount(page(submit(activity))));
    }

    @Test
    public void productWithoutFocusOffersToFocusIt() {
        // Unlike the other tests, no user is signed in with a focus list before the page opens.
        PriceForecastingActivity activity = Robolectric.buildActivity(PriceForecastingActivity.class).setup().get();
        click(activity.findViewById(R.id.toolbar_subtitle));
        clickItem(activity.findViewById(R.id.parentType), "蔬菜");
        clickItem(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), "黄瓜");

        offersToFocus(activity);
        // After the offer the selection stays empty, so the unfocused product is not taken.
        assertEquals("", text(activity, R.id.select_type));
    }
}
