/*
 * Opens the weather warning screen with the warning list fetched through the app's Retrofit
 * ApiService. It then checks that each of the three tabs loads its warning's HTML into the WebView
 * of its ViewPager page. The page helper selects a tab and drains the main looper so the pager
 * creates that fragment. It then finds the fragment by tag and reads what its WebView last got
 * through loadDataWithBaseURL. Other tests cover a recreated activity and lists that lack a type
 * or are empty, where the WebView is given nothing.
 */
package com.veltenia.cropguard.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.cropguard.R;
import com.veltenia.cropguard.service.api.ApiService;
import com.veltenia.cropguard.service.entity.Weather;
import com.veltenia.cropguard.util.MyRetrofitHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;

public class WeatherActivityTest extends GuidanceTest {

    /** Opens the warnings as the home tab does: the list that weatherQdl gave it under "data". */
    private static WeatherActivity open(ArrayList<Weather> warnings) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherActivity.class).putParcelableArrayListExtra("data", warnings);
        return Robolectric.buildActivity(WeatherActivity.class, intent).setup().get();
    }

    private static ArrayList<Weather> warnings() {
        // blockingFirst waits for the call on the test thread, so the list is complete before any
        // screen is built from it.
        return MyRetrofitHelper.getRetrofit().create(ApiService.class).weather().blockingFirst().getData();
    }

    /** What the page of tab position shows, once the user has chosen that tab. */
    private static ShadowWebView.LoadDataWithBaseURL page(WeatherActivity activity, int position) {
        ((TabLayout) activity.findViewById(R.id.tab)).getTabAt(position).select();
        // Selecting a tab only posts the page change; idling the main looper runs it, so the
        // fragment and its WebView exist before the lookup below.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.ViewPager);
        WebView webView = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + position).getView().findViewById(R.id.webView);
        // The shadow keeps only the most recent loadDataWithBaseURL call, and gives null if the
        // WebView never received one.
        return shadowOf(webView).getLastLoadDataWithBaseURL();
    }

    @Test
    public void showsEachWarningInItsTab() {
        WeatherActivity activity = open(warnings());

        assertEquals("天气预警", title(activity));
        TabLayout tabs = activity.findViewById(R.id.tab);
        assertEquals("强对流天气", tabs.getTabAt(0).getText().toString());
        assertEquals("未来3天", tabs.getTabAt(1).getText().toString());
        assertEquals("未来10天", tabs.getTabAt(2).getText().toString());
        assertTrue(page(activity, 0).data.contains("江淮、江南北部等地有雷暴大风或冰雹天气"));
        assertTrue(page(activity, 1).data.contains("黄淮、江淮有小到中雨"));
        ShadowWebView.LoadDataWithBaseURL tenDays = page(activity, 2);
        assertTrue(tenDays.data.contains("后期北方气温回升"));
        // The page is handed over as HTML text, not loaded from a URL, so the mime type is part of
        // what the screen must pass.
        assertEquals("text/html", tenDays.mimeType);
    }

    @Test
    public void aRotatedScreenStillShowsTheWarning() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeatherActivity.class).putParcelableArrayListExtra("data", warnings());
        ActivityController<WeatherActivity> controller = Robolectric.buildActivity(WeatherActivity.class, intent).setup();
        page(controller.get(), 0);

        // recreate destroys and rebuilds the activity as a rotation does; the rebuilt pager must
        // still find the warning it took from the original intent.
        assertTrue(page(controller.recreate().get(), 0).data.contains("江淮、江南北部等地有雷暴大风或冰雹天气"));
    }

    /** A type missing from the list leaves its tab empty, as does the empty list the home tab passes before its answer. */
    @Test
    public void aTabWithoutItsWarningStaysEmpty() {
        ArrayList<Weather> convective = warnings();
        // Keeps only warnings of type 1, the type the first tab is expected to show, so the other
        // tabs get no warning.
        convective.removeIf(w -> w.getType() != 1);
        WeatherActivity activity = open(convective);

        assertTrue(page(activity, 0).data.contains("强对流天气蓝色预警"));
        // A null result means the tab's WebView was never given data at all, not that it got an
        // empty page.
        assertNull(page(activity, 1));
        assertNull(page(open(new ArrayList<>()), 0));
    }
}
