/*
 * Tests the fertilizer market analysis screen. It loads articles newest first, ten per page, and
 * asks for the next page when the list is scrolled to its end. A row opens HuaFeiDetailActivity,
 * which loads the article's HTML into a WebView. serverLogMark and requests count the /huafei?
 * calls made since a mark. The second test destroys the screen before its page arrives and checks
 * that the loading dialog closes and a late response changes nothing.
 */
package com.veltenia.cropguard.ui.activity;

import static com.veltenia.cropguard.ui.activity.DiseaseSearchActivityTest.tapRow;
import static com.veltenia.cropguard.ui.activity.DiseaseSearchActivityTest.text;
import static com.veltenia.cropguard.ui.activity.NongYaoSearchActivityTest.requests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class HuaFeiActivityTest extends ScreenTest {

    @Test
    public void listsTheArticlesNewestFirstPageByPageAndOpensOne() {
        int mark = serverLogMark();
        HuaFeiActivity activity = Robolectric.buildActivity(HuaFeiActivity.class).setup().get();
        assertEquals("化肥市场分析", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // The adapter count alone does not mean rows are laid out; row 0 is read only once the
        // list has children.
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("3月11日氯化钾市场分析", text(list.getChildAt(0), R.id.title));
        assertEquals("本周氯化钾市场横盘整理，春耕用肥需求旺盛。建议农户按需采购，避免集中囤货。",
                text(list.getChildAt(0), R.id.content).replaceAll("\\s", ""));

        // Scrolling far past the end triggers the next page, which here adds one article, for 11.
        list.scrollBy(0, 40000);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        list.scrollBy(0, -40000);
        list.scrollBy(0, 40000);
        // Reaching the end a second time must not start a third request; only the first two
        // /huafei? calls were made.
        assertEquals(2, requests(mark, "/huafei?").size());
        list.scrollBy(0, -40000);

        // Row 1 is the second newest article, whose title the detail screen then shows.
        tapRow(list, 1);
        Intent intent = nextStarted();
        assertEquals(HuaFeiDetailActivity.class.getName(), intent.getComponent().getClassName());
        HuaFeiDetailActivity detail = Robolectric.buildActivity(HuaFeiDetailActivity.class, intent).setup().get();
        assertEquals("3月10日尿素市场分析", ((TextView) detail.findViewById(R.id.toolbar_title)).getText().toString());
        WebView page = detail.findViewById(R.id.webView);
        // The article HTML reaches loadDataWithBaseURL unchanged.
        assertEquals("<p>本周尿素市场价格回升，春耕用肥需求平稳。</p><p>建议农户按需采购，避免集中囤货。</p>",
                shadowOf(page).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void leavingBeforeThePageComesClosesItsLoadingAndTakesNoPage() {
        int mark = serverLogMark();
        ActivityController<HuaFeiActivity> controller = Robolectric.buildActivity(HuaFeiActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        // Counted right after setup, before the first page's response is handled.
        int shown = list.getAdapter().getItemCount();
        // The latest dialog is the loading indicator shown for that request.
        Dialog loading = ShadowDialog.getLatestDialog();
        controller.pause().stop().destroy();
        assertFalse(loading.isShowing());

        // Confirms that the page request reached the server after the mark, so a response can
        // still come back.
        serverLogAfter(mark, "/huafei?");
        SystemClock.sleep(1000);
        // Runs whatever the late response posted to the main thread; the destroyed screen's list
        // must keep its count.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, list.getAdapter().getItemCount());
    }
}
