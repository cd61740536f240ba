/*
 * Tests of the seed (score) screen: its WebView loads the server's rule page with JavaScript on,
 * the toolbar subtitle opens the seed records, and the page's buy button reaches the app through
 * the "androidUtil" bridge. The rule page is fetched again over the network so its HTML can be
 * checked. The bridge method is called by reflection on a separate thread, as a WebView would call
 * it.
 */
package com.veltenia.cropguard.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ScoreActivityTest extends ScreenTest {

    /**
     * Opens the URL, reads the whole body and decodes it as UTF-8; the stream is closed even if
     * reading fails.
     */
    private static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void showsTheServersRulesPage() throws Exception {
        ScoreActivity activity = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webview);

        // The shadow records the last URL handed to loadUrl, which is the address the screen
        // chose.
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals("https://cropguard.example/scoreRule", url);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        String page = page(url);
        assertTrue(page.contains("<h2>种子规则</h2>"));
        assertTrue(page.contains("<li>新用户注册即送100颗种子；每天首次登录得5颗种子。</li>"));
    }

    @Test
    public void subtitleOpensTheSeedRecords() {
        ScoreActivity activity = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        TextView subtitle = activity.findViewById(R.id.toolbar_subtitle);
        assertEquals("种子记录", subtitle.getText().toString());

        click(subtitle);

        assertEquals(ScoreDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The page's button runs androidUtil.buyScore(); the WebView calls the bridge on a thread of its own. */
    @Test
    public void pagesBuyButtonOpensSeedPurchase() throws Exception {
        ScoreActivity activity = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        assertTrue(page(shadowOf(webView).getLastLoadedUrl()).contains("<button onclick=\"androidUtil.buyScore()\">购买种子</button>"));
        Object bridge = shadowOf(webView).getJavascriptInterface("androidUtil");
        Method buyScore = bridge.getClass().getMethod("buyScore");
        // A WebView exposes to scripts only methods carrying @JavascriptInterface, so the
        // annotation must be there for the page's button to work.
        assertNotNull(buyScore.getAnnotation(JavascriptInterface.class));

        Thread js = new Thread(() -> {
            try {
                buyScore.invoke(bridge);
            } catch (ReflectiveOperationException e) {
                // A reflection failure is wrapped as an AssertionError, which ends the thread; no
                // purchase screen is then started, and the check below fails.
                throw new AssertionError(e);
            }
        });
        js.start();
        // join waits for the call to finish, so the purchase screen has been started before it is
        // looked for.
        js.join();

        assertEquals(BuyScoreActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
