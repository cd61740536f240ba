/*
 * Robolectric tests of the daily price screen, its wholesale and origin tabs, their filters and
 * the trend pages their rows open. List, menu and text helpers come from MRHQActivityTest, and
 * page waits until a tab's fragment has a view. Robolectric's WebView only records the URL it is
 * given. So the static page fetches that URL over HTTP to check the served table, and
 * pageClosesTheLoadingDialog makes the page's call on the screen's dialog bridge.
 */
package com.veltenia.cropguard.ui.activity;

import static com.veltenia.cropguard.ui.activity.MRHQActivityTest.TODAY;
import static com.veltenia.cropguard.ui.activity.MRHQActivityTest.choose;
import static com.veltenia.cropguard.ui.activity.MRHQActivityTest.chooseProduct;
import static com.veltenia.cropguard.ui.activity.MRHQActivityTest.footer;
import static com.veltenia.cropguard.ui.activity.MRHQActivityTest.popup;
import static com.veltenia.cropguard.ui.activity.MRHQActivityTest.rows;
import static com.veltenia.cropguard.ui.activity.MRHQActivityTest.rowsOnceShown;
import static com.veltenia.cropguard.ui.activity.MRHQActivityTest.tabs;
import static com.veltenia.cropguard.ui.activity.MRHQActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.ui.fragment.ChanDiFragment;
import com.veltenia.cropguard.ui.fragment.PfscFragment;
import com.veltenia.cropguard.util.view.DropDownMenu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Mrhq2ActivityTest extends ScreenTest {

    static final String FOCUSED_TOMATO = "[{\"id\":2,\"name\":\"番茄\",\"time\":\"\"}]";

    /** The server's page at url, as the WebView would load it. */
    static String page(String url) throws Exception {
        // try-with-resources closes the response; the call runs synchronously on the calling
        // thread.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // The body can be read only once, so the text is taken in this single call.
            return response.body().string();
        }
    }

    /** The page calls the "dialog" bridge that the screen gave its WebView; the WebView calls it on a thread of its own. */
    static void pageClosesTheLoadingDialog(WebView webView) throws Exception {
        Dialog loading = ShadowDialog.getLatestDialog();
        // The trend screen must be showing its loading dialog before the page's call is made.
        assertTrue(loading.isShowing());
        Object bridge = shadowOf(webView).getJavascriptInterface("dialog");
        // Looked up by name, the way the page reaches it through the bridge registered as
        // "dialog".
        Method dismiss = bridge.getClass().getMethod("dismiss");
        // Made on a separate thread, as a WebView would, so the bridge has to hand the dismiss
        // over to the main thread.
        Thread js = new Thread(() -> {
            try {
                dismiss.invoke(bridge);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        js.start();
        js.join();
        // join waits for the bridge call to return; idle then runs whatever it posted to the main
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading.isShowing());
    }

    private static Mrhq2Activity start() {
        return Robolectric.buildActivity(Mrhq2Activity.class).setup().get();
    }

    private static View page(Mrhq2Activity activity, Class<? extends Fragment> type) {
        // One-element array so the lambda can hand back the view it found, since captured locals
        // must be effectively final.
        View[] view = new View[1];
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // A fragment may exist before its view is created; only one that has a view
                // counts.
                if (type.isInstance(f) && f.getView() != null) {
                    view[0] = f.getView();
                }
            }
            return view[0] != null;
        });
        return view[0];
    }

    /** Taps the trend button of the list's first row; gives what it opened. */
    private static Intent tapFirstTrend(RecyclerView list) {
        click(list.getChildAt(0).findViewById(R.id.trend));
        return nextStarted();
    }

    @Test
    public void wholesaleTabShowsPricesAndOpensAMarketsTrendPage() throws Exception {
        Mrhq2Activity activity = start();
        assertEquals("每日行情", text(activity, R.id.toolbar_title));
        TabLayout tabLayout = activity.findViewById(R.id.tabLayout);
        assertEquals("批发市场行情", tabLayout.getTabAt(0).getText().toString());
        assertEquals("产地行情", tabLayout.getTabAt(1).getText().toString());
        View wholesale = page(activity, PfscFragment.class);
        RecyclerView list = wholesale.findViewById(R.id.recyclerView);

        // Two markets are shown, and the summary average of 4.51 is the mean of 4.26 and 4.76.
        assertEquals(List.of("4.26元/公斤", "4.76元/公斤"), rowsOnceShown(list, 2, R.id.price));
        assertEquals(List.of(TODAY, TODAY), rows(list, R.id.time));
        waitFor(() -> text(wholesale, R.id.avg).equals("4.51"));
        assertEquals("2", text(wholesale, R.id.count));
        assertEquals("苏州南环桥农副产品批发市场", text(wholesale, R.id.maxPlace));

        Intent trend = tapFirstTrend(list);
        assertEquals(PricePfscTrendActivity.class.getName(), trend.getComponent().getClassName());
        // Market and product type ids travel in the intent as strings.
        assertEquals("1", trend.getStringExtra("marketId"));
        assertEquals("2", trend.getStringExtra("typeId"));
        assertEquals("南京众彩农副产品批发市场", trend.getStringExtra("name"));

        PricePfscTrendActivity trendPage = Robolectric.buildActivity(PricePfscTrendActivity.class, trend).setup().get();
        assertEquals("南京众彩农副产品批发市场", text(trendPage, R.id.toolbar_title));
        WebView webView = trendPage.findViewById(R.id.webView);
        String url = shadowOf(webView).getLastLoadedUrl();
        // The query takes typeId and marketId from the intent extras.
        assertEquals("https://cropguard.example/mrhqPriceTrend?typeId=2&marketId=1", url);
        String html = page(url);
        assertTrue(html.contains("<h3>南京众彩农副产品批发市场价格走势</h3>"));
        assertTrue(html.contains("<tr><td>" + TODAY + "</td><td>4.26元/公斤</td></tr>"));
        // split yields one more piece than there are "<tr>" tags, hence the minus one: 61 rows.
        assertEquals(61, html.split("<tr>").length - 1);
        pageClosesTheLoadingDialog(webView);
    }

    @Test
    public void wholesaleFiltersByRegionTimeAndProduct() {
        // The signed-in user focuses on corn, so the product menu can offer it.
        FocusActivityTest.signIn(3, "普通农户", FocusActivityTest.CORN, null, 600);
        View wholesale = page(start(), PfscFragment.class);
        RecyclerView list = wholesale.findViewById(R.id.recyclerView);
        DropDownMenu menu = wholesale.findViewById(R.id.dropDownMenu);
        rowsOnceShown(list, 2, R.id.price);
        waitFor(() -> popup(menu, 0).getAdapter() != null);

        // Choosing this province narrows the list to a single market.
        choose(menu, 0, popup(menu, 0), "山东省");
        waitFor(() -> rows(list, R.id.address).equals(List.of("寿光农产品物流园")));
        choose(menu, 1, popup(menu, 1), "近七天");
        // Widening the time range to seven days gives eight rows.
        rowsOnceShown(list, 8, R.id.price);
        chooseProduct(wholesale, menu, "粮油", "玉米");
        waitFor(() -> rows(list, R.id.price).get(0).equals("2.18元/公斤"));

        assertEquals(List.of("山东省", "近七天", "玉米"), tabs(menu));
        // The summary's product and count follow the chosen filters.
        waitFor(() -> text(wholesale, R.id.type).equals("玉米") && text(wholesale, R.id.count).equals("8"));
        assertEquals("山东省", text(wholesale, R.id.timeProvince));
    }

    @Test
    public void originTabShowsPricesSummaryAndAPlacesTrendPage() throws Exception {
        Mrhq2Activity activity = start();
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        View origin = page(activity, ChanDiFragment.class);
        RecyclerView list = origin.findViewById(R.id.recyclerView);
        DropDownMenu menu = origin.findViewById(R.id.dropDownMenu);

        assertEquals(List.of("3.04元/公斤"), rowsOnceShown(list, 1, R.id.price));
        assertEquals(List.of(TODAY), rows(list, R.id.time));
        assertEquals(List.of("丰县宋楼产地市场"), rows(list, R.id.address));
        assertEquals(List.of("江苏省", "时间", "西红柿"), tabs(menu));
        waitFor(() -> text(origin, R.id.max).equals("3.0"));
        assertEquals("丰县宋楼产地市场", text(origin, R.id.maxPlace));
        assertEquals("3.0", text(origin, R.id.min));
        assertEquals("丰县宋楼产地市场", text(origin, R.id.minPlace));
        assertEquals("3.0", text(origin, R.id.avg));
        // The origin tab hides the total block.
        assertEquals(View.GONE, origin.findViewById(R.id.total_info).getVisibility());

        Intent trend = tapFirstTrend(list);
        assertEquals(PriceChandiActivity.class.getName(), trend.getComponent().getClassName());
        PriceChandiActivity trendPage = Robolectric.buildActivity(PriceChandiActivity.class, trend).setup().get();
        assertEquals("江苏省徐州市-西红柿价格走势", text(trendPage, R.id.toolbar_title));
        WebView webView = trendPage.findViewById(R.id.webView);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals("https://cropguard.example/priceTrendChanDi?name=西红柿&typeId=2&province=江苏省&city=徐州市&startDate="
                + LocalDate.now().minusMonths(1) + "&endDate=" + TODAY, url);
        String html = page(url);
        assertTrue(html.contains("<tr><td>" + TODAY + "</td><td>丰县宋楼产地市场</td><td>3.04元/公斤</td></tr>"));
        // 16 table rows, counted the same way as on the wholesale trend page.
        assertEquals(16, html.split("<tr>").length - 1);
        pageClosesTheLoadingDialog(webView);
    }

    /** A province without prices falls back to three days once, then says so; a focused product has them. */
    @Test
    public void originFiltersByProvinceTimeAndProduct() {
        FocusActivityTest.signIn(3, "普通农户", FocusActivityTest.CORN, null, 600);
        Mrhq2Activity activity = start();
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        View origin = page(activity, ChanDiFragment.class);
        RecyclerView list = origin.findViewById(R.id.recyclerView);
        DropDownMenu menu = origin.findViewById(R.id.dropDownMenu);
        rowsOnceShown(list, 1, R.id.price);
        waitFor(() -> popup(menu, 0).getAdapter() != null);

        choose(menu, 0, popup(menu, 0), "北京市");
        // With no prices for this province, the screen retries once with the last three days and
        // then shows the no-data footer.
        waitFor(() -> "暂无数据".equals(footer(list)));
        assertEquals(List.of(), rows(list, R.id.price));
        // After the retry, the time tab reads three days.
        assertEquals(List.of("北京市", "近三天", "西红柿"), tabs(menu));

        choose(menu, 0, popup(menu, 0), "江苏省");
        choose(menu, 1, popup(menu, 1), "近七天");
        chooseProduct(origin, menu, "粮油", "玉米");
        assertEquals(List.of("江苏省", "近七天", "玉米"), tabs(menu));
        // Back in the first province, the focused product's summary loads with its own top market.
        waitFor(() -> text(origin, R.id.maxPlace).equals("东台三仓产地市场"));
    }
}
