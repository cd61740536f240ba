/*
 * Tests of the seed-record list: a user whose id is stored in preferences opens the screen, which
 * fills its list from the server's answer. User 1 has four records, shown newest first. User 2 has
 * none and gets an empty adapter with no toast. User 99 gets the server's 用户不存在 message.
 */
package com.veltenia.cropguard.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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

public class ScoreDetailActivityTest extends ScreenTest {

    /**
     * Stores a user carrying only an id, under the same preference file and key the other screens
     * use.
     */
    private static void storeUser(int id) {
        User user = new User();
        user.setId(id);
        MyUtils.saveBeanByFastJson(RuntimeEnvironment.getApplication(), "user", "user", user);
    }

    private static String row(RecyclerView list, int position) {
        // getChildAt counts laid-out children, not adapter positions, so this works only while
        // every row fits on screen.
        View row = list.getChildAt(position);
        return ((TextView) row.findViewById(R.id.time)).getText() + " " + ((TextView) row.findViewById(R.id.type)).getText()
                + " " + ((TextView) row.findViewById(R.id.score)).getText();
    }

    @Test
    public void listsTheUsersSeedRecordsNewestFirst() {
        storeUser(1);
        ScoreDetailActivity activity = Robolectric.buildActivity(ScoreDetailActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        // Waits for four laid-out rows; row 2 is left unchecked, and rows 0, 1 and 3 pin the order
        // and signs.
        waitFor(() -> list.getChildCount() == 4);
        assertEquals("种子记录", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("2026-03-06 每日登录 5种子", row(list, 0));
        assertEquals("2026-03-05 关注品种 -10种子", row(list, 1));
        assertEquals("2026-03-02 注册赠送 100种子", row(list, 3));
    }

    @Test
    public void userWithoutRecordsGetsAnEmptyList() {
        storeUser(2);
        ScoreDetailActivity activity = Robolectric.buildActivity(ScoreDetailActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        // The adapter is set even for an empty answer, so its presence marks that the reply
        // arrived.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getItemCount());
        assertNull(toastText());
    }

    @Test
    public void unknownUserIsToldByTheServer() {
        storeUser(99);
        Robolectric.buildActivity(ScoreDetailActivity.class).setup();

        waitFor(() -> "用户不存在".equals(toastText()));
    }
}
