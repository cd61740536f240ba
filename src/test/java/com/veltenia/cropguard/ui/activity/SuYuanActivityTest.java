/*
 * Exercises SuYuanActivity, the traceability record list of the signed-in user, whose id is stored
 * with MyUtils under "user" before the screen is built. list waits for an exact row count, then
 * measures and lays out the RecyclerView at 1080 by 1000 so its child views exist to read and
 * click. The tests cover paging on scroll, opening a record's detail screen, opening the demo
 * screen from the toolbar subtitle, and the server's message for an unknown id.
 */
package com.veltenia.cropguard.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veltenia.cropguard.R;
import com.veltenia.cropguard.ScreenTest;
import com.veltenia.cropguard.service.entity.User;
import com.veltenia.cropguard.util.MyUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

public class SuYuanActivityTest extends ScreenTest {

    /** The traceability list of the seeded user id, once its first answer came. */
    private static SuYuanActivity open(int id) {
        User user = new User();
        user.setId(id);
        // Stored before the activity is built, so the screen's first request already carries this
        // id.
        MyUtils.saveBeanByFastJson(RuntimeEnvironment.getApplication(), "user", "user", user);
        return Robolectric.buildActivity(SuYuanActivity.class).setup().get();
    }

    private static RecyclerView list(SuYuanActivity activity, int rows) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        // A RecyclerView attaches no children until it is measured and laid out, so getChildAt
        // would return null without these two calls.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1000);
        return list;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsMyRecordsNewestFirstAndLoadsTheNextPage() throws Exception {
        SuYuanActivity activity = open(1);
        // Ten rows make the first page.
        RecyclerView list = list(activity, 10);
        assertEquals("我的溯源", text(activity.getWindow().getDecorView(), R.id.toolbar_title));
        View first = list.getChildAt(0);
        assertEquals("玉米(苏玉29)", text(first, R.id.name));
        assertEquals("有机产品", text(first, R.id.standard));
        assertEquals("2025-06-28", text(first, R.id.time));

        // Scrolling far past the end reaches the last row, which loads the next page; two more
        // records bring the count to 12.
        list.scrollBy(0, 100000);
        list(activity, 12);
        // A second scroll after the short page must not ask for more.
        list.scrollBy(0, 100000);
        // The sleep gives any background request time to answer before the main looper is drained.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, list.getAdapter().getItemCount());
        // The log must hold no request for suyuanByUserId/1/2: once a page returns fewer than 10
        // rows, reaching the end loads nothing more.
        assertFalse(Files.readString(Paths.get("target/stub-server.log")).contains("suyuanByUserId/1/2"));
    }

    @Test
    public void opensARecord() {
        SuYuanActivity activity = open(1);
        // Clicking the second row starts the detail screen. Its intent is replayed into a real
        // SuYuanDetailActivity to check the record it carries.
        click(list(activity, 10).getChildAt(1));
        Intent intent = nextStarted();
        assertEquals(SuYuanDetailActivity.class.getName(), intent.getComponent().getClassName());
        View detail = Robolectric.buildActivity(SuYuanDetailActivity.class, intent).setup().get().getWindow().getDecorView();
        assertEquals("油菜", text(detail, R.id.name));
        assertEquals("直播", text(detail, R.id.mode));
        assertEquals("2025-06-23", text(detail, R.id.time));
    }

    @Test
    public void opensTheDemo() {
        SuYuanActivity activity = open(1);
        // The toolbar subtitle opens the demo screen.
        click(activity.findViewById(R.id.toolbar_subtitle));
        Intent intent = nextStarted();
        assertEquals(SuYuanDemoActivity.class.getName(), intent.getComponent().getClassName());
        View demo = Robolectric.buildActivity(SuYuanDemoActivity.class, intent).setup().get().getWindow().getDecorView();
        assertEquals("溯源示例", text(demo, R.id.toolbar_title));
    }

    @Test
    public void unknownUserSeesTheServersMessage() {
        // Id 99 is unknown to the server, so instead of rows the screen shows the server's message
        // in msg.
        SuYuanActivity activity = open(99);
        TextView msg = activity.findViewById(R.id.msg);
        waitFor(() -> msg.getVisibility() == View.VISIBLE);
        assertEquals("用户不存在", msg.getText().toString());
    }
}
